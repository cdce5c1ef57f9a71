/**
 * The game's drawing surface: wraps the MIDP Graphics of the canvas and works in game units,
 * which it multiplies by Config.scale (the images of /x2/ are twice the size of the units).
 */
public final class Graphics {

	// one row of translucent pixels, reused by fillAlphaRect
	private static int[] alphaRow;

	static {
		Static.regClass(8);
		cinitclone();
	}

	public static void cinitclone() {
		alphaRow = new int[0];
	}

	public static void clears() {
		alphaRow = null;
	}

	/** the MIDP graphics that is drawn on */
	public javax.microedition.lcdui.Graphics g;

	public Graphics(javax.microedition.lcdui.Graphics g) {
		this.g = g;
	}

	public final void setColor(int rgb) {
		g.setColor(rgb);
	}

	public final void fillRect(int x, int y, int w, int h) {
		int s = Config.scale;
		g.fillRect(x * s, y * s, w * s, h * s);
	}

	public final void drawRect(int x, int y, int w, int h) {
		int s = Config.scale;
		g.drawRect(x * s, y * s, w * s, h * s);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		int s = Config.scale;
		g.drawLine(x1 * s, y1 * s, x2 * s, y2 * s);
	}

	/** a bar with rounded ends, as under dialog titles */
	public final void fillRoundRect(int x, int y, int w, int h) {
		int s = Config.scale;
		int arc = (h < 8 ? h : 8) * s;
		g.fillRoundRect(x * s, y * s, w * s, h * s, arc, arc);
	}

	public final void fillRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		int s = Config.scale;
		g.fillRoundRect(x * s, y * s, w * s, h * s, arcWidth * s, arcHeight * s);
	}

	/** darkens a rectangle: black with the given alpha (0..255) */
	public final void fillAlphaRect(int x, int y, int w, int h, int alpha) {
		if (alpha <= 0)
			return;
		if (alpha > 255)
			alpha = 255;
		int s = Config.scale;
		int x1 = x * s, y1 = y * s, x2 = (x + w) * s, y2 = (y + h) * s;
		// only the part inside the clip is drawn
		int cx = g.getClipX(), cy = g.getClipY();
		if (x1 < cx) x1 = cx;
		if (y1 < cy) y1 = cy;
		if (x2 > cx + g.getClipWidth()) x2 = cx + g.getClipWidth();
		if (y2 > cy + g.getClipHeight()) y2 = cy + g.getClipHeight();
		int rw = x2 - x1;
		if (rw <= 0 || y2 <= y1)
			return;
		if (alphaRow.length < rw)
			alphaRow = new int[rw];
		int argb = alpha << 24;
		for (int i = 0; i < rw; i++)
			alphaRow[i] = argb;
		// drawn as an RGB image: MicroEmulator blends those, but not drawRGB
		javax.microedition.lcdui.Image line = javax.microedition.lcdui.Image.createRGBImage(alphaRow, rw, 1, true);
		for (int row = y1; row < y2; row++)
			g.drawImage(line, x1, row, 20);
	}

	public final void setClip(int x, int y, int w, int h) {
		int s = Config.scale;
		g.setClip(x * s, y * s, w * s, h * s);
	}

	public final void clipRect(int x, int y, int w, int h) {
		int s = Config.scale;
		g.clipRect(x * s, y * s, w * s, h * s);
	}

	public final void translate(int x, int y) {
		int s = Config.scale;
		g.translate(x * s, y * s);
	}

	public final void drawImage(ScaledImage img, int x, int y, int anchor) {
		if (img == null || img.image == null)
			return;
		int s = Config.scale;
		g.drawImage(img.image, x * s, y * s, anchor);
	}

	/** draws the part (sx, sy, w, h) of an image, cut to the image so that a smaller picture does not fail */
	public final void drawRegion(ScaledImage img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		if (img == null || img.image == null)
			return;
		int s = Config.scale;
		sx *= s;
		sy *= s;
		w *= s;
		h *= s;
		if (sx < 0) { w += sx; sx = 0; }
		if (sy < 0) { h += sy; sy = 0; }
		int iw = img.image.getWidth(), ih = img.image.getHeight();
		if (sx + w > iw) w = iw - sx;
		if (sy + h > ih) h = ih - sy;
		if (w <= 0 || h <= 0)
			return;
		g.drawRegion(img.image, sx, sy, w, h, transform, x * s, y * s, anchor);
	}

	/** text in a MIDP font, for Fonts */
	public final void drawString(String text, javax.microedition.lcdui.Font font, int color, int x, int y, int anchor) {
		int old = g.getColor();
		g.setFont(font);
		g.setColor(color);
		int s = Config.scale;
		g.drawString(text, x * s, y * s, anchor);
		g.setColor(old);
	}
}
