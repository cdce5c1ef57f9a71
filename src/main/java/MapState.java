/**
 * Registers as class 102 with Static on load and keeps no state.
 */
public final class MapState {
	static {
		Static.regClass(102);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
