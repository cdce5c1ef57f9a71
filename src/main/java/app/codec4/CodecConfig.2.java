/*
 * Mutable holder of codec settings, kept in public fields that callers read and write directly.
 * Each instance starts with its own three Frame objects and a five-slot short array, and the
 * constructors fill in only the fields they take.
 */
package app.codec4;

public final class CodecConfig {
    public String label;
    public String text;
    public String note;
    public int offset;
    public int length;
    public int count;
    public int start;
    public int end;
    public int flags;
    public int variant;
    public int index = 0;
    public int limit = 20;
    public int position;
    public int size;
    public int capacity;
    public short kind;
    /**
     * Stays -1 unless the three-argument constructor overwrites it.
     */
    public short subKind = -1;
    public byte layout = 0;
    public byte state = 0;
    public byte priority = 0;

    /**
     * Each config builds its own Frame objects, so frames are never shared between instances.
     */
    public Frame first = new Frame((byte) 0);
    public Frame second = new Frame((byte) 0);
    public Frame third = new Frame((byte) 0);

    public short[] values = new short[5];

    public CodecConfig() {}

    /**
     * The byte variant widens to the int field, and all other fields keep their declared defaults.
     */
    public CodecConfig(short kind, short subKind, byte variant) {
        this.kind = kind;
        this.subKind = subKind;
        this.variant = variant;
    }

    public CodecConfig(short kind, String label) {
        this.kind = kind;
        this.label = label;
        // Assigns another zeroed five-element array, the same shape the field initializer already
        // gives.
        this.values = new short[5];
    }

    // True when the shared codec mode is one of the supported values 0, 1 or 2.
    public static boolean isValidMode() {
        return CodecState.mode == 0 || CodecState.mode == 1 || CodecState.mode == 2;
    }
}
