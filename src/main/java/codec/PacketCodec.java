package codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class PacketCodec {
    public byte type;
    private ByteArrayOutputStream bytes = null;
    private DataOutputStream writer = null;
    private ByteArrayInputStream source = null;
    private DataInputStream reader = null;

    /**
     * No constructor sets flags; it stays 0 until assigned.
     */
    public byte flags = 0;

    /**
     * Leaves all streams null, so getReader and getWriter return null.
     */
    public PacketCodec() {
    }
    // Creates a packet for writing; only the writer and toByteArray are usable.
    public PacketCodec(byte type) {
        this.type = type;
        bytes = new ByteArrayOutputStream();
        writer = new DataOutputStream(bytes);

    }
    // Creates a packet for reading the given bytes; only the reader is usable.
    PacketCodec(byte type, byte[] input) {
        this.type = type;
        source = new ByteArrayInputStream(input);
        reader = new DataInputStream(source);
    }
    /**
     * Copies everything written so far; throws NullPointerException unless built with the writing
     * constructor.
     */
    public final byte[] toByteArray() {
        return bytes.toByteArray();
    }
    public final DataInputStream getReader() {
        return reader;
    }
    public final DataOutputStream getWriter() {
        return writer;
    }

}
