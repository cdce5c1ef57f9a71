// Registered with Static under id 80; holds no state that the game reads.
public final class Sprites {

	static {
		Static.regClass(80);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
