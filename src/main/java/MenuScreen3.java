/**
 * Singleton list screen over GameData.entryList that draws each Order entry and sends network
 * requests from its buttons. Selecting an entry whose id differs from the hero's typeId opens a
 * popup with help, delete, the entry action and cancel. Back opens the same popup plus the general
 * action, or only the general action when no entry is selected. Command 10 sends request 1 with
 * the selected id, and command 11 sends request 2 with 0.
 */
public final class MenuScreen3 extends ScrollListScreen
{
	public static boolean initialized;
	private Button firstButton = new Button(Strings.entryActionLabel, 10,
			this);
	private Button secondButton = new Button(Strings.generalActionLabel, 11,
			this);
	private static MenuScreen3 instance;
	
	public static void cinitclone()
	{
		initialized = false;
	}

	public static MenuScreen3 getInstance()
	{
		// The screen is built on first use and kept until clears drops it, so touchMode and the
		// entry list are read only at construction.
		if (instance == null) return instance = new MenuScreen3(
				GameData.entryList);
		return instance;
	}

	private MenuScreen3(ObjectList _entries)
	{
		super((byte) -2, _entries, Strings.listTitle, 200, 180);
		// The inherited rows are replaced. Key mode gets back and confirm rows; touch mode gets
		// the general-action button as a row and confirm as the title button.
		rows.clear();
		if (!Game.touchMode) rows.add(backWidget);
		else rows.add(secondButton);
		if (Game.touchMode)
			titleButton = confirmWidget;
		else
			rows.add(confirmWidget);
		defaultButton = confirmWidget;
		leftSoftKey = backWidget;
		rightSoftKey = backWidget;
		focusIndex = 0;
		layoutItems(0, rows);
	}

	public final void handleCommand(int id, int x)
	{
		switch (id)
		{
		case 10:
			// Without a selected entry the entry action sends nothing.
			if (selectedItem != null) Network.getInstance().sendRequest((byte) 1,
					selectedItem.id);
			return;
		case 11:
			Network.getInstance().sendRequest((byte) 2, 0);
			return;
		default:
			super.handleCommand(id, x);
			return;
		}
	}

	public final void onSelect()
	{
		if (entries.size() == 0) return;
		if (selectedRow >= 0 && selectedRow < entries.size())
		{
			selectedItem = (Order) entries.get(selectedRow);
			if (selectedItem != null && selectedItem.id != GameWorld.hero.typeId)
			{
				ObjectList buttons = new ObjectList();
				buttons.add(helpWidget);
				buttons.add(deleteWidget);
				buttons.add(firstButton);
				buttons.add(cancelWidget);
				Game.popupMenu.showList(buttons, 2, selectedItem.name);
			}
		}
	}

	public final void onBack()
	{
		ObjectList buttons = new ObjectList();
		java.lang.String title = Strings.menuTitle;
		// If selectedRow is out of range, the popup offers only the general action, under the menu
		// title.
		if (selectedRow >= 0 && selectedRow < entries.size())
		{
			selectedItem = (Order) entries.get(selectedRow);
			if (selectedItem != null)
			{
				buttons.add(helpWidget);
				buttons.add(deleteWidget);
				buttons.add(firstButton);
				buttons.add(cancelWidget);
				title = selectedItem.name;
			}
		}
		buttons.add(secondButton);
		Game.popupMenu.showList(buttons, 2, title);
	}

	public final void drawEntry(Graphics g, Order item, int x, int y, int width,
			int height)
	{
		if (item == null) return;
		java.lang.String s = item.name;
		// A level of 0 or more appends " - " plus the level label and the number, giving something
		// like "Name - Level 3"; a negative level shows the name alone.
		if (item.level >= 0) s = new StringBuffer(String.valueOf(s)).append(" - ").append(Strings.levelLabel)
				.append(" ").append(item.level).toString();
		Renderer.entryIcons.drawFrame(item.slot, x + 25, y + 5, 0, 3, g);
		Fonts.titleFont.drawString(g, s, x + 30, y, 0);
		Fonts.smallFont.drawString(g, item.description, x + 25, y
			+ Game.lineHeight, 0);
		Creature.drawFigure(g, item.rarity,
			item.cooldown, item.duration, x + 10, y
				+ spacing / 2 + 32, 0);
	}
	
	public static void clears()
	{
		initialized = false;
		instance = null;
	}
	
	static
	{
		// Registers the class with id 82 and resets initialized before any instance is created.
		Static.regClass(82);
		cinitclone();
	}
}
