/*
 * Drains a shared message queue into a channel on this runnable's thread, delivering messages
 * oldest first through Channel.deliver for as long as the channel is running and active.
 */
package dispatch;

import java.io.IOException;
import java.util.Vector;

public final class Dispatcher
  implements Runnable
{
  private Channel handler;
  public final Vector queue;
  
  public Dispatcher(Channel channel)
  {
    this.handler = channel;
    this.queue = new Vector();
  }
  
  public final void run()
  {
    {
      // While the channel runs, drain the queue whenever it is active, then poll again after 10 ms
      while (handler.running)
      {
        if (handler.active)
        {
          while (queue.size() > 0)
          {
            Message message = (Message)queue.elementAt(0);
            // Taking index 0 keeps delivery in insertion order; a failed delivery is only printed,
            // and that message is dropped, not requeued.
            queue.removeElementAt(0);
            try
            {
              Channel.deliver(handler, message);
            }
            catch (IOException localIOException)
            {
              localIOException.printStackTrace();
            }
          }
        }
        try
        {
          Thread.sleep(10L);
        }
        catch (InterruptedException localInterruptedException) {}
      }
      return;
    }
  }
}
