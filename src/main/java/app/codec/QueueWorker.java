package app.codec;

import java.io.IOException;
import java.util.Vector;

/**
 * Worker that hands queued messages to a handler.
 * Messages are processed whenever the associated handler is idle.
 */
public final class QueueWorker implements Runnable
{

    /**
     * Handler
     */
    private Handler handler;
    /**
     * Message queue
     */
    public final Vector queue;

    public QueueWorker(Handler aHandler)
    {
        handler = aHandler;

        queue = new Vector();
    }

    /**
     * Drains the queue into the handler for as long as it has pending work.
     */

    public final void run()
    {

        try
        {
            // The loop ends only when hasPending turns false; an empty queue alone keeps it
            // polling.
            while (handler.hasPending)
            {
                // check if the handler has finished processing the previous message
                if (handler.isIdle)
                {
                    // submit all the messages in the queue to the handler
                    while (queue.size() > 0)
                    {
                        // The message is taken from the head and removed before processing, so
                        // messages go in arrival order.
                        Message aMessage = (Message) queue.elementAt(0);
                        // remove the retrieved message from the queue
                        queue.removeElementAt(0);
                        Handler.process(handler, aMessage);
                    }

                }
                try
                {
                    // Polls every 10 ms; an interrupt is ignored and polling continues.
                    Thread.sleep(10);
                }
                catch (InterruptedException ie)
                {

                }
            }
        }
        catch (java.io.IOException ioe)
        {
           ioe.printStackTrace();
        }
    }

}
