package app.codec;

/**
 * Consumer of messages, with flush and stop controls for its lifecycle.
 */
public interface Dispatcher
{
    /**
     * Process a message
     *
     * @param message The message
     */
    void process(Message message);

    /**
     * Flush the messages.
     */
    void flush();

    /**
     * Stop the handler.
     */
    void stop();
}
