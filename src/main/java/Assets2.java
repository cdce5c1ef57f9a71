// Registered with Static under id 17; holds no state that the game reads.
public final class Assets2 {

	static {
		Static.regClass(17);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
