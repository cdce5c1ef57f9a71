/*
 * Holds one entry as public mutable fields keyed by a sequence number, with setters that each fill
 * a group of related fields in a single call.
 */
package app;

public final class Record {
    public int primaryCount = 0;
    public int secondaryCount = 0;
    public Meta meta;
    public String text;
    public byte kind;
    public byte level;
    public byte flags;
    public Link link;
    public Detail detail;
    public int sequence;
    public short tickFirst, tickNext, tickLast;
    public String label;
    public short textOffset;
    public byte textKind, textLevel;
    public int anchorA, anchorB, anchorC;

    public Record(int seq) {
        this.sequence = seq;
        // Only anchorC starts at -1; anchorA and anchorB stay 0 until setAnchors runs.
        anchorC = -1;
    }

    public final void setTicks(short first, short next, short last) {
        tickFirst = first;
        tickNext = next;
        tickLast = last;
    }

    /**
     * The kind and level arguments go to textKind and textLevel, leaving the record's own kind and
     * level fields unchanged.
     */
    public final void setText(String value, short offset, byte kind, byte level) {
        label = value;
        textOffset = offset;
        textKind = kind;
        textLevel = level;
    }

    public final void setAnchors(int a, int b, int c) {
        anchorA = a;
        anchorB = b;
        anchorC = c;
    }
}
