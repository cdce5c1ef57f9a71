// The first screen: reads the saved control and sound modes, shows a progress bar for a moment, then opens the login
// screen.
public final class LoadScreen extends BaseScreen {
	private static int progress;

	static {
		Static.regClass(95);
		cinitclone();
	}

	public static void cinitclone() {
		progress = 0;
	}

	public static void clears() {
	}

	/**
	 * Touch mode comes from the first byte of RMS SUB_TYPETOUCH, sound and music from the first
	 * two bytes of MAIN_SOUND; a missing or short record keeps the current values.
	 */
	public LoadScreen() {
		progress = 0;
		byte[] touch = ResourceStore.load("SUB_TYPETOUCH");
		if (touch != null && touch.length > 0)
			Hud.touchMode = touch[0];
		byte[] sound = ResourceStore.load("MAIN_SOUND");
		if (sound != null && sound.length > 1) {
			Flags.soundOn = sound[0] != 0;
			Flags.musicOn = sound[1] != 0;
		}
		Game.layout(ScreenSize.screenWidth, ScreenSize.screenHeight);
	}

	public final void update() {
		progress += 5;
		// progress grows by 5 per update, so this holds once, on the twentieth update after
		// construction; later calls pass 100 and open no second login screen.
		if (progress == 100) {
			LoginScreen login = new LoginScreen();
			Game.navigator = login;
			login.refreshView();
		}
	}

	public final void draw(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, ScreenSize.screenWidth, ScreenSize.screenHeight);
		int w = ScreenSize.screenWidth / 2;
		int x = ScreenSize.centerX - w / 2;
		int y = ScreenSize.centerY;
		g.setColor(0xFFFFFF);
		g.drawRect(x, y, w, 6);
		// The fill is (w - 3) * progress / 100: with w 120 and progress 50 it is 58 pixels wide.
		g.fillRect(x + 2, y + 2, (w - 3) * progress / 100, 3);
		Fonts.standard.drawString(g, Strings.waitingText, ScreenSize.centerX, y - 20, 2);
	}
}
