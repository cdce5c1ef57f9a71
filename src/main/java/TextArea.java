/** A block of text wrapped to a width and shown letter by letter; draw takes a scroll offset in pixels. */
public final class TextArea {
	private String[] lines = new String[0];
	private Fonts font;
	private int x;
	private int y;
	private int total;
	private int shown;

	public final void setText(String text, int x, int y, int width, Fonts font) {
		this.x = x;
		this.y = y;
		this.font = font;
		lines = text == null ? new String[0] : font.wrap(text, width);
		total = 0;
		for (int i = 0; i < lines.length; ++i) {
			total += lines[i].length();
		}
		shown = 0;
	}

	/** Two more letters each frame. */
	public final void update() {
		if (shown < total) {
			shown += 2;
		}
	}

	public final boolean isDone() {
		return shown >= total;
	}

	public final void draw(Graphics g, int scroll) {
		if (font == null) {
			return;
		}
		int left = shown;
		int h = font.getHeight();
		for (int i = 0; i < lines.length && left > 0; ++i) {
			String line = lines[i];
			if (line.length() > left) {
				line = line.substring(0, left);
			}
			left -= lines[i].length();
			font.drawString(g, line, x, y + i * h - scroll, 0);
		}
	}
}
