/*
 * Declares callbacks for handling one Message, flushing, and stopping.
 */
package app;

public interface QueueCallback {

    void handle(Message message);

    void flush();

    void stop();

}
