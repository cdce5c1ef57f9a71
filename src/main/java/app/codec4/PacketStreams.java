/*
 * Wraps one packet's bytes under a byte tag, for either writing or reading. The tag-only
 * constructor sets up an in-memory output stream for `getDataOutput` to write into and `getBytes`
 * to collect. The package-private constructor wraps existing data for reading through
 * `getDataInput`. The streams for the mode not chosen stay null.
 */
package app.codec4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class PacketStreams {
    public byte tag;
    private ByteArrayOutputStream buffer = null;
    private DataOutputStream output = null;
    private ByteArrayInputStream input = null;
    private DataInputStream dataInput = null;
    public byte kind = 0;
    public PacketStreams() {}
    public PacketStreams(final byte tag) {
        this.tag = tag;
        buffer = new ByteArrayOutputStream();
        output = new DataOutputStream(buffer);
    }
    PacketStreams(final byte tag, final byte[] data) {
        this.tag = tag;
        input = new ByteArrayInputStream(data);
        dataInput = new DataInputStream(input);
    }
    /**
     * Returns a new array copy of everything written so far; requires the tag-only constructor,
     * since `buffer` is null otherwise.
     */
    public final byte[] getBytes() {
        return buffer.toByteArray();
    }
    public final DataInputStream getDataInput() {
        return dataInput;
    }
    public final DataOutputStream getDataOutput() {
        return output;
    }
}
