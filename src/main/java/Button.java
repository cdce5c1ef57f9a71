// A labelled button (also a menu row): placed at a centre point, drawn with an optional sprite skin,
// pressed by key or tap; a press hands (command, arg) to its listener.
public class Button {
	// What a button calls when it is pressed.
	public static interface Listener {
		void handleCommand(int command, int arg);
	}

	public static int buttonWidth;
	public static int buttonHeight;

	public String label;
	public String[] lines;
	private String packedLabel;
	public int command;
	public int arg;
	public short data;
	public Listener listener;
	public Object callback;
	public SpriteFrames icon;
	public int iconFrame;
	public SpriteFrames badge;
	public SpriteFrames skin;
	public int posX;
	public int posY;
	public int width;
	public int height;
	public int labelWidth;
	public int extraWidth;
	public int stars;
	public byte state;
	public int style;
	public boolean highlighted;
	public boolean pressed;
	public int pressFrames;
	public boolean checked;
	public boolean enabled = true;
	public boolean keepOpen;
	private int clipX;
	private int clipY;
	private int clipWidth;
	private int clipHeight;
	private int scroll;
	private int pressTick = -1;

	static {
		Static.regClass(84);
		cinitclone();
	}

	public static void cinitclone() {
		buttonWidth = 72;
		buttonHeight = 24;
	}

	public static void clears() {
		buttonWidth = 0;
		buttonHeight = 0;
	}

	public Button(String label, int command) {
		this(label, command, 0, null);
	}

	public Button(String label, int command, Listener listener) {
		this(label, command, 0, listener);
	}

	public Button(String label, int command, int arg, Listener listener) {
		this.label = label;
		this.command = command;
		this.arg = arg;
		this.listener = listener;
		this.width = buttonWidth;
		this.height = buttonHeight;
	}

	// Puts the centre of the button at (x, y); a skin gives the size, else the label does.
	public final void place(int x, int y, SpriteFrames skin, String label) {
		this.posX = x;
		this.posY = y;
		this.skin = skin;
		this.label = label;
		pack();
	}

	// Splits the label into lines and sizes the button to fit them.
	public final void pack() {
		if (label == null)
			label = "";
		lines = TextUtil.split(label, "\n");
		packedLabel = label;
		labelWidth = 0;
		for (int i = 0; i < lines.length; i++) {
			int w = Fonts.regular.stringWidth(lines[i]);
			if (w > labelWidth)
				labelWidth = w;
		}
		labelWidth += stars * 6;
		if (skin != null) {
			width = skin.width;
			height = skin.height;
		} else {
			width = labelWidth + 12 > buttonWidth ? labelWidth + 12 : buttonWidth;
			int h = lines.length * Fonts.regular.getHeight() + 6;
			height = h > buttonHeight ? h : buttonHeight;
		}
	}

	public final void setIcon(SpriteFrames icon) {
		this.icon = icon;
	}

	public final void setData(short data) {
		this.data = data;
	}

	// The area the button may be tapped in (a scrolled list), and the list's scroll offset.
	public final void setBounds(int x, int y, int w, int h) {
		clipX = x;
		clipY = y;
		clipWidth = w;
		clipHeight = h;
	}

	public final void updateScroll(int offset) {
		scroll = offset;
	}

	public final void press() {
		if (!enabled || pressTick == Game.tick)
			return;
		pressTick = Game.tick;
		pressed = true;
		pressFrames = 3;
		if (listener != null)
			listener.handleCommand(command, arg);
	}

	public final void release() {
		pressed = false;
		pressFrames = 0;
		highlighted = false;
		state = 0;
	}

	public final void update() {
		if (pressFrames > 0 && --pressFrames == 0)
			pressed = false;
	}

	// Highlights while the pointer is held on the button and presses it on a tap.
	public final void handlePointer() {
		if (!enabled)
			return;
		int x = posX - width / 2;
		int y = posY - height / 2 - scroll;
		if (clipWidth > 0 && (posY - scroll < clipY || posY - scroll > clipY + clipHeight || posX < clipX || posX > clipX + clipWidth))
			return;
		if (Game.pointerDown)
			highlighted = Game.pointerIn(x, y, width, height);
		if (Game.wasTapped(x, y, width, height)) {
			highlighted = false;
			press();
		}
	}

	public final void draw(Graphics g) {
		draw(g, posX, posY);
	}

	// Draws the button centred on (x, y).
	public final void draw(Graphics g, int x, int y) {
		boolean lit = highlighted || pressed || state == 1;
		if (skin != null) {
			skin.drawFrame(lit && skin.frameCount > 1 ? 1 : 0, x, y, 0, 3, g);
		} else {
			g.setColor(!enabled ? 0x606060 : lit ? 0xE0A030 : style == 1 ? 0x3070B0 : style == 2 ? 0x707070 : 0x8A5A2A);
			g.fillRect(x - width / 2, y - height / 2, width, height);
			g.setColor(checked ? 0xFFFF00 : 0xFFFFFF);
			g.drawRect(x - width / 2, y - height / 2, width - 1, height - 1);
		}
		if (lines == null || packedLabel != null && packedLabel != label)	// the label was changed since
			pack();
		int fh = Fonts.regular.getHeight();
		int ty = y - lines.length * fh / 2;
		for (int i = 0; i < lines.length; i++)
			Fonts.regular.drawString(g, lines[i], x, ty + i * fh, 2);
		if (icon != null)
			icon.drawFrame(iconFrame, x - labelWidth / 2 - icon.width / 2 - 2, y, 0, 3, g);
	}

	// Draws the button as a menu row at (x, y) with the given anchor (0 left, 1 right, 2 centre).
	public final void drawAligned(Graphics g, int x, int y, int anchor, boolean selected) {
		if (lines == null || packedLabel != null && packedLabel != label)	// the label was changed since
			pack();
		int fh = Fonts.regular.getHeight();
		if (labelWidth == 0)
			for (int i = 0; i < lines.length; i++)
				labelWidth = Math.max(labelWidth, Fonts.regular.stringWidth(lines[i]));
		if (selected) {
			int left = anchor == 2 ? x - labelWidth / 2 : anchor == 1 ? x - labelWidth : x;
			g.setColor(0xE0A030);
			g.fillRect(left - 3, y - 1, labelWidth + 6, lines.length * fh + 2);
		}
		if (icon != null) {
			icon.drawFrame(iconFrame, x, y, 0, anchor == 1 ? 24 : 20, g);
			if (anchor == 0)
				x += icon.width + 2;
		}
		for (int i = 0; i < lines.length; i++)
			Fonts.regular.drawString(g, lines[i], x, y + i * fh, anchor);
	}

	// Draws the button's icon centred on (x, y), on the highlight colour in state 1 (the side menu; its label is drawn under it).
	public final void drawWithState(Graphics g, int x, int y, byte state) {
		if (state == 1) {
			g.setColor(0xE0A030);
			g.fillRect(x - 14, y - 14, 28, 28);
		}
		if (icon != null)
			icon.drawFrame(state < icon.frameCount ? state : 0, x, y, 0, 3, g);
	}
}
