package app.codec4;

public final class Tile extends Element
{
	public Tile(short i, short j, String expr, String query)
	{
		x = i;
		y = j;
		code = 107;
		label = expr;
		text = query;
		title = label;
	}

	public final @Override void draw(Surface surface, int x, int y, int f)
	{
		drawBase(surface, x, y, f);
		CachedImage need = ImageCache.get(this.y);
		if (need != null && need.image != null)
		{
			drawImage(surface, need, x, y);
		}
		else
		// image not available yet: draw the animated placeholder
			Icons.spinner.drawFrame(Client.tick % Icons.spinner.frameCount, x, y, 0, 3, surface);
	}

	public final @Override Appearance create(byte widget)
	{
		Appearance sprite = new Appearance();
		if (state == 1) {
			sprite.color = Client.theme.active;
		} else {
			sprite.color = Client.theme.normal;
		}
		return sprite;
	}
}
