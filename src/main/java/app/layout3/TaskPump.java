/*
 * Runs a loop that wakes every 10 milliseconds while the owner has more to do and, when it is
 * ready, passes queued events to it in arrival order.
 */
package app.layout3;

import java.io.IOException;
import java.util.Vector;

public final class TaskPump implements Runnable {
	
	private Owner owner;

	public final Vector queue;

	public TaskPump(Owner owner) {
		this.owner = owner;
		this.queue = new Vector();
	}

	public final void run() {
		try {
			while (owner.hasMore) {
				// Only drain the queue while the owner is ready to accept events
				if (owner.isReady) {
					while (queue.size() > 0) {
						Event e = (Event)queue.elementAt(0);
						// Taking index 0 each time keeps first-in, first-out order.
						queue.removeElementAt(0);
						Owner.dispatch(owner,e);
					}
				}
			
				try {
					Thread.sleep(10);
				} catch (InterruptedException ie) {}
			}
		} catch(IOException ie) {
				// Only Owner.dispatch can throw this, so an IOException ends the pump.
				ie.printStackTrace();
		}
	}
}
