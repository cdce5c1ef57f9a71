/**
 * Registers with Static under id 93 and holds no state.
 */
public final class ServerScreen {
	static {
		Static.regClass(93);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
