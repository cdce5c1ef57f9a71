// The in-game HUD: the hero's status header, HP/MP bars, the message ticker, the minimap, the fade and death screen,
// and where the HUD controls sit for each layout.
public class Hud {

	// 0 keypad, 1 touch controls
	public static byte touchMode;
	// 1 when the controls are laid out for touch
	public static int layoutMode;
	public static int mode;
	// width of the status header
	public static int width;
	public static int labelOffsetX;
	// where the touch controls, the action slots, the scene button and the menu button are
	public static int[][] anchorPoints;
	public static int[][] slotPoints;
	public static int sceneX;
	public static int sceneY;
	public static int menuX;
	public static int menuY;
	// set to 0 when a map is entered, counts down to -5 while the scene fades in from black
	public static int fadeLevel;
	public static ScaledImage markerImage;
	public static SpriteFrames statusIcons;
	public static ScaledImage[] iconSheets;
	public static ScaledImage[] images;
	// the message ticker: queued FloatingMessages and the width they scroll over
	public static ObjectList messageQueue;
	public static int viewWidth;
	public static ObjectList chatLog;
	public static String noticeBox;
	public static int noticeWidth;
	public static Fonts noticeFont;
	private static int hudX;
	private static int hudY;
	private static int deadTicks;

	static {
		Static.regClass(57);
		cinitclone();
	}

	public static void cinitclone() {
		touchMode = 0;
		mode = 0;
		width = 156;
		labelOffsetX = 6;
		fadeLevel = -5;
		messageQueue = new ObjectList((byte) 0);
		chatLog = new ObjectList((byte) 0);
		noticeFont = Fonts.standard;
		ScaledImage icons = ScaledImage.loadResource("/interface/statusicons.png");
		// Without the icon image, statusIcons stays null.
		statusIcons = icons == null ? null : new SpriteFrames(icons, 10, 11);
		images = new ScaledImage[] { ScaledImage.loadResource("/interface/hud0.png"), ScaledImage.loadResource("/interface/hud1.png") };
		relayout();
	}

	public Hud() {
		relayout();
	}

	public static void clears() {
		anchorPoints = slotPoints = null;
		markerImage = null;
		statusIcons = null;
		iconSheets = images = null;
		messageQueue = chatLog = null;
		noticeBox = null;
		noticeFont = null;
	}

	public static void load() {
		iconSheets = new ScaledImage[4];
		for (int i = 0; i < iconSheets.length; i++)
			iconSheets[i] = ScaledImage.loadResource("/interface/hudicons" + i + ".png");
	}

	// Places the HUD controls for the screen size and the control mode.
	public static void relayout() {
		int w = ScreenSize.screenWidth;
		int h = ScreenSize.screenHeight;
		// layoutMode follows touchMode only when relayout runs.
		layoutMode = touchMode == 1 ? 1 : 0;
		viewWidth = w - 6;
		noticeWidth = w * 2 / 3;
		anchorPoints = new int[][] { { 40, h - 40 }, { 40, h - 90 }, { 90, h - 40 } };
		slotPoints = new int[5][2];
		for (int i = 0; i < slotPoints.length; i++) {
			// Action slots go right to left, 40 px apart, three to a row; slots 3 and 4 sit one
			// row up, slot 4 at (w - 70, h - 70).
			slotPoints[i][0] = w - 30 - (i % 3) * 40;
			slotPoints[i][1] = h - 30 - (i / 3) * 40;
		}
		sceneX = w - 30;
		sceneY = 60;
		menuX = 10;
		menuY = 10;
	}

	public static void reloadControls() {
		// Any value other than 1 becomes 0.
		touchMode = touchMode == 1 ? (byte) 1 : (byte) 0;
		messageQueue.clear();
	}

	public static String getName(int type) {
		// An unknown type or a missing table gives an empty name.
		if (Strings.typeNames == null || type < 0 || type >= Strings.typeNames.length)
			return "";
		return Strings.typeNames[type];
	}

	public static void showMessage(String text) {
		showMessage(text, null);
	}

	// Queues a line for the ticker at the top of the screen.
	public static void showMessage(String text, Fonts font) {
		FloatingMessage m = new FloatingMessage(text, (byte) 0);
		m.show(font);
		// A message already done once shown is not queued.
		if (!m.done)
			messageQueue.add(m);
	}

	public static void updateMessages() {
		// Only the head of the queue moves; the others wait their turn.
		if (messageQueue.size() > 0) {
			FloatingMessage m = (FloatingMessage) messageQueue.get(0);
			m.tick();
			if (m.done)
				messageQueue.removeAt(0);
		}
	}

	public static void updateNotices() {
		// The notice box text is dropped once the queue is empty.
		if (noticeBox != null && messageQueue.size() == 0)
			noticeBox = null;
	}

	public static void updatePopups() {
		// deadTicks counts the frames since the hero died or went missing.
		if (GameWorld.hero != null && GameWorld.hero.hp > 0)
			deadTicks = 0;
		else
			deadTicks++;
	}

	public static void updateFade() {
		// There is no lower bound; any level of -5 or below draws no fade.
		fadeLevel--;
	}

	// The first queued message, scrolling from the right edge of a box at (x, y).
	public static void drawMessages(Graphics g, int x, int y, boolean box, Fonts font) {
		if (messageQueue == null || messageQueue.size() == 0)
			return;
		FloatingMessage m = (FloatingMessage) messageQueue.get(0);
		if (box) {
			Renderer.drawPanel(g, x, y, viewWidth, Game.lineHeight + 4, (byte) 0, 3);
			noticeBox = m.text;	// shown in the box: not again as the plain line
		}
		// The text is clipped to the box while it scrolls, then the clip goes back to the whole
		// screen.
		g.setClip(x, y, viewWidth, Game.lineHeight + 4);
		(font != null ? font : m.font).drawString(g, m.text, x + viewWidth - m.offsetX, y + 2, 0);
		g.setClip(0, 0, ScreenSize.screenWidth, ScreenSize.screenHeight);
	}

	// A bar filled cur/max: kind 1 red (HP), 2 blue (MP), else yellow; border unless the border colour is -1.
	public static void drawBar(Graphics g, byte kind, int cur, int max, int x, int y, int pad, int h, int w, int border,
			boolean vertical, int extra, boolean blink, int extraFill) {
		// cur is clamped to 0..max and multiplied as a long so large values do not overflow; max 0
		// or less draws an empty bar. For cur 50, max 200, w 42: 50 * 40 / 200 = 10 px.
		int fill = max <= 0 ? 0 : (int) ((long) (cur < 0 ? 0 : cur > max ? max : cur) * (w - 2) / max);
		if (border != -1) {
			g.setColor(0x000000);
			g.fillRect(x, y, w, h);
		}
		g.setColor(kind == 1 ? 0xe02020 : kind == 2 ? 0x2060e0 : 0xe0c020);
		if (!blink || Game.tick % 8 < 4)
			g.fillRect(x + 1, y + 1, fill, h - 2);
		if (extraFill > 0) {
			g.setColor(0xffffff);
			// extraFill is a percent drawn as a 1 px line along the bottom of the bar.
			g.fillRect(x + 1, y + h - 2, (int) ((long) extraFill * (w - 2) / 100), 1);
		}
	}

	// A progress bar of an amount out of a limit, highlighted when selected.
	public static void drawBar(Graphics g, int x, int y, int w, int cur, int max, boolean selected) {
		// Selected bars are yellow (kind 3), the others red.
		drawBar(g, selected ? (byte) 3 : (byte) 1, cur, max, x, y, 0, 8, w, 0, false, 0, false, 0);
	}

	public static void paintStatusBar(Graphics g, int x, int y) {
		paintStatusBar(g, x, y, false, 0);
	}

	public static void paintStatusBar(Graphics g, int x, int y, boolean compact) {
		paintStatusBar(g, x, y, compact, 0);
	}

	// The hero's header: name, level, HP (with the XP fill under it) and MP bars.
	public static void paintStatusBar(Graphics g, int x, int y, boolean compact, int style) {
		Inventory hero = GameWorld.hero;
		if (hero == null)
			return;
		Renderer.drawPanel(g, x, y, width, compact ? 20 : 30, (byte) style, 3);
		Renderer.drawText(g, hero.name + " " + hero.level, x + 4, y + 2, 0, 6, 7);
		if (!compact) {
			drawBar(g, (byte) 1, hero.hp, hero.maxHp, x + 4, y + 16, 0, 5, width / 2 - 6, 0, false, 0, false, hero.expFill);
			drawBar(g, (byte) 2, hero.mp, hero.maxMp, x + width / 2 + 2, y + 16, 0, 5, width / 2 - 6, 0, false, 0, false, 0);
		}
	}

	public static void drawStatusBars(Graphics g) {
		paintStatusBar(g, 2, 2, false, 0);
	}

	public static void drawProgress(Graphics g, int value, int max, int x, int y) {
		drawBar(g, (byte) 3, value, max, x, y, 0, 6, 94, 0, false, 0, false, 0);
	}

	public static void drawIndicators(Graphics g) {
		if (touchMode == 1 && anchorPoints != null)
			for (int i = 0; i < anchorPoints.length; i++)
				Renderer.drawPanel(g, anchorPoints[i][0] - 15, anchorPoints[i][1] - 15, 30, 30, (byte) 3, 15);
	}

	// The black that the scene fades in from after entering a map.
	public static void drawOverlays(Graphics g, boolean below) {
		g.g.translate(-g.g.getTranslateX(), -g.g.getTranslateY());	// back from the world's camera to the screen
		if (fadeLevel > -5) {
			g.setColor(0x000000);
			// Alpha is (5 + fadeLevel) * 50: 250 at level 0, 50 at -4; at -5 and below nothing is
			// drawn.
			g.fillAlphaRect(0, 0, ScreenSize.screenWidth, ScreenSize.screenHeight, (5 + fadeLevel) * 50);
		}
	}

	// The arrival flash on the hero while the scene fades in.
	public static void drawEffects(Graphics g) {
		Inventory hero = GameWorld.hero;
		if (fadeLevel > -5 && hero != null && Renderer.flashEffect != null)
			Renderer.flashEffect.drawFrame((fadeLevel + 5) % Renderer.flashEffect.frameCount, hero.drawX, hero.drawY, 0, 3, g);
	}

	public static void drawFollowInfo(Graphics g, Inventory hero, Creature target) {
		if (target == null)
			return;
		Renderer.drawPanel(g, ScreenSize.screenWidth - width - 2, 2, width, 20, (byte) 0, 3);
		Renderer.drawText(g, target.name, ScreenSize.screenWidth - width / 2 - 2, 4, 2, 8, 7);
	}

	public static void drawMinimap(Graphics g) {
		int w = 48;
		int x = ScreenSize.screenWidth - w - 2;
		int y = 26;
		Renderer.drawPanel(g, x, y, w, w, (byte) 3, 2);
		g.setColor(0xffff00);
		g.fillRect(x + w / 2 - 1, y + w / 2 - 1, 3, 3);
	}

	// Dims the scene and tells the player how to come back.
	public static void drawDeathScreen(Graphics g) {
		g.setColor(0x000000);
		// The dim grows by 5 each frame up to 150, reached after 30 frames.
		g.fillAlphaRect(0, 0, ScreenSize.screenWidth, ScreenSize.screenHeight, deadTicks < 30 ? deadTicks * 5 : 150);
		Renderer.drawText(g, Strings.deadText, ScreenSize.centerX, ScreenSize.centerY, 2, 8, 7);
	}

	// OK on the death screen asks the server to bring the hero back.
	public static void handleDeadInput() {
		// The key and the pointer are cleared so one press sends one revive.
		if (Game.isKeyPressed(5) || Game.pointerPressed) {
			Game.clearKey(5);
			Game.pointerPressed = false;
			Network.getInstance().sendRevive();
		}
	}

	// The action slots and the menu button of the touch layout.
	public static void drawHud(Graphics g) {
		if (layoutMode != 1)
			return;
		for (int i = 0; i < slotPoints.length; i++)
			Renderer.drawPanel(g, slotPoints[i][0] - 16, slotPoints[i][1] - 16, 32, 32, (byte) 3, 6);
		Renderer.drawPanel(g, menuX, menuY, 30, 30, (byte) 1, 4);
	}

	// The direction pad of the touch layout.
	public static void drawSoftButtons(Graphics g) {
		if (layoutMode != 1)
			return;
		for (int i = 0; i < anchorPoints.length; i++)
			Renderer.drawPanel(g, anchorPoints[i][0] - 15, anchorPoints[i][1] - 15, 30, 30, (byte) 3, 15);
	}

	// One mark for each effect on the hero, under the status header.
	public static void drawBuffTimers(Graphics g) {
		Inventory hero = GameWorld.hero;
		if (hero == null || hero.buffs == null)
			return;
		for (int i = 0; i < hero.buffs.size(); i++) {
			g.setColor(Game.tick % 20 < 10 ? 0x66ff33 : 0x339911);
			g.fillRect(4 + i * 8, 36, 6, 6);
		}
	}

	// Taps on the touch layout: the menu button is the left soft key, the first action slot is OK, the next three are
	// the quick slots' keys (keypad 1, 3, 7).
	public static void handleInput() {
		if (layoutMode != 1 || !Game.pointerPressed)
			return;
		if (Game.pointerIn(menuX, menuY, 30, 30)) {
			Game.keys[12] = true;
			Game.pointerPressed = false;
		}
		// A menu tap consumes the pointer, so no slot is checked; the loop stops at the first slot
		// hit, and only the first four slots take taps.
		for (int i = 0; i < 4 && Game.pointerPressed; i++)
			if (Game.pointerIn(slotPoints[i][0] - 16, slotPoints[i][1] - 16, 32, 32)) {
				// Slot 0 presses OK (5), slots 1 to 3 press keys 4, 6 and 7.
				Game.keys[new int[] { 5, 4, 6, 7 }[i]] = true;
				Game.pointerPressed = false;
			}
	}

	public static void translateHud(Graphics g, int dx, int dy) {
		hudX += dx;
		hudY += dy;
		// Offsets add up until restoreHud, which undoes their sum; calls must pair.
		g.translate(dx, dy);
	}

	public static void restoreHud(Graphics g) {
		g.translate(-hudX, -hudY);
		hudX = hudY = 0;
	}
}
