package app.codec4;

import java.io.IOException;
import java.util.Vector;

/**
 * Worker that loops while its client is running and, whenever the client is ready,
 * hands every queued payload to the client in order.
 */
public final class QueueWorker implements Runnable
{

	/**
	 * The client to interact with
	 */
	private Client listener;

	/**
	 * The queue of items to send
	 */
	public final Vector queue;

	/**
	 * Constructor. Stores reference to the client and initializes queue
	 * 
	 * @param listener
	 *            The client to interact with
	 */
	public QueueWorker(Client listener)
	{
		this.listener = listener;
		this.queue = new Vector();
	}

	/**
	 * Runs as long as the listener is running.
	 * Whenever the listener is ready it will empty this.queue by sending all of the entries.
	 */
	public final void run()
	{

		int sleepTime = 10;

		// An IOException from any send ends the whole loop and leaves the remaining items queued.
		try
		{
			while (listener.running)
			{
				// only drain the queue while the client is ready
				if (listener.ready)
				{
					// send whatever is in the queue
					while (queue.size() > 0)
					{
						// Read the head before removing it, so payloads go out in insertion order.
						Payload payload = (Payload)queue.elementAt(0);
						queue.removeElementAt(0);
						Client.sendItem(listener, payload);
					}
				}
				// either way, wait and try again
				try
				{
					// Pause 10 ms on every pass, ready or not; an interrupt only cuts one pause
					// short.
					Thread.sleep(sleepTime);
				}
				catch (InterruptedException e)
				{
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
