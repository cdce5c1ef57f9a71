// A window over the screen (shown with Game.showPanel): a box and its buttons; the soft keys and the
// corner buttons are those of Component.
public class Panel extends BaseScreen {
	public int x;
	public int y;
	public int width = 176;
	public int height = 120;
	public int rowHeight = 20;
	public int selectedIndex;
	public ObjectList buttons = new ObjectList((byte) 0);
	public Button closeButton;
	public ScrollBar scrollBar;
	public String title = "";
	public String[] lines;
	public ObjectList actors = new ObjectList((byte) 0);
	public Fonts font;
	public SpriteFrames icons;
	public int type;
	public int panelWidth;
	public int markerWidth;
	public boolean animating;
	public boolean closing;
	public int padding = 5;
	public int margin = 4;
	public int headerHeight = 20;
	public int headerGap;
	public int innerWidth;
	public int frameWidth;
	public int frameHeight;
	public int cellSize = 24;
	public int iconSize = 16;
	public int barWidth;
	public int barInset;
	public int sliderOffset;
	public int column;
	public int gap;
	public int extraWidth;
	public int buttonIndex;
	public int selectedButton;
	public int baseY;
	public int visibleCount = 1;
	public String hint = "";
	private int hintTimer;

	// A plain panel: a title, some lines of text and a close button.
	public Panel() {
	}

	// Shows one amount (the hero's gold).
	public final void add(long amount) {
		setText(Strings.goldLabel, Renderer.formatMoney(amount));
	}

	// Shows a list entry: its title and its hint text.
	public final void setEntry(Order entry, boolean keepTop) {
		setText(entry.name, entry.description);
	}

	/**
	 * Wraps at width - 20 to leave 10 px each side, matching the x + 10 in paint. Height is one
	 * row per line plus one for the title, plus the button and 16 px. With a 240 px screen, width
	 * is 180 and text wraps at 160.
	 */
	private void setText(String title, String text) {
		this.title = title != null ? title : "";
		width = ScreenSize.screenWidth * 3 / 4;
		lines = Fonts.regular.wrap(text != null ? text : "", width - 20);
		rowHeight = Fonts.regular.getHeight();
		height = (lines.length + 1) * rowHeight + Button.buttonHeight + 16;
		// Must run before the close button is placed, because the button's place is worked out
		// from the x and y that layout sets.
		layout(0, false);
		buttons.clear();
		closeButton = new Button(Strings.closeLabel, -1, this);
		// The close button sits inside the box, not on its bottom edge, so paintButtons does not
		// raise the hint for it.
		closeButton.place(x + width / 2, y + height - Button.buttonHeight / 2 - 4, null, closeButton.label);
		buttons.add(closeButton);
		centerSoftKey = titleButton = closeButton;
	}

	// Centres the box on the screen, grown by extra rows of height; its buttons go in a row on the bottom edge.
	public final void layout(int extra, boolean keepTop) {
		height += extra;
		x = ScreenSize.centerX - width / 2;
		if (!keepTop)
			y = ScreenSize.centerY - height / 2;
		for (int i = 0, n = buttons.size(); i < n; i++) {
			Button b = (Button) buttons.get(i);
			// Centre of button i in n equal slots on the bottom edge. With width 180 and two
			// buttons, they sit at x + 45 and x + 135.
			b.place(x + width * (2 * i + 1) / (2 * n), y + height, b.skin, b.label);
		}
	}

	// Uses the panel as a scrolled list of the given buttons, one a row.
	public final void setItems(ObjectList items) {
		buttons = items != null ? items : new ObjectList((byte) 0);
		// The rowHeight check keeps a zero row height from dividing by zero.
		visibleCount = rowHeight > 0 ? height / rowHeight : 1;
		// An empty list leaves selectedIndex at -1.
		if (selectedIndex >= buttons.size())
			selectedIndex = buttons.size() - 1;
		// The scroll range is the content height minus the box; it is negative when every row
		// fits.
		scrollBar = new ScrollBar(x, y, width, height, buttons.size() * rowHeight - height, true);
	}

	// Keys 0/2 move the selection (wrapping), OK presses the selected row; taps press the tapped row.
	public final void moveSelection() {
		int n = buttons.size();
		if (n == 0)
			return;
		if (Game.isKeyPressed(1) || Game.isKeyPressed(3)) {
			// Key 1 moves up and key 3 moves down. Both are cleared so one press moves one row.
			int d = Game.isKeyPressed(1) ? -1 : 1;
			Game.clearKey(1);
			Game.clearKey(3);
			// A selection of -1 starts at row 0. Adding n keeps the remainder from going negative:
			// row 0 moving up in 5 rows goes to 4.
			selectedIndex = selectedIndex < 0 ? 0 : (selectedIndex + d + n) % n;
			// Puts the selected row near the middle of the box. Row 4 with rowHeight 20 and height
			// 120 scrolls to 100 - 60 = 40.
			if (scrollBar != null)
				scrollBar.scrollTo((selectedIndex + 1) * rowHeight - height / 2);
		} else if (Game.isKeyPressed(5) && selectedIndex >= 0 && selectedIndex < n) {
			Game.clearKey(5);
			((Button) buttons.get(selectedIndex)).press();
		}
		if (scrollBar != null) {
			scrollBar.handlePointer();
			int off = scrollBar.offset;
			// Taps are ignored while the bar is dragged, so a drag does not press a row. Taps are
			// only read when a scroll bar exists.
			if (!scrollBar.dragging && Game.wasTapped(x, y, width, height)) {
				// The scroll offset is added so the row is counted in list space, not box space.
				int row = (Game.pointerY - y + off) / rowHeight;
				if (row >= 0 && row < n) {
					selectedIndex = row;
					((Button) buttons.get(row)).press();
				}
			}
		}
	}

	// Back to the first button, nothing pressed.
	public void reset() {
		selectedIndex = 0;
		closing = false;
		for (int i = 0; i < buttons.size(); i++)
			((Button) buttons.get(i)).release();
		// Sets the highlight again so it follows the move back to row 0.
		updateSoftKeys();
	}

	// A line of text shown at the bottom of the box for a while.
	public final void showHint(String text) {
		hint = text;
		// Counted down once per updateBase call.
		hintTimer = 40;
	}

	public final void closePanel() {
		if (Game.activePanel == this)
			Game.closePanel();
		else
			Game.popScreen();
	}

	public void handleCommand(int command, int arg) {
		if (command == -1)
			closePanel();
	}

	public void draw(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Renderer.drawPanel(g, x, y, width, height);
		Fonts.regular.drawString(g, title, x + width / 2, y + 4, 2);
		for (int i = 0; lines != null && i < lines.length; i++)
			Fonts.regular.drawString(g, lines[i], x + 10, y + 4 + (i + 1) * rowHeight, 0);
		paintButtons(g);
	}

	// The buttons, the soft keys and the hint line.
	public void paintButtons(Graphics g) {
		for (int i = 0; i < buttons.size(); i++) {
			Button b = (Button) buttons.get(i);
			// Soft keys and corner buttons are left to the base class, so they are skipped here.
			if (b != leftSoftKey && b != rightSoftKey && b != centerSoftKey && b != titleButton && b != leftButton && b != rightButton)
				b.draw(g, b.posX, b.posY);
		}
		super.draw(g);
		int hintY = y + height - Fonts.regular.getHeight() - 2;
		// Buttons that layout put on the bottom edge have posY equal to y + height.
		if (buttons.size() > 0 && ((Button) buttons.get(0)).posY == y + height)	// above the buttons that layout put there
			hintY -= Button.buttonHeight / 2;
		if (hintTimer != 0 && hint.length() > 0)
			Fonts.regular.drawString(g, hint, x + width / 2, hintY, 2);
	}

	public void update() {
		updateBase();
	}

	// The per-frame work every panel shares: hint time, button presses, scrolling.
	public final void updateBase() {
		if (hintTimer > 0)
			hintTimer--;
		if (barWidth < innerWidth)	// the box opens from a narrow bar to its width
			barWidth += (innerWidth - barWidth + 1) / 2;
		for (int i = 0; i < buttons.size(); i++)
			((Button) buttons.get(i)).update();
		animateCommon();
		if (scrollBar != null)
			scrollBar.update();
	}

	// Soft keys and OK; in touch mode also taps on the buttons.
	public void handleInput() {
		if (Game.touchMode)
			handleTouch();
		updateCommon();
	}

	// In key mode the selected button is the highlighted one.
	public final void updateSoftKeys() {
		for (int i = 0; i < buttons.size(); i++)
			((Button) buttons.get(i)).highlighted = !Game.touchMode && i == selectedIndex;
	}

	public void handleTouch() {
		if (scrollBar != null)
			scrollBar.handlePointer();
		for (int i = 0; i < buttons.size(); i++) {
			Button b = (Button) buttons.get(i);
			// Title and corner buttons skip pointer handling here.
			if (b != titleButton && b != leftButton && b != rightButton)
				b.handlePointer();
		}
	}
}
