/*
 * Pairs a byte code with either an in-memory writer or a reader over given bytes, depending on the
 * constructor. Only the one-argument constructor creates the writer stream, so toByteArray and
 * getWriter need that mode; getReader returns null unless data was supplied.
 */
package app.render;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class PacketBuffer {

    public byte code;

    private ByteArrayOutputStream out = null;
    private DataOutputStream writer = null;

    private ByteArrayInputStream inBytes = null;
    private DataInputStream reader = null;

    public byte kind = 0;

    public PacketBuffer() {
    }

    // Buffer for building outgoing data.
    public PacketBuffer(byte code) {
        this.code = code;
        out = new ByteArrayOutputStream();
        writer = new DataOutputStream(out);
    }

    // Buffer for reading received data.
    PacketBuffer(byte code, byte[] data) {
        this.code = code;
        inBytes = new ByteArrayInputStream(data);
        reader = new DataInputStream(inBytes);
    }

    /**
     * Returns everything written so far through the writer.
     */
    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public DataInputStream getReader() {
        return reader;
    }

    public DataOutputStream getWriter() {
        return writer;
    }
}
