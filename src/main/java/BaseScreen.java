/**
 * Base for the game's screens: open and enterFrom both close whatever Game has open, clear input,
 * make this the current screen, zero the three slot offsets and set Game.mode back to 2, and
 * enterFrom also keeps a non-null caller as parent. handleInput runs handleTouch only in touch
 * mode, then the shared updateCommon step. Loading the class registers id 1 with Static and builds
 * the shared scroller, which Static can drop through clears and rebuild through cinitclone.
 */
public class BaseScreen extends Component {

	public BaseScreen parent;
	public static Scroller scroller;

	static {
		Static.regClass(1);
		cinitclone();
	}

	public void open() {
		Game.close();
		if (Game.cursorItem != null)
			Game.cursorItem.visible = false;
		Game.clearInput();
		Game.currentScreen = this;
		resetSliders();
		resetMode();
	}

	public void enterFrom(BaseScreen b) {
		if (b != null)
			parent = b;
		Game.close();
		Game.currentScreen = this;
		Game.clearInput();
		resetSliders();
		resetMode();
	}

	public void resetMode() {
		Game.mode = 2;
	}

	public final void resetSliders() {
		if (slotA != null)
			slotA.offset = 0;
		if (slotB != null)
			slotB.offset = 0;
		if (slotC != null)
			slotC.offset = 0;
	}

	public void draw(Graphics g) {
		super.draw(g);
	}

	public void update() {
	}

	// Soft keys and OK; in touch mode also taps, read by handleTouch.
	public void handleInput() {
		if (Game.touchMode)
			handleTouch();
		updateCommon();
	}

	// Taps: the screens that read the pointer override it.
	public void handleTouch() {
	}

	public void onKey(int key) {
	}

	// Hook: a screen that is left lets go of its pressed buttons.
	public void stop() {
	}

	public static void setMode(byte b) {
		if (Game.currentScreen == Game.menuScreen)
			Game.menuScreen.mode = b;
		if (Game.currentScreen == Game.secondModeScreen)
			Game.secondModeScreen.mode = b;
		if (Game.currentScreen == Game.thirdModeScreen)
			Game.thirdModeScreen.mode = b;
	}

	/**
	 * True only if the current screen is one of the three mode screens and its mode is 1; setMode
	 * likewise changes only that current screen.
	 */
	public static boolean isMode() {
		if (Game.currentScreen == Game.menuScreen && Game.menuScreen.mode == 1)
			return true;
		if (Game.currentScreen == Game.secondModeScreen && Game.secondModeScreen.mode == 1)
			return true;
		if (Game.currentScreen == Game.thirdModeScreen && Game.thirdModeScreen.mode == 1)
			return true;
		return false;
	}

	public static void cinitclone() {
		scroller = new Scroller();
	}

	public static void clears() {
		scroller = null;
	}
}
