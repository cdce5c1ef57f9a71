package d;

/**
 * A banner sprite that draws its owner's image and optional lines of text
 * on top of its background.
 */
public final class Banner extends Sprite {

	public String[] frames = null;
	public int minX;
	public int minY;
	public int count;

	public Banner(String name, byte layer, short w, short h, byte normal) {
		this.name = name;
		this.layer = layer;

		this.frameWidth = w;
		this.frameHeight = h;

		this.flag = normal;
	}

	public final void drawFrame(Canvas g, int x, int y, int g2) {
		// Drawn first, so the sprite frame, owner image and text all paint over it.
		g.drawImage((Assets.bannerImage), x, y, 3);
		super.drawFrame(g, x, y, g2);
		drawOverlay(g, x, y);
	}

	public final void drawOverlay(Canvas g, int x, int y) {
		Avatar sp;
		if ((sp = this.findOwner()) != null && sp.image != null) {
			g.drawImage((sp.image), 0, 0, 20, 20, 0, x + 4,
					y + 4, 0);
		}
		/* a single line is drawn lower; several lines are stacked 13 pixels apart */
		if (frames != null) 
		{		
			// An empty array takes the else branch and draws nothing.
			if (frames.length == 1) 
			{
				Assets.drawText(g, frames[0], x + 30, y + 4 + 4 ,
						0, flag);
			}
			else
			{
				// Three lines land at y+4, y+17 and y+30.
				y += 4;
				for (int i = 0; i < frames.length; i++)
				{
					Assets.drawText(g, frames[i], x + 30, y, 0, flag);					
					y += 13;
				}
			}
		}
	}

}
