/*
 * Holds a set of integer settings. configure sets most of them in one call, including blockSize
 * and frameSize, which are otherwise private. advance then shifts four values by those two steps
 * and counts each shift in packetCount.
 */
package app.codec;

public final class CodecConfig {

    public int codecId;
    public int sampleRate;
    public int channels;
    public int bitDepth;
    private int blockSize;
    private int frameSize;
    public int packetCount;
    public int bufferSize;
    public boolean active = false;

    public CodecConfig() {
    }

    public final void configure(int codecId, int sampleRate, int channels, int bitDepth, int blockSize, int frameSize, boolean active) {
        this.codecId = codecId;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitDepth = bitDepth;
        this.blockSize = blockSize;
        this.frameSize = frameSize;
        this.active = active;
    }

    /**
     * Adds blockSize to codecId and channels and frameSize to sampleRate and bitDepth. With
     * blockSize 4 and frameSize 2, codecId 10 becomes 14.
     */
    public final void advance() {
        codecId += blockSize;
        channels += blockSize;
        sampleRate += frameSize;
        bitDepth += frameSize;
        packetCount++;
    }

}
