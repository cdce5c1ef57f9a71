/** The select / confirm / cancel / take-off rows of an item's slot menu; a press goes to the item board on screen. */
public final class SlotMenu implements Button.Listener {
	public static Button selectCommand;
	public static Button confirmCommand;
	public static Button cancelCommand;
	public static Button unequipCommand;

	static {
		SlotMenu menu = new SlotMenu();
		selectCommand = new Button(Strings.selectLabel, 3, 1, menu);
		confirmCommand = new Button(Strings.confirmLabel, 5, 1, menu);
		cancelCommand = new Button(Strings.cancelLabel, -1, menu);
		unequipCommand = new Button(Strings.removeLabel, 4, menu);
	}

	/** -1 closes the menu; the others are the board's: 3 choose, 5 send, 4 take off */
	public final void handleCommand(int command, int arg) {
		if (command == -1) {
			Game.close();
		} else if (BoardScreen.currentBoard != null) {
			BoardScreen.currentBoard.handleCommand(command, arg);
		}
	}
}
