// A settings panel with rows of choices: set up by initScreen, drawn by paintScreen, stepped by updateScreen;
// its buttons hand their presses to handleAction, and it closes when closing is set.
public class DialogScreen extends Panel {
	public static SpriteFrames iconSprite;
	public boolean closing;
	public Fonts font;
	public int panelWidth;
	public int panelHeight;
	public int contentWidth;
	public int barWidth;
	public int cellWidth;
	public int sidePadding;
	public int selectedRow;
	public int selectedButton;
	public int ticks;
	public int dialogMode;

	public final void init() {
		initScreen();
	}

	public void initScreen() {
	}

	public final void initDialog() {
		closing = false;
		selectedRow = 0;
		selectedButton = 0;
		ticks = 0;
		hint = "";
	}

	// The layout mode of the panel; animate starts the opening animation again.
	public final void setMode(int mode, boolean animate) {
		dialogMode = mode;
		if (animate)
			ticks = 0;
		width = panelWidth;
		height = panelHeight;
		layout(0, true);
	}

	public void handleAction(int action, int param) {
	}

	public void handleCommand(int command, int arg) {
		handleAction(command, arg);
		super.handleCommand(command, arg);
	}

	public void paintScreen(Graphics g) {
	}

	public final void paint(Graphics g) {
		paintScreen(g);
	}

	// The hint line under the rows.
	public final void paintFooter(Graphics g) {
		if (hint != null && hint.length() > 0)
			font.drawString(g, hint, x + panelWidth / 2, y + panelHeight - 22, 2);
	}

	public void updateScreen() {
		tickAnimation();
		if (closing)
			updateClosing();
		else {
			updateState();
			handleClick();
		}
	}

	public final void update() {
		updateScreen();
	}

	// The input is read in updateScreen.
	public final void handleInput() {
	}

	public final void tickAnimation() {
		ticks++;
		if (barWidth < contentWidth)	// the box opens from a narrow bar to its width
			barWidth += (contentWidth - barWidth + 1) / 2;
		updateBase();
	}

	public final void updateClosing() {
		closing = false;
		closePanel();
	}

	// The soft keys: left presses its command, right closes.
	public final void updateState() {
		if (Game.isKeyPressed(12) && leftSoftKey != null) {
			Game.clearKey(12);
			leftSoftKey.press();
		} else if (Game.isKeyPressed(13)) {
			Game.clearKey(13);
			closing = true;
		}
	}

	public void handleClick() {
		handleTouch();
	}
}
