/**
 * A queued move-and-act order of a creature: walk up to the target (the first entry of the list),
 * then play the action (moveInfo) on the whole list.
 */
public final class PathFollower {
	public Creature owner;
	public Creature target;
	public ObjectList waypoints;
	public Request moveInfo;
	public boolean done;

	public PathFollower(Creature owner, ObjectList waypoints, Request moveInfo) {
		this.owner = owner;
		this.waypoints = waypoints;
		this.moveInfo = moveInfo;
		if (waypoints != null && waypoints.size() > 0) {
			Frame first = (Frame) waypoints.get(0);
			this.target = Creature.find((int) first.type, first.flags);
		}
	}

	/** the owner stands at its spot: turn to the target and play the action */
	public final void approachTarget() {
		if (this.done) {
			return;
		}
		if (this.target != null && this.owner != null) {
			this.owner.direction = this.owner.x < this.target.x ? 2 : 0;
		}
		if (this.owner instanceof WanderingUnit && this.moveInfo != null) {
			((WanderingUnit) this.owner).start(this.moveInfo, this.waypoints);
		}
		this.done = true;
	}

	/** a newer order comes: this one ends where it is */
	public final void finishMove() {
		this.done = true;
		this.target = null;
	}
}
