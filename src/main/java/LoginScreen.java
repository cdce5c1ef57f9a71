import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class LoginScreen extends Screen {
	public Button userButton;
	private Button passButton;
	private Button infoLabel;
	private Button registerButton;
	private ObjectList buttonList = new ObjectList();
	private static String savedUser;
	public static InputForm serverList;
	public static Button statusLabel;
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
		userButton = new Button(Text.userButtonText, 0, 0, this);
		Records.lastUser = "";
		if (Storage.load("MAIN_user_last") != null) {
			Records.loadLastUser();
		} else
			GameCanvas.userIndex = GameCanvas.serverNames[GameCanvas.serverGroup].length - 1;
		if (GameCanvas.userIndex >= GameCanvas.serverNames[GameCanvas.serverGroup].length)
			GameCanvas.userIndex = GameCanvas.serverNames[GameCanvas.serverGroup].length - 1;
		statusLabel = new Button(Text.statusText, 3, this);
		infoLabel = new Button(Text.serverButtonText + "\n"
				+ GameCanvas.serverNames[GameCanvas.serverGroup][GameCanvas.userIndex], 4, this);
		labelOffset = (GameCanvas.serverNames[GameCanvas.serverGroup].length - 1) * 38;
		layoutButtons();
		if (LoginForm.scrollX == 0)
			LoginForm.scrollX = LoginForm.defaultScrollX;
	}
	
	public final void refreshView() {
		if (Player.companion != null)
			Player.companion.stop();
		if (GameCanvas.scenery == null) {
			GameCanvas.scenery = new Scenery();
		}
		GameCanvas.scenery.reset();
		Player.local = null;
		EffectManager.instance().stopAll();
		selectedIndex = 0;
		if (!GameCanvas.touchMode || GameCanvas.hasKeys()) {
			for (int i = 0; i < buttonList.size(); i++) {
				Button button = (Button) buttonList.get(i);
				if (i == selectedIndex)
					button.focused = true;
				else
					button.focused = false;
			}
		}
		if (GameCanvas.activeForm != null)
			if (GameCanvas.activeForm != GameCanvas.loginForm)
				if (GameCanvas.activeForm != GameCanvas.signupForm) {
					LoginForm.resetBackground();
				}
				
		super.activate();
	}


	public final void showMainMenu() {
		GameCanvas.nextState = 2;
	}

	public final void autoLogin() {
		if (Storage.load("MAIN_user_pass") != null) {
			GameCanvas.loginForm.display();
			GameCanvas.loginForm.open(true, (byte) 0, GameCanvas.loginForm.userField.getText(), GameCanvas.loginForm.passField.getText());
		} else {
			loadSavedLogin(false);
			layoutButtons();
		}
	}
	
	public static void loadSavedLogin(boolean end) {
		byte[] data = null;
		if ((data = Storage.load("MAIN_frist_login")) != null || end) {
			QueueScreen.lastSlot = -1;
			savedUser = "";
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream in = new DataInputStream(bais);
				savedUser = in.readUTF();
				if (in.available() > 0) {
					GameCanvas.userIndex = in.readByte();
				}
			} catch (Exception e) {
				savedUser = "";
			}
	
			GameCanvas.loginForm.open(true, (byte) 1, savedUser, "");
		}
	}

	public final void handleAction(final int action, final int arg) {
		switch (action) {
		case 0:
			QueueScreen.lastSlot = -1;
			savedUser = "";
				
			byte[] data = null;
			if ((data = Storage.load("MAIN_frist_login")) != null) {
				try {
					ByteArrayInputStream bais = new ByteArrayInputStream(
							data);
					DataInputStream in = new DataInputStream(bais);

					savedUser = in.readUTF();
					if (in.available() > 0) {
						GameCanvas.userIndex = in.readByte();
					}
				} catch (Exception e) {
					savedUser = "";

				}
			}
			GameCanvas.loginForm.open(true, (byte) 1, savedUser, "");

			break;
		case 1:
			GameCanvas.loginForm.display();
			break;
		case 2:
			GameCanvas.loginForm.open(true, (byte) 1, "", "");
			break;
		case 3:
			String[] list = new String[serverList.inputs.length];
			for (int iterator = 0; iterator < list.length; iterator++) {
				if (serverList.inputs[iterator].getText().length() > 0)
					list[iterator] = serverList.inputs[iterator].getText();
				else
					list[iterator] = "";
			}
			Connection.getInstance().register(list);
			break;
		case 4:
			if (GameCanvas.serverNames[GameCanvas.serverGroup].length == 1)
				return;
			buttonList.clear();
			for (int i = 0; i < GameCanvas.serverNames[GameCanvas.serverGroup].length; i++) {
				Button user = new Button(Text.serverButtonText + "\n"
						+ GameCanvas.serverNames[GameCanvas.serverGroup][i], 5, i, this);

				user.place(ScreenSize.centerX - labelOffset + (i
						* 76), ScreenSize.centerY - 60, null,
						user.label);

				user.pack();
				buttonList.add(user);
			}
			break;
		case 5:
			GameCanvas.userIndex = arg;
			layoutButtons();
			break;
		}
		super.handleAction(action, arg);
	}

	private void layoutButtons() {
		buttonList.clear();
		if (Records.lastUser.length() > 0) {
			userButton.label = Text.userButtonText + "\n " + Records.lastUser;

			userButton.place(ScreenSize.centerX - 38, ScreenSize.centerY - 98, null, userButton.label);

			userButton.pack();
			buttonList.add(userButton);

			registerButton = new Button(Text.registerButtonText, 2, 0, this);

			registerButton.place(ScreenSize.centerX + 38, ScreenSize.centerY - 98, null,
					registerButton.label);

			registerButton.pack();
			buttonList.add(registerButton);

			passButton = new Button(Text.passButtonText, 1, 0, this);

			passButton.place(ScreenSize.centerX - 38, ScreenSize.centerY - 46, null, passButton.label);
			passButton.pack();
			buttonList.add(passButton);
			infoLabel.label = Text.serverButtonText + "\n"
					+ GameCanvas.serverNames[GameCanvas.serverGroup][GameCanvas.userIndex];
			
			infoLabel.place(ScreenSize.centerX + 38, ScreenSize.centerY - 46, null, infoLabel.label);

			infoLabel.pack();
			buttonList.add(infoLabel);

		} else {
			registerButton = new Button(Text.registerButtonText, 2, 0, this);

			registerButton.place(ScreenSize.centerX - 76, ScreenSize.centerY - 60, null, registerButton.label);
			
			registerButton.pack();
			buttonList.add(registerButton);
			
			passButton = new Button(Text.passButtonText, 1, 0, this);

			passButton.place(ScreenSize.centerX, ScreenSize.centerY - 60, null, passButton.label);

			passButton.pack();
			buttonList.add(passButton);

			infoLabel.label = Text.serverButtonText + "\n"
					+ GameCanvas.serverNames[GameCanvas.serverGroup][GameCanvas.userIndex];
			
			infoLabel.place(ScreenSize.centerX + 76, ScreenSize.centerY - 60, null, infoLabel.label);

			infoLabel.pack();
			buttonList.add(infoLabel);

		}
		selectedIndex = 0;

		if (!GameCanvas.touchMode || GameCanvas.hasKeys()) {
			for (int i = 0; i < buttonList.size(); i++) {

				Button button = (Button) buttonList.get(i);
				if (i == selectedIndex) {
					button.focused = true;
				} else {
					button.focused = false;
				}
			}
		}

	}

	public final void drawScreen(final Painter g) {
		if (GameCanvas.scenery != null) {
			GameCanvas.scenery.drawBack(g);
			GameCanvas.scenery.drawMiddle(g);
			GameCanvas.scenery.drawFront(g);
		}
		
		LoginForm.drawScenery(g);
		LoginForm.drawLogo(g, ScreenSize.centerX);
		GameCanvas.paintBase(g);
		for (int i = 0; i < buttonList.size(); i++) {
			Button label = (Button) buttonList.get(i);
			label.draw(g, label.x, label.y);
		}
			
		super.drawScreen(g);
	}

	public final void hideOverlay() {
		LoginForm.setScroll(LoginForm.defaultScrollX);
		LoginForm.stopScroll();
	}

	public final void processInput() {

		int size = buttonList.size();

		if (!GameCanvas.touchMode || GameCanvas.hasKeys()) {
		
			if (size > 0) {
				int oldIndex = selectedIndex;
				if (GameCanvas.isKeyPressed(0)) {
					selectedIndex--;
					GameCanvas.consumeKey(0);
				} else if (GameCanvas.isKeyPressed(2)) {
					selectedIndex++;
					GameCanvas.clearKey(6);
					GameCanvas.consumeKey(2);
				}
				selectedIndex = Resources.wrap(
						selectedIndex,
						size - 1, false);
				
				if (oldIndex != selectedIndex && (!GameCanvas.touchMode || GameCanvas.hasKeys())) {

					for (int i = 0; i < size; i++) {

						Button button = (Button) buttonList.get(i);
						if (i == selectedIndex) {
							button.focused = true;
						} else {
							button.focused = false;
						}
					}
				}
			}
		}
		if (GameCanvas.keys[5]) {

			GameCanvas.clearKey(5);
			if (buttonList != null && selectedIndex < buttonList.size())
				((Button) buttonList.get(selectedIndex)).press();
		}

		super.processInput();
		handlePointer();
	}
	
public final void updateButtons() {
	for (int iterator = 0; iterator < buttonList.size(); iterator++)
			((Button) buttonList.get(iterator)).clearState();
	super.updateButtons();
}

public static void clears() {
	savedUser = null;
	serverList = null;
	statusLabel = null;
}
}
