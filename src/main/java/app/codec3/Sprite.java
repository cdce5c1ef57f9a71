/*
 * Sprite with type code 107 keyed by its name; it draws from a cache keyed by y offset, else
 * queues the draw, and builds descriptors by mode.
 */
package app.codec3;

/**
 * 精灵图
 */
public final class Sprite
		extends BaseSprite {

	public Sprite(short offsetX, short offsetY, String name, String alias) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;

		this.type = 107;
		this.name = name;
		this.alias = alias;
		//序列key
		this.key = name;
	}

	/**
	 * 绘制精灵图
	 */
	public final void drawSprite(Graphics g, int x, int y, int frame) {
		prepareDraw(g, x, y, frame);

		//先尝试获取精灵图，缓存命中且图片有效时直接绘制
		SpriteEntry sprite = null;
		// An entry with a null image also counts as a miss.
		if ((sprite = Cache.lookup(this.offsetY)) != null && sprite.image != null) {
			drawCached(g, sprite, x, y);
			return;
		}
		//未命中时加入队列
		Codec3.DUMMY.enqueue(ReceiveTask.sequence % Codec3.DUMMY.slotCount, x, y, 0, 3, g);
	}

	/**
	 * 创建图片描述
	 */
	public final SpriteDesc createHeader(byte priority) {
		SpriteDesc header = new SpriteDesc();
		// Mode 1 attaches primary; any other value attaches secondary.
		if (this.mode == 1) {
			header.attach(ReceiveTask.defaults.primary);
		} else {
			header.attach(ReceiveTask.defaults.secondary);
		}
		return header;
	}

}
