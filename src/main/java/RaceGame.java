/** Boat race mini-game (map mode 8): the player rows by pressing left and right in turn; three rivals row alone. */
public final class RaceGame {
	private static final int BOATS = 4, LENGTH = 1000;

	private static boolean running;
	private static long lastTick;	// a pause of some seconds means a new game
	private static int[] progress;
	private static int place;		// the player's place once arrived, 0 before
	private static int arrived;
	private static int lastKey = -1;
	private static int countdown;

	private static void start() {
		running = true;
		progress = new int[BOATS];
		place = 0;
		arrived = 0;
		lastKey = -1;
		// Sixty ticks of countdown: paint shows countdown / 20 + 1, which after the first
		// decrement reads 3 for 59..40, 2 for 39..20 and 1 for 19..1.
		countdown = 60;
	}

	public static void update() {
		// A new race also begins when update has not run for over 3000 of Game.currentTime, so
		// leaving and returning restarts it.
		if (!running || Game.currentTime - lastTick > 3000) {
			start();
		}
		lastTick = Game.currentTime;
		if (countdown > 0) {
			countdown--;
			return;
		}
		// Index 0 is the player's boat; only the three rivals move here, each gaining 2 plus a
		// random MathTables step per tick. arrived counts every boat across the line, so the
		// player's place counts those that finished before.
		for (int i = 1; i < BOATS; i++) {
			if (progress[i] < LENGTH) {
				progress[i] += 2 + MathTables.nextInt(5);
				if (progress[i] >= LENGTH) {
					arrived++;
				}
			}
		}
	}

	static void handleInput() {
		// Input stops once the player has a place; the rivals keep moving in update.
		if (!running || countdown > 0 || place > 0) {
			return;
		}
		int key = Game.isKeyPressed(0) ? 0 : Game.isKeyPressed(2) ? 2 : -1;
		if (key < 0 && Game.pointerPressed) {
			// A tap on the left half of the screen counts as key 0, on the right half as key 2.
			key = Game.pointerX < ScreenSize.centerX ? 0 : 2;
			Game.pointerPressed = false;
		}
		if (key < 0) {
			return;
		}
		Game.clearKey(key);
		// Alternating keys earns 14, repeating one earns 3, so finishing 1000 by alternating takes
		// 72 presses.
		progress[0] += key != lastKey ? 14 : 3;
		lastKey = key;
		if (progress[0] >= LENGTH) {
			place = ++arrived;
			// With two rivals already in, place is 3 and the score sent is 4 + 1 - 3 = 2; first
			// place sends 4.
			Network.getInstance().sendEventRequest(8, 1, BOATS + 1 - place);	// the score: a better place more
		}
	}

	public static void paint(Graphics g) {
		if (!running) {
			return;
		}
		int w = ScreenSize.screenWidth, h = ScreenSize.screenHeight;
		g.setColor(0x2a6fb0);
		g.fillRect(0, 0, w, h);
		// Lanes split the height less 60: a 320-high screen gives lanes of 65; the track leaves 20
		// pixels at each side.
		int lane = (h - 60) / BOATS, track = w - 40;
		g.setColor(0xffffff);
		g.fillRect(20 + track, 30, 2, lane * BOATS);
		for (int i = 0; i < BOATS; i++) {
			int y = 30 + i * lane;
			g.setColor(0x1d5a94);
			g.fillRect(0, y + lane - 1, w, 1);
			g.setColor(i == 0 ? 0xe04030 : 0x8a6a40);
			// Progress is clamped at LENGTH, so a finished boat stays on the line at x = 20 +
			// track.
			int x = 20 + (progress[i] > LENGTH ? LENGTH : progress[i]) * track / LENGTH;
			g.fillRect(x - 14, y + lane / 2 - 4, 16, 8);
		}
		if (countdown > 0) {
			Renderer.drawText(g, String.valueOf(countdown / 20 + 1), w / 2, h / 2, 2);
		} else if (place > 0) {
			Renderer.drawText(g, "Place " + place + " of " + BOATS, w / 2, h / 2, 2);
		} else {
			Renderer.drawText(g, "Press left and right in turn", w / 2, 12, 2);
		}
	}
}
