/** A chat filter the player chose: chat of its channel type is shown, others are hidden (none chosen: all shown). */
public final class ChatTab {
	/** channels shown, one bit per channel type; -1: all */
	public static int mask = -1;

	public byte type;

	public final void setType(byte type) {
		this.type = type;
	}

	/** rebuilds the mask from the hero's filters; reset shows every channel again */
	public static void applyFilters(boolean reset) {
		if (reset || Inventory.chatFilters.size() == 0) {
			mask = -1;
			return;
		}
		mask = 0;
		for (int i = 0; i < Inventory.chatFilters.size(); i++) {
			mask |= 1 << ((ChatTab) Inventory.chatFilters.get(i)).type;
		}
	}
}
