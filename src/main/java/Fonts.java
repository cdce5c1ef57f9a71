/*
 * Wraps a MIDP font face, style and size together with one colour, and draws and measures text in
 * game units. cinitclone builds the shared instances and clears nulls every name. The MIDP font is
 * looked up again on each call from Config.scale, so drawString, stringWidth and getHeight follow
 * a change of scale. Measured pixels are divided back by the scale, rounding up. wrap cuts the
 * text at '\n' into paragraphs, and wrapParagraph packs each paragraph greedily, word by word,
 * against the same stringWidth.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * A game font: a MIDP font face and style drawn in one colour. The static fields are the fonts the screens use.
 * Sizes and positions are in game units (pixels / Config.scale); align 0 left, 1 right, 2 centre; y is the top.
 */
public final class Fonts {

	/**
	 * Many names share one instance; for example regular also backs normalFont through leftFont,
	 * so those fonts always draw alike.
	 */
	public static Fonts smallFont, tiny, regular, normalFont, standard, plainFont, defaultFont, textFont, bodyFont,
			mainFont, messageFont, chatFont, wrapFont, dropFont, leftFont, labelFont, labelWrapFont, menuFont, boldFont,
			numberFont, iconFont, titleFont, headerFont, heading, nameFont, highlightFont, rightFont, detailFont,
			infoFont, hintFont, valueFont, valueFont2, valueFont3, pointsFont, potFont, priceFont, goldFont, timerFont,
			largeFont;

	static {
		Static.regClass(75);
		cinitclone();
	}

	public static void cinitclone() {
		int white = 0xffffff, yellow = 0xffff00, green = 0x66ff33, blue = 0x66ccff, beige = 0xf6d89b, gold = 0xffcc33;
		int plain = Font.STYLE_PLAIN, bold = Font.STYLE_BOLD;
		smallFont = new Fonts(white, plain, Font.SIZE_SMALL);
		tiny = smallFont;
		regular = new Fonts(white, plain, Font.SIZE_MEDIUM);
		normalFont = regular;
		standard = regular;
		plainFont = regular;
		defaultFont = regular;
		textFont = regular;
		bodyFont = regular;
		mainFont = regular;
		messageFont = regular;
		chatFont = regular;
		wrapFont = regular;
		dropFont = regular;
		leftFont = regular;
		labelFont = new Fonts(beige, bold, Font.SIZE_MEDIUM);
		labelWrapFont = labelFont;
		menuFont = new Fonts(white, bold, Font.SIZE_MEDIUM);
		boldFont = menuFont;
		numberFont = menuFont;
		iconFont = new Fonts(white, bold, Font.SIZE_SMALL);
		titleFont = new Fonts(gold, bold, Font.SIZE_MEDIUM);
		headerFont = titleFont;
		heading = titleFont;
		nameFont = new Fonts(yellow, bold, Font.SIZE_MEDIUM);
		highlightFont = nameFont;
		rightFont = new Fonts(yellow, plain, Font.SIZE_MEDIUM);
		detailFont = new Fonts(beige, plain, Font.SIZE_MEDIUM);
		infoFont = detailFont;
		hintFont = new Fonts(0xc8c8c8, plain, Font.SIZE_SMALL);
		valueFont = new Fonts(green, plain, Font.SIZE_MEDIUM);
		pointsFont = valueFont;
		potFont = valueFont;
		valueFont2 = new Fonts(gold, plain, Font.SIZE_MEDIUM);
		priceFont = valueFont2;
		goldFont = valueFont2;
		valueFont3 = new Fonts(blue, plain, Font.SIZE_MEDIUM);
		timerFont = new Fonts(0xff3333, bold, Font.SIZE_SMALL);
		largeFont = new Fonts(gold, bold, Font.SIZE_LARGE);
	}

	public static void clears() {
		smallFont = tiny = regular = normalFont = standard = plainFont = defaultFont = textFont = bodyFont = mainFont =
				messageFont = chatFont = wrapFont = dropFont = leftFont = labelFont = labelWrapFont = menuFont = boldFont =
				numberFont = iconFont = titleFont = headerFont = heading = nameFont = highlightFont = rightFont =
				detailFont = infoFont = hintFont = valueFont = valueFont2 = valueFont3 = pointsFont = potFont =
				priceFont = goldFont = timerFont = largeFont = null;
	}

	/** RGB colour of the text */
	public final int color;
	/**
	 * style and size hold MIDP Font constants, not pixels.
	 */
	private final int style;
	private final int size;

	public Fonts(int color, int style, int size) {
		this.color = color;
		this.style = style;
		this.size = size;
	}

	/** the MIDP font for the current scale: one size up on a doubled screen */
	private Font font() {
		int s = size;
		// On a scaled screen SIZE_SMALL becomes SIZE_MEDIUM, and both medium and large become
		// SIZE_LARGE.
		if (Config.scale > 1)
			s = size == Font.SIZE_SMALL ? Font.SIZE_MEDIUM : Font.SIZE_LARGE;
		return Font.getFont(Font.FACE_PROPORTIONAL, style, s);
	}

	public final void drawString(Graphics g, String text, int x, int y, int align) {
		if (text == null)
			return;
		// y is always the top of the text; align picks the horizontal anchor, and any value other
		// than 1 or 2 means left.
		int anchor = javax.microedition.lcdui.Graphics.TOP | (align == 1 ? javax.microedition.lcdui.Graphics.RIGHT
				: align == 2 ? javax.microedition.lcdui.Graphics.HCENTER : javax.microedition.lcdui.Graphics.LEFT);
		// x and y stay in game units here; Graphics.drawString multiplies them by Config.scale.
		g.drawString(text, font(), color, x, y, anchor);
	}

	public final int stringWidth(String text) {
		if (text == null)
			return 0;
		int s = Config.scale;
		// Pixels to game units, rounded up: at scale 2 a width of 25 pixels gives (25 + 1) / 2 =
		// 13.
		return (font().stringWidth(text) + s - 1) / s;
	}

	/** height of a line in game units */
	public final int getHeight() {
		int s = Config.scale;
		// Rounded up as in stringWidth, so that stacked lines never overlap after scaling.
		return (font().getHeight() + s - 1) / s;
	}

	/** breaks text into lines no wider than width, at spaces and at '\n'; a word too long is cut */
	public final String[] wrap(String text, int width) {
		Vector lines = new Vector();
		if (text == null)
			text = "";
		int start = 0;
		int len = text.length();
		// Using <= lets a trailing '\n' produce a last empty line: "a\n" gives "a" and then "".
		while (start <= len) {
			int nl = text.indexOf('\n', start);
			int end = nl < 0 ? len : nl;
			wrapParagraph(text.substring(start, end), width, lines);
			if (nl < 0)
				break;
			start = nl + 1;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/**
	 * A line grows while the joined text fits; when it does not, the line so far is emitted and
	 * the word starts a new one.
	 */
	private void wrapParagraph(String text, int width, Vector lines) {
		String line = "";
		int i = 0;
		int len = text.length();
		while (i < len) {
			int sp = text.indexOf(' ', i);
			String word = text.substring(i, sp < 0 ? len : sp);
			i = sp < 0 ? len : sp + 1;
			String joined = line.length() == 0 ? word : line + " " + word;
			if (stringWidth(joined) <= width) {
				line = joined;
				continue;
			}
			if (line.length() > 0)
				lines.addElement(line);
			// a word wider than the line is cut letter by letter
			while (word.length() > 1 && stringWidth(word) > width) {
				int n = word.length() - 1;
				// n stops at 1, so each cut keeps at least one letter and the word always gets
				// shorter.
				while (n > 1 && stringWidth(word.substring(0, n)) > width)
					n--;
				lines.addElement(word.substring(0, n));
				word = word.substring(n);
			}
			line = word;
		}
		// The last line is added even when it is empty, so an empty paragraph still takes one
		// line.
		lines.addElement(line);
	}
}
