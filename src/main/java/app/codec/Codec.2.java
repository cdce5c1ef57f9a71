/*
 * Holds state for a final BaseCodec subclass: a codec id, a buffer size defaulting to 120, six
 * Segment fields and a LookupTable.
 */
package app.codec;

public final class Codec extends BaseCodec {

    private CodecId codecName;
    private int bufferSize = 120;

    private Segment header;
    private Segment trailer;
    private Segment checksum;
    private Segment prefix;
    private Segment suffix;

    private Segment alphabet;
    private LookupTable table;

}
