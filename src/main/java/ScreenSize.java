// The screen size, set from the canvas size.
public final class ScreenSize {
	public static int screenWidth;
	public static int screenHeight;
	public static int centerX;
	public static int centerY;
	public static int halfWidth;
	public static int halfHeight;

	static {
		Static.regClass(96);
		cinitclone();
	}

	public static void cinitclone() {
		// 240x320 is used until setSize is called with the canvas size.
		setSize(240, 320);
	}

	public static void clears() {
	}

	public static void setSize(int w, int h) {
		screenWidth = w;
		screenHeight = h;
		// Halves are integer halves, so a width of 241 gives 120.
		centerX = halfWidth = w / 2;
		centerY = halfHeight = h / 2;
	}
}
