/**
 * Falcon mini-game (map mode 5): the falcon flies at the left, the player moves it up and down to catch fish and
 * miss the rocks that come from the right. handleInput also takes the keys of the other mini-games.
 */
public final class FalconGame {
	/**
	 * A run is LIVES lives or TIME seconds, whichever ends first.
	 */
	private static final int LIVES = 3, TIME = 60;

	private static boolean running;
	private static long lastTick;	// a pause of some seconds means a new game
	private static long startTime;
	private static int birdY, score, lives, hurtTicks;
	private static int[][] things;	// x, y, kind (0 fish, 1 rock); x < 0: free

	private static void start() {
		running = true;
		startTime = Game.currentTime;
		birdY = ScreenSize.screenHeight / 2;
		score = 0;
		lives = LIVES;
		hurtTicks = 0;
		things = new int[8][3];
		for (int i = 0; i < things.length; i++) {
			things[i][0] = -1;
		}
	}

	private static int secondsLeft() {
		return TIME - (int) ((Game.currentTime - startTime) / 1000L);
	}

	public static void update() {
		// A new game starts when none is running or when more than 3000 ms passed since the last
		// update, so coming back to the mode after a pause restarts it.
		if (!running || Game.currentTime - lastTick > 3000) {
			start();
		}
		lastTick = Game.currentTime;
		if (lives <= 0 || secondsLeft() <= 0) {
			// The score event goes out once: lives is set to -1 after sending, so later frames
			// fail this test and only return.
			if (lives >= 0) {
				Network.getInstance().sendEventRequest(5, 1, score);
				lives = -1;
			}
			return;
		}
		if (hurtTicks > 0) {
			hurtTicks--;
		}
		int w = ScreenSize.screenWidth, h = ScreenSize.screenHeight;
		// Speed grows by one every 15 seconds played: 4 at the start, 7 after 45 s (45 / 15 = 3).
		int speed = 4 + (TIME - secondsLeft()) / 15;
		for (int i = 0; i < things.length; i++) {
			int[] t = things[i];
			if (t[0] < 0) {
				if (MathTables.nextInt(25) == 0) {
					t[0] = w + 10;
					t[1] = 30 + MathTables.nextInt(h - 60);
					t[2] = MathTables.nextInt(3) == 0 ? 1 : 0;
				}
				continue;
			}
			t[0] -= speed;
			// The catch box is within 13 px of the falcon's column at x = 30 and of its y.
			if (MathTables.abs(t[0] - 30) < 14 && MathTables.abs(t[1] - birdY) < 14) {
				if (t[2] == 0) {
					score += 10;
				} else if (hurtTicks == 0) {
					lives--;
					hurtTicks = 20;
				}
				t[0] = -1;
			} else if (t[0] < -10) {
				t[0] = -1;
			}
		}
	}

	public static void paint(Graphics g) {
		if (!running) {
			return;
		}
		int w = ScreenSize.screenWidth, h = ScreenSize.screenHeight;
		g.setColor(0x5fb4e8);
		g.fillRect(0, 0, w, h);
		g.setColor(0x2a6fb0);
		g.fillRect(0, h - 20, w, 20);
		for (int i = 0; i < things.length; i++) {
			int[] t = things[i];
			if (t[0] >= 0) {
				g.setColor(t[2] == 0 ? 0xf0c020 : 0x6b5a48);
				g.fillRect(t[0] - 6, t[1] - 4, 12, 8);
			}
		}
		// While hurt, the falcon is hidden 2 frames in every 4; at hurtTicks 0 it is always drawn.
		if (hurtTicks % 4 < 2) {
			g.setColor(0x7a4a20);
			g.fillRect(22, birdY - 5, 16, 10);
			g.setColor(0x4a2a10);
			g.fillRect(18 + (Game.currentTime / 150 % 2 == 0 ? 0 : 4), birdY - 10, 10, 5);
		}
		// lives is -1 after game over, so it is shown as 0.
		Renderer.drawText(g, "Score " + score + "  Lives " + (lives > 0 ? lives : 0) + "  " + (secondsLeft() > 0 ? secondsLeft() : 0) + "s", w / 2, 12, 2);
		if (lives <= 0 || secondsLeft() <= 0) {
			Renderer.drawText(g, "Game over: " + score, w / 2, h / 2, 2);
		}
	}

	/** keys of the mini-game being played (falcon, race, chant) */
	public static void handleInput() {
		if (Config.gameMode == 8) {
			RaceGame.handleInput();
			return;
		}
		if (Config.gameMode == 12) {
			ChantGame.handleInput();
			return;
		}
		// The falcon's own keys count only during a game.
		if (!running) {
			return;
		}
		if (Game.isKeyPressed(1) && birdY > 20) {
			birdY -= 6;
		}
		if (Game.isKeyPressed(3) && birdY < ScreenSize.screenHeight - 30) {
			birdY += 6;
		}
		if (Game.pointerPressed) {
			birdY = Game.pointerY;
			Game.pointerPressed = false;
		}
	}
}
