/*
 * Mutable public-field record for a tag built either from a byte kind and count, optionally with
 * an index, or from a label with a level and side or with a count.
 */
package app.layout2;

public final class Tag {
    public String label;               // null for kind tags
    public byte kind;
    public byte level, side;
    public int count;
    /**
     * Only the (byte, int, byte) constructor sets this to anything other than -1.
     */
    public byte index = -1;

    public Tag(byte kind, int count) {
        this.kind = kind;
        this.count = count;
    }

    public Tag(byte kind, int count, byte index) {
        this.kind = kind;
        this.count = count;
        this.index = index;
    }

    public Tag(String label, byte level, byte side) {
        this.label = label;
        this.level = level;
        this.side = side;
        this.index = -1;
    }

    public Tag(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
