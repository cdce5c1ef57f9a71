/*
 * Waits 20 seconds, then, only if the target's state is still active, fires its handler's arrival,
 * marks the controller running, clears both flags and notifies the listener.
 */
package app.codec4;

public final class DelayedStarter implements Runnable
{

	DelayedStarter(Owner target) {
		this.target = target;
	}

	public final void run()
	{
		// wait 20 seconds before acting on the target's state
		try
		{
			Thread.sleep(20000L);
		}
		catch(InterruptedException e) { }
		if(target.state.active)
		{
			// Handler exceptions are swallowed so the state still resets.
			try { Controller.handlerFor(target.state).onArrive(); }
			catch(Exception e) { }
			Controller.running = true;
			target.state.active = false;
			target.state.paused = false;
			Controller.listener.finished();
		}
	}

	private Owner target;
}
