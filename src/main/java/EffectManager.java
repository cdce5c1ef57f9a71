/** Keeps the effects that play over every screen, so that a return to the login screen can stop them all. */
public final class EffectManager {
	private static EffectManager instance;

	public ObjectList running = new ObjectList();

	public static EffectManager instance() {
		if (instance == null) {
			instance = new EffectManager();
		}
		return instance;
	}

	public final void stopAll() {
		for (int i = 0; i < this.running.size(); i++) {
			Actor actor = (Actor) this.running.get(i);
			actor.done = true;
			actor.removed = true;
		}
		this.running.clear();
	}
}
