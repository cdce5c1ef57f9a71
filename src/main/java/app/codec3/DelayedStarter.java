/*
 * Waits before acting, then connects and starts a client only if the launcher's session is still
 * active, and clears that session's active and ready flags afterwards.
 */
package app.codec3;

public final class DelayedStarter
implements Runnable {
	DelayedStarter(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	public final void run() {
		// give the launcher 20 seconds before starting the client
		try {
			Thread.sleep(20000l);
		} catch (final InterruptedException interruptedexception) {
		}
		if (this.launcher.session.active) {
			try {
				Client.connect(this.launcher.session)
				.start();
			} catch (final Exception exception) {
			}
			// Runs even when connecting or starting throws, because that exception is caught and
			// ignored.
			Client.connected = true;
			this.launcher.session.active = false;
			this.launcher.session.ready = false;
			Client.settings.refresh();
		}
	}

	private Launcher launcher;
}
