/*
 * Declares a message destination that accepts messages, flushes, and closes.
 */
package app;

public interface Sink {
    void accept(final Message message);
    
    void flush();
    
    void close();
}
