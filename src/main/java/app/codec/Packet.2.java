/*
 * Mutable label and byte payload; the constructor leaves code at zero.
 */
package app.codec;

public final class Packet {
    public short code;
    public String label;
    public byte[] data;

    public Packet(String label, byte[] data) {
        this.label = label;
        this.data = data;
    }
}
