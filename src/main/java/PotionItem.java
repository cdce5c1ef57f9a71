/*
 * Consumable items of kind 4, whose definitions come from server streams and are kept in
 * Item.potionTable or Item.clanPotionTable, keyed by the id as text. getItem returns a cached
 * entry, or registers a placeholder and requests the definition. refreshItems later copies loaded
 * definitions into the items waiting in itemTable. Items whose description is still missing go to
 * itemQueue until renameItem supplies the text. Menus, icons, glow and use rules depend on effect,
 * id and icon ranges, and onSelect sends use requests gated by a cooldown keyed on the effect.
 */
import java.io.DataInputStream;

public final class PotionItem extends Item {
	/**
	 * Items waiting for their definition; refreshItems removes each one once it is filled.
	 */
	public static ObjectList itemTable;
	/**
	 * Items whose description text is still awaited, matched by descriptionId.
	 */
	public static ObjectList itemQueue;
	public short requirement = 0;
	/**
	 * True for entries built from a server definition; placeholders keep false, so refreshItems
	 * skips them.
	 */
	public boolean hasUpdate = false;
	public static Registry itemIndex;

	static {
		Static.regClass(70);
		cinitclone();
	}

	public static void cinitclone() {
		itemTable = new ObjectList((byte) 0);
		itemQueue = new ObjectList((byte) 0);
		itemIndex = new Registry();
	}

	/**
	 * Entry built with preview set; a cost of zero gives the free action label, and any other cost
	 * gives the paid one.
	 */
	public PotionItem(short target, short icon, String groupName, String itemName, short cost) {
		id = target;
		iconId = icon;
		name = groupName;
		displayName = groupName;
		description = itemName;
		price = cost;
		kind = 4;
		enabled = true;
		setDescription(itemName);
		preview = true;
		if (cost == 0)
			useLabel = Strings.freeActionLabel;
		else
			useLabel = Strings.paidActionLabel;
	}
	
	/**
	 * Placeholder holding only the id, created by getItem.
	 */
	private PotionItem(short target) {
		id = target;
	}
	
	public PotionItem(byte itemKind, short slot, short lineText, boolean highlight) {
		kind = itemKind;
		id = slot;
		quantity = lineText;
		enabled = highlight;
	}
	
	public PotionItem(byte type, short item, short info, String data, byte sub_ID) {
		super(type, item, info, data, sub_ID);
		slotType = 0;
	}

	public final void configure(int bitmap, short price, short levelReq, short reqMask, short damage, byte damageType, String targetType) {
		attributes = bitmap;
		this.price = price;
		requiredLevel = levelReq;
		requirement = reqMask;
		cooldown = damage;
		effect = damageType;
		useLabel = targetType;
		// Each effect maps to its own cooldown id, 500 plus the effect, so effect 2 gives 502 and
		// all items with that effect use the same id.
		cooldownId = (short) (0x1f4 + effect);
		if (plusLevel > 0)
			displayName = new StringBuffer(String.valueOf(name)).append(" +").append(plusLevel).toString();
		else
			displayName = name;
	}
	
	/**
	 * Builds a definition as a kind-4 item and sets hasUpdate so that refreshItems will copy it;
	 * cooldownId is left for configure.
	 */
	private static PotionItem create(short target, short icon, String groupName, String actionType, byte subId, int bitmap, short price, byte effectType, short cooldownTime, short levelReq, short reqMask, String targetType) {
		PotionItem item = new PotionItem((byte) 4, target, icon, groupName, subId);
		item.description = actionType;
		item.attributes = bitmap;
		item.price = price;
		item.effect = effectType;
		item.cooldown = cooldownTime;
		item.requirement = reqMask;
		item.requiredLevel = levelReq;
		item.useLabel = targetType;
		item.hasUpdate = true;
		return item;
	}
	
	public final ObjectList getActionMenu(byte contextType) {
		ObjectList menu = new ObjectList();
		if (contextType == 0) {
			// The label is compared with the literal text "null", so a server label of "null"
			// hides the use command.
			if (useLabel.compareTo("null") != 0) {
				// The use command is shared, so its label is overwritten with this item's label
				// each time the menu is built.
				Game.hotbarPanel.useCommand.label = useLabel;
				menu.add(Game.hotbarPanel.useCommand);
			}
			
			if (effect == 1 || effect == 2 || effect == 40 || effect == 84 || effect == 100)
				menu.add(Game.hotbarPanel.hotkeyCommand);
			
			if (effect == 12)
				menu.add(Game.hotbarPanel.gearInfoCommand);
			else
				menu.add(Game.hotbarPanel.itemInfoCommand);
			
		} else if (contextType == 1) {
			menu.add(Game.hotbarPanel.storeCommand);
		} else if (contextType == 2) {
			menu.add(Game.hotbarPanel.sendCommand);
			// Ids 44 to 79 also get send-all here, and the plain sell command in the drop menu.
			if (id >= 44 && id <= 79)
				menu.add(Game.hotbarPanel.sendAllCommand);
		} else if (contextType == 4) {
			menu.add(Game.hotbarPanel.retrieveCommand);
		} else if (contextType == 5) {
			boolean canRepair = false;
			// Repair is offered for ids 310 to 315 and 339, or for any id listed in
			// repairablePotionIds.
			if (id >= 310 && id <= 315 || id == 339)
				canRepair = true;
			
			if (repairablePotionIds != null)
				for (int i = 0; i < repairablePotionIds.length; i++)
					if (id == repairablePotionIds[i])
						canRepair = true;
			
			if (canRepair)
				menu.add(Game.hotbarPanel.repairCommand);
			
		}
		return menu;
	}

	public final ObjectList getSecondaryMenu(byte contextType) {
		ObjectList menu = new ObjectList();
		// Context 101 asks for confirmation; otherwise preview items offer unequip and all others
		// offer select.
		if (contextType == 101) {
			menu.add(SlotMenu.confirmCommand);
			menu.add(SlotMenu.cancelCommand);
		} else if (preview)
			menu.add(SlotMenu.unequipCommand);
		else
			menu.add(SlotMenu.selectCommand);
		return menu;
	}

	public final ObjectList getDropMenu() {
		ObjectList menu = new ObjectList();
		menu.add(DropMenu.dropCommand);
		if (id >= 44 && id <= 79)
			menu.add(DropMenu.sellCommand);
		else
			menu.add(DropMenu.sellItemCommand);
		return menu;
	}

	public final ObjectList getExtraMenu() {
		ObjectList menu = new ObjectList();
		if (AlchemyScreen.instance7 != null) {
			// The alchemy use button appears for types 1, 4, 8, 10, 11, 13, 14 and 21 with any
			// item, for type 2 only with ids 323 and 339, and for type 19 only with id 457.
			if (AlchemyScreen.instance7.useButton != null && (AlchemyScreen.instance7.type == 1 || AlchemyScreen.instance7.type == 4 || AlchemyScreen.instance7.type == 8
					|| AlchemyScreen.instance7.type == 10 || AlchemyScreen.instance7.type == 11 || AlchemyScreen.instance7.type == 13 || AlchemyScreen.instance7.type == 14 || (AlchemyScreen.instance7.type == 2 && (id == 323 || id == 339)) || (AlchemyScreen.instance7.type == 19 && id == 457) || AlchemyScreen.instance7.type == 21)) {
				menu.add(AlchemyScreen.instance7.useButton);
			}
		}
		return menu;
	}


	public final void draw(Graphics g, int x, int y, int u) {
		// Preview items draw only the icon, or a loading frame picked by the game tick until the
		// image is loaded.
		if (preview) {
			FrameInfo i = getIcon(iconId);
			if (i != null && i.image != null) {
				drawFrame(g, i, x, y);
			} else
				Renderer.loadingAnim.drawFrame(Game.tick % Renderer.loadingAnim.frameCount, x, y, 0, 3, g);
			return;
		}
	
		super.draw(g, x, y, u);
		drawInfo(g, x, y);

		// Icons 210 to 239 and 319 to 324 get a glow whose frame advances every third tick.
		if ((iconId >= 0xd2 && iconId <= 0xef) || (iconId >= 0x13f && iconId <= 0x144))
			Renderer.glowAnim.drawFrame((Game.tick / 3) % Renderer.glowAnim.frameCount, x, y, 0, 3, g);
		
	}

	public static FrameInfo getIcon(short id) {
		// An id of -1 means no icon and skips the cache lookup.
		if (id == -1)
			return null;
		return ImageCache.loadCachedImage(id, ImageCache.iconCache, (short) 0x1b58);
	}
	
	public static FrameInfo getLargeIcon(short id) {
		if (id == -1)
			return null;
		return ImageCache.loadCachedImage(id, ImageCache.backgroundCache, (short) 0x55f0);
	}
	

	public static PotionItem getItem(short id) {
		PotionItem item = (PotionItem) Item.potionTable.get(String.valueOf(id));
		if (item == null) {
			// Placeholder until the definition arrives from the server
			item = new PotionItem(id);
			// The placeholder is stored before the request, so later calls return it and do not
			// request the same id again.
			Item.potionTable.put(String.valueOf(id), item);
			Network.getInstance().requestData((byte) 4, id);
		}
		return item;
	}


	public final FrameInfo loadIcon() {
		FrameInfo icon = null;
		// Load errors are printed and give a null icon.
		try {
			if (iconId == -1)
				return null;
			icon = ImageCache.loadCachedImage(iconId, ImageCache.mapCache, (short) 0x7d0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return icon;
	}
	
	public final void drawItemLabel(Graphics gfx, final int x, final int y, final int u, int offset) {
		super.draw(gfx, x, y, u);
		// A negative quantity hides the count badge; offset moves the badge and the text down
		// together.
		if (quantity >= 0) {
			gfx.drawImage(Renderer.countBackground, x, y + 18 + offset, 3);
			Fonts.smallFont.drawString(gfx, new StringBuffer().append(quantity).toString(), x, y + 13 + offset, 2);
		}
	}
	

	public final void onSelect() {
		// Kind 8 sends request 14 with its id instead of using the item.
		if (kind == 8) {
			Network.getInstance().sendRequest((byte) 14, "", id, kind);
			return;
		}
		// Effect 40 targets the nearest ally, and pauseHotbarTimer is called even when no ally is
		// found.
		if (effect == 40 && Cooldown.of(cooldownId).isDone()) {
			short item = Inventory.findNearestAlly();
			if (item == -1)
				Game.show(Strings.noTargetMessage);
			else {
				Network.getInstance().useItemOn(id, item);
			}
			Hotbar.pauseHotbarTimer(cooldownId, cooldown, true, (byte) 0);
			return;
		}
		// While the hero is in state 4, effects 1 and 2 do nothing.
		if (GameWorld.hero.state == 4 && (effect == 1 || effect == 2)) {

		} else {
			if (Cooldown.of(cooldownId).isDone()) {
				
				// Full HP or MP shows a message and skips both the request and the hotbar timer.
				if (effect == 1 && GameWorld.hero.hp == GameWorld.hero.maxHp) {
					MessageBox.show(Strings.hpFullMessage, Fonts.defaultFont);
					return;
				}
				if (effect == 2 && GameWorld.hero.mp == GameWorld.hero.maxMp) {
					MessageBox.show(Strings.mpFullMessage, Fonts.defaultFont);
					return;
				}
				
				Network.getInstance().useItem(id);
				// Effects 3 and 4 are kept in ItemUse.pending after the request.
				if (effect == 3 || effect == 4)
					ItemUse.pending = this;
				Hotbar.pauseHotbarTimer(cooldownId, cooldown, true, (byte) 0);
			}
		}
	}


	public static void readItemList(DataInputStream in, boolean update,
			byte mask) {
		// Without a stream, mask 4 sends command 28 and mask 8 sends command 29, and nothing is
		// read.
		if (in == null) {
			if (mask == 4)
				Network.getInstance().sendCommand((byte) 28);
			if (mask == 8)
				Network.getInstance().sendCommand((byte) 29);
			return;
		
		}
		try {
			// Record layout: a count, then for each item the target, icon and group name, then
			// either a required amount (mask 4) or an item name, then bitmap and price, then the
			// fields read in create's argument list.
			short count = in.readShort();
			for (int iterator = 0; iterator < count; iterator++) {

				short target = in.readShort();
				short icon = in.readShort();

				String groupName = in.readUTF();
				String itemName = "";
				short requiredAmount = -1;
				if (mask == 4)
					requiredAmount = in.readShort();
				else
					itemName = in.readUTF();

				int bitmap = in.readInt();
				short price = in.readShort();

				// Java evaluates arguments left to right, so the reads happen in parameter order:
				// sub id, effect, cooldown, level, requirement mask, target type.
				PotionItem item = create(target, icon, groupName, itemName, in.readByte(), bitmap,
						price, in.readByte(), in.readShort(), in.readShort(), in.readShort(), in.readUTF());
				// Stays -1 unless mask 4 supplied a required amount.
				item.descriptionId = requiredAmount;

				// A mask other than 4 or 8 reads the items but stores none.
				if (mask == 4)
					Item.potionTable.put(
							String.valueOf(target),
							item);
				if (mask == 8)
					Item.clanPotionTable.put(
							String.valueOf(target),
							item);
			}
			// A trailing short holds the table version, which is saved under a key for each table.
			if (update) {
				if (mask == 4)
					VersionStore.setVersion(
						Network.potionVersion = in.readShort(), "VerdataPotion");
				if (mask == 8)
					VersionStore.setVersion(
						Network.clanPotionVersion = in.readShort(), "VerdataPotionClan");
			}
			// The stream is closed only when reading succeeds.
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads one record in the mask-4 layout and stores it in potionTable.
	 */
	public static void readItem(DataInputStream in) {
		try {
			short target = in.readShort();
			short icon = in.readShort();
			String groupName = in.readUTF();
			String itemName = "";
			short requiredAmount = in.readShort();
			int bitmap = in.readInt();
			short price = in.readShort();
			PotionItem item = create(target, icon, groupName, itemName, in.readByte(), bitmap, price,
					in.readByte(), in.readShort(), in.readShort(), in.readShort(), in.readUTF());
			item.descriptionId = requiredAmount;
			item.hasUpdate = true;
			Item.potionTable.put(
					String.valueOf(target),
					item);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Copies loaded definitions into the pending placeholder items
	public static void refreshItems() {
		for (int iterator = 0; iterator < itemTable.size(); iterator++) {
			PotionItem item = (PotionItem) itemTable.get(iterator);
			// A placeholder from getItem has hasUpdate false, so its item stays in itemTable until
			// the definition is loaded.
			PotionItem newItem = (PotionItem) Item.potionTable.get(item.id + "");
			if (newItem.hasUpdate) {
				item.iconId = newItem.iconId;
				item.name = newItem.name;
				item.level = newItem.level;
				item.configure(newItem.attributes, newItem.price, newItem.requiredLevel, newItem.requirement, newItem.cooldown, newItem.effect, newItem.useLabel);
				// Items whose description is not yet available wait in itemQueue for renameItem.
				if (!item.loadDescription(newItem.descriptionId))
					itemQueue.add(item);
				itemTable.removeAt(iterator);
				// Stepping back keeps the loop on the element that moved into the removed slot.
				iterator--;
			}
		}
	}
	
	public static void renameItem(short target, String name) {
		for (int iterator = 0; iterator < itemQueue.size(); iterator++) {
			Item item = (PotionItem) itemQueue.get(iterator);
			// Every queued item with this description id gets the text and leaves the queue.
			if (item.descriptionId == target) {
				item.description = name;
				item.setDescription(name);
				itemQueue.remove(item);
				iterator--;
			}
		}
	}
	
	public static void clears() {
		itemTable = null;
		itemQueue = null;
		itemIndex = null;
	}

}
