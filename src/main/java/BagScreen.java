/** The bag of items waiting for the hero (Inventory.pendingItems): pick one to take it. */
public final class BagScreen extends BaseScreen {
	/**
	 * The one shared screen, made on the first getInstance call and kept after that.
	 */
	private static BagScreen instance;

	private int panelX, panelY, panelWidth, panelHeight;
	private int lineHeight = 20;
	private int selectedIndex;
	private Button closeButton;

	public static BagScreen getInstance() {
		if (instance == null) {
			instance = new BagScreen();
		}
		return instance;
	}

	private BagScreen() {
		// Command 0 with this screen as listener: the right soft key and the back key both press
		// it, and handleCommand then returns to the parent.
		closeButton = new Button(Strings.closeLabel, 0, this);
		rightSoftKey = closeButton;
		backCommand = closeButton;
	}

	/** lays the panel out for the items there are now, first item selected */
	public final void reset() {
		selectedIndex = 0;
		// The width is 180, or the screen width minus 10 if that is smaller. The height is one row
		// per pending item plus two rows for the title and the bottom margin; for example, 3 items
		// at 20 give 100, capped at the screen height minus 10.
		panelWidth = ScreenSize.screenWidth - 10 > 180 ? 180 : ScreenSize.screenWidth - 10;
		panelHeight = (Inventory.pendingItems.size() + 2) * lineHeight;
		if (panelHeight > ScreenSize.screenHeight - 10) {
			panelHeight = ScreenSize.screenHeight - 10;
		}
		panelX = ScreenSize.centerX - panelWidth / 2;
		panelY = ScreenSize.centerY - panelHeight / 2;
	}

	public final void open(BaseScreen from) {
		enterFrom(from);
	}

	public final void handleCommand(int actionId, int arg) {
		if (actionId == 0 && parent != null) {
			parent.enterFrom(null);
		}
	}

	public final void draw(Graphics g) {
		// The parent is drawn first, so the bag shows as a box over it.
		if (parent != null) {
			parent.draw(g);
		}
		Renderer.drawPanel(g, panelX, panelY, panelWidth, panelHeight);
		Renderer.drawText(g, Strings.bag, panelX + panelWidth / 2, panelY + 6, 2);
		int y = panelY + lineHeight + 4;
		// Rows stop one line above the bottom edge, so a long list is cut off and the rest is not
		// drawn.
		for (int i = 0; i < Inventory.pendingItems.size() && y < panelY + panelHeight - lineHeight; i++) {
			Item2 item = (Item2) Inventory.pendingItems.get(i);
			if (i == selectedIndex) {
				g.setColor(0x604020);
				g.fillRect(panelX + 4, y - 2, panelWidth - 8, lineHeight);
			}
			Renderer.drawText(g, item.name, panelX + 10, y, 0);
			y += lineHeight;
		}
		super.draw(g);
	}

	public final void handleInput() {
		int count = Inventory.pendingItems.size();
		if (Game.isKeyPressed(1) || Game.isKeyPressed(3)) {
			selectedIndex += Game.isKeyPressed(1) ? -1 : 1;
			Game.clearKey(1);
			Game.clearKey(3);
			selectedIndex = Renderer.clampIndex(selectedIndex, count - 1, false);
		} else if (Game.isKeyPressed(5)) {
			Game.clearKey(5);
			take(selectedIndex);
		}
		if (Game.pointerPressed && Game.pointerIn(panelX, panelY + lineHeight, panelWidth, panelHeight - lineHeight)) {
			Game.pointerPressed = false;
			// The tapped row is worked out back from where draw puts the rows. With panelY 100 and
			// a tap at y 147, (147 - 100 - 20 - 2) / 20 gives 1, the second item. The flag is
			// cleared first, so super.handleInput does not act on the same tap.
			int i = (Game.pointerY - panelY - lineHeight - 2) / lineHeight;
			if (i >= 0 && i < count) {
				selectedIndex = i;
				take(i);
			}
		}
		super.handleInput();
	}

	private void take(int index) {
		// This only sends a pickup request; the item stays in pendingItems here.
		if (index >= 0 && index < Inventory.pendingItems.size()) {
			Item2 item = (Item2) Inventory.pendingItems.get(index);
			Network.getInstance().sendPickup(item.itemId, item.kind);
		}
	}
}
