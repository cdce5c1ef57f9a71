/**
 * Item2 subclass passing 5 and its itemId twice to Item2, with style 2 and quantity 1; it adds
 * ItemEntry message lines, paints a label after the base text and loads its icon from the pet
 * cache.
 */
public final class TextItem extends Item2 {

	public TextItem(short itemId, String name) {
		super((byte) 5, itemId, itemId, name, (byte) 0);
		this.style = 2;
		quantity = 1;
		name = name;
	}

	public final void addMessage(String msg, byte trim, byte color) {
		lines.add(new ItemEntry(0, msg, trim, color));
	}

	public final void paintText(Graphics g, int x, int y, int align) {
		super.paintText(g, x, y, align);
		paintLabel(g, x, y);
	}

	public final FrameInfo getIcon() {
		FrameInfo image = null;

		// A load error is printed and null is returned.
		try {
			image = ImageCache.loadCachedImage(iconId,
					ImageCache.petCache, (short) 6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

}
