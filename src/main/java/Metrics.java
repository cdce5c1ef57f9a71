import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import lib.Display;

/** A one-line text field drawn on the canvas; the text is typed in a native TextBox (OK / Cancel, see OkCancelListener). */
public final class Metrics implements Button.Listener {
	// the field whose native editor is open, or was last
	public static Metrics instance;
	public static boolean menuOpen;
	private static Font textFont;

	public int x;
	public int y;
	public int width;
	public int height;
	public String hint = "";
	public Button submitButton;
	public TextBox inputField;
	private String text = "";
	private int maxLength = 30;
	private int mode;
	private int scroll;
	private boolean focused;
	private int blink;

	static {
		Static.regClass(65);
		cinitclone();
	}

	public static void cinitclone() {
		instance = null;
		menuOpen = false;
		textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}

	public static void clears() {
		instance = null;
		textFont = null;
	}

	/** The height of a line of text in a field. */
	public static int lineHeight() {
		return (textFont.getHeight() + Config.scale - 1) / Config.scale;
	}

	/** The height of a field: a line and its frame. */
	public static int getHeight() {
		return lineHeight() + 8;
	}

	/** Detaches the native editor of a field from its listener once it answered. */
	public static void closeMenu(Metrics m) {
		if (m != null && m.inputField != null) {
			m.inputField.setCommandListener(null);
		}
	}

	public Metrics(int x, int y, int width) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = getHeight();
		submitButton = new Button("Edit", 0, this);
	}

	public final String getText() {
		return text;
	}

	public final void setText(String s) {
		text = s == null ? "" : s.length() > maxLength ? s.substring(0, maxLength) : s;
	}

	public final void reset() {
		setText("");
		scroll = 0;
	}

	public final void setMaxLength(int n) {
		maxLength = n;
		setText(text);
	}

	/** 1 = numbers only, 2 = password, else any text. */
	public final void setMode(int m) {
		mode = m;
	}

	public final void setScroll(int offset) {
		scroll = offset;
	}

	public final void setFocus(boolean f) {
		focused = f;
	}

	public final boolean hasFocus() {
		return focused;
	}

	/** What the OK of the native editor hands back. */
	public final void submit(String s) {
		setText(s);
		menuOpen = false;
	}

	/** Opens the native editor on this field. */
	public final void openEditor() {
		instance = this;
		menuOpen = true;
		inputField = new TextBox(hint, text, maxLength, mode == 1 ? TextField.NUMERIC : mode == 2 ? TextField.ANY | TextField.PASSWORD : TextField.ANY);
		inputField.addCommand(new Command("OK", Command.OK, 1));
		inputField.addCommand(new Command("Cancel", Command.CANCEL, 2));
		inputField.setCommandListener(new OkCancelListener(this));
		Display.getDisplay(ResourceStore.midlet).setCurrent(inputField);
	}

	public final void handleCommand(int command, int arg) {
		openEditor();
	}

	/** A choice of the soft-key menu on the focused field: 0 edit, 1 delete a letter, 2 clear. */
	public final void onSelect(int item) {
		if (item == 0) {
			openEditor();
		} else if (item == 1 && text.length() > 0) {
			text = text.substring(0, text.length() - 1);
		} else if (item == 2) {
			reset();
		}
	}

	/** Keys typed on the canvas: printable characters are added, backspace / clear removes one, fire opens the editor. */
	public final void keyPressed(int key) {
		if (key == 8 || key == -8) {
			onSelect(1);
		} else if (key == -5 || key == 10) {
			openEditor();
		} else if (key >= 32 && key < 127 && text.length() < maxLength && (mode != 1 || (key >= '0' && key <= '9'))) {
			text += (char) key;
		}
	}

	/** A tap on the field opens the editor. */
	public final void handlePointer() {
		if (Game.pointerReleased && Game.pointerIn(x, y - scroll, width, height)) {
			Game.pointerReleased = false;
			focused = true;
			openEditor();
		}
	}

	public final void update() {
		blink = (blink + 1) % 16;
	}

	public final void draw(Graphics g) {
		int top = y - scroll;
		g.setColor(0xffffff);
		g.fillRect(x, top, width, height);
		g.setColor(focused ? 0xffa000 : 0x808080);
		g.drawRect(x, top, width - 1, height - 1);
		boolean empty = text.length() == 0;
		String shown = empty ? hint : mode == 2 ? stars(text.length()) : text;
		// keep the end of a long text in view
		while (shown.length() > 0 && textWidth(shown) > width - 8) {
			shown = shown.substring(1);
		}
		g.drawString(shown, textFont, empty ? 0xa0a0a0 : 0x000000, x + 4, top + 4, 20);
		if (focused && blink < 8) {
			int cx = x + 4 + (empty ? 0 : textWidth(shown));
			g.setColor(0x000000);
			g.fillRect(cx, top + 3, 1, height - 6);
		}
	}

	/** Width of a text in game units (the font is not scaled). */
	private static int textWidth(String s) {
		return (textFont.stringWidth(s) + Config.scale - 1) / Config.scale;
	}

	private static String stars(int n) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < n; ++i) {
			sb.append('*');
		}
		return sb.toString();
	}
}
