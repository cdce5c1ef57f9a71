/*
 * Holds three public ByteCell fields, each created from byte zero under either constructor.
 */
package d.b;

public final class Codec3Registry {
    public ByteCell defaultToken = new ByteCell((byte) 0);
    public ByteCell altToken = new ByteCell((byte) 0);
    public ByteCell thirdToken = new ByteCell((byte) 0);
    public Codec3Registry() {}
    public Codec3Registry(byte b) {}
}
