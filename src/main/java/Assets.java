// Base of the panels of the game menu (bag, hotbar, shop, board, list), and the layout and skins they share.
public class Assets extends Component {

	// the menu panel: place, size and the rows and cells inside it
	public static int panelX;
	public static int panelY;
	public static int panelTop;
	public static int panelWidth;
	public static int panelHeight;
	// height of a tab of the menu, and the cell of a grid panel before a panel sizes its own
	public static int tabHeight;
	public static int gridCell;
	public static int popupOffset;
	public static int menuStyle;
	// state of the menu: 4 while a panel is open, frames since the tabs changed, blink of the stat changes
	public static int state;
	public static int animTick;
	public static int blinkPhase;
	// frames without input before a grid panel shows its hint
	public static int idleLimit;
	public static int logoX;
	public static int logoY;
	public static SpriteFrames closeIcon;
	private static ScaledImage logo;
	public static ScaledImage brightBar;
	public static ScaledImage dimBar;
	public static Counter badge;
	public static Counter hpChange;
	public static Counter mpChange;
	public static Counter spChange;
	public static Counter timer;
	public static Counter animator;

	static {
		Static.regClass(0);
		cinitclone();
	}

	public static void cinitclone() {
		tabHeight = 24;
		gridCell = 26;
		popupOffset = 20;
		idleLimit = 150;
		menuStyle = 0;
		state = 0;
		animTick = 0;
		blinkPhase = 0;
		ScaledImage close = ScaledImage.loadResource("/interface/close.png");
		// Without the image there is no close icon, so users of closeIcon must allow null.
		closeIcon = close == null ? null : new SpriteFrames(close, 20, 20);
		logo = ScaledImage.loadResource("/interface/logo.png");
		// Must run after the logo is loaded, because logoX is taken from the logo's width.
		layout();
		brightBar = ScaledImage.loadResource("/interface/barbright.png");
		dimBar = ScaledImage.loadResource("/interface/bardim.png");
		badge = new Counter();
		hpChange = new Counter();
		mpChange = new Counter();
		spChange = new Counter();
		timer = new Counter();
		animator = new Counter();
	}

	// Sizes the menu panel and places the logo for the current screen size.
	public static void layout() {
		// Screens narrower than 240 px get a panel 4 px narrower than the screen, others a fixed
		// 236. For example, a width of 176 gives 172.
		panelWidth = ScreenSize.screenWidth < 240 ? ScreenSize.screenWidth - 4 : 236;
		// At most 280 high, and always 60 px short of the screen height. For example, a 320 px
		// screen gives 260.
		panelHeight = ScreenSize.screenHeight - 60 < 280 ? ScreenSize.screenHeight - 60 : 280;
		panelX = ScreenSize.centerX - panelWidth / 2;
		panelY = ScreenSize.centerY - panelHeight / 2;
		panelTop = panelY;
		// Centres the logo; with no logo, logoX stays 0.
		logoX = logo == null ? 0 : ScreenSize.centerX - ScaledImage.getScaledWidth(logo.image) / 2;
		logoY = 10;
	}

	public static void clears() {
		closeIcon = null;
		logo = brightBar = dimBar = null;
		badge = hpChange = mpChange = spChange = timer = animator = null;
	}

	// the panel: its menu, title, kind, tab icon, the rows it lists and where it is drawn
	public MenuScreen owner;
	public String title;
	public byte type;
	public int kind;
	public int iconIndex;
	public ObjectList items;
	public int x;
	public int y;
	public int width;
	public int height;
	public int left;
	public int top;
	public int margin;
	public int padding;
	public int headerHeight;
	public int sideWidth;
	public int rowHeight;
	public int cellSize;
	public int itemHeight;
	// the grid of a board panel, its item count, and how its items are drawn
	public int boardX;
	public int boardY;
	public int boardWidth;
	public int boardHeight;
	public int slotCount;
	public int drawMode;
	public int style;
	// frames the selection has stayed still, and the hint of the focused row
	public int pendingFrames;
	public String focusItem;
	public String lastFocusItem;
	public int selectedIndex;
	public int mode;
	public int step;
	public int scrollY;
	public int maxScroll;
	public Item2 tooltipItem;
	public boolean tooltipVisible;
	public int tooltipX;
	public int tooltipY;

	public Assets() {
		layout();
		x = left = panelX + 22;	// right of the tab column of the menu
		y = top = panelY;
		width = panelWidth - 22;
		height = panelHeight;
		margin = 4;
		padding = 6;
		headerHeight = 24;
		sideWidth = 22;
		rowHeight = tabHeight;
		cellSize = gridCell;
		itemHeight = 30;
		// With the full 236 px panel: width 214, so the board is 214 - 22 - 8 = 184.
		boardWidth = width - sideWidth - margin * 2;
		// The header and 32 px below are left out; a 280 high panel gives 224.
		boardHeight = height - headerHeight - 32;
	}

	public void paint(Graphics g) {
		draw(g);
	}

	public void update() {
		updateScroll();
		updateTooltip();
	}

	// Keys: up and down move the selection over the rows, soft keys and OK press their buttons.
	public void handleInput() {
		int count = items == null ? 0 : items.size();
		if (Game.isKeyPressed(1) || Game.isKeyPressed(3)) {
			selectedIndex = Renderer.clampIndex(selectedIndex + (Game.isKeyPressed(1) ? -1 : 1), count - 1, false);
			// Both keys are cleared so one press moves exactly one row.
			Game.clearKey(1);
			Game.clearKey(3);
			scrollTo(selectedIndex);
		}
		updateCommon();
	}

	public void handleTouch() {
		if (BaseScreen.isMode())	// the soft keys of the panel only while it has the focus (the menu keeps them otherwise)
			updateCommon();
	}

	public void refresh() {
		selectedIndex = Renderer.clampIndex(selectedIndex, items == null ? 0 : items.size() - 1, false);
		updateSoftkeys();
	}

	// Called when the menu shows this panel.
	public void onSelected() {
		selectedIndex = 0;
		scrollY = 0;
		tooltipVisible = false;
		refresh();
	}

	public Button getSoftKey() {
		return leftSoftKey;
	}

	public void setData(ObjectList list) {
		items = list;
		refresh();
	}

	public void hide() {
		tooltipVisible = false;
		tooltipItem = null;
	}

	// Keeps the selected row inside the visible part of the list.
	public void scrollTo(int index) {
		if (rowHeight <= 0)
			return;
		// For example, with rowHeight 24, height 280 and header 24 the view is 256. Row 10 starts
		// at 240 and ends at 264, so scrollY becomes 8.
		int rowTop = index * rowHeight;
		int view = height - headerHeight;
		if (rowTop < scrollY)
			scrollY = rowTop;
		else if (rowTop + rowHeight > scrollY + view)
			scrollY = rowTop + rowHeight - view;
		// The result is still held to 0..maxScroll, so the row can stay partly hidden when
		// maxScroll is small.
		updateScroll();
	}

	public void updateScroll() {
		if (scrollY > maxScroll)
			scrollY = maxScroll;
		if (scrollY < 0)
			scrollY = 0;
	}

	// Soft keys follow the selection: OK presses the centre key, the left key opens the menu's own key.
	public void updateSoftkeys() {
		if (owner != null && owner.selected == this)
			owner.leftSoftKey = getSoftKey();
	}

	// The hint of the selected item shows once the selection has stayed still for a moment.
	public void refreshTooltip() {
		// pendingFrames counts only while the hint is hidden; the hint appears on the 16th such
		// frame.
		if (!tooltipVisible && ++pendingFrames > 15) {
			tooltipVisible = true;
			placeTooltip();
		}
	}

	// Puts the hint beside the selected item (the panels with hints override it).
	public void placeTooltip() {
	}

	public void showTooltip(Item2 item, int x, int y) {
		tooltipItem = item;
		tooltipX = x;
		tooltipY = y;
		// Passing a null item hides the hint.
		tooltipVisible = item != null;
	}

	public void updateTooltip() {
		// A hint whose item was cleared is hidden on the next update.
		if (tooltipVisible && tooltipItem == null)
			tooltipVisible = false;
	}

	// The hint box of an item: its name in gold, then its description wrapped to the box.
	public static void drawItemHint(Graphics g, Item2 item, ObjectList lines, int x, int y, int w, int h, boolean compact, Object owner, int style) {
		if (item == null)
			return;
		Renderer.drawPanel(g, x, y, w, h, (byte) 0, 4);
		Renderer.drawText(g, item.name, x + 6, y + 4, 0, 6, 7);
		if (compact || item.description == null)
			return;
		Fonts font = Renderer.fontFor(0);
		String[] text = font.wrap(item.description, w - 12);
		// A line is drawn only if its bottom stays above the box's bottom edge. With h 80 and a
		// line height of 14, lines end at 34, 48, 62 and 76, so four lines fit.
		for (int i = 0; i < text.length && 20 + (i + 1) * Game.lineHeight < h; i++)
			font.drawString(g, text[i], x + 6, y + 20 + i * Game.lineHeight, 0);
	}

	// An item hint sized to its text.
	public static void drawItemHint(Graphics g, Item2 item, ObjectList lines, int x, int y, boolean compact, Object owner, int style) {
		// The left edge is x - 70, no further right than screenWidth - 142 and no further left
		// than 2. For x 200 on a 240 px screen this gives min(130, 98) = 98.
		drawItemHint(g, item, lines, Math.max(2, Math.min(x - 70, ScreenSize.screenWidth - 142)), y, 140, compact ? 22 : 80, compact, owner, style);	// x is the centre; the box stays on screen
	}

	// The frame of the game menu: the tab column at x and the panel right of it.
	public static void drawFrame(Graphics g, int x, boolean confirmed, byte style) {
		Renderer.drawPanel(g, x, panelTop, panelWidth, panelHeight, style);
		Renderer.drawPanel(g, x + 4, panelTop + 4, 36, panelHeight - 8, confirmed ? (byte) 1 : (byte) 0, 3);
	}

	// One tab for each panel of the menu, its icon on it; the selected tab is lit.
	public static void drawTabs(Graphics g, int x, ObjectList panels, int selected) {
		// The first tab is centred 36 px below the panel top, in the tab column.
		int left = x + 22 - tabHeight / 2;
		int top = panelTop + 36 - tabHeight / 2;
		// When the tabs would run past the panel bottom, the whole column is centred vertically
		// instead.
		if (top + panels.size() * tabHeight > panelTop + panelHeight)
			top = panelTop + panelHeight / 2 - panels.size() * tabHeight / 2;
		for (int i = 0; i < panels.size(); i++) {
			Assets panel = (Assets) panels.get(i);
			Renderer.drawPanel(g, left, top + i * tabHeight, tabHeight, tabHeight - 2, i == selected ? (byte) 1 : (byte) 3, 3);
			Renderer.iconSheet.drawFrame(panel.iconIndex, left + tabHeight / 2, top + i * tabHeight + tabHeight / 2, 0, 3, g);
		}
	}

	// The game logo, drawn with its top left corner at (x + logoX, y + logoY).
	public static void drawLogo(Graphics g, int x, int y) {
		if (logo != null)
			g.drawImage(logo, x + logoX, y + logoY, 20);
	}

	// A number shown for a while after it is set: a stat change, a count of unread lines, a countdown.
	public static final class Counter {
		public int value;
		public int ticks;

		// A value shows for 120 frames, then clears.
		public void update() {
			// A value of zero or less never counts down.
			if (value <= 0)
				ticks = 0;
			else if (++ticks >= 120) {
				value = 0;
				ticks = 0;
			}
		}

		public void paint(Graphics g, Fonts font, int x, int y) {
			if (value > 0)
				font.drawString(g, "+" + value, x, y, 0);
		}
	}
}
