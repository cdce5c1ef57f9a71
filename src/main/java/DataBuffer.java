/*
 * Holds one binary message tagged with a kind byte. It is built for one of two directions. For
 * writing, primitives written through getDataOutput collect in memory, and toByteArray returns
 * them. For reading, getDataInput reads from a given byte array. Each constructor sets up only its
 * own direction, so the other direction's getter returns null. The no-argument constructor sets up
 * neither direction.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class DataBuffer {
    public byte kind;
    private ByteArrayOutputStream byteBuffer = null;
    private DataOutputStream dataOut = null;
    private ByteArrayInputStream byteIn = null;
    private DataInputStream dataIn = null;
    public byte flags = 0;

    public DataBuffer() {
    }

    public DataBuffer(byte kind) {
        this.kind = kind;
        this.byteBuffer = new ByteArrayOutputStream();
        this.dataOut = new DataOutputStream(this.byteBuffer);
    }

    DataBuffer(byte kind, byte[] bytes) {
        this.kind = kind;
        this.byteIn = new ByteArrayInputStream(bytes);
        this.dataIn = new DataInputStream(this.byteIn);
    }

    public final byte[] toByteArray() {
        return this.byteBuffer.toByteArray();
    }

    public final DataInputStream getDataInput() {
        return this.dataIn;
    }

    public final DataOutputStream getDataOutput() {
        return this.dataOut;
    }
}
