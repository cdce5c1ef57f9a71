/*
 * Drains a shared message queue to a connection on its own thread, in arrival order, while the
 * connection runs and is ready.
 */
package app;

import java.io.IOException;
import java.util.Vector;

public final class Worker implements Runnable {
    public final Vector queue;
    
    private Connection sink;
    
    public Worker(final Connection sink) {
        this.sink = sink;
        queue = new Vector();
    }
    
    // Polls while the connection runs and hands queued messages over whenever it is ready.
    public final void run() {
        try
        {
            while (sink.running) {
                if (sink.ready) {
                    while (queue.size() > 0) {
                        // Oldest entry first, so messages go out in queue order.
                        final Message item = (Message)queue.elementAt(0);
                        queue.removeElementAt(0);
                        Connection.write(sink, item);
                    }
                }
                try {
                    Thread.sleep(10L);
                }
                catch (InterruptedException e) {}
            }
        }
        catch (IOException e2) {
            // A failed write ends the loop; later queued messages stay unsent.
            e2.printStackTrace();
        }
    }
}
