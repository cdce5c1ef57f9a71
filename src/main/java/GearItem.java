/**
 * Gear item built from server fields, with its display name and a type description set at
 * construction, and menus chosen by a context code. The eight-argument constructor also stores
 * quantity and sets kind 7 and slot type 1. Icons come from the skill image cache. Repair is
 * offered for ids 4 and 10, or for any id listed in repairableGearIds.
 */
public final class GearItem extends Item {
	public GearItem(byte icon, String itemName, byte type, byte effects, int bitmap, short id, byte level) {
		this.id = icon;
		name = itemName;
		this.type = type;
		iconId = effects;
		attributes = bitmap;
		price = id;
		this.level = level;
		// This constructor does not set plusLevel, so a suffix such as "Sword +3" appears only if
		// plusLevel already holds a positive value.
		if (plusLevel > 0)
			displayName = new StringBuffer(String.valueOf(itemName)).append(" +").append(plusLevel).toString();
		else
			displayName = itemName;
		// Types outside the bounds of itemTypeNames, including negative bytes, fall back to the
		// unknown-type text instead of throwing.
		if (this.type >= 0 && this.type < Strings.itemTypeNames.length)
			description = Strings.itemTypeNames[this.type];
		else
			description = Strings.unknownTypeName;
	}

	public GearItem(byte icon, String itemName, byte type, byte effects, short data, int bitmap, short id, byte level) {
		kind = 7;
		this.id = icon;
		name = itemName;
		this.type = type;
		iconId = effects;
		quantity = data;
		attributes = bitmap;
		price = id;
		this.level = level;
		slotType = 1;
		if (plusLevel > 0)
			displayName = new StringBuffer(String.valueOf(itemName)).append(" +").append(plusLevel).toString();
		else
			displayName = itemName;
	}

	public final FrameInfo loadIcon() {
		return ImageCache.loadCachedImage(iconId, ImageCache.skillCache, (short) 0x1964);
	}

	/**
	 * Context 0 gives info, 1 store, 2 send and send-all, and 5 repair when allowed; any other
	 * code returns an empty list.
	 */
	public final ObjectList getActionMenu(byte contextType) {
		ObjectList menu = new ObjectList();
		if (contextType == 0) {
			menu.add(Game.hotbarPanel.gearInfoCommand);
			
		} else if (contextType == 1)
			menu.add(Game.hotbarPanel.gearStoreCommand);
		else if (contextType == 2) {
			menu.add(Game.hotbarPanel.sendCommand);
			menu.add(Game.hotbarPanel.sendAllCommand);
		} else if (contextType == 5) {
			boolean canRepair = false;
			if (id != 4 && id != 10) {
				if (repairableGearIds != null)
					for (int i = 0; i < repairableGearIds.length; i++)
						if (id == repairableGearIds[i])
							canRepair = true;
			} else
				canRepair = true;
			if (canRepair)
				menu.add(Game.hotbarPanel.repairCommand);
			
		}
		return menu;
	}

	public final ObjectList getSkillMenu() {
		// Returns null, not an empty list, for gear that is neither ranged nor type 3 or 7; for
		// the other types the list is empty when no alchemy screen is open.
		if (!isRanged() && type != 3 && type != 7) {
			return null;
		}
		ObjectList menu = new ObjectList();
		if (AlchemyScreen.instance7 != null)
			menu.add(AlchemyScreen.instance7.useButton);
		return menu;
	}

	public final ObjectList getSecondaryMenu(byte contextType) {
		ObjectList menu = new ObjectList();
		menu.add(SlotMenu.selectCommand);
		return menu;
	}
	

	public final ObjectList getDropMenu() {
		ObjectList menu = new ObjectList();
		menu.add(DropMenu.dropCommand);
		menu.add(DropMenu.sellCommand);

		return menu;
	}

	/**
	 * Draws the base item first, then the info overlay at the same position.
	 */
	public final void draw(Graphics g, int x, int y, int u) {
		super.draw(g, x, y, u);
		drawInfo(g, x, y);
	}

	public final boolean isRanged() {
		if (type != 2 && type != 4)
			return false;
		return true;
	}
}
