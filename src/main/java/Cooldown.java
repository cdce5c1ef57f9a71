import java.util.Hashtable;

/** The cooldown of one kind of item or skill (by cooldown id): used again only once it is done. */
public final class Cooldown {
	private static Hashtable all = new Hashtable();

	public long endTime;
	public int duration;

	public static Cooldown of(int id) {
		Integer key = new Integer(id);
		Cooldown c = (Cooldown) all.get(key);
		if (c == null) {
			c = new Cooldown();
			all.put(key, c);
		}
		return c;
	}

	public final void start(int duration) {
		this.duration = duration;
		this.endTime = Game.currentTime + duration;
	}

	public final boolean isDone() {
		return Game.currentTime >= this.endTime;
	}
}
