package app.codec;

public final class Cursor {
    public Source source;

    public short low, high, index;

    public long offset;
    public int count;

    /**
     * Without a source, index and offset stay at -1 as markers and low/high stay zero.
     */
    public Cursor() {
        index = -1;
        offset = -1;
        count = 0;
    }

    public Cursor(Source s) {
        this();
        source = s;

        offset = 0;
        low = (short) Source.width(s.data);
        high = (short) Source.height(s.data);
    }

    /**
     * Re-reads width into low and height into high, leaving index untouched.
     */
    final public void tick(){
        if (source != null){
            low = (short) Source.width(source.data);
            high = (short) Source.height(source.data);
        }
    }

    final public void step(){
        if (source != null){
            high = (short) Source.height(source.data);

            low = (short) Source.width(source.data); // update low

            // Integer division truncates: height 10 and width 3 give index 3; a zero or negative
            // width gives 1 instead of dividing.
            index = (low > 0) ? (short) (high / low) : 1;
        }
    }

}
