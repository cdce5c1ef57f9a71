/** Named in Static's table (id 7) only: the client keeps no state under this name. */
public final class ItemStrip {
	static {
		Static.regClass(7);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
