/**
 * Draws integers as rows of sprite digits, laid out right to left around x and chosen by a numeric
 * type code, plus an optional animated icon after some types. Each digit sheet is a static field
 * loaded lazily by loadIcon. When a draw call finds its sheet missing, it loads the sheet and
 * returns without drawing, so the number first shows on the next frame. clears() drops every
 * sheet, so the next draw of each type reloads it. Instances only carry per-object motion and
 * display state, which advance() steps.
 */
public final class AnimatedNumber
{

	static {
		Static.regClass(36);
		cinitclone();
	}

	private static SpriteFrames iconSmall;
	private static SpriteFrames iconMedium;
	private static SpriteFrames iconLarge;
	private static SpriteFrames iconCycle;
	private static SpriteFrames iconComma;
	private static SpriteFrames iconSign;

	private static SpriteFrames iconNumWanted;
	private static SpriteFrames iconGold;
	private static SpriteFrames iconPoints;
	private static SpriteFrames iconCoin;
	private static SpriteFrames iconBonus;
	private static SpriteFrames iconTimer;
	private static SpriteFrames iconBar;
	
	public int x;
	public int y;
	public int originX;
	public int velocityX;
	public int velocityY;
	public int frame;
	public int age;
	public int spacing = 0;
	public int maxFrames;
	public int alpha = 0;
	public int delay;
	public int pivotX;
	public int pivotY;
	public int width;
	public int height;
	public int startX;
	public int startY;
	public int scale;
	public int digitWidth;
	public int digitHeight;
	public String label;
	// damage numbers and sparks of GameWorld: shown value, colour, digit style and its fade stage
	public int value;
	public int color;
	public int kind;
	public int style;
	public int stage;
	public int textX;
	public int textY;
	public boolean visible = false;

	public boolean active = false;
	public SpriteFrames icon;

	public Creature owner;

	public AnimatedNumber()
	{
	}

	public AnimatedNumber(int x2, int y2)
	{
		x = x2;
		y = y2;
	}

	public final void advance()
	{
		// age counts calls, and the position moves by the velocity once per call with no bounds or
		// damping.
		age += 1;
		x += velocityX;
		y += velocityY;
	}

	public static void drawNumber(Graphics g, int number, int x, int y,
			int type)
	{
		SpriteFrames digitSprite = iconFor(type);
		int step;
		// iconFor also returns null for codes it does not list, and loadIcon ignores those codes,
		// so such types draw nothing on any call.
		if (digitSprite == null)
		{
			loadIcon(type);
			return;
		}
		int count;
		// Digits come from the magnitude, and a negative number only adds a sign frame and a
		// 5-pixel shift.
		int value = MathTables.abs(number);
		count = digitCount((long) value);
		step = 8;
		int baseOffset = 0;
		if (type == 16 || type == 25)
		{
			baseOffset += 16;
			step = 12;
		} else if (type == 23)
			step = 15;
		int firstDivisor = 10;
		// The start offset centres the digits on x, for example count 3 with step 8 gives 8, so
		// digits land at x+8, x and x-8.
		int offset = baseOffset + (count - 1) * (step / 2);
		if (number < 0)
			offset += 5;
		int divisor = firstDivisor;
		byte digit = 0;
		for (int index = 0; index < count; index++)
		{
			// For 472 the divisors 10, 100 and 1000 give 472%10/1=2, 72/10=7 and 472/100=4, drawn
			// from the right.
			digit = (byte) (value % divisor / (divisor / 10));
			divisor *= 10;
			digitSprite.drawFrameIndexed(digit, x + offset, y, 0, 3, g);
			offset -= step;
			// Type 23 leaves an extra 2-pixel gap after every third digit.
			if (type == 23 && index % 3 == 2)
				offset -= 2;
		}
		// minus sign
		if (number < 0)
			digitSprite.drawFrameIndexed(11, x + offset - 2, y, 0, 3, g);
		if (type == 16)
		{
			// The trailing icon sits 10 pixels left of the last digit slot, and Game.tick/3 modulo
			// frameCount makes it cycle one frame every three ticks.
			offset -= 10;
			if (iconSign == null)
			{
				loadIcon(type);
				return;
			}
			iconSign.drawFrame(Game.tick / 3 % iconSign.frameCount, x + offset, y, 0, 3, g);
		} else if (type == 25)
		{
			// Type 25 uses a wider 28-pixel gap and a slower frame rate, Game.tick/4.
			offset -= 28;
			if (iconBar == null)
			{
				loadIcon(type);
				return;
			}
			iconBar.drawFrame(Game.tick / 4 % iconBar.frameCount, x + offset, y, 0, 3, g);
		}
	}

	public static void drawTimeNumber(Graphics g, int number, int x, int y)
	{
		SpriteFrames digitSprite = iconFor(18);
		if (digitSprite == null)
		{
			loadIcon(18);
			return;
		}
		int count;
		// Scaling by 100 in a long appends two zero digits, so 5 draws as 500.
		long value = number * 100L;
		count = digitCount(value);
		int offset = 0;
		// This adds half of an 8-pixel step per extra digit plus 3 per separator; with count 4 it
		// gives 15, then digits at 15, 7 and -1, a separator at -4 and the last digit at -12.
		offset += (count - 1 << 2) + (count - 1) / 3 * 3;
		long divisor = 10L;
		for (int index = 0; index < count; index++)
		{
			int digit = (int) (value % divisor / (divisor / 10L));
			divisor *= 10L;
			digitSprite.drawFrameIndexed(digit, x + offset, y, 0, 3, g);
			// separator after every third digit
			if (index % 3 == 2 && index < count - 1)
			{
				offset -= 3;
				digitSprite.drawFrameIndexed(10, x + offset, y, 0, 3, g);
			}
			offset -= 8;
		}
	}

	public static void drawIcon(Graphics g, int x, int y, int iconType)
	{
		switch (iconType)
		{
		case 17:
			if (iconCycle == null)
			{
				loadIcon(iconType);
				return;
			}
			iconCycle.drawFrameIndexed(0, x, y, 0, 3, g);
		}
	}

	/**
	 * Codes 20 and 25 share iconPoints. The result is null both for unknown codes and for sheets
	 * that are not loaded yet.
	 */
	private static SpriteFrames iconFor(int i)
	{
		if (i == 13)
			return iconSmall;
		if (i == 14)
			return iconMedium;
		if (i == 15)
			return iconLarge;
		if (i == 19)
			return iconGold;
		if (i == 20)
			return iconPoints;
		if (i == 22)
			return iconBonus;
		if (i == 21)
			return iconCoin;
		if (i == 16)
			return iconComma;
		if (i == 23)
			return iconTimer;
		if (i == 18)
			return iconNumWanted;
		if (i == 25)
			return iconPoints;
		return null;
	}

	/**
	 * This counts decimal digits, where 0 and any negative value count as 1 and the result tops
	 * out at 11.
	 */
	private static byte digitCount(long value)
	{
		return value < 10 ? (byte) 1 : 
			   value < 100 ? (byte) 2 : 
			   value < 1000 ? (byte) 3 : 
			   value < 10000 ? (byte) 4 : 
			   value < 100000 ? (byte) 5 : 
			   value < 1000000 ? (byte) 6 : 
			   value < 10000000 ? (byte) 7 : 
			   value < 100000000 ? (byte) 8 : 
			   value < 1000000000 ? (byte) 9 : 
			   value < 10000000000L ? (byte) 10 : 
			   (byte) 11;
	}

	private static void loadIcon(int type)
	{
		if (type == 13)
			iconSmall = new SpriteFrames(237, 12, 12, 5);
		else if (type == 14)
			iconMedium = new SpriteFrames(235, 12, 12, 5);
		else if (type == 15)
			iconLarge = new SpriteFrames(236, 12, 12, 5);
		else if (type == 17)
			iconCycle = new SpriteFrames(232, 47, 14);
		else if (type == 19)
			iconGold = new SpriteFrames(234, 12, 12, 5);
		else if (type == 20)
			iconPoints = new SpriteFrames(228, 12, 12, 5);
		else if (type == 22)
			iconBonus = new SpriteFrames(229, 12, 12, 5);
		else if (type == 21)
			iconCoin = new SpriteFrames(230, 12, 12, 5);
		else if (type == 16 || type == 23)
		{
			// Codes 16 and 23 load the timer, comma and sign sheets together, so either code
			// readies both layouts.
			iconTimer = new SpriteFrames(390, 22, 22, 5);
			iconComma = new SpriteFrames(231, 16, 16, 5);
			iconSign = new SpriteFrames(233, 32, 14);
		} else if (type == 18)
			iconNumWanted = new SpriteFrames(ScaledImage.loadResource("/interface/numwanted.png"), 7, 11, (byte) 0);
		else if (type == 25)
		{
			iconPoints = new SpriteFrames(228, 12, 12, 5);
			iconBar = new SpriteFrames(399, 61, 16);
		}
	}

	public static void drawPercent(Graphics g, int number, int x)
	{
		SpriteFrames digitSprite = iconFor(18);
		if (digitSprite == null)
		{
			loadIcon(18);
			return;
		}
		int count;
		// Uses the same separator layout as drawTimeNumber without the ×100 scaling, at the fixed
		// y of 128.
		long value = number;
		count = digitCount(value);
		int offset = 0;
		offset += (count - 1 << 2) + (count - 1) / 3 * 3;
		long divisor = 10L;
		for (int index = 0; index < count; index++)
		{
			int digit = (int) (value % divisor / (divisor / 10L));
			divisor *= 10L;
			digitSprite.drawFrameIndexed(digit, x + offset, 128, 0, 3, g);
			if (index % 3 == 2 && index < count - 1)
			{
				offset -= 3;
				digitSprite.drawFrameIndexed(10, x + offset, 128, 0, 3, g);
			}
			offset -= 8;
		}
	}
	
	public static void clears()
	{
		iconBar = null;
		iconBonus = null;
		iconComma = null;
		iconCoin = null;
		iconCycle = null;
		iconGold = null;
		iconLarge = null;
		iconMedium = null;
		iconNumWanted = null;
		iconPoints = null;
		iconSign = null;
		iconSmall = null;
		iconTimer = null;
	}
	
	public static void cinitclone()
	{
	}
}
