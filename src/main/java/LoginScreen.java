/*
 * Login screen that places account, password, register and server buttons around the screen centre
 * and moves a highlighted selection with keys. It turns button actions into login, registration or
 * server-choice requests. The constructor restores the last server index, creates the login form
 * and chat tabs only once, and then calls layoutButtons. Both layoutButtons and the server picker
 * in handleCommand rebuild buttonList, which handleInput and draw walk in order. A saved
 * first-login record feeds both loadSavedLogin and action 0, and each submits the record's user
 * name with mode 1.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class LoginScreen extends BaseScreen {
	public Button userButton;
	private Button passButton;
	private Button infoLabel;
	private Button registerButton;
	private ObjectList buttonList = new ObjectList();
	/**
	 * Holds the user name read from the first-login record; it is reset to empty before each read.
	 */
	private static String savedUser;
	public static LoginForm serverList;
	public static Button statusLabel;
	/**
	 * Half the width of the server-picker row, so the picker's buttons centre on the screen.
	 */
	private int labelOffset = 0;
	private int selectedIndex = 0;

	static {
		Static.regClass(71);
		cinitclone();
	}

	public static void cinitclone() {
		savedUser = "";
	}
	
	public LoginScreen() {
		userButton = new Button(Strings.userButtonText, 0, 0, this);
		LoginForm.lastUser = "";
		// With no saved last user, the default server is the last name in the current group.
		if (ResourceStore.load("MAIN_user_last") != null) {
			LoginForm.loadLastUser();
		} else
			Game.userIndex = Network.serverNames[Network.serverGroup].length - 1;
		// A stored index can exceed the current server list, so it is clamped to the last entry.
		if (Game.userIndex >= Network.serverNames[Network.serverGroup].length)
			Game.userIndex = Network.serverNames[Network.serverGroup].length - 1;
		statusLabel = new Button(Strings.statusText, 3, this);
		infoLabel = new Button(Strings.serverButtonText + "\n"
				+ Network.serverNames[Network.serverGroup][Game.userIndex], 4, this);
		// Server buttons sit 76 apart. With three servers the offset is 76, giving x positions
		// centerX-76, centerX and centerX+76.
		labelOffset = (Network.serverNames[Network.serverGroup].length - 1) * 38;
		// the forms of the login path and of the game's two-field form
		if (Game.loginForm == null)
			Game.loginForm = new LoginForm();
		// These two forms are rebuilt on every construction, unlike loginForm and chatScreen.
		Game.signupForm = new LoginForm(LoginForm.SIGNUP, Strings.registerButtonText, new String[] { "Account", "Password" });
		Game.inputForm = new LoginForm(LoginForm.INPUT, Strings.formText, new String[] { "Serial", "PIN" });
		// Action 3 reads its field texts from this form when registering.
		serverList = Game.signupForm;
		// the chat tabs get messages from the first server packets on
		if (Game.chatScreen == null) {
			Game.chatScreen = new ItemListMenu();
			Game.chatScreen.addEntry(Strings.broadcastTitle, "", "", (byte) 0, false);	// the first tab: the world chat, typed in
		}
		layoutButtons();


		if (LoginForm.scrollX == 0)
			LoginForm.scrollX = LoginForm.defaultScrollX;
	}
	
	public final void refreshView() {
		if (Inventory.companion != null)
			Inventory.companion.halt();
		if (Game.scenery == null) {
			Game.scenery = new Scenery();
		}
		Game.scenery.reset();
		GameWorld.hero = null;
		EffectManager.instance().stopAll();
		selectedIndex = 0;
		// The selection highlight is kept only when key navigation is possible: not touch mode, or
		// a keypad is present.
		if (!Game.touchMode || Game.hasKeypad()) {
			for (int i = 0; i < buttonList.size(); i++) {
				Button button = (Button) buttonList.get(i);
				if (i == selectedIndex)
					button.highlighted = true;
				else
					button.highlighted = false;
			}
		}
		// Only a form other than the login and signup forms resets the login background.
		if (Game.activeForm != null)
			if (Game.activeForm != Game.loginForm)
				if (Game.activeForm != Game.signupForm) {
					LoginForm.resetBackground();
				}
				
		super.open();
	}


	public final void showMainMenu() {
		Game.nextState = 2;
	}

	public final void autoLogin() {
		// If a stored password record exists, the login form's current texts are submitted with
		// mode 0; otherwise the first-login record is tried and the buttons are laid out again.
		if (ResourceStore.load("MAIN_user_pass") != null) {
			Game.loginForm.display();
			LoginForm.submit(true, (byte) 0, Game.loginForm.firstField.getText(), Game.loginForm.secondField.getText());
		} else {
			loadSavedLogin(false);
			layoutButtons();
		}
	}
	
	public static void loadSavedLogin(boolean end) {
		byte[] data = null;
		// With end true the submit runs even without a record. The null array makes the stream
		// constructor throw, the catch empties savedUser, and an empty name is submitted.
		if ((data = ResourceStore.load("MAIN_frist_login")) != null || end) {
			QueueScreen.lastSlot = -1;
			savedUser = "";
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream in = new DataInputStream(bais);
				savedUser = in.readUTF();
				// The server index byte is optional, so a record holding only a name keeps the
				// current userIndex.
				if (in.available() > 0) {
					Game.userIndex = in.readByte();
				}
			} catch (Exception e) {
				savedUser = "";
			}
	
			LoginForm.submit(true, (byte) 1, savedUser, "");
		}
	}

	public final void handleCommand(final int action, final int arg) {
		switch (action) {
		// Same read as loadSavedLogin, but it submits even when no record exists, using an empty
		// name.
		case 0:
			QueueScreen.lastSlot = -1;
			savedUser = "";
				
			byte[] data = null;
			if ((data = ResourceStore.load("MAIN_frist_login")) != null) {
				try {
					ByteArrayInputStream bais = new ByteArrayInputStream(
							data);
					DataInputStream in = new DataInputStream(bais);

					savedUser = in.readUTF();
					if (in.available() > 0) {
						Game.userIndex = in.readByte();
					}
				} catch (Exception e) {
					savedUser = "";

				}
			}
			LoginForm.submit(true, (byte) 1, savedUser, "");

			break;
		case 1:
			Game.loginForm.display();
			break;
		case 2:
			LoginForm.submit(true, (byte) 1, "", "");
			break;
		case 3:
			// Blank fields are sent as empty strings, giving one entry per input of the form.
			String[] list = new String[serverList.inputs.length];
			for (int iterator = 0; iterator < list.length; iterator++) {
				if (serverList.inputs[iterator].getText().length() > 0)
					list[iterator] = serverList.inputs[iterator].getText();
				else
					list[iterator] = "";
			}
			Network.getInstance().register(list);
			break;
		case 4:
			// With a single server the picker is skipped, and the method returns before the
			// superclass sees the action.
			if (Network.serverNames[Network.serverGroup].length == 1)
				return;
			buttonList.clear();
			// Replaces the visible buttons with one per server, each carrying its index as the
			// argument for action 5.
			for (int i = 0; i < Network.serverNames[Network.serverGroup].length; i++) {
				Button user = new Button(Strings.serverButtonText + "\n"
						+ Network.serverNames[Network.serverGroup][i], 5, i, this);

				user.place(ScreenSize.centerX - labelOffset + (i
						* 76), ScreenSize.centerY - 60, null,
						user.label);

				user.pack();
				buttonList.add(user);
			}
			break;
		case 5:
			// Stores the chosen server and restores the normal layout, which also refreshes the
			// server label.
			Game.userIndex = arg;
			layoutButtons();
			break;
		}
		super.handleCommand(action, arg);
	}

	/**
	 * Builds buttonList in navigation order. With a last user it forms a 2x2 grid at centerX±38 on
	 * rows centerY-98 and centerY-46: user and register on top, password and server below. Without
	 * a last user it forms one row of register, password and server at centerX-76, centerX and
	 * centerX+76.
	 */
	private void layoutButtons() {
		buttonList.clear();
		if (LoginForm.lastUser.length() > 0) {
			userButton.label = Strings.userButtonText + "\n " + LoginForm.lastUser;

			userButton.place(ScreenSize.centerX - 38, ScreenSize.centerY - 98, null, userButton.label);

			userButton.pack();
			buttonList.add(userButton);

			// The register and password buttons are recreated on each layout; the user and server
			// buttons are reused with a new label.
			registerButton = new Button(Strings.registerButtonText, 2, 0, this);

			registerButton.place(ScreenSize.centerX + 38, ScreenSize.centerY - 98, null,
					registerButton.label);

			registerButton.pack();
			buttonList.add(registerButton);

			passButton = new Button(Strings.passButtonText, 1, 0, this);

			passButton.place(ScreenSize.centerX - 38, ScreenSize.centerY - 46, null, passButton.label);
			passButton.pack();
			buttonList.add(passButton);
			infoLabel.label = Strings.serverButtonText + "\n"
					+ Network.serverNames[Network.serverGroup][Game.userIndex];
			
			infoLabel.place(ScreenSize.centerX + 38, ScreenSize.centerY - 46, null, infoLabel.label);

			infoLabel.pack();
			buttonList.add(infoLabel);

		} else {
			registerButton = new Button(Strings.registerButtonText, 2, 0, this);

			registerButton.place(ScreenSize.centerX - 76, ScreenSize.centerY - 60, null, registerButton.label);
			
			registerButton.pack();
			buttonList.add(registerButton);
			
			passButton = new Button(Strings.passButtonText, 1, 0, this);

			passButton.place(ScreenSize.centerX, ScreenSize.centerY - 60, null, passButton.label);

			passButton.pack();
			buttonList.add(passButton);

			infoLabel.label = Strings.serverButtonText + "\n"
					+ Network.serverNames[Network.serverGroup][Game.userIndex];
			
			infoLabel.place(ScreenSize.centerX + 76, ScreenSize.centerY - 60, null, infoLabel.label);

			infoLabel.pack();
			buttonList.add(infoLabel);

		}
		// The first button is selected after every layout.
		selectedIndex = 0;

		if (!Game.touchMode || Game.hasKeypad()) {
			for (int i = 0; i < buttonList.size(); i++) {

				Button button = (Button) buttonList.get(i);
				if (i == selectedIndex) {
					button.highlighted = true;
				} else {
					button.highlighted = false;
				}
			}
		}

	}

	/**
	 * Drawing runs back to front: scenery layers, login scenery, logo, background, then the
	 * buttons and the superclass overlay.
	 */
	public final void draw(final Graphics g) {
		if (Game.scenery != null) {
			Game.scenery.drawBack(g);
			Game.scenery.drawMiddle(g);
			Game.scenery.drawFront(g);
		}
		
		LoginForm.drawScenery(g);
		Assets.drawLogo(g, 0, 0);
		Game.drawBackground(g);
		for (int i = 0; i < buttonList.size(); i++) {
			Button label = (Button) buttonList.get(i);
			label.draw(g, label.posX, label.posY);
		}
			
		super.draw(g);
	}

	public final void hideOverlay() {
		LoginForm.setScroll(LoginForm.defaultScrollX);
		LoginForm.stopScroll();
	}

	public final void handleInput() {

		int size = buttonList.size();

		if (!Game.touchMode || Game.hasKeypad()) {
		
			if (size > 0) {
				int oldIndex = selectedIndex;
				if (Game.isKeyPressed(0)) {
					selectedIndex--;
					Game.clearKey(0);
				} else if (Game.isKeyPressed(2)) {
					selectedIndex++;
					// Key 6 is cleared together with key 2 when moving down.
					Game.clearKey(6);
					Game.clearKey(2);
				}
				selectedIndex = Renderer.clampIndex(
						selectedIndex,
						size - 1, false);
				
				// Highlights are rewritten only when the index has changed.
				if (oldIndex != selectedIndex && (!Game.touchMode || Game.hasKeypad())) {

					for (int i = 0; i < size; i++) {

						Button button = (Button) buttonList.get(i);
						if (i == selectedIndex) {
							button.highlighted = true;
						} else {
							button.highlighted = false;
						}
					}
				}
			}
		}
		if (Game.keys[5]) {

			Game.clearKey(5);
			// Key 5 presses the selected button only if the index is still inside the list.
			if (buttonList != null && selectedIndex < buttonList.size())
				((Button) buttonList.get(selectedIndex)).press();
		}

		super.handleInput();
		// Pointer handling runs on every button after key handling.
		for (int i = 0; i < buttonList.size(); i++)
			((Button) buttonList.get(i)).handlePointer();
	}
	
public final void updateButtons() {
	// Releases every button before the superclass update.
	for (int iterator = 0; iterator < buttonList.size(); iterator++)
			((Button) buttonList.get(iterator)).release();
	super.update();
}

/**
 * Drops the static references; cinitclone restores only savedUser.
 */
public static void clears() {
	savedUser = null;
	serverList = null;
	statusLabel = null;
}
}
