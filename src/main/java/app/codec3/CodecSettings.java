/*
 * Holds a codec's settings as public fields that any caller can change, most starting at Java's
 * zero, false or null defaults.
 */
package app.codec3;

public class CodecSettings
        extends CodecBase {
    public int lengthLimit = 5;
    public int frameCount;
    public int blockSize;
    public int channelCount;
    public int bitrate;
    public int sampleCount;
    public int maxLength;
    public int timeout;
    public CodecState codecState;
    /**
     * Each instance builds its own CodecOption and CodecHelper, so settings objects never share
     * these through the initializers.
     */
    public CodecOption option = new CodecOption((byte) 0);
    public String titleText;
    public String nameText;
    public String valueText;
    /**
     * Starts at -1 rather than the zero default used by the other numeric fields.
     */
    public byte statusCode = -1;
    public boolean enabled = false;
    public CodecFlags flags;
    public byte mode = 0;
    public int level = 0;
    private int index = 0;
    private byte offset = 0;
    public CodecHelper helper = new CodecHelper();
}
