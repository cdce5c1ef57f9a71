// Stand-in for ModMenu of the outside mod that the client hooks into (the mod is not in the project): Static sets it up
// and clears it with the other classes; these are the members the client calls.
package mod;

public final class ModMenu {

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
