/** The drop and sell rows of an item's menu; a press goes to the item board on screen (its bag commands). */
public final class DropMenu implements Button.Listener {
	public static Button dropCommand;
	public static Button sellCommand;
	public static Button sellItemCommand;

	static {
		DropMenu menu = new DropMenu();
		dropCommand = new Button(Strings.dropLabel, 5, menu);
		sellCommand = new Button(Strings.sell, 2, menu);
		sellItemCommand = new Button(Strings.sellText, 3, menu);
	}

	/** 5: drop (asks the amount), 2: sell after a confirm, 3: sell at once */
	public final void handleCommand(int command, int arg) {
		if (BoardScreen.currentBoard != null) {
			BoardScreen.currentBoard.handleCommand(command, arg);
		}
	}
}
