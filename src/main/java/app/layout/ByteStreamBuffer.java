/*
 * Wraps an in-memory byte array for one-way binary I/O, choosing write or read by constructor;
 * kind tags the payload and flags starts at zero.
 */
package app.layout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class ByteStreamBuffer {
    public byte kind;

    /**
     * Only the write constructor sets this pair and only the read constructor sets the input pair;
     * the other pair stays null.
     */
    private ByteArrayOutputStream outBuffer = null;
    private DataOutputStream output = null;
    private ByteArrayInputStream inBuffer = null;
    private DataInputStream input = null;

    public byte flags = 0;

    public ByteStreamBuffer() {
        super();
    }

    // Creates a buffer for writing; read the result with toByteArray().
    public ByteStreamBuffer(byte type) {
        super();
        this.kind = type;
        this.outBuffer = new ByteArrayOutputStream();
        this.output = new DataOutputStream(outBuffer);
    }

    // Creates a buffer for reading the given bytes through getInput().
    ByteStreamBuffer(byte type, byte[] bytes) {
        super();
        this.kind = type;
        this.inBuffer = new ByteArrayInputStream(bytes);
        this.input = new DataInputStream(inBuffer);
    }

    /**
     * Works only on a write buffer and returns a copy of all bytes written so far.
     */
    public final byte[] toByteArray() {
        return outBuffer.toByteArray();
    }

    public final DataInputStream getInput() {
        return input;
    }

    public final DataOutputStream getOutput() {
        return output;
    }
}
