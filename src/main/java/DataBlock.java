/**
 * Registers under id 83 with Static; both hooks are empty.
 */
public final class DataBlock {
	static {
		Static.regClass(83);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
