/** Chant mini-game (map mode 12): repeat the shown row of arrows before the time runs out; each row is longer. */
public final class ChantGame {
	/**
	 * This is the number of rows in one game. Rows grow from 3 arrows in the first round to 10 in
	 * the last.
	 */
	private static final int ROUNDS = 8;

	private static boolean running;
	private static long lastTick;	// a pause of some seconds means a new game
	private static int[] row;
	private static int typed, round, score, timer, flash;

	private static void start() {
		running = true;
		round = 0;
		score = 0;
		nextRow();
	}

	private static void nextRow() {
		// Each entry is one of keys 0 to 3. The time is 60 frames plus 20 per arrow, so the first
		// row of 3 gets 120.
		row = new int[3 + round];
		for (int i = 0; i < row.length; i++) {
			row[i] = MathTables.nextInt(4);
		}
		typed = 0;
		timer = 60 + row.length * 20;
	}

	public static void update() {
		// The game restarts when it has never run or when update was not called for more than 3000
		// of Game.currentTime, so leaving the mode and coming back starts a fresh game.
		if (!running || Game.currentTime - lastTick > 3000) {
			start();
		}
		lastTick = Game.currentTime;
		// Flash counts toward zero: it is positive (green) after a finished row and negative (red)
		// after a timeout.
		if (flash > 0) {
			flash--;
		} else if (flash < 0) {
			flash++;
		}
		if (round >= ROUNDS) {
			return;
		}
		if (--timer <= 0) {
			// When time runs out, the row is skipped with no points.
			flash = -10;
			next();
		}
	}

	private static void next() {
		// After the last row the score is sent once. Round then stays at ROUNDS, so next is not
		// reached again until a restart.
		if (++round >= ROUNDS) {
			Network.getInstance().sendEventRequest(12, 1, score);
		} else {
			nextRow();
		}
	}

	static void handleInput() {
		if (!running || round >= ROUNDS) {
			return;
		}
		// Only the first pressed arrow key is handled each frame. A wrong key sends the player
		// back to the start of the same row.
		for (int key = 0; key < 4; key++) {
			if (Game.isKeyPressed(key)) {
				Game.clearKey(key);
				if (row[typed] == key) {
					if (++typed == row.length) {
						// A 5-arrow row finished with 40 frames left scores 50 + 8 = 58.
						score += row.length * 10 + timer / 5;
						flash = 10;
						next();
					}
				} else {
					typed = 0;
				}
				return;
			}
		}
	}

	public static void paint(Graphics g) {
		if (!running) {
			return;
		}
		int w = ScreenSize.screenWidth, h = ScreenSize.screenHeight;
		g.setColor(flash > 0 ? 0x305830 : flash < 0 ? 0x583030 : 0x303048);
		g.fillRect(0, 0, w, h);
		Renderer.drawText(g, "Score " + score + "  Round " + (round < ROUNDS ? round + 1 : ROUNDS) + "/" + ROUNDS, w / 2, 12, 2);
		if (round >= ROUNDS) {
			Renderer.drawText(g, "Done: " + score, w / 2, h / 2, 2);
			return;
		}
		int size = 18, x = (w - row.length * (size + 4)) / 2;
		for (int i = 0; i < row.length; i++) {
			g.setColor(i < typed ? 0x60d060 : 0xe0e0e0);
			drawArrow(g, row[i], x + i * (size + 4), h / 2 - size / 2, size);
		}
		g.setColor(0xf0c020);
		// The bar is the time left as a share of this row's full time.
		g.fillRect(20, h - 20, (w - 40) * timer / (60 + row.length * 20), 6);
	}

	/** key 0 left, 1 up, 2 right, 3 down (Game.keyIndex), drawn as a bar with a head */
	private static void drawArrow(Graphics g, int key, int x, int y, int size) {
		// A vertical arrow is a bar down the middle with a crossbar at the top (up) or bottom
		// (down). A horizontal arrow is the same turned on its side.
		int c = size / 2, t = size / 4;
		if (key == 1 || key == 3) {
			g.fillRect(x + c - t / 2, y, t, size);
			g.fillRect(x, key == 1 ? y : y + size - t, size, t);
		} else {
			g.fillRect(x, y + c - t / 2, size, t);
			g.fillRect(key == 0 ? x : x + size - t, y, t, size);
		}
	}
}
