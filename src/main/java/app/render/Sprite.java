/*
 * Builds a Drawable from a code, id, title, caption and pixel array, draws a creature with its
 * badge or an animated fallback icon and any bonus, and picks portal commands.
 */
package app.render;

public final class Sprite extends Drawable {

	public Sprite(short code, short id, String title, String caption, short[] pixels) {
		this.code = code;
		this.id = id;
		this.kind = 105;
		this.title = title;
		this.caption = caption;
		this.label = title;
		this.pixels = pixels;
	}

	public final void drawBody(Creature c, int mode, int _ignore_x, int _ignore_y) {
		Badge badge = getBadge();
		drawCreature(c, mode, _ignore_x, _ignore_y);
		if (badge != null && badge.icon != null) {
			drawBuffsBehind(c, badge, mode, _ignore_x);
		} else {
			// no badge image: draw the animated default icon instead
			Renderer.icons.drawFrame(Game.tick % Renderer.icons.frameCount, mode, _ignore_x, 0, 3, c);
		}
		// Only a positive bonus is drawn, so zero or negative shows nothing.
		if (bonus > 0) {
			Renderer.drawText(c, "+" + bonus, mode + Grid.cellSize / 2 - 2,
					_ignore_x + Grid.cellSize / 2 - 9 - 2, 1, 6, 0);
		}
	}

	public final CommandList findPortal(byte target) {
		CommandList result = new CommandList();
		// With both coordinates zero, target 114 yields an empty list; otherwise nonzero
		// coordinates give TRAVEL, state 4 gives ACTIVATE, and other states INSPECT.
		if (target != 114 || targetX != 0 || targetY != 0) {
			if (targetX == 0 && targetY == 0) {
				if (state == 4) {
					result.add(Commands.ACTIVATE);
				} else {
					result.add(Commands.INSPECT);
				}
			} else {
				result.add(Commands.TRAVEL);
			}
		}
		return result;
	}
}
