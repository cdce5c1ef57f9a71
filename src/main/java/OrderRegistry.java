/** Counts the requests (friend, trade, gift...) that came since the inbox was last read, and tells the player. */
public final class OrderRegistry {
	public static int unread;

	/** a new request came */
	public static void register(Order order) {
		// Counted for every type, type 2 too: only the HUD line below is skipped for it.
		unread++;
		if (order.type != 2)	// type 2 is a chat tab with new lines: the chat shows them, it is no request
			Hud.showMessage(Strings.requestPrefix + " " + order.name, Fonts.smallFont);
	}
}
