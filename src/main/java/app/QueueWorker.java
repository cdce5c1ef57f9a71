/*
 * Runs a polling loop that takes queued Message objects oldest first and passes each to
 * Dispatcher.dispatch until the dispatcher's running flag clears. Other threads add to the shared
 * public pending Vector, whose methods lock per call.
 */
package app;

import java.io.IOException;
import java.util.Vector;

public final class QueueWorker implements Runnable {

    public final Vector pending;
    private Dispatcher dispatcher;

    public QueueWorker(final Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
        pending = new Vector();
    }

    public final void run() {
        try {
            // Polls every 10 ms; queued messages are only drained while the dispatcher is enabled.
            while (dispatcher.running) {
                if (dispatcher.enabled) {
                    while (pending.size() > 0) {
                        // Reading and removing index zero keeps messages in FIFO order.
                        final Message message = (Message) pending.elementAt(0);
                        pending.removeElementAt(0);
                        Dispatcher.dispatch(dispatcher, message);
                    }
                }

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
            }
        } catch (final IOException e) {
            // An IOException from dispatch exits the loop and ends this thread.
            e.printStackTrace();
        }
    }


}
