package mod;

// The last menu action that passed the hook.
public final class ModHooks {

	public static int lastCommand;
	public static int lastArg;

	static {
		cinitclone();
	}

	public static void cinitclone() {
		lastCommand = -1;
		lastArg = -1;
	}

	public static void clears() {
		cinitclone();
	}
}
