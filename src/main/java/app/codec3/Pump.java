/*
 * Runs a polling loop that moves Frame objects, oldest first, from a shared Vector into a
 * Connection through Connection.write. It sleeps 10 ms per pass while the connection's running
 * flag is true, and writes only while its ready flag is set.
 */
package app.codec3;

import java.io.IOException;
import java.util.Vector;

public final class Pump implements Runnable {
    /** Queue of frames waiting to be written. */
    public final Vector queue;

    private Connection target;

    public Pump(Connection target) {
        this.target = target;
        queue = new Vector();
    }

    public final void run() {
        try {
            while(target.running) {
                // Output frames only while the connection is ready
                if(target.ready) {
                    // Drains the whole backlog before sleeping; frames added while not ready wait
                    // here.
                    while(queue.isEmpty() == false) {
                        // Get
                        final Frame frame = (Frame) queue.elementAt(0);

                        // Remove
                        queue.removeElementAt(0);

                        // Output
                        Connection.write(target, frame);
                    }
                }

                // Sleep
                try { Thread.sleep(10L); } catch(final InterruptedException exception) { }
            }
        }
        catch(final IOException exception) {
            // A failed write ends the thread, leaving remaining frames queued.
            exception.printStackTrace();
        }
    }
}
