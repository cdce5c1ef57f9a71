package app.codec3;

/**
 * These methods declare no checked exceptions, so implementations can only report failures
 * unchecked.
 */
public interface Target {

    /**
     * Sends a frame.
     * @param frame Frame.
     */
    void send(Frame frame);

    /** Flushes. */
    void flush();

    /** Closes. */
    void close();
}
