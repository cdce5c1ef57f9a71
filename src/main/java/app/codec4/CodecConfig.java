/*
 * Groups codec settings and stream state as mutable fields with defaults, extending CodecBase;
 * there are no methods, so callers read and write the fields directly.
 */
package app.codec4;

public class CodecConfig extends CodecBase {

    /**
     * Only frameSize starts nonzero; the other size and length fields stay zero until assigned.
     */
    public int frameSize = 5;
    public int sampleRate;
    public int channelCount;
    public int bitDepth;
    public int blockSize;
    public int headerLength;
    public int payloadLength;
    public int offset;
    public FrameHeader header;
    public ChannelMap channelMap = new ChannelMap((byte) 0);
    public String codecName;
    public String codecLabel;
    public String codecVendor;
    public byte unsetMarker = -1;
    public boolean enabled = false;
    public Decoder decoder;
    public byte flags = 0;
    public int cursor = 0;
    private int position = 0;
    private byte state = 0;
    public SampleBuffer buffer = new SampleBuffer();
}
