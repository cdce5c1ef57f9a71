/*
 * Keeps the game's shared state in static fields and runs one frame loop over it. The platform's
 * key and pointer callbacks only record events (keyEvents, pressEvent, releaseEvent, positions,
 * keyHeld). The thread made by start() copies those into the one-frame keys and pointer flags at
 * the top of update(), lets the topmost layer consume them, clears them, then repaints.
 * showScreen, showPanel, show and close decide which layer update() routes input to and which
 * layers drawOverlay paints over the screen. layout() must run before the size fields are read;
 * the constructor calls it and sizeChanged calls it again.
 */
import java.util.Calendar;
import java.util.Vector;

// The canvas the MIDlet shows: runs the frame loop, paints the current screen and the panels, dialogs and popup
// over it, keeps the key and pointer state that screens poll, the frame clock and the layout sizes.
public final class Game extends lib.Canvas implements Runnable {

	/**
	 * The canvas made last; run() stops once another Game takes its place or clears() sets it to
	 * null.
	 */
	public static Game instance;
	public static PacketHandler packetHandler;

	// keys: 0 left, 1 up, 2 right, 3 down (as the first commit's grids and lists poll them), 5 fire/OK, 12/13 soft keys, 4/6/8 keypad extras
	public static boolean[] keys;
	/**
	 * Set on press and cleared on release, so it stays true across frames while a key is down;
	 * update() never clears it, only keyReleased, releaseKey and clearInput do.
	 */
	public static boolean[] keyHeld;
	public static int pointerX;
	public static int pointerY;
	public static boolean pointerPressed;
	public static boolean pointerDown;
	public static boolean pointerReleased;
	public static boolean dragging;
	public static boolean inputHandled;
	/**
	 * Points of the current gesture as {x, y} arrays, restarted on each press and added to on each
	 * drag.
	 */
	public static Vector pointerPath;
	/**
	 * Where the pointer went down; a drag more than 5 units away from it on either axis sets
	 * dragging.
	 */
	private static int pressX;
	/**
	 * Presses and repeats received since the last frame, moved into keys at the start of update().
	 */
	private static boolean[] keyEvents;
	private static boolean pressEvent;
	private static boolean releaseEvent;
	private static int pressY;

	public static boolean touchMode;
	/**
	 * Set by any key press, even one keyIndex does not map; from then on isKeyMode and hasKeypad
	 * report a keypad.
	 */
	private static boolean keypadSeen;

	/**
	 * Counted up by update() only, so it stands still while paused.
	 */
	public static int tick;
	public static long currentTime;

	public static int lineHeight;
	public static int menuLineHeight;
	public static int margin;
	public static int headerHeight;
	public static int tileSize;
	public static int unit;
	public static int buttonHeight;
	public static int buttonHalf;
	public static int softKeyHeight;
	public static int softKeyWidth;
	public static int softKeyInset;
	public static int screenBottom;
	public static boolean smallScreen;
	public static boolean compact;
	public static boolean highResolution;
	public static boolean lowEnd;
	public static boolean textOnly;
	public static boolean simpleMode;
	public static boolean showDecor;
	public static boolean altLayout;

	public static final int pausedState = 1;
	public static final int dialogState = 3;
	/**
	 * Set to dialogState by show and showPopup, and back to 0 by close.
	 */
	public static int state;
	public static int mode;
	public static int gameMode;
	public static int variant;
	public static int activeLevel;	// level of the map played now; monsters made on it take it
	public static int playerSide;
	public static int repaintMode;
	public static int inputMode;
	public static int idleMode;
	public static int displayState;
	public static int clientType;
	public static int pendingAction;
	public static int nextState;
	public static int userIndex;
	public static int menuId;
	public static int statusMode;
	public static int statusIcon;
	public static boolean paused;
	public static boolean localMode;
	public static boolean helpMode;
	public static boolean dimmed;
	public static boolean closing;
	public static boolean flag;
	public static boolean skipFrame;
	public static boolean worldActive;
	public static int inputFocus;
	public static String pendingNotice;

	public static Component currentScreen;
	/**
	 * Screens replaced by showScreen, most recent last; popScreen takes them back in reverse
	 * order.
	 */
	private static Vector screenStack;
	/**
	 * Panels covered by showPanel; closePanel returns to the last one, close empties it.
	 */
	private static Vector panelStack;
	/**
	 * Held as Object: update() and drawOverlay act on it only when it is a Panel, Assets or
	 * Dialog; any other type gets neither input nor painting.
	 */
	public static Object activePanel;
	public static TextDialog activeDialog;
	public static Dialog popupMenu;
	public static GameWorld world;
	public static Loader loader;
	public static Graphics graphics;
	public static Object currentDialog;
	public static Object currentMenu;
	public static Object pendingDialog;
	public static Object pendingMenu;
	public static Assets secondModeScreen;
	public static Assets thirdModeScreen;
	public static Component returnScreen;
	public static Component pendingScreen;
	public static Component blankScreen;
	public static Component titleScreen;
	public static ItemListMenu itemListMenu;
	public static MenuScreen menuScreen;
	public static MenuScreen mainMenu;
	public static ShopMenu shopMenu;
	public static Button.Listener menuListener;
	public static LoginScreen navigator;
	public static ItemListMenu chatScreen;
	public static TradeScreen tradeScreen;
	public static HotbarPanel hotbarPanel;
	public static ItemGridPanel gridPanel;
	public static CardListScreen orderPanel;	// the inbox; it also answers the request opened from it (actions)
	public static OrderButtonRow messagePanel;
	public static CardListScreen actions;
	public static PlayerMenu menu;
	public static BattleMenu cutscene;
	public static MapView map;
	public static Scenery scenery;
	public static HintBubble cursorItem;
	public static Scenery ambience;
	public static LoginForm loginForm;
	public static LoginForm signupForm;
	public static LoginForm activeForm;
	public static LoginForm inputForm;

	private Thread thread;
	public static boolean running;
	/**
	 * Stops drawOverlay from running again while a panel's paint calls it.
	 */
	private static boolean drawingOverlay;

	static {
		Static.regClass(39);
		cinitclone();
	}

	public static void cinitclone() {
		// Twenty slots hold every index keyIndex can return, the highest being 14.
		keys = new boolean[20];
		keyHeld = new boolean[20];
		keyEvents = new boolean[20];
		pointerPath = new Vector();
		pointerPressed = pointerDown = pointerReleased = dragging = false;
		tick = 0;
		currentTime = System.currentTimeMillis();
		state = mode = 0;
		paused = closing = false;
		screenStack = new Vector();
		panelStack = new Vector();
		inputFocus = -1;
		loader = new Loader();
		showDecor = true;
	}

	public static void clears() {
		// Setting instance to null also ends the loop in run() after its current frame.
		instance = null;
		packetHandler = null;
		currentScreen = null;
		screenStack = null;
		panelStack = null;
		activePanel = null;
		activeDialog = null;
		popupMenu = null;
		world = null;
		graphics = null;
		currentDialog = currentMenu = pendingDialog = pendingMenu = null;
		secondModeScreen = thirdModeScreen = null;
		returnScreen = pendingScreen = blankScreen = titleScreen = null;
		itemListMenu = null;
		menuScreen = mainMenu = null;
		shopMenu = null;
		navigator = null;
		chatScreen = null;
		tradeScreen = null;
		hotbarPanel = null;
		gridPanel = null;
		orderPanel = actions = null;
		messagePanel = null;
		menu = null;
		cutscene = null;
		map = null;
		scenery = ambience = null;
		cursorItem = null;
		loginForm = signupForm = activeForm = inputForm = null;
		pendingNotice = null;
	}

	public Game() {
		instance = this;
		setFullScreenMode(true);
		// Fixed here from the device; isKeyMode later also looks at keypadSeen.
		touchMode = hasPointerEvents();
		packetHandler = new PacketHandler();
		popupMenu = new Dialog();
		// Sizes the layout before any screen reads it.
		layout(getWidth(), getHeight());
	}

	// Sets the screen sizes and the layout sizes that depend on them.
	public static void layout(int w, int h) {
		ScreenSize.setSize(w, h);
		// For example 176x208 is small (width under 200), 240x320 is neither small nor high
		// resolution (width under 320), and 360x640 is high resolution.
		smallScreen = w < 200 || h < 240;
		highResolution = w >= 320 && h >= 320;
		compact = smallScreen;
		lineHeight = smallScreen ? 14 : 16;
		menuLineHeight = touchMode ? 28 : 22;
		margin = smallScreen ? 4 : 6;
		headerHeight = 24;
		tileSize = 24;
		unit = 8;
		// Uses the button height once Button has one, otherwise 24.
		buttonHeight = Button.buttonHeight > 0 ? Button.buttonHeight : 24;
		buttonHalf = 40;
		// With a 24 button height a touch screen gets 28; a small keypad screen gets 14 + 4 = 18.
		softKeyHeight = touchMode ? buttonHeight + 4 : lineHeight + 4;
		softKeyWidth = w / 3;
		// Division binds before the shift: on a 240-wide screen the width is 80, 80 / 3 is 26,
		// shifted left once gives 52.
		softKeyInset = softKeyWidth / 3 << 1;
		// For example a 320-high touch screen with 28-high soft keys gives 292.
		screenBottom = h - softKeyHeight;
	}

	/**
	 * Changes only these two fields; the next layout() call, as on a size change, sets both from
	 * the screen size again.
	 */
	public static void setCompactLayout() {
		compact = true;
		lineHeight = 14;
	}

	public static boolean isWide() {
		return ScreenSize.screenWidth > ScreenSize.screenHeight;
	}

	protected void sizeChanged(int w, int h) {
		layout(w, h);
	}

	public final void start() {
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	public final void run() {
		while (running && instance == this) {
			long start = System.currentTimeMillis();
			currentTime = start;
			try {
				// While hidden the loop keeps repainting, but no game logic runs.
				if (!paused)
					update();
			} catch (Exception e) {
				e.printStackTrace();
			}
			repaint();
			// Waits for paint to finish, so the frame time measured below includes drawing.
			serviceRepaints();
			long spent = System.currentTimeMillis() - start;
			try {
				// Aims at 50 ms frames: a frame that took 30 ms sleeps 20 ms, one that took 50 ms
				// or more still sleeps 1 ms.
				Thread.sleep(spent < 50 ? 50 - spent : 1);
			} catch (InterruptedException e) {
			}
		}
	}

	// One frame of game logic: the topmost layer (dialog, popup, panel, screen) takes the input.
	void update() {
		tick++;
		worldActive = world != null;
		// A layer that sets this during the frame keeps the screen's handleInput from running.
		inputHandled = false;
		// the events that came in since the last frame count for this frame
		for (int i = 0; i < keys.length; i++)
			if (keyEvents[i]) {
				keys[i] = true;
				keyEvents[i] = false;
			}
		// A press and a release in the same frame: the press is reported now and releaseEvent
		// stays set, so the else branch reports the release in the next frame.
		if (pressEvent) {
			pointerPressed = true;
			pressEvent = false;
			pointerDown |= releaseEvent;	// a tap released within the frame: down for this frame, released in the next
		} else if (releaseEvent) {
			pointerReleased = true;
			releaseEvent = false;
			pointerDown = false;
		}
		if (currentDialog != activeDialog)	// the input a dialog waits on (ChoiceDialog's quantity) is closed, entered or not
			currentDialog = null;
		// Only the topmost of dialog, popup and panel gets input; the screen below still updates
		// every frame.
		if (activeDialog != null) {
			activeDialog.update();
			// The dialog's update may close it, so it is checked again.
			if (activeDialog != null)
				activeDialog.handleInput();
		} else if (popupMenu.active) {
			popupMenu.update();
		} else if (activePanel != null) {
			if (activePanel instanceof Panel) {
				((Panel) activePanel).update();
				if (activePanel instanceof Panel)	// update may have closed it
					((Panel) activePanel).handleInput();
			} else if (activePanel instanceof Assets) {
				((Assets) activePanel).update();
				((Assets) activePanel).handleInput();
			} else if (activePanel instanceof Dialog) {	// the world's side menu: keys, then its slide and taps; closed, it goes
				Dialog menu = (Dialog) activePanel;
				if (menu.active)
					menu.update();
				if (menu.active)
					menu.animate();
				// Pops only while the menu is still on top, so a panel it opened is not the one
				// taken off.
				if (!menu.active && activePanel == menu)
					closePanel();
			}
		}
		if (currentScreen != null) {
			currentScreen.update();
			if (!inputHandled && activeDialog == null && !popupMenu.active && activePanel == null)
				currentScreen.handleInput();
		}
		// One-frame flags are cleared after all layers ran; keyHeld, pointerDown and the pointer
		// position carry over.
		pointerPressed = false;
		pointerReleased = false;
		for (int i = 0; i < keys.length; i++)
			keys[i] = false;
	}

	protected final void paint(javax.microedition.lcdui.Graphics g) {
		Graphics gr = new Graphics(g);
		// Replaced by a new wrapper on every paint.
		graphics = gr;
		resetClip(gr);
		if (currentScreen != null)
			currentScreen.draw(gr);
		else
			drawBackground(gr);
		// Painted after the screen so panels, popup and dialog lie on top.
		drawOverlay(gr);
	}

	// Draws the panels, the popup and the dialog over the screen (once: a panel that calls it gets nothing).
	public static void drawOverlay(Graphics g) {
		if (drawingOverlay)
			return;
		drawingOverlay = true;
		try {
			// Each layer may translate or clip, so the clip is reset before and after each one.
			resetClip(g);
			if (activePanel instanceof Panel)
				((Panel) activePanel).paint(g);
			else if (activePanel instanceof Assets)
				((Assets) activePanel).paint(g);
			else if (activePanel instanceof Dialog && ((Dialog) activePanel).active)
				((Dialog) activePanel).draw(g);
			resetClip(g);
			if (popupMenu != null && popupMenu.active)
				popupMenu.draw(g);
			resetClip(g);
			if (activeDialog != null)
				activeDialog.paint(g);
			resetClip(g);
		} finally {
			// Cleared in finally so a failing paint does not block the overlay for good.
			drawingOverlay = false;
		}
	}

	// Dims what is drawn under it: the screen behind a dialog (DialogMenu), the scenery behind the login buttons.
	public static void drawBackground(Graphics g) {
		resetClip(g);
		// Black at alpha 160 of 255.
		g.fillAlphaRect(0, 0, ScreenSize.screenWidth, ScreenSize.screenHeight, 160);
	}

	public static void resetClip(Graphics g) {
		g.g.translate(-g.g.getTranslateX(), -g.g.getTranslateY());	// the screens' grids and lists translate, then reset here
		g.setClip(0, 0, ScreenSize.screenWidth, ScreenSize.screenHeight);
	}

	// Screen switching: showScreen keeps the screen it replaces on the back stack, popScreen returns to it.
	public static void showScreen(Object screen) {
		// A TextDialog becomes the dialog and leaves the screen as it is; a Panel or anything that
		// is not a Component goes to showPanel, with null ignored; only a Component replaces the
		// screen.
		if (screen instanceof TextDialog) {
			activeDialog = (TextDialog) screen;
			return;
		}
		if (screen instanceof Panel || !(screen instanceof Component)) {
			if (screen != null)
				showPanel(screen);
			return;
		}
		// Showing the current screen again does nothing, so it is never pushed onto its own stack.
		if (screen == currentScreen)
			return;
		if (currentScreen != null)
			screenStack.addElement(currentScreen);
		// Switching screens closes the dialog, the popup and every panel.
		close();
		currentScreen = (Component) screen;
	}

	public static void popScreen() {
		// With an empty stack only the overlays close and the screen stays.
		close();
		if (screenStack.size() > 0) {
			currentScreen = (Component) screenStack.lastElement();
			screenStack.removeElementAt(screenStack.size() - 1);
		}
	}

	// Panels over the screen: the last shown takes the input.
	public static void showPanel(Object panel) {
		if (activePanel != null)
			panelStack.addElement(activePanel);
		activePanel = panel;
		// So the key or tap that opened the panel does not act on it as well.
		clearInput();
	}

	public static void closePanel() {
		if (panelStack.size() > 0) {
			activePanel = panelStack.lastElement();
			panelStack.removeElementAt(panelStack.size() - 1);
		} else
			activePanel = null;
		clearInput();
	}

	// Shows a message with its buttons in the popup.
	public static void show(String text, ObjectList buttons, boolean modal) {
		// A null or empty list gets one close button bound to the popup; an empty list passed in
		// is added to.
		if (buttons == null)
			buttons = new ObjectList();
		if (buttons.size() == 0)
			buttons.add(new Button(Strings.closeText, 1, popupMenu));
		// Placed at the screen's vertical centre, with modal passed as 1 or 0.
		popupMenu.showMessage(buttons, text, ScreenSize.centerY, (byte) (modal ? 1 : 0));
		popupMenu.active = true;
		setState(dialogState);
	}

	public static void show(String text, Button button, boolean modal) {
		ObjectList list = new ObjectList();
		if (button != null)
			list.add(button);
		show(text, list, modal);
	}

	public static void show(String text) {
		show(text, (ObjectList) null, true);
	}

	public static void show(String text, ObjectList buttons, String title) {
		// The title, when given, becomes the first line of the message.
		show(title != null ? title + "\n" + text : text, buttons, true);
	}

	public static void show(String text, boolean modal) {
		show(text, (ObjectList) null, modal);
	}

	public static void openMenu(String title, ObjectList list, String name) {
		showPopup(list, 2, title);
	}

	public static void refresh() {
		if (instance != null)
			instance.repaint();
	}

	public static void setInputMode(byte m) {
		inputMode = m;
	}

	// The status icon: 0 while in the world, mode 1 (the offline icon) before.
	public static void refreshStatus() {
		// The icon index cycles 0, 1, 2 every 8 frames: frames 0 to 7 give 0, 8 to 15 give 1, 16
		// to 23 give 2, 24 gives 0 again.
		statusMode = world == null ? 1 : 0;
		statusIcon = tick / 8 % 3;
	}

	// Opens the text entry dialog with its OK button; returns it so the caller can read the text.
	public static TextDialog openInput(String text, Button button, String title) {
		TextDialog dialog = new TextDialog();
		dialog.showMessage(text, button, false, title);
		// Becomes the top layer, taking input before popup, panels and screen.
		activeDialog = dialog;
		clearInput();
		return dialog;
	}

	public static void showPopup(ObjectList list, int mode, String title) {
		popupMenu.showList(list, mode, title);
		setState(dialogState);
	}

	// Closes the dialog, the popup and the panels.
	public static void close() {
		// Leaves the screen and its back stack as they are.
		activeDialog = null;
		if (popupMenu != null)
			popupMenu.active = false;
		activePanel = null;
		if (panelStack != null)
			panelStack.removeAllElements();
		state = 0;
		clearInput();
	}

	public static void setState(int s) {
		state = s;
	}

	public static boolean isMenuOpen() {
		return popupMenu.active || activeDialog != null;
	}

	public static boolean inputEnabled() {
		return activeDialog == null && !popupMenu.active && !closing;
	}

	public static boolean isKeyMode() {
		return !touchMode || keypadSeen;	// a touch device whose keys are in use works as a keypad one (hasKeypad)
	}

	public static boolean hasKeypad() {
		// Asks the device each time; with no canvas made yet it reports a keypad.
		return !hasPointer() || keypadSeen;
	}

	private static boolean hasPointer() {
		return instance != null && instance.hasPointerEvents();
	}

	public static boolean isKeyPressed(int key) {
		// The index must be within 0 to 19.
		return keys[key];
	}

	public static boolean isHeld(int key) {
		return keyHeld[key];
	}

	public static void clearKey(int key) {
		// Only this frame's press is dropped; keyHeld stays, so isHeld still reports the key.
		keys[key] = false;
	}

	public static void releaseKey(int key) {
		keys[key] = false;
		keyHeld[key] = false;
	}

	public static void consume(int key) {	// the key counts once, as releaseKey
		releaseKey(key);
	}

	public static void clearInput() {
		for (int i = 0; i < keys.length; i++)
			keys[i] = keyHeld[i] = keyEvents[i] = false;
		pointerPressed = pointerReleased = dragging = pressEvent = releaseEvent = false;
		pointerPath.removeAllElements();
	}

	public static boolean pointerIn(int x, int y, int w, int h) {
		// Edges are inclusive: pointerIn(10, 10, 20, 20) accepts x and y from 10 to 30.
		return pointerX >= x && pointerX <= x + w && pointerY >= y && pointerY <= y + h;
	}

	public static boolean wasTapped(int x, int y, int w, int h) {
		// True only in the frame the press is reported.
		return pointerPressed && pointerIn(x, y, w, h);
	}

	public static boolean isPointerReleasedIn(int x, int y, int w, int h) {
		// A release that ends a drag of more than 5 units does not count.
		return pointerReleased && !dragging && pointerIn(x, y, w, h);
	}

	// The wall-clock time as hh:mm.
	public static String timestamp() {
		Calendar c = Calendar.getInstance();
		int m = c.get(Calendar.MINUTE);
		// Minutes are padded and hours are not, giving 9:05 or 14:30.
		return c.get(Calendar.HOUR_OF_DAY) + (m < 10 ? ":0" : ":") + m;
	}

	// Maps a key code to a key index; -1 when it has none.
	private int keyIndex(int code) {
		// The explicit codes are matched first; only a code none of them match goes through
		// getGameAction, and an exception it throws is ignored. Several codes share an index, as
		// keypad 5 and the fire action both give 5.
		switch (code) {
			case KEY_NUM2: return 1;
			case KEY_NUM4: return 0;
			case KEY_NUM8: return 3;
			case KEY_NUM6: return 2;
			case KEY_NUM5: return 5;
			case KEY_NUM1: return 4;
			case KEY_NUM3: return 6;
			case KEY_NUM7: return 7;
			case KEY_NUM9: return 9;
			case KEY_NUM0: return 10;
			case KEY_STAR: return 11;
			case KEY_POUND: return 14;
			case -6: return 12;
			case -7: return 13;
			case -5: case 10: return 5;
		}
		try {
			switch (getGameAction(code)) {
				case UP: return 1;
				case LEFT: return 0;
				case DOWN: return 3;
				case RIGHT: return 2;
				case FIRE: return 5;
			}
		} catch (Exception e) {
		}
		return -1;
	}

	protected final void keyPressed(int code) {
		int i = keyIndex(code);
		// Set before the index check, so an unmapped key counts as well.
		keypadSeen = true;
		if (i < 0)
			return;
		// Reported to the next frame through keyEvents; keyHeld is set at once.
		keyEvents[i] = true;
		keyHeld[i] = true;
	}

	protected final void keyRepeated(int code) {
		int i = keyIndex(code);
		// Each repeat is a fresh event, so a held key fires keys again in the frame after each
		// repeat; keyHeld is not touched.
		if (i >= 0)
			keyEvents[i] = true;
	}

	protected final void keyReleased(int code) {
		int i = keyIndex(code);
		// Only the held state ends; a press already queued still counts in the next frame.
		if (i >= 0)
			keyHeld[i] = false;
	}

	protected final void pointerPressed(int x, int y) {
		pointerX = pressX = x;
		pointerY = pressY = y;
		pressEvent = true;
		pointerDown = true;
		// A new press starts a new gesture: no drag yet and a path holding only this point.
		dragging = false;
		pointerPath.removeAllElements();
		pointerPath.addElement(new int[] { x, y });
	}

	protected final void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
		// For example a press at (100, 100) dragged to (104, 106) is a drag, as 6 is over 5.
		if (Math.abs(x - pressX) > 5 || Math.abs(y - pressY) > 5)
			dragging = true;
		pointerPath.addElement(new int[] { x, y });
	}

	protected final void pointerReleased(int x, int y) {
		pointerX = x;
		pointerY = y;
		// pointerDown ends at once; update() turns releaseEvent into pointerReleased in the next
		// frame.
		pointerDown = false;
		releaseEvent = true;
	}

	protected final void hideNotify() {
		// Stops update() in run() until showNotify; the loop and repaints go on.
		paused = true;
	}

	protected final void showNotify() {
		paused = false;
	}
}
