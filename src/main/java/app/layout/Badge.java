/*
 * Badge widget: drawing copies y into frame and passes it, with the mode chosen in the
 * constructor, to QueueScreen; forCode builds caption info from two lookup fields.
 */
package app.layout;

public final class Badge extends BaseWidget {
	public final void draw(Renderer renderer, int tick, int offsetX, int offsetY) {
		frame = y;

		// no frame set: fall back to the first one
		if (y == -1) {
			this.frame = 0;
		}

		QueueScreen.draw(renderer, this.frame, mode, tick, offsetX);
	}

	public final BadgeInfo forCode(byte code) {
		BadgeInfo info = new BadgeInfo();
		// The default caption is used only when both lookup fields are zero; otherwise the
		// alternate caption is used.
		if (lookupFlag == 0 && lookupOther == 0) {
			info.setCaption(Assets.defaultCaption);
		} else {
			info.setCaption(Assets.altCaption);
		}

		return info;
	}

	private byte mode = 0;

	public Badge(short x, short y, String label, byte code) {
		this.x = x;
		this.y = y;
		this.code = code;
		this.label = label;
		this.title = label;
		if (code == 103) {
			this.mode = 5;
		} else {
			this.mode = 0;
		}

	}
}
