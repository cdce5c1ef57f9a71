/** A list of entries the server offers (name and value); fire sends the chosen one. Not closable: a choice must be made. */
public final class EntryPanel extends BaseScreen {
	public static EntryPanel current;

	public byte type;
	public byte mode;
	public String title;
	public ObjectList entries;
	public boolean closable = true;
	public int selectedIndex;
	private int rowHeight = 30;
	private Button closeButton;
	private Component back;	// the screen shown under this one, and again after it

	public EntryPanel(byte type, ObjectList entries, String title, byte mode) {
		this.type = type;
		this.entries = entries;
		this.title = title;
		this.mode = mode;
		closeButton = new Button(Strings.closeLabel, 0, this);
		rightSoftKey = closeButton;
		backCommand = closeButton;
	}

	public final void show(Component from) {
		selectedIndex = 0;
		back = from;
		enterFrom(from instanceof BaseScreen ? (BaseScreen) from : null);
	}

	private void close() {
		current = null;
		if (back instanceof BaseScreen) {
			((BaseScreen) back).enterFrom(null);
		} else if (back != null) {
			Game.currentScreen = back;
		}
	}

	public final void handleCommand(int command, int arg) {
		if (command == 0 && closable) {
			close();
		}
	}

	private void choose(int index) {
		if (index >= 0 && index < entries.size()) {
			Order entry = (Order) entries.get(index);
			Network.getInstance().sendCommand(type, entry.id, mode);
			close();
		}
	}

	public final void handleInput() {
		if (Game.isKeyPressed(1) || Game.isKeyPressed(3)) {
			selectedIndex = Renderer.clampIndex(selectedIndex + (Game.isKeyPressed(1) ? -1 : 1), entries.size() - 1, false);
			Game.clearKey(1);
			Game.clearKey(3);
		} else if (Game.isKeyPressed(5)) {
			Game.clearKey(5);
			choose(selectedIndex);
		} else if (Game.pointerPressed && Game.pointerIn(10, 40, GameCanvas2.screenWidth - 20, entries.size() * rowHeight)) {
			Game.pointerPressed = false;
			choose((Game.pointerY - 40) / rowHeight);
		}
		super.handleInput();
	}

	public final void draw(Graphics g) {
		if (back != null) {
			back.draw(g);
		}
		int w = GameCanvas2.screenWidth - 20;
		Renderer.drawPanel(g, 10, 10, w, GameCanvas2.screenHeight - 20);
		Renderer.drawText(g, title, GameCanvas2.centerX, 16, 2);
		int y = 40;
		for (int i = 0; i < entries.size() && y < GameCanvas2.screenHeight - 40; i++) {
			Order entry = (Order) entries.get(i);
			if (i == selectedIndex) {
				g.setColor(0x604020);
				g.fillRect(14, y - 2, w - 8, rowHeight - 2);
			}
			Renderer.drawText(g, entry.name, 20, y, 0);
			Renderer.drawText(g, entry.description, 30, y + 13, 0);
			y += rowHeight;
		}
		if (closable) {
			super.draw(g);
		}
	}
}
