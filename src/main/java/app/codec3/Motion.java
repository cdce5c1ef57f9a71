package app.codec3;

public final class Motion {
	public int x;

	public int y;

	public int width;

	public int height;

	private int dx;

	private int dy;

	public int frame;

	public int extra;

	public boolean active = false;

	public final void set(final int x, final int y, final int w, 
		final int h, final int dx, final int dy, final boolean s) {
		this.x = x;
		this.y = y;
		width = w;
		height = h;
		this.dx = dx;
		this.dy = dy;
		active = s;
	}

	// Advances one step: x and width move by dx, y and height by dy.
	public final void update() {
		x += dx;
		// Width shifts with x, so width minus x stays fixed: x=2, width=10, dx=3 gives 5 and 13.
		width += dx;
		y += dy;
		height += dy;
		++frame;
	}
}
