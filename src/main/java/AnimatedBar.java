/** Named in Static's table (id 37) only: the client keeps no state under this name. */
public final class AnimatedBar {
	static {
		Static.regClass(37);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
