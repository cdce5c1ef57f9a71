// Whether the key focus is on a screen's grid (shown with a frame) or has moved off it.
public final class ScreenFocus {
	private static boolean onGrid = true;

	public static boolean isVisible() {
		return onGrid;
	}

	// 0 moves the focus off the grid, 1 back onto it.
	public static void moveSelection(byte dir) {
		onGrid = dir == 1;
	}
}
