// Stand-in for menuHandler of the outside mod that the client hooks into (the mod is not in the project): Dialog
// hands it each pressed menu row before the row's listener; this is the member the client calls.
package mod;

public final class menuHandler {

	public static void handleMenuAction(int command, int arg) {
	}
}
