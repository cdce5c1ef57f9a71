/*
 * Eases a two-axis scroll position toward a target, clamped to bounds from setBounds. setBounds
 * and moveTo move position and target together, while setTarget moves only the target so repeated
 * update calls close about an eighth of the gap each.
 */
package app.layout2;

public final class Scroller {
	public int posX, posY;
	public int targetX, targetY;
	public int maxWidth, maxHeight;
	private int velX, fracX;// fixed-point (4 fractional bits)
	private int velY, fracY;// fixed-point (4 fractional bits)

	public void setBounds(int w, int h, int x, int y) {
		maxWidth = w;
		maxHeight = h;
		if (maxHeight < 0) maxHeight = 0;
		if (maxWidth  < 0) maxWidth  = 0;
		if (x > w) x = w;
		if (x < 0) x = 0;
		if (y > h) y = h;
		if (y < 0) y = 0;
		posX = x;
		posY = y;
		targetX = x;
		targetY = y;
	}

	public void moveTo(int x, int y, boolean nogap) {
		if (x < 0) x = 0;
		if (x > maxWidth) x = maxWidth;
		if (nogap) {
			if (y < 0) y = 0;
		} else {
			// Without nogap, y may go down to -50, leaving an overscroll gap.
			if (y < -50) y = -50;
		}
		if (y > maxHeight) y = maxHeight;
		posX = x;
		posY = y;
		targetX = x;
		targetY = y;
	}

	public void setTarget(int x, int y) {
		targetX = x;
		targetY = y;
	}

	public void update() {
		// X
		if (posX != targetX) {
			final int force = (targetX - posX);
			velX = force << 1;
			fracX += velX;
			// Example: pos 0, target 10 gives vel 20, so pos moves 1 and 4 sixteenths carry over.
			posX += fracX >> 4;
			fracX &= 0xf;
			if (posX < 0) posX = 0;
			if (posX > maxWidth) posX = maxWidth;
		}
		// Y (may stay above zero's overscroll, only the upper bound is clamped)
		if (posY != targetY) {
			final int force = (targetY - posY);
			velY = force << 1;
			fracY += velY;
			posY += fracY >> 4;
			fracY &= 0xf;
			if (posY > maxHeight) posY = maxHeight;
		}
	}

}
