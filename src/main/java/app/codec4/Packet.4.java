/*
 * Packet derives a kind byte from its code at construction, write hands that kind and a size-based
 * offset to Encoder, and create chooses a frame template from inherited check values.
 */
package app.codec4;

public final class Packet extends BaseMessage {

    private byte kind = 0;
    public Packet(short id, short size, String label, byte code) {
        this.id = id;
        this.size = size;
        this.code = code;
        this.label = label;
        this.name = label;

        // Only code 0x67 gives kind 0x05; every other code gives 0.
        if (code == 0x67) {
            this.kind = 0x05;
        } else {
            this.kind = 0x00;
        }
    }

    public final void write(Buffer buffer, int x, int y, int z) {
        offset = size;
        // A size of -1 becomes offset 0.
        if (size == -1) offset = 0;
        Encoder.write(buffer, offset, kind, x, y);
    }

    public final Frame create(byte code) {
        Frame frame = new Frame();
        // Either value being nonzero selects the fallback frame.
        if (checksum == 0 && verification == 0) {
            frame.encodeFrame(Codec.DEFAULT_FRAME);
        } else {
            frame.encodeFrame(Codec.FALLBACK_FRAME);
        }
        return frame;
    }
}
