/*
 * Creature subclass that holds text lines and draws them: drawBubble paints a bubble image, the
 * parent's bubble, then the text, and drawBuffsBehind draws a frame icon with the lines beside it.
 */
package app.codec;

public final class SpeechBubble extends Creature {

	public String[] lines;
	public int anchorX;
	public int anchorY;
	public int padding;

	public SpeechBubble(String name, byte kind,
	  short width, short height, byte level) {
		// Starts with no text, so drawBuffsBehind draws only the icon until lines is set.
		this.lines = null;
		this.name = name;
		this.kind = kind;
		this.width = width;
		this.height = height;
		this.level = level;
	}

	public final void drawBubble(Painter draw,
	 int x, int y, int p4) {
		draw.drawImage(Hud.bubbleImage,
		  x, y, 3);
		super.drawBubble(draw, x, y, p4);

		 drawBubbleText(draw, x, y);
	}

	public final void drawBuffsBehind(Painter draw,
	 int x, int y) {
		FrameSprite renderable;
		if ((renderable = getFrame()) != null
		 && renderable.image != null) {
			// Only the frame's top-left 20 by 20 region is drawn, inset 4 pixels.
			draw.drawRegion(renderable.image,
			  0, 0, 20, 20, 0,
			  x + 4, y + 4, 0);
		}
		if (lines != null) {
			// One line sits at y + 8; several start at y + 4, so three land at y + 4, y + 17 and y
			// + 30.
			if (lines.length == 1) {
				Hud.drawLine(draw, lines[0],
				  x + 30, y + 4 + 4, 0,
				  level);
			}
			else {
				// one text line every 13 pixels
				int lineY = y + 4;
				for (int i = 0;
				 i < lines.length; i++) {
					Hud.drawLine(draw,
					  lines[i], x + 30,
					  lineY, 0,
					  level);
					lineY += 13;
				}
			}
		}
	}
}
