/**
 * Stores its label, user info, slot and alignment in Item2 fields, paints a slot background under
 * Item2's own background, and draws an optional 20×20 icon followed by text lines.
 */
public final class ListItemWidget extends Item2
{
	public String[] lines = null;
	public int textX;
	public int textY;
	public int lineSpacing;

	public ListItemWidget(String text, byte userInfo, short x, short y, byte alignment)
	{
		name = text;
		this.userInfo = userInfo;
		slotX = x;
		slotY = y;
		this.alignment = alignment;
	}

	public final void drawBackground(Graphics g, int x, int y, int iconType)
	{
		g.drawImage(Renderer.slotBackground, x, y, 3);
		super.drawBackground(g, x, y, iconType);
		drawInfo(g, x, y);
	}

	public final void drawLines(Graphics g, int baseX, int baseY)
	{
		FrameInfo frame;
		if ((frame = getIcon()) != null && frame.image != null)
		{
			g.drawRegion(frame.image, 0, 0, 20, 20, 0, baseX + 4, baseY + 4, 0);
		}
		if (this.lines != null)
		{
			// A single line sits 4 pixels lower than the first of several, and each further line
			// steps down 13 pixels.
			if (this.lines.length == 1)
			{
				Renderer.drawText(g, this.lines[0], baseX + 30, baseY + 4 + 4, 0, alignment);
				return;
			}
			int i = baseY + 4;
			for (int j = 0; j < this.lines.length; j++)
			{
				Renderer.drawText(g, this.lines[j], baseX + 30, i, 0, alignment);
				i += 13;
			}
		}
	}
}
