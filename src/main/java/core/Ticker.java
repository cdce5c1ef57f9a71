/*
 * Each tick refreshes the session and any overlay; when the registry's tick count is a multiple of
 * 500, it steps scheduled tasks and resets an expired session.
 */
package core;

public final class Ticker
		extends TickerBase {
	public final void tick() {
		session.refresh();
		if (this.overlay != null) {
			this.overlay.update();
		}
		// periodic maintenance every 500 ticks
		if (core.TaskRegistry.ticks % 500 == 0) {
			this.stepScheduledTasks();
			if (session.status == session.expiredStatus) {
				this.resetSession();
			}
		}
	}

	private void stepScheduledTasks() {
		for (int i = 0; i < TaskRegistry.count(); i++) {
			ScheduledTask task;
			// Only tasks with a positive delay are stepped; each registry entry must be a
			// ScheduledTask or the cast throws.
			if ((task = (ScheduledTask) TaskRegistry.get(i)).delay > 0L) {
				task.step();
			}
		}
	}

}
