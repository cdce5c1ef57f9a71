/** The line where the player types a name (of a player to find) from the world; the text goes to the server. */
public final class NameInputScreen {
	public static boolean visible;
	// the native editor open on nameField belongs to this screen (OkCancelListener)
	public static boolean nameConfirmed;
	private static NameInputScreen instance;

	public Metrics nameField;

	static {
		Static.regClass(13);
		cinitclone();
	}

	public static void cinitclone() {
		visible = false;
		nameConfirmed = false;
		instance = null;
	}

	public static void clears() {
		instance = null;
	}

	public static NameInputScreen getInstance() {
		if (instance == null) {
			instance = new NameInputScreen();
		}
		return instance;
	}

	private NameInputScreen() {
		// 120 wide, centred with 60 on each side, a third of the way down.
		nameField = new Metrics(ScreenSize.centerX - 60, ScreenSize.screenHeight / 3, 120);
		nameField.hint = Strings.nameLabel;
	}

	/** Opens the editor on the name. */
	public final void open() {
		nameField.reset();
		nameField.setFocus(true);
		// Set before the editor opens, marking the editor as this screen's.
		nameConfirmed = true;
		nameField.openEditor();
	}

	public final void submitName() {
		// Sent as action 0, then the field empties and the line hides.
		Network.getInstance().sendName(0, nameField.getText());
		nameField.reset();
		visible = false;
	}

	public final void draw(Graphics g) {
		if (visible) {
			nameField.draw(g);
		}
	}
}
