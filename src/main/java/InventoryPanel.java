public final class InventoryPanel extends ScrollListScreen
{
	// Action id of the first button.
	private static final int ACT_LEFT = 0;
	// Action id of the second button.
	private static final int ACT_RIGHT = 1;
	private Button leftSlot = new Button(Strings.leftSlotText, ACT_LEFT, this);
	private Button rightSlot = new Button(Strings.rightSlotText, ACT_RIGHT, this);
	public static ObjectList pool;
	public static boolean ready;
	public static InventoryPanel instance;

	static
	{
		Static.regClass(56);
		cinitclone();
	}

	public static void cinitclone()
	{
		pool = new ObjectList((byte) 0);
		ready = false;
	}

	/**
	 * Create the panel with the provided entries list.
	 * @param entries list of entries
	 * @param title panel title
	 */
	public InventoryPanel(ObjectList entries, String title)
	{
		super((byte) -4, entries, title, 180, 180);
		// Rows built by the superclass are dropped, so the panel lists only the two buttons.
		this.rows.clear();
		// ready is static, so its label applies to every panel built while it is set.
		if (ready)
		{
			this.leftSlot.label = Strings.leftSlotReadyText;
		}
		this.selectedItem = null;
		this.rows.add(this.leftSlot);
		this.rows.add(this.rightSlot);
		this.layoutItems(0, this.rows);
	}

	public final void handleCommand(int action, int arg)
	{
		// Left sends command 1. Right sends command 2 and refreshes the game. Other ids go to the
		// superclass.
		switch (action)
		{
			case ACT_LEFT:
			{
				Network.getInstance().sendCommand((byte) 1);
				break;
			}
			case ACT_RIGHT:
			{
				Network.getInstance().sendCommand((byte) 2);
				Game.refresh();
				break;
			}
			default:
			{
				super.handleCommand(action, arg);
			}
		}
	}

	/**
	 * Draw a single entry consisting of an icon, name and description.
	 * @param graphics graphics context
	 * @param order the entry
	 * @param x x position
	 * @param y y position
	 * @param width unused
	 * @param height unused
	 */
	public final void drawEntry(Graphics graphics, Order order, int x, int y, int width, int height)
	{
		String name = order.name;
		// A negative quantity hides the count.
		if (order.quantity >= 0)
		{
			name = name + " - " + order.quantity;
		}
		// icon frame
		graphics.drawImage(Renderer.iconBackground, x + 8, y + 6, 3);
		// Slot 1 shows frame 2 and slot 2 shows frame 1; other slots get only the background.
		if (order.slot == 1)
		{
			Renderer.slotIcons.drawFrame(2, x + 8, y + 6, 0, 3, graphics);
		}
		if (order.slot == 2)
		{
			Renderer.slotIcons.drawFrame(1, x + 8, y + 6, 0, 3, graphics);
		}
		// name
		Renderer.drawText(graphics, name, x + 20, y);
		// description
		Fonts.detailFont.drawString(graphics, PotionItem.getItem(order.itemId).description, x + padding, y + 17, 0);
	}

	/**
	 * Clear static references.
	 */
	public static void clears()
	{
		// Panels built after this use the plain left label.
		pool = null;
		ready = false;
		instance = null;
	}
}
