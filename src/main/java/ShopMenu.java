/** The tab of items to unlock (menu of the item panel): a board of the shop's items, each bought with one press. */
public final class ShopMenu extends BoardScreen {
	/** bonus level the item details are shown with (0: as the item is) */
	public static int pendingBonus;

	static {
		Static.regClass(67);
		cinitclone();
	}

	public static void cinitclone() {
		pendingBonus = 0;
	}

	public static void clears() {
	}

	public ShopMenu(String title, ObjectList items, byte tileType, int y) {
		super(title, items, items.size(), y);
		this.tileType = tileType;
	}

	/** the buttons of the tab: unlock the selected item */
	public final void buildLabels() {
		this.primaryButton = new Button(Strings.unlockText, 5, this);
		this.refresh();
	}

	public final void handleCommand(int action, int index) {
		if (action == 5 && this.selectedItem != null) {
			Network.getInstance().sendAction(this.tileType, this.selectedItem.itemId, (short) 1, this.selectedItem.group);
		}
	}
}
