/**
 * Represents an inventory item: the constructors fill fields inherited from Item2, setStats adds
 * numeric stats, and buildDescription turns them into wrapped tooltip lines through addLine and
 * addEffectLine. Icons are drawn from images cached by ImageCache, with an animated placeholder
 * when loading fails and a refine badge on top. getMenuOptions and buildOptions build the command
 * list for the item's menu, and findById scans the shared Inventory.items list. The static limit
 * is set by cinitclone when the class loads, after registering with Static, and zeroed by clears.
 */
public class Item extends Item2
{
	public Item()
	{
	}

	public Item(byte kind, short id, short iconId, String name, byte state)
	{
		super(kind, id, iconId, name, state);
	}

	/**
	 * Builds an item from catalogue fields; category copies type except that type 4 maps to
	 * category 1, and kind and variant both copy type.
	 */
	public Item(short  itemId, short id, short iconId, byte type, byte subtype, String name, short price, short weight)
	{
		this.itemId = itemId;
		this.id = id;
		this.iconId = iconId;
		this.type = type;
		this.subtype = subtype;
		this.name = name;
		this.weight = weight;
		this.price = price;
		int i;
		this.grade = 0;
		this.category = this.type;
		this.kind = this.variant = type;	// the item's class, as the grids and screens name it
		if (this.category == 4)  this.category = 1;
		
		// A name wider than 120 pixels in the regular font widens the tooltip to the text width
		// plus 8, so a 150-pixel name gives 158; narrower names leave tooltipWidth as it was.
		if ((i = Fonts.regular.stringWidth(name)) > 120) tooltipWidth = i + 8;
		
		if (this.grade > 0)
		{
			if (this.grade == 20)
				displayName = new StringBuffer(String.valueOf(name)).append(" + ").append(Strings.maxGradeText).toString();
			else 
				displayName = new StringBuffer(String.valueOf(name)).append(" +").append(this.bonus).toString();
		} else 		
			displayName = name;
			
		SpawnTimer.lookupSequence(new SpawnTimer().resolveType(price));
	}
	
	/**
	 * Stores the numeric stats under different names: bth becomes power, slots becomes level, mods
	 * becomes grade and template becomes rarity, so a later buildDescription shows them.
	 */
	public final void setStats(byte tier, short minLevel,int bth, short slots, int value, String text, byte mods, short template, byte rank)
	{
		this.tier = tier;
		this.minLevel = minLevel;
		this.power = bth;
		this.level = slots;
		this.value = value;
		description = text;
		grade = mods;
		this.rarity = template;
		this.rank = rank;
	}
	
	/**
	 * Rebuilds lines from scratch for text width w, in this order: wrapped description, refine
	 * line, type and subtype for type 2, stat lines unless the type is 3 or 6, then effect lines.
	 */
	public final void buildDescription(int w)
	{
		lines.clear();
		String[] texts = Fonts.regular.wrap(description, w);
		
		for (int i = 0; i < texts.length; i++)
			addLine(texts[i], (byte)0);
		
		// The refine line uses style 5 and appears when either the refine level or the refine
		// percent is positive.
		if (this.refineLevel > 0 || this.refinePercent > 0)		
			addLine(new StringBuffer(String.valueOf(Strings.refineLabel)).append(this.refineLevel).append(" + ").append(this.refinePercent).append("%").toString(), (byte)5);

		if (this.type == 2)
		{
			addLine(new StringBuffer(String.valueOf(Strings.typeLabel)).append(": ").append(Strings.typeNames[this.type]).toString(), (byte)0);
			addLine(new StringBuffer(String.valueOf(Strings.subtypeLabel)).append(": ").append(Strings.subtypeNames[this.subtype]).toString(), (byte)0);
		}
		
		// Types 3 and 6 show no stat lines; type 2 skips only the power line but keeps level, tier
		// and duration.
		if (this.type != 3 && this.type != 6)
		{
			if (this.type != 2)
				addLine(new StringBuffer(String.valueOf(Strings.powerLabel)).append(": ").append(power).toString(), (byte)0);
			
			addLine(new StringBuffer(String.valueOf(Strings.levelLabel)).append(": ").append(level).toString(), (byte)0);

			addLine(new StringBuffer(String.valueOf(Strings.tierLabel)).append(": ").append(tier).toString(), (byte)0);
			// The minimum level line appears only for tiers above 1.
			if (tier > 1)
				addLine(new StringBuffer(String.valueOf(Strings.minLevelLabel)).append(": ").append(minLevel).toString(), (byte)0);
			
			
			// With a value of 2350 the text is 2,3s: 2350 / 1000 gives 2, 2350 % 1000 / 100 gives
			// 3, joined by a comma.
			int i;
			// value is in milliseconds, shown as seconds with one decimal
			addLine(new StringBuffer(String.valueOf(Strings.durationLabel)).append(": ").append(
					new StringBuffer(String.valueOf((i = this.value) / 1000)).append(",").append(i % 1000 / 100).append("s")
					.toString()).toString(), (byte)0);
		} 
		// Effect kinds 28 to 30 and 64 to 65 are collected here rather than listed one by one, so
		// they can be merged into two sentences after the loop; if a kind repeats, the last count
		// wins, and kind 31 falls in the first range but sets nothing.
		int h_h = 0;
		int h_h2 = 0;
		int h_h3 = 0;
		int h_v = 0;
		int h_v2 = 0;
		
		SlotInfo h_c;
		for (int i = 0; i < effects.size(); i++)
		{
			h_c = (SlotInfo)effects.get(i);
			if (h_c.kind >= 28 && h_c.kind < 32)
			{
				if (h_c.kind == 28) h_h = h_c.count;
				else if (h_c.kind == 29) h_h2 = h_c.count;
				else if (h_c.kind == 30) h_h3 = h_c.count;
			} else if (h_c.kind >= 64 && h_c.kind <= 65)
			{
				if (h_c.kind == 64) h_v = h_c.count;
				else if (h_c.kind == 65) h_v2 = h_c.count;
			} else 
				addEffectLine(h_c.kind, h_c.count, h_c.flags);		
		}

		// The combined sentence is written only when kind 30 has a positive count; the kind 28
		// count picks the target name, and an index outside effectTargetNames leaves the literal
		// text null.
		if (h_h3 > 0)
		{
			String h_s = "null";
			if (h_h >= 0 && h_h < Strings.effectTargetNames.length) h_s = Strings.effectTargetNames[h_h];

			String s = new StringBuffer(String.valueOf(ItemCatalog.formatValue(h_h2, (byte)1))).append(" ").append(Strings.effectJoinText).append(" ").append(h_s).append(" ").append(Strings.effectAmountText).append(" ").append(ItemCatalog.formatValue(h_h3, (byte)10)).toString();
			texts = Fonts.regular.wrap(s, w);
		
			for (int i = 0; i < texts.length; i++)
				addLine(texts[i], (byte)0);			
		} 
		
		// The range sentence needs a positive kind 64 count and reads as the kind 65 value,
		// rangeText, then the kind 64 value, both formatted with mode 1.
		if (h_v > 0)
		{
			String s = new StringBuffer(String.valueOf(ItemCatalog.formatValue(h_v2, (byte)1))).append(" ").append(Strings.rangeText).append(" ").append(ItemCatalog.formatValue(h_v, (byte)1)).toString();
			texts = Fonts.regular.wrap(s, w);
		
			for(int i = 0; i < texts.length; i++)
				addLine(texts[i], (byte)0);			
		}
	}

	
	/**
	 * Returns the cached image for the icon id, or null when ImageCache throws; the exception is
	 * printed and not rethrown, so callers fall back to the placeholder.
	 */
	public static FrameInfo loadTemplate(short icon)
	{
		FrameInfo icon_template = null;
		try
		{
			icon_template = ImageCache.loadCachedImage(icon, ImageCache.effectCache, (short)4000);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return icon_template;
	}

	/**
	 * Equip is offered only for a non-negative grade and type 1, 2 or 4; a new list is made on
	 * each call, so callers can append to it.
	 */
	public final ObjectList getMenuOptions()
	{
		ObjectList _commands = new ObjectList();
		if (grade >= 0 && (type == 1 || type == 2 || type == 4))
			_commands.add(Config.equipCommand);
		
		return _commands;
	}


	/** The rows of the item's menu on the bag board: its own, use, hotkey, info, drop and sell. */
	public ObjectList buildOptions(byte from)
	{
		// Starts from the list returned by getMenuOptions, so equip, when offered, comes first.
		ObjectList list = getMenuOptions();
		list.add(Game.hotbarPanel.useCommand);
		list.add(Game.hotbarPanel.hotkeyCommand);
		list.add(Game.hotbarPanel.itemInfoCommand);
		list.add(DropMenu.dropCommand);
		list.add(DropMenu.sellCommand);
		return list;
	}

	/**
	 * Draws centred with anchor 3; when the item's grade exceeds the hero's level, a 20 by 20 lock
	 * overlay covers the icon, and a missing image shows the placeholder frame chosen by
	 * Game.tick.
	 */
	public final void drawIcon(Graphics g, int x, int y)
	{
		FrameInfo template;
		if ((template = loadTemplate(iconId)) != null && template.image != null)
		{
			g.drawImage(template.image, x, y, 3);
			if (grade > GameWorld.hero.level) g.drawRegion(Renderer.lockedOverlay, 0, 0, 20, 20, 0, x, y, 3);
		} else 	Renderer.placeholderIcon.drawFrame(Game.tick % Renderer.placeholderIcon.frameCount, x, y, 0, 3, g);
		
		// Refine level n draws badge frame n - 1, only if that frame exists; level 3 needs at
		// least 3 frames.
		if (refineLevel > 0 && refineLevel - 1 < Renderer.refineBadges.frameCount) Renderer.refineBadges.drawFrame(refineLevel - 1, x, y, 0, 3, g);
	}
	
	/**
	 * Static counterpart of drawIcon for any icon id and badge frame, without the lock overlay.
	 */
	public static void drawIconAt(Graphics graphics, int x, int y, short icon, byte frame)
	{
		FrameInfo template;
		if ((template = loadTemplate(icon)) != null && template.image != null) 
			graphics.drawImage(template.image, x, y, 3);
		else 
			Renderer.placeholderIcon.drawFrame(Game.tick % Renderer.placeholderIcon.frameCount, x, y, 0, 3, graphics);
		
		if (frame > 0 && frame - 1 < Renderer.refineBadges.frameCount) Renderer.refineBadges.drawFrame(frame - 1, x, y, 0, 3, graphics);
	}


	
	
	/**
	 * Linear scan of Inventory.items returning the first item with the id; any exception during
	 * the scan ends in null, the same as no match.
	 */
	public static Item findById(short wantedId)
	{
		try
		{
			for(int i = 0; i < Inventory.items.size(); i++)
			{
				Item item;
				if ((item = (Item)Inventory.items.get(i)).id == wantedId) return item;
			}

		} catch (Exception e){ }
		return null;
	}

	public byte flags = 0;

	private short minLevel;

	public static byte limit;
	
	private int power = 0;

	/**
	 * SlotInfo entries read by buildDescription, each giving a kind, count and flags.
	 */
	public ObjectList effects = new ObjectList((byte) 0);

	
	public static void cinitclone()
	{
		limit = (byte)25;
		
	}

	public static void clears()
	{
		limit = 0;
	}

	
	/**
	 * Registration with Static runs before cinitclone sets limit to 25.
	 */
	static 
	{
		Static.regClass(44);
		cinitclone();		
	}
}
