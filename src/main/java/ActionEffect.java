/** An action of a creature that waits in the world's spawn queue and is played when the queue runs. */
public final class ActionEffect extends Actor {
	private Creature actor;
	private Request request;
	private ObjectList targets;
	private int x, y, duration;

	public ActionEffect() {
	}

	/** the creature plays action code on the targets */
	public ActionEffect(int code, Creature actor, ObjectList targets) {
		this.actor = actor;
		this.request = new Request((short) -1, (short) code);
		this.targets = targets;
	}

	/** the creature takes the hits of the list, from caster, with the effect */
	public ActionEffect(Creature actor, ObjectList hits, int caster, int effectId) {
		this.actor = actor;
		this.request = new Request((short) caster, (short) effectId);
		this.targets = hits;
	}

	/** the creature casts the request at the point (x, y), whose effect lasts duration ms */
	public ActionEffect(Request request, Creature actor, int x, int y, int duration) {
		this.actor = actor;
		this.request = request;
		this.x = x;
		this.y = y;
		this.duration = duration;
	}

	/** plays the action now; it leaves nothing to draw */
	public boolean activate() {
		if (this.actor == null || this.actor.removed || this.request == null) {
			return false;
		}
		if (this.targets != null) {
			this.actor.performAction(this.request, this.targets);
		} else {
			if (this.actor instanceof WanderingUnit) {
				((WanderingUnit) this.actor).start(this.request, null);
			}
			GameWorld.queueEffect(this.request.skillId, 0, this.x, this.y, this.duration > 0 ? this.duration : 1000, (byte) this.actor.direction, this.actor);
		}
		this.done = true;
		return false;
	}
}
