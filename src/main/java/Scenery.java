/**
 * The sea view behind the login and character screens, and the ambience of some maps: sky, drifting clouds, the sea
 * and its waves, in three layers. It stays fixed on the screen whatever translation the graphics has.
 */
public final class Scenery {
	private int[] cloudX = new int[4];
	private int[] cloudY = new int[4];
	private int tick;
	private int lastCameraX;

	public Scenery() {
		reset();
	}

	public final void reset() {
		tick = 0;
		for (int i = 0; i < cloudX.length; i++) {
			// Clouds start spread across the width, one per quarter, each plus up to 30 at random.
			cloudX[i] = i * ScreenSize.screenWidth / cloudX.length + MathTables.nextInt(30);
			// Clouds stay in the top third of the screen, at least 10 pixels from the top.
			cloudY[i] = 10 + MathTables.nextInt(ScreenSize.screenHeight / 3);
		}
	}

	/** the animation: waves, and clouds drifting left */
	public final void update() {
		tick++;
		// Clouds drift one pixel every third update.
		if (tick % 3 == 0) {
			moveClouds(-1);
		}
	}

	/** follows the world camera: the clouds move a quarter of its move the other way */
	public final void advance() {
		int x = BaseScreen.scroller != null ? BaseScreen.scroller.x : 0;
		// A camera move of 40 to the right moves the clouds 10 to the left. Integer division drops
		// moves under 4 pixels between calls.
		moveClouds((lastCameraX - x) / 4);
		lastCameraX = x;
	}

	private void moveClouds(int dx) {
		int w = ScreenSize.screenWidth;
		for (int i = 0; i < cloudX.length; i++) {
			cloudX[i] += dx;
			// A cloud more than 60 pixels past either edge comes back on the side it drifts in
			// from, at a new height.
			if (cloudX[i] < -60 || cloudX[i] > w + 60) {
				cloudX[i] = dx < 0 ? w + MathTables.nextInt(40) : -50 - MathTables.nextInt(40);
				cloudY[i] = 10 + MathTables.nextInt(ScreenSize.screenHeight / 3);
			}
		}
	}

	private static int originX(Graphics g) {
		// Undoes the translation (divided by Config.scale) so that drawing starts at the screen's
		// top-left corner.
		return -g.g.getTranslateX() / Config.scale;
	}

	private static int originY(Graphics g) {
		return -g.g.getTranslateY() / Config.scale;
	}

	private int horizon() {
		return ScreenSize.screenHeight * 3 / 5;
	}

	/** the sky, lighter towards the horizon */
	public final void drawBack(Graphics g) {
		int x = originX(g), y = originY(g), h = horizon(), bands = 8;
		for (int i = 0; i < bands; i++) {
			// Each band adds 0x080a04; with 8 bands the last one is 0x68b6dc.
			g.setColor(0x3070c0 + i * 0x080a04);
			// The +1 covers rows lost to integer division.
			g.fillRect(x, y + h * i / bands, ScreenSize.screenWidth, h / bands + 1);
		}
	}

	/** the clouds */
	public final void drawMiddle(Graphics g) {
		int x = originX(g), y = originY(g);
		g.setColor(0xf4f8ff);
		for (int i = 0; i < cloudX.length; i++) {
			g.fillRect(x + cloudX[i], y + cloudY[i], 50, 10);
			g.fillRect(x + cloudX[i] + 10, y + cloudY[i] - 6, 26, 8);
		}
	}

	/** the sea with moving wave lines */
	public final void drawFront(Graphics g) {
		int ox = originX(g), oy = originY(g), h = horizon(), w = ScreenSize.screenWidth;
		g.setColor(0x1a5c9a);
		g.fillRect(ox, oy + h, w, ScreenSize.screenHeight - h);
		g.setColor(0x6aa8dc);
		for (int y = h + 8, row = 0; y < ScreenSize.screenHeight; y += 14, row++) {
			// Each row is offset by 17 more so the lines don't line up. The shift grows one pixel
			// every two updates and repeats every 40; starting at -40 + shift covers the left
			// edge.
			int shift = (tick / 2 + row * 17) % 40;
			for (int x = -40 + shift; x < w; x += 40) {
				g.fillRect(ox + x, oy + y, 16, 2);
			}
		}
	}
}
