import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * A form of text fields with OK and Cancel, shown as a panel: the login form (account, password), the sign-up form
 * and the two-field form of the game. Also the remembered account (RMS MAIN_user_last / MAIN_user_pass) and the
 * scrolling strip behind the login screen.
 */
public final class LoginForm extends Panel {
	public static final int LOGIN = 0;
	public static final int SIGNUP = 1;
	public static final int INPUT = 2;

	public static String lastUser = "";
	public static int defaultScrollX = 40;
	public static int scrollX;
	private static boolean scrolling;

	public int kind;
	public Metrics[] inputs;
	public Metrics firstField;
	public Metrics secondField;
	private int focus;

	public LoginForm(int kind, String title, String[] labels) {
		this.kind = kind;
		this.title = title;
		width = Math.min(ScreenSize.screenWidth - 20, 200);
		inputs = new Metrics[labels.length];
		int fieldX = ScreenSize.centerX - (width - 20) / 2;
		// Each field takes its own height plus 18 pixels for its label and gap, under a 30-pixel
		// title area, with the buttons below.
		height = 30 + labels.length * (Metrics.getHeight() + 18) + Button.buttonHeight;
		x = ScreenSize.centerX - width / 2;
		y = ScreenSize.centerY - height / 2;
		for (int i = 0; i < labels.length; ++i) {
			inputs[i] = new Metrics(fieldX, y + 30 + i * (Metrics.getHeight() + 18), width - 20);
			inputs[i].hint = labels[i];
		}
		firstField = inputs[0];
		// In a one-field form both names refer to the same field, so a second setText replaces the
		// first.
		secondField = inputs.length > 1 ? inputs[1] : inputs[0];
		if (kind != INPUT && inputs.length > 1) {
			// Only the second field of the login and sign-up forms gets mode 2; the in-game form
			// keeps both fields as they are.
			inputs[1].setMode(2);
		}
		leftSoftKey = new Button(Strings.okLabel, 1, this);
		rightSoftKey = new Button(Strings.cancelLabel, -1, this);
		setFocusedField(0);
	}

	/** The login form: account and password. */
	public LoginForm() {
		this(LOGIN, "Login", new String[] { "Account", "Password" });
	}

	/** Sends the form or opens one on it. type 0: log in (login) or hand the two texts to the server (in game); type 1: show the login form filled with these texts, or the sign-up form when no account is given. */
	public static void submit(boolean login, byte type, String first, String second) {
		if (type == 1) {
			if (Game.loginForm == null) {
				Game.loginForm = new LoginForm();
			}
			// An empty account opens the sign-up form, if one exists; otherwise the login form is
			// used, created here when needed.
			LoginForm form = first.length() == 0 && Game.signupForm != null ? Game.signupForm : Game.loginForm;
			form.firstField.setText(first);
			form.secondField.setText(second);
			form.display();
			return;
		}
		if (login) {
			if (Game.loginForm != null) {
				Game.loginForm.close();
			}
			// lastUser is set before connecting, and the connection is made before the login is
			// sent.
			lastUser = first;
			Network.connect(Game.userIndex);
			Network.getInstance().login(first, second);
		} else {
			Network.getInstance().submitInputs(first, second);
		}
	}

	/** Shows this form over the screen; the login form is filled from the remembered account and password. */
	public final void display() {
		if (kind == LOGIN && secondField.getText().length() == 0) {	// no password given: the remembered one, for its account or none
			String[] saved = readStrings(ResourceStore.load("MAIN_user_pass"), 2);
			// The remembered password is used only when the account field is empty or holds the
			// remembered account. Missing or short records give null here.
			if (saved[0] != null && (firstField.getText().length() == 0 || firstField.getText().equals(saved[0]))) {
				firstField.setText(saved[0]);
				secondField.setText(saved[1] == null ? "" : saved[1]);
			}
		}
		Game.activeForm = this;
		if (Game.activePanel != this) {
			Game.showPanel(this);
		}
	}

	public final void close() {
		if (Game.activeForm == this) {
			Game.activeForm = null;
		}
		if (Game.activePanel == this) {
			Game.closePanel();
		}
	}

	/** Reads the last account from RMS MAIN_user_last, and the server chosen with it from MAIN_frist_login. */
	public static void loadLastUser() {
		String[] user = readStrings(ResourceStore.load("MAIN_user_last"), 1);
		lastUser = user[0] == null ? "" : user[0];
		byte[] first = ResourceStore.load("MAIN_frist_login");
		if (first != null) {
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(first));
				// The first string is skipped. The server index is read only if bytes remain, and
				// a read error leaves Game.userIndex unchanged.
				in.readUTF();
				if (in.available() > 0) {
					Game.userIndex = in.readByte();
				}
			} catch (Exception e) {
			}
		}
	}

	private static String[] readStrings(byte[] data, int n) {
		String[] out = new String[n];
		if (data != null) {
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
				// Reading stops at n strings or at the end of the data. Unread slots stay null,
				// and on an error the strings already read are kept.
				for (int i = 0; i < n && in.available() > 0; ++i) {
					out[i] = in.readUTF();
				}
			} catch (Exception e) {
			}
		}
		return out;
	}

	public final void handleCommand(int command, int arg) {
		if (command == 1) {
			// The form is closed before any network call, on either key.
			close();
			if (kind == SIGNUP) {
				String[] list = new String[inputs.length];
				for (int i = 0; i < list.length; ++i) {
					list[i] = inputs[i].getText();
				}
				Network.connect(Game.userIndex);
				Network.getInstance().register(list);
			} else if (firstField.getText().length() > 0) {
				submit(kind == LOGIN, (byte) 0, firstField.getText(), secondField.getText());
			}
		} else if (command == -1) {
			close();
		}
	}

	private void setFocusedField(int i) {
		focus = i;
		for (int k = 0; k < inputs.length; ++k) {
			inputs[k].setFocus(k == i);
		}
	}

	public final void update() {
		super.update();
		for (int i = 0; i < inputs.length; ++i) {
			inputs[i].update();
		}
	}

	/** Up and down move between the fields, OK edits the focused one, the soft keys send or cancel. */
	public final void handleInput() {
		if (Game.isKeyPressed(1)) {
			Game.clearKey(1);
			// Adding inputs.length before the modulo keeps the index non-negative: from focus 0 of
			// 2, up goes to 1.
			setFocusedField((focus + inputs.length - 1) % inputs.length);
		} else if (Game.isKeyPressed(3)) {
			Game.clearKey(3);
			setFocusedField((focus + 1) % inputs.length);
		} else if (Game.isKeyPressed(5)) {
			Game.clearKey(5);
			inputs[focus].openEditor();
		}
		for (int i = 0; i < inputs.length; ++i) {
			inputs[i].handlePointer();
		}
		super.handleInput();
	}

	public final void paint(Graphics g) {
		Renderer.drawPanel(g, x, y, width, height);
		Fonts.regular.drawString(g, title, x + width / 2, y + 8, 2);
		for (int i = 0; i < inputs.length; ++i) {
			Fonts.regular.drawString(g, inputs[i].hint, inputs[i].x, inputs[i].y - 14, 0);
			inputs[i].draw(g);
		}
		paintButtons(g);
	}

	// ---- the strip of islands that scrolls behind the login screen ----

	/** Back to the start of the strip, scrolling. */
	public static void resetBackground() {
		scrollX = defaultScrollX;
		scrolling = true;
	}

	public static void setScroll(int x) {
		scrollX = x;
	}

	public static void stopScroll() {
		scrolling = false;
	}

	/** Islands on the horizon, moving slowly while the strip scrolls. */
	public static void drawScenery(Graphics g) {
		if (scrolling) {
			++scrollX;
		}
		int w = ScreenSize.screenWidth;
		int horizon = ScreenSize.screenHeight * 3 / 5;
		g.setColor(0x2e5a3a);
		for (int i = 0; i < 4; ++i) {
			// The double modulo keeps ix within -40 to w + 39 even when scrollX makes the term
			// negative. With w 240 and scrollX 40, island 0 gives (-10 % 320 + 320) % 320 - 40 =
			// 270.
			int ix = ((i * w / 3 - scrollX / 4) % (w + 80) + w + 80) % (w + 80) - 40;
			// The islands are 30, 47, 64 and 41 pixels wide.
			int iw = 30 + (i * 17) % 40;
			g.fillRect(ix, horizon - 6 - i % 2 * 4, iw, 6 + i % 2 * 4);
			g.fillRect(ix + iw / 4, horizon - 12 - i % 2 * 4, iw / 2, 6);
		}
	}
}
