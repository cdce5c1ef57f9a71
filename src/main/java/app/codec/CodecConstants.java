/*
 * Holds codec settings in public mutable fields, set by one of three constructors over preset
 * defaults: limit 20, second -1, zero tags and a five-element values array.
 */
package app.codec;

public final class CodecConstants {
    public String name;
    public String label;
    public String description;
    public int width;
    public int height;
    public int depth;
    public int stride;
    public int offset;
    public int length;
    public int padding;
    public int flags = 0x00;
    public int limit = 20;
    public int capacity;
    public int total;
    public int index;
    public short first;
    public short second = (short) -1;
    public byte tagA = (byte) 0x00;
    public byte tagB = (byte) 0x00;
    public byte tagC = (byte) 0x00;
    public CodecTag tagOne = new CodecTag((byte) 0x00);
    public CodecTag tagTwo = new CodecTag((byte) 0x00);
    public CodecTag tagThree = new CodecTag((byte) 0x00);
    public short[] values = new short[5];

    public CodecConstants() {
    }

    /**
     * The tag byte is widened with its sign into padding, so (byte) 0xFF gives -1.
     */
    public CodecConstants(short first, short second, byte tag) {
        this.first   = first;
        this.second  = second;
        this.padding = (int) tag;
    }

    public CodecConstants(short id, String value) {
        this.first  = id;
        this.name   = value;
        // Swaps in a fresh five-element array, the same size as the default.
        this.values = new short[5];
    }

    // Only modes 0, 1 and 2 are accepted.
    public static boolean isValidMode() {
        // Reads the shared static ModeHolder.mode at call time.
        return ModeHolder.mode == 0 || ModeHolder.mode == 1
                || ModeHolder.mode == 2;
    }
}
