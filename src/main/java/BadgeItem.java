// An item of class 107 (sibling of Pickup, 105): a badge drawn from its image, or the loading spinner.
public final class BadgeItem extends Item2
{
	public BadgeItem(short id, short iconId, String name, String description)
	{
		this.id = this.itemId = id;
		this.iconId = iconId;
		this.kind = 107;
		this.name = this.displayName = name;
		this.description = description;
	}

	public final void drawIcon(Graphics g, int x, int y, int size)
	{
		drawBackground(g, x, y, size);
		super.drawIcon(g, x, y, size);
	}

	// One command: the main one when the badge is active, else the info one.
	public final ObjectList buildOptions(byte from)
	{
		ObjectList list = new ObjectList();
		list.add(state == 1 ? ActionTile.mainButton : ActionTile.infoButton);
		return list;
	}
}
