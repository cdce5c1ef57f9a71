package app.codec;

/**
 * Batch that contains multiple entries
 *
 */
public final class Batch
{

    /**
     * Entries
     */
    public Entry[] entries;

}
