package app.codec;

/**
 * Holds a slot and flag together with a start, end and step range.
 */
public final class Span {

    public short slot;
    public byte flag;
    public int start;
    public int end;
    public int step;
    /**
     * The arrays start empty rather than null, so their lengths can be read before anything
     * assigns them.
     */
    public int[] values = new int[0];
    public int[] keys = new int[0];
    public int[] indexes = new int[0];

    public Span(short slot, byte flag) {
        this.slot = slot;
        this.flag = flag;
    }

    public final void setSpan(int start, int end, int step) {
        this.start = start;
        this.end = end;
        this.step = step;
    }
}
