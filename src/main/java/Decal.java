/** A mark left on the ground by a skill: a flash over the creatures, then a mark under them that fades. */
public final class Decal {
	public static Registry imageCache = new Registry();

	public short effectId;
	public int x, y;
	public int age;
	public int lifetime = 90;
	public boolean finished;

	public Decal(short effectId, int x, int y) {
		this.effectId = effectId;
		this.x = x;
		this.y = y;
	}

	private FrameInfo sheet() {
		FrameInfo info = ImageCache.loadCachedImage(this.effectId, imageCache, (short) 20000);
		if (info != null && info.image != null && info.frameCount < 0) {
			info.refresh();
		}
		return info != null && info.image != null ? info : null;
	}

	public final void update() {
		if (++this.age >= this.lifetime) {
			this.finished = true;
		}
	}

	/** the mark on the ground (first frame), blinking out at the end */
	public final void drawBottom(Graphics g) {
		FrameInfo info = sheet();
		if (info == null || this.finished || this.age > this.lifetime - 20 && this.age % 2 == 0) {
			return;
		}
		int w = info.frameWidth;
		g.drawRegion(info.image, 0, 0, w, w, 0, this.x, this.y, 3);
	}

	/** the flash: the other frames, once */
	public final void draw(Graphics g) {
		FrameInfo info = sheet();
		if (info == null || info.frameCount <= 1 || this.age >= info.frameCount - 1) {
			return;
		}
		int w = info.frameWidth;
		g.drawRegion(info.image, 0, (this.age + 1) * w, w, w, 0, this.x, this.y, 3);
	}
}
