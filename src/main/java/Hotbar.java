/** Timers of the quick-slot bar: a used item or skill starts the cooldown shared by its slots. */
public final class Hotbar {
	/** starts the cooldown id for duration ms; a running one is restarted only when restart is set */
	public static void pauseHotbarTimer(int id, int duration, boolean restart, byte slot) {
		Cooldown c = Cooldown.of(id);
		if (restart || c.isDone()) {
			c.start(duration);
		}
	}
}
