/**
 * A sprite effect (hit, spark, cast...) played at a point, for a time, or flying from one point to another.
 * Frames come from the effect sheet of its id (square frames stacked downwards).
 */
public class EffectPacket extends Actor {

	public static void cinitclone() {
	}

	public static void clears() {
	}

	static {
		Static.regClass(26);
		cinitclone();
	}

	public short effectId;
	public byte variant;
	public byte transform;
	public int x, y;
	public int destX, destY;
	public int loops;		// times the animation plays, 0: until the time runs out
	public int duration;	// ms, 0: no time limit
	public int delay;		// ticks before it shows
	public int frame;
	private long startTime;
	private boolean flying;

	/** one play at (x, y) */
	public EffectPacket(short effectId, byte variant, int x, int y, byte transform, Creature caster) {
		this(effectId, variant, x, y, x, y, transform, caster);
	}

	/** loops at (x, y) for duration ms */
	public EffectPacket(short effectId, byte variant, int x, int y, int duration, byte transform, Creature caster) {
		this(effectId, variant, x, y, x, y, transform, caster);
		this.duration = duration;
		this.loops = 0;
	}

	/** flies from (x, y) to (destX, destY), then plays once there */
	public EffectPacket(short effectId, byte variant, int x, int y, int destX, int destY, byte transform, Creature caster) {
		this.effectId = effectId;
		this.variant = variant;
		this.x = x;
		this.y = y;
		this.destX = destX;
		this.destY = destY;
		this.transform = transform;
		this.caster = caster;
		this.loops = 1;
		this.flying = x != destX || y != destY;
		this.speedLimit = 12;
		if (this.flying) {
			this.posX = x;
			this.posY = y;
			fitSize(destX - x, destY - y, null);
		}
	}

	/** plays loops times at (x, y) on a layer, after delay ticks */
	public EffectPacket(short effectId, byte variant, int x, int y, short loops, byte layer, byte transform, Creature caster, int delay) {
		this(effectId, variant, x, y, x, y, transform, caster);
		this.loops = loops > 0 ? loops : 1;
		this.layer = layer;
		this.delay = delay;
	}

	/** a small spark, as the tile board shows on a win */
	public EffectPacket(int x, int y) {
		this((short) 53, (byte) 0, x, y, x, y, (byte) 0, null);
	}

	public boolean activate() {
		this.done = false;
		this.removed = false;
		this.startTime = Game.currentTime;
		return this.caster == null || !this.caster.removed;
	}

	public FrameInfo sheet() {
		FrameInfo info = ImageCache.loadCachedImage((short) (this.effectId + this.variant), ImageCache.effectCache, (short) 20000);
		if (info != null && info.image != null && info.frameCount < 0) {
			info.refresh();
		}
		return info;
	}

	public void tick() {
		if (this.done) {
			return;
		}
		if (this.delay > 0) {
			this.delay--;
			return;
		}
		this.tickCount++;
		if (this.startTime == 0) {
			this.startTime = Game.currentTime;
		}
		if (this.flying) {
			this.posX += this.velX;
			this.posY += this.velY;
			if (++this.steps >= this.maxSteps) {
				this.flying = false;
				this.x = this.destX;
				this.y = this.destY;
				this.frame = 0;
			} else {
				this.x = this.posX;
				this.y = this.posY;
				this.frame = this.tickCount;
			}
			return;
		}
		this.frame++;
		FrameInfo info = sheet();
		int count = info == null || info.image == null || info.frameCount <= 0 ? 6 : info.frameCount;
		if (this.duration > 0) {
			if (Game.currentTime - this.startTime >= this.duration) {
				this.done = true;
			}
		} else if (this.frame >= count * this.loops) {
			this.done = true;
		}
	}

	public void paint(Graphics g) {
		if (this.done || this.delay > 0) {
			return;
		}
		FrameInfo info = sheet();
		if (info == null || info.image == null) {
			return;
		}
		int w = info.frameWidth;
		int count = info.frameCount <= 0 ? 1 : info.frameCount;
		g.drawRegion(info.image, 0, this.frame % count * w, w, w, this.transform == 2 ? 2 : 0, this.x, this.y, 3);
	}
}
