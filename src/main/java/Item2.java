import java.util.Hashtable;

// An item (gear, material, potion, shop row, reward...): ids, counts, texts, a countdown and its icon.
// kind is the item class code (3 gear, 5 text, 7 material, 102 drawable, 103 icon, 105 pickup, 107 badge).
public class Item2 {
	// A countdown in seconds, shown as m:ss.
	public static final class Countdown {
		public int remaining;
		public int total;
		private long last;

		public final void start(int seconds) {
			total = remaining = seconds;
			last = System.currentTimeMillis();
		}

		public final void reset() {
			remaining = 0;
		}

		public final void tick() {
			long now = System.currentTimeMillis();
			if (remaining > 0 && now - last >= 1000L) {
				remaining -= (int) ((now - last) / 1000L);
				if (remaining < 0)
					remaining = 0;
				last = now;
			} else if (remaining <= 0)
				last = now;
		}

		public final void draw(Graphics g, Fonts font, int x, int y) {
			int s = remaining % 60;
			font.drawString(g, remaining / 60 + (s < 10 ? ":0" : ":") + s, x, y, 0);
		}
	}

	public static Hashtable skillTable;
	public static Item2[] types;
	public static Registry potionTable;
	public static Registry clanPotionTable;
	public static short[] repairableGearIds;
	public static short[] repairablePotionIds;

	public short id;
	public short itemId;
	public short iconId;
	public short uniqueKey;
	public short itemType;
	public short frameIndex;
	public short animId;
	public short category;
	public short subCategory;
	public short ownerId;
	public short rarity;
	public short rank;
	public short descriptionId;
	public short cooldownId;
	public short cooldown;
	public short bubbleId;
	public int duration;
	public short minutes;
	public short slotX;
	public short slotY;
	public short[] routines;
	public byte kind;
	public byte variant;
	public byte group;
	public byte type;
	public byte subtype;
	public byte tier;
	public byte state;
	public byte stage;
	public byte stageFlag;
	public byte phase;
	public byte frameSize;
	public byte slotType;
	public byte pickupType;
	public byte quality;
	public byte iconTier;
	public byte requiredClass;
	public byte userInfo;
	public byte alignment;
	public byte style;
	public byte equipSlot;
	public int quantity;
	public short level;
	public short minLevel;
	public short requiredLevel;
	public int grade;
	public int plusLevel;
	public int refineLevel;
	public int refinePercent;
	public int bonus;
	public int bonusPercent;
	public int baseValue;
	public int value;
	public int power;
	public short price;
	public short weight;
	public int goldCost;
	public int gemCost;
	public int slotIndex;
	public int bagIndex;
	public int spriteIndex;
	public int timeLeft;
	public int width;
	public int height;
	public int drawX;
	public int drawY;
	public int wrapWidth = 120;
	public int wrapHeight;
	public int hintWidth;
	public int hintHeight;
	public int itemWidth;
	public int tooltipWidth = 120;
	public int bonusOffsetX;
	public int bonusOffsetY;
	public int scrollOffset;
	public String name = "";
	public String displayName = "";
	public String label = "";
	public String description = "";
	public String pendingText = "";
	public String useLabel = "";
	public String key = "";
	public String code;
	public String gameCode;
	public String originalCode;
	public boolean dirty;
	public boolean animating;
	public boolean marked;
	public boolean hidden;
	public boolean equipped;
	public boolean removed;
	public boolean finished;
	public boolean locked;
	public boolean enabled = true;
	public boolean extraFlag;
	public boolean stackable;
	public boolean preview;
	public Countdown timer = new Countdown();
	public ObjectList lines = new ObjectList((byte) 0);
	public short[] stages;
	public byte effect;
	public int attributes;

	static {
		Static.regClass(111);
		cinitclone();
	}

	public static void cinitclone() {
		skillTable = new Hashtable();
		potionTable = new Registry();
		clanPotionTable = new Registry();
		repairableGearIds = null;
		repairablePotionIds = null;
		// one descriptor per item type, named by Strings.typeNames
		types = new Item2[Strings.typeNames.length];
		for (int i = 0; i < types.length; i++) {
			types[i] = new Item2();
			types[i].setName(Strings.typeNames[i]);
		}
	}

	public static void clears() {
		skillTable = null;
		types = null;
		potionTable = null;
		clanPotionTable = null;
	}

	public Item2() {
	}

	public Item2(byte kind, short id, short iconId) {
		this.kind = kind;
		this.id = this.itemId = id;
		this.iconId = iconId;
	}

	public Item2(byte kind, short id, short iconId, String name, byte state) {
		this(kind, id, iconId);
		setName(name);
		this.state = state;
	}

	public Item2(byte kind, short id, String name, int quantity, byte frameSize, byte state) {
		this(kind, id, id);
		setName(name);
		this.quantity = quantity;
		this.frameSize = frameSize;
		this.state = state;
	}

	private void setName(String s) {
		if (s == null)
			s = "";
		name = displayName = s;
	}

	// The first item of the given class and id in the list.
	public static Item2 findItem(byte kind, short id, ObjectList list) {
		if (list == null)
			return null;
		for (int pass = 0; pass < 2; pass++)
			for (int i = 0; i < list.size(); i++) {
				Item2 it = (Item2) list.get(i);
				if (it != null && it.kind == kind && (pass == 0 ? it.itemId : it.id) == id)
					return it;
			}
		return null;
	}

	// The items that are not hidden.
	public static ObjectList filterItems(ObjectList list) {
		ObjectList out = new ObjectList();
		for (int i = 0; list != null && i < list.size(); i++) {
			Item2 it = (Item2) list.get(i);
			if (!it.hidden && !it.removed)
				out.add(it);
		}
		return out;
	}

	// The description lines of an item, wrapped to its width, with the pending refine bonus.
	public static ObjectList buildDetails(Item2 item, int bonus) {
		ObjectList out = new ObjectList();
		if (item == null)
			return out;
		String[] w = Fonts.regular.wrap(item.displayName, item.tooltipWidth);
		for (int i = 0; i < w.length; i++)
			out.add(new ItemEntry(0, w[i], (byte) 0, (byte) 5));
		if (item.description != null && item.description.length() > 0) {
			w = Fonts.regular.wrap(item.description, item.tooltipWidth);
			for (int i = 0; i < w.length; i++)
				out.add(new ItemEntry(0, w[i], (byte) 0, (byte) 0));
		}
		for (int i = 0; i < item.lines.size(); i++)
			out.add(item.lines.get(i));
		if (bonus > 0)
			out.add(new ItemEntry(0, Strings.bonusHeader + " +" + bonus, (byte) 0, (byte) 4));
		return out;
	}

	public static ObjectList buildDetails(Item2 item) {
		return buildDetails(item, 0);
	}

	// The time left on a timed item, as text.
	public static String describe(Item2 item) {
		int s = item.timeLeft;
		if (s >= 86400)
			return s / 86400 + " " + Strings.dayUnit;
		if (s >= 3600)
			return s / 3600 + " " + Strings.hourUnit;
		return (s + 59) / 60 + " " + Strings.minuteUnit;
	}

	// The commands of the item menu; items with nothing to offer give an empty list.
	public ObjectList buildOptions(byte from) {
		return new ObjectList();
	}

	// The commands for the item chosen on the open grid (the trade screen): its use button, labelled by the screen.
	public static ObjectList buildOptions() {
		ObjectList list = new ObjectList();
		list.add(ItemGridPanel.instance.useButton);
		return list;
	}

	public boolean isStackable() {
		return stackable || kind == 7 || kind == 5;
	}

	public final void setLabel(String text, byte style) {
		pendingText = text;
		this.style = style;
	}

	public final void setDescription(String text) {
		description = text;
	}

	// Takes the description of the potion whose id is given; false while that one is not known yet.
	public final boolean loadDescription(short descriptionId) {
		Item2 src = (Item2) potionTable.get(String.valueOf(descriptionId));
		if (src == null || src.description == null || src.description.length() == 0)
			return false;
		setDescription(src.description);
		return true;
	}

	public final void addLine(String text, byte color) {
		lines.add(new ItemEntry(0, text, (byte) 0, color));
	}

	public final void addLine(String text, byte color, byte kind) {
		lines.add(new ItemEntry(kind, text, (byte) 0, color));
	}

	// A stat line: the stat name and its value in the stat's scale.
	public final void addEffectLine(byte kind, int count, byte color) {
		String n = kind >= 0 && kind < ItemCatalog.effects.length ? ItemCatalog.effects[kind].name : "";
		int scale = kind >= 0 && kind < ItemCatalog.effects.length ? ItemCatalog.effects[kind].cost : 1;
		addLine(n + " +" + ItemCatalog.formatValue(count, scale), color < 0 ? 0 : color);
	}

	// The icon of the item, from the image cache by its icon id.
	public FrameInfo getIcon() {
		return ImageCache.loadCachedImage(iconId, ImageCache.iconCache, (short) 1000);
	}

	// Draws the icon centred on (x, y), or the loading spinner while it loads.
	public void drawIcon(Graphics g, int x, int y, int size) {
		drawIcon(g, x, y, size, 0);
	}

	// Draws one frame of the icon strip centred on (x, y).
	public final void drawIcon(Graphics g, int x, int y, int size, int frame) {
		FrameInfo f = getIcon();
		if (f != null && f.image != null) {
			if (frame < 0 || frame >= f.frameCount)
				frame = 0;
			g.drawRegion(f.image, 0, frame * f.frameHeight, f.frameWidth, f.frameHeight, 0, x, y, 3);
		} else
			Renderer.loadingAnim.drawFrame(Game.tick / 6 % Renderer.loadingAnim.frameCount, x, y, 0, 3, g);
	}

	public final void drawFrame(Graphics g, FrameInfo f, int x, int y) {
		g.drawRegion(f.image, 0, 0, f.frameWidth, f.frameHeight, 0, x, y, 3);
	}

	// The mark behind a chosen item.
	public void drawBackground(Graphics g, int x, int y, int size) {
		if (marked || equipped) {
			g.setColor(equipped ? 0x2F7F2F : 0x7F6F1F);
			g.fillRect(x - size / 2, y - size / 2, size, size);
		}
	}

	// The plus level in the upper left corner of a cell.
	public void drawBadge(Graphics g, int x, int y, int size) {
		if (plusLevel > 0)
			Fonts.regular.drawString(g, "+" + plusLevel, x - size / 2 + 2, y - size / 2, 0);
	}

	// The name and plus level under the icon.
	public final void drawInfo(Graphics g, int x, int y) {
		Fonts.regular.drawString(g, displayName, x, y + 14, 2);
	}

	// Draws the count in the lower right corner of a cell of the given size.
	public final void drawCount(Graphics g, int x, int y, int size) {
		drawCount(g, x, y, size, 0, quantity);
	}

	public final void drawCount(Graphics g, int x, int y, int size, int level) {
		drawCount(g, x, y, size, level, quantity);
	}

	// The level (upper left, when above 0) and the count (lower right, when above 1) of a cell.
	public final void drawCount(Graphics g, int x, int y, int size, int level, int count) {
		if (level > 0)
			Fonts.regular.drawString(g, "+" + level, x - size / 2 + 2, y - size / 2, 0);
		if (count > 1)
			Fonts.regular.drawString(g, String.valueOf(count), x + size / 2 - 2, y + size / 2 - Fonts.regular.getHeight(), 1);
	}

	// Draws the item where it was laid out.
	public final void draw(Graphics g) {
		draw(g, drawX, drawY, 24);
	}

	// Draws the icon and the count.
	public void draw(Graphics g, int x, int y, int size) {
		drawIcon(g, x, y, size);
		drawCount(g, x, y, size);
	}

	// Draws one icon frame and the given count.
	public final void draw(Graphics g, int x, int y, int size, int frame, short count) {
		drawIcon(g, x, y, size, frame);
		if (count > 1)
			Fonts.regular.drawString(g, String.valueOf(count), x + size / 2 - 2, y + size / 2 - Fonts.regular.getHeight(), 1);
	}

	public void paintText(Graphics g, int x, int y, int align) {
		Fonts.regular.drawString(g, displayName, x, y, align);
	}

	public final void setText(String text) {
		label = text;
	}

	public final void paintLabel(Graphics g, int x, int y) {
		if (label != null && label.length() > 0)
			Fonts.regular.drawString(g, label, x, y + Fonts.regular.getHeight(), 0);
	}
}
