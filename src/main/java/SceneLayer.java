/** A layer of effects over the world scene (events, overlays): plays and draws its actors. */
public final class SceneLayer {
	public ObjectList actors = new ObjectList();

	public final void update() {
		for (int i = 0; i < this.actors.size(); i++) {
			Actor actor = (Actor) this.actors.get(i);
			actor.tick();
			if (actor.done) {
				this.actors.removeAt(i--);
			}
		}
	}

	public final void draw(Graphics g) {
		for (int i = 0; i < this.actors.size(); i++) {
			((Actor) this.actors.get(i)).paint(g);
		}
	}
}
