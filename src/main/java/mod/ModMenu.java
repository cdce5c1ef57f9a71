package mod;

// The mod menu: a button with command COMMAND (GameWorld leaves 56 to the hook) and an entry index as argument
// switches that entry.
public final class ModMenu {

	public static final int COMMAND = 56;
	public static final int ENTRIES = 4;
	public static int selected;

	static {
		cinitclone();
	}

	public static void cinitclone() {
		selected = -1;
	}

	public static void clears() {
		selected = -1;
	}
}
