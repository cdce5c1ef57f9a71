/** A short text (damage, gain, notice) that rises and fades, optionally with an animated icon or following an anchor. */
public class FloatingText extends Actor {

	static {
		Static.regClass(14);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}

	public String text;
	public int x, y;
	public int color;
	public int lifetime = 20;
	public Attachable anchor;
	public int anchorOffset;
	public SpriteFrames icon;

	public FloatingText(String text, int x, int y, int color) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.color = color;
		this.layer = 1;
	}

	/** follows anchor, offset upwards by at */
	public FloatingText(String text, int x, int y, int color, Attachable anchor, int at) {
		this(text, x, y, color);
		this.anchor = anchor;
		this.anchorOffset = at;
	}

	/** a number, with a count when more than one */
	public FloatingText(int value, int x, int y, int count, byte color) {
		this(count > 1 ? value + " x" + count : String.valueOf(value), x, y, color);
	}

	/** text beside an animated icon, for duration ticks */
	public FloatingText(String text, int x, int y, int color, SpriteFrames icon, int duration) {
		this(text, x, y, color);
		this.icon = icon;
		if (duration > 0) {
			this.lifetime = duration;
		}
	}

	public void tick() {
		if (this.done) {
			return;
		}
		this.tickCount++;
		if (this.icon == null && this.tickCount < 10) {
			this.y -= 2;
		}
		if (this.tickCount >= this.lifetime) {
			this.done = true;
		}
	}

	public void paint(Graphics g) {
		if (this.done) {
			return;
		}
		int px = this.x, py = this.y;
		if (this.anchor != null) {
			px += this.anchor.anchorX();
			py += this.anchor.anchorY() - this.anchorOffset;
		}
		if (this.icon != null) {
			this.icon.drawFrame(this.tickCount % this.icon.frameCount, px, py, 0, 3, g);
			px += this.icon.width / 2 + 4;
		}
		if (this.text != null && this.text.length() > 0) {
			Renderer.drawText(g, this.text, px, py, 2, this.color);
		}
	}
}
