/*
 * Holds a codec's state, built on BaseCodec, as public fields that callers read and write
 * directly; the class adds no behaviour.
 */
package app.codec4;

public class StreamCodec extends BaseCodec {

    public String text = "";

    public int index = 0;

    /**
     * Created with the object, so header is never null at first, while nextHeader, payload, table
     * and the Segment fields stay null until assigned.
     */
    public FrameHeader header = new FrameHeader();

    public Payload payload;

    public Table table;

    private int offset = 0;

    public int limit = 5;

    public int start = 0;

    public int size;

    public FrameHeader nextHeader;

    public String label = "";

    public Segment blob;

    public Segment pack;

    public Segment assembly;

    public Segment phase;

    public Segment step;

    public Segment stage;

    public Segment content;

    public int level;

    public boolean prime = false;

    public boolean finished = false;
}
