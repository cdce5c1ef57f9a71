/**
 * Icon item whose image is looked up in the armor image cache with key 4500 and drawn with anchor
 * 3. Until that image is available, a loading-animation frame chosen by the game tick is drawn
 * instead.
 */
public final class IconSprite extends Item2
{
	public IconSprite(short itemType, short frameIdx, int widthPixels)
	{
		uniqueKey = (short) (frameIdx + widthPixels);
		this.itemType = itemType;
		frameIndex = frameIdx;
		category = 9;
		// A width of exactly 1500 selects subCategory 6; any other width gives 0. uniqueKey is
		// frameIdx plus the width.
		if (widthPixels == 1500)
		{
			subCategory = 6;
			return;
		}
		subCategory = 0;
	}
	
	public final void draw(Graphics g, int x, int y, int width, int height)
	{
		FrameInfo img = getIcon();
		if (img != null && img.image != null)
		{
			g.drawImage(img.image, x, y,
				3);
			return;
		}
		Renderer.loadingAnim.drawFrame(Game.tick % Renderer.loadingAnim.frameCount, x, y, 0,
			3, g);
	}
	
	public final FrameInfo getIcon()
	{
		return ImageCache.loadCachedImage(itemType, ImageCache.armorCache, (short) 4500);
	}
}
