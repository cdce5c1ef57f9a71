/** Set once the monster data (VerdataMon) is loaded and the scene can show monsters. */
public final class GameScene {
	public static boolean active;

	static {
		Static.regClass(113);
		cinitclone();
	}

	public static void cinitclone() {
		active = false;
	}

	public static void clears() {
		active = false;
	}
}
