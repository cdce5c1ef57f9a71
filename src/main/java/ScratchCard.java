/**
 * Scratch card (server kind 80): four hidden cells; fire scratches the card, and when it is shown fire buys the next
 * one. Three same symbols win the prize.
 */
public final class ScratchCard extends BaseScreen {
	/**
	 * Cleared to null when the card is closed through command 0.
	 */
	public static ScratchCard current;

	public String title;
	public short cardId;
	public byte cardType;
	public int prize, price, count;
	public byte[] cells = new byte[4];
	public boolean revealed;
	public boolean hasResult;
	public int won, gold;
	private Button closeButton;
	private Component back;	// the screen shown under this one, and again after it

	public ScratchCard(String title, int prize, int price, int count, byte cardType, short cardId) {
		this.title = title;
		this.cardId = cardId;
		// Starting through update means a new card always begins hidden, with no result shown.
		update(prize, price, count, cardType);
		// The same button is both the right soft key and the back command; handleCommand treats
		// its command 0 as closing.
		closeButton = new Button(Strings.closeLabel, 0, this);
		rightSoftKey = closeButton;
		backCommand = closeButton;
	}

	public final void show(Component from) {
		back = from;
		// A component that is not a BaseScreen is still kept as back, but enterFrom gets null.
		enterFrom(from instanceof BaseScreen ? (BaseScreen) from : null);
	}

	/** a new card: new values, cells hidden again */
	public final void update(int prize, int price, int count, byte cardType) {
		this.prize = prize;
		this.price = price;
		this.count = count;
		this.cardType = cardType;
		this.revealed = false;
		this.hasResult = false;
	}

	public final void setCells(byte a, byte b, byte c, byte d, boolean reveal) {
		this.cells[0] = a;
		this.cells[1] = b;
		this.cells[2] = c;
		this.cells[3] = d;
		// The cells only show face up when the caller passes reveal as true.
		this.revealed = reveal;
	}

	public final void setResult(int won, int gold) {
		this.won = won;
		this.gold = gold;
		this.hasResult = true;
	}

	public final void handleCommand(int command, int arg) {
		if (command == 0) {
			current = null;
			// A BaseScreen underneath is entered again; another component just becomes the current
			// screen. With no back, the current screen is left as it is.
			if (back instanceof BaseScreen) {
				((BaseScreen) back).enterFrom(null);
			} else if (back != null) {
				Game.currentScreen = back;
			}
		}
	}

	/** 0: scratch this card, 1: buy the next */
	private void act() {
		// Sends 0 while the cells are hidden and 1 once they are shown. The card itself changes
		// only when update, setCells or setResult is called.
		Network.getInstance().sendCommand(80, this.cardId, this.revealed ? 1 : 0);
	}

	public final void handleInput() {
		if (Game.isKeyPressed(5)) {
			// The key is cleared first so one press sends only one request.
			Game.clearKey(5);
			act();
		} else if (Game.pointerPressed && Game.pointerIn(ScreenSize.centerX - 60, ScreenSize.centerY - 40, 120, 80)) {
			Game.pointerPressed = false;
			act();
		}
		super.handleInput();
	}

	public final void draw(Graphics g) {
		if (back != null) {
			back.draw(g);
		}
		// On a 240x320 screen the panel starts at 30, 60.
		int w = 180, h = 200, x = ScreenSize.centerX - w / 2, y = ScreenSize.centerY - h / 2;
		Renderer.drawPanel(g, x, y, w, h);
		Renderer.drawText(g, this.title, ScreenSize.centerX, y + 8, 2);
		for (int i = 0; i < 4; i++) {
			// i % 2 picks the column and i / 2 the row of a 2x2 grid, with a 60-pixel step across
			// and a 42-pixel step down.
			int cx = ScreenSize.centerX - 58 + (i % 2) * 60, cy = ScreenSize.centerY - 40 + (i / 2) * 42;
			g.setColor(this.revealed ? 0xf0e0b0 : 0x909090);
			g.fillRect(cx, cy, 56, 38);
			if (this.revealed) {
				Renderer.drawText(g, String.valueOf(this.cells[i]), cx + 28, cy + 12, 2);
			}
		}
		int ty = ScreenSize.centerY + 48;
		Renderer.drawText(g, "Prize " + this.prize + "  Price " + this.price, ScreenSize.centerX, ty, 2);
		Renderer.drawText(g, "Cards left " + this.count, ScreenSize.centerX, ty + 14, 2);
		if (this.hasResult) {
			Renderer.drawText(g, (this.won > 0 ? "You won " + this.won : "No win") + "  Gold " + this.gold, ScreenSize.centerX, ty + 28, 2);
		}
		// Drawn last so the soft keys sit over the card.
		super.draw(g);
	}
}
