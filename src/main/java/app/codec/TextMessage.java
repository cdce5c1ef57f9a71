/*
 * Text packet passing constant 5 and the destination twice to the superclass, able to send frames,
 * write itself, and decode a response.
 */
package app.codec;

public final class TextMessage
        extends Packet {

    public TextMessage(short dest, String text) {
        super((byte) 5, dest, dest, text, (byte) 0);
        channel = 2;
        priority = 1;
        this.text = text;
    }

    public final void send(String dest, byte channel, byte priority) {
        codec.send(new Frame(0, dest, channel, priority));
    }

    public final void write(Surface surface, int source, int key1, int key2) {
        super.write(surface, source, key1, key2);
        // Also calls the three-argument overload with source and key1, leaving key2 unused there.
        write(surface, source, key1);
    }

    public final Response read() {
        Response ret = null;
        try {
            // Any decode exception is printed, and null is returned.
            ret = Codec.decode(KEY_A, Codec.KEY_B, (short) 6000);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
