/*
 * Plain mutable record of a timestamp, a Descriptor and raw bytes.
 */
package app.codec3;

public final class Packet {
    public long timestamp = -1;
    public Descriptor frame;
    public byte[] data;
}
