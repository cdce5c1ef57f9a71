package mod;

// Set up and cleared with the other classes (Static 104); it keeps no state of its own.
public final class ModHooks {

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
