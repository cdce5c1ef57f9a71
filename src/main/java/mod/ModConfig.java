package mod;

// The switches of the mod menu, one per entry, all off at start.
// A named package cannot reach Static.regClass: the class sets itself up when first used.
public final class ModConfig {

	public static boolean[] enabled;

	static {
		cinitclone();
	}

	public static void cinitclone() {
		enabled = new boolean[ModMenu.ENTRIES];
	}

	public static void clears() {
		enabled = null;
	}
}
