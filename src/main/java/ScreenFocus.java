// Whether the key focus is on a screen's grid (shown with a frame) or has moved off it: the game menu's mode.
public final class ScreenFocus {

	public static boolean isVisible() {
		return BaseScreen.isMode();
	}

	// 0 moves the focus off the grid, 1 back onto it.
	public static void moveSelection(byte dir) {
		BaseScreen.setMode(dir);
	}
}
