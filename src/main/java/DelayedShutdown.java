/**
 * Waits 20 seconds, then, if the owner's connection is still marked connecting, closes its queue
 * (ignoring any failure), pauses the connection, clears both flags and shows a notice.
 */
public final class DelayedShutdown implements java.lang.Runnable
{
	private ConnectTask owner;
	
	DelayedShutdown(ConnectTask _owner)
	{
		owner = _owner;
	}
	
	public final void run()
	{
		try { Thread.sleep(20000L); }
		catch (InterruptedException e) { }
		if (owner.owner.connecting == true)
		{
			try { ServerConnection.getQueue(owner.owner).close(); }
			catch (Exception e) { }
			ServerConnection.paused = true;
			owner.owner.connecting = false;
			owner.owner.connected = false;
			TitleScreen callback = ServerConnection.callback;
			TitleScreen.showNotice();
		}
	}
}
