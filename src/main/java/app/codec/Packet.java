package app.codec;

/**
 * Packet holding a payload, its sequential number and raw data.
 */
public final class Packet
{

    /**
     * Data message
     */
    public Item payload;

    /**
     * Packet sequential number
     */
    public long sequence = -1;

    /**
     * Raw data
     */
    public byte[] data;
}
