/** The ranking list the server sent (name and score per place); the world menu opens it once it has come. */
public final class RankingScreen extends BaseScreen {
	/** true once a ranking has come */
	public static boolean enabled;
	private static RankingScreen instance;

	public String title = Strings.rankText;
	public String[] names = new String[0];
	public int[] values = new int[0];
	private int top;
	private Button closeButton;

	public static RankingScreen getInstance() {
		if (instance == null) {
			instance = new RankingScreen();
		}
		return instance;
	}

	private RankingScreen() {
		closeButton = new Button(Strings.closeLabel, 0, this);
		rightSoftKey = closeButton;
		// The back command uses the same button, so back and the right soft key both close the
		// list.
		backCommand = closeButton;
	}

	/** a ranking came from the server (PacketHandler) */
	public static void setRanking(String title, String[] names, int[] values) {
		RankingScreen screen = getInstance();
		screen.title = title;
		screen.names = names;
		screen.values = values;
		screen.top = 0;
		enabled = true;
	}

	public final void open(BaseScreen from) {
		top = 0;
		enterFrom(from);
	}

	public final void handleCommand(int actionId, int arg) {
		// Closing returns to the parent screen, and only when one is set.
		if (actionId == 0 && parent != null) {
			parent.enterFrom(null);
		}
	}

	private int rows() {
		// Rows of 18 pixels fit the height less 60: a 320-high screen shows 14 rows.
		return (ScreenSize.screenHeight - 60) / 18;
	}

	public final void draw(Graphics g) {
		int w = ScreenSize.screenWidth - 20, h = ScreenSize.screenHeight - 20;
		Renderer.drawPanel(g, 10, 10, w, h);
		Renderer.drawText(g, title, ScreenSize.centerX, 16, 2);
		int y = 40;
		for (int i = top; i < names.length && i < top + rows(); i++) {
			Renderer.drawText(g, (i + 1) + ". " + names[i], 20, y, 0);
			Renderer.drawText(g, String.valueOf(values[i]), w, y, 1);
			y += 18;
		}
		super.draw(g);
	}

	public final void handleInput() {
		if (Game.isKeyPressed(1) && top > 0) {
			top--;
			Game.clearKey(1);
		} else if (Game.isKeyPressed(3) && top + rows() < names.length) {
			top++;
			Game.clearKey(3);
		}
		super.handleInput();
	}
}
