// Shared drawing helpers of the interface: framed panels, outlined text, money text, soft-key placing,
// index clamping, and the interface images and sprite sheets that the screens draw.
public class Renderer {

	// UI colours by index: 0 white, 1 yellow, 2 green, 3 blue, 4 frame, 5 dark brown, 6 gold, 7 black, 8 red
	public static int[] colors;
	// panel fill and border colours by style
	private static Fonts[] fonts;
	private static int[] panelFill;
	private static int[] panelBorder;

	public static int cardWidth;
	public static int cardHeight;
	public static int dialogWidth;
	public static int dialogHeight;

	public static ScaledImage itemHighlight, arrowImage, selectedMark, unitShadow, markerImage, specialItemIcon, ribbonCap,
			emptySlot, tabImage, headerIcon, sectionHeaderImage, skillButtonImage, bubbleImage, lockedOverlay, iconBackground,
			badgeSheet, titleBanner, cursorArrow, markIcon, centerIcon, dividerImage, slotBackground, emptySlotIcon,
			versusIcon, readyIcon, sceneIcon, checkImage, rowBackground, selectIcon, tradeIcon, effectSheet,
			cursorImage, selectMarker, dialogTitle, dialogBackground, bubbleTail, damageDigits, countBackground;
	public static ScaledImage[] diavongIcons, keyIcons, panelParts, frameFill, frameTop, frameBottom, frameLeft,
			frameRight, frameCorners, frameTiles, frameImages, images;

	public static SpriteFrames headerBadges, flashEffect, rankIcons, slotIcons, statIcons, loadingAnim, frameSet,
			placeholderIcon, refineBadges, titleFrames, currencyIcons, levelUpSprite, borderFrames, coinIcon, entryIcons,
			modeIcons, spriteSheet, largeCountdownFrames, smallCountdownFrames, tabIcons, slotScroller, iconSheet, metrics,
			registry, rideSheet, bubbleTiles, defaultStyle, buttonSheet, motionEffect, defaultItemAnim, glowAnim;

	static {
		// Registers the class under id 50 and then fills every field that cinitclone sets; clears
		// sets them to null, and a later cinitclone call assigns them again.
		Static.regClass(50);
		cinitclone();
	}

	public static void cinitclone() {
		colors = new int[] { 0xffffff, 0xffff00, 0x66ff33, 0x66ccff, 0xf6d89b, 0x5a2d0c, 0xffcc33, 0x000000, 0xff3333 };
		// One slot per colour index, left null here.
		fonts = new Fonts[colors.length];
		panelFill = new int[] { 0x3b1f0b, 0x6e4520, 0xf3dfb0, 0x1c2b45 };
		panelBorder = new int[] { 0xf6d89b, 0xe2a64b, 0x7a4a1c, 0x8fb8e8 };
		cardWidth = 150;
		cardHeight = 190;
		dialogWidth = 176;
		dialogHeight = 208;
		// Each image is read once from "/interface/<name>.png"; a field can stay null when the
		// image gives nothing, and sheet then returns null as well.
		itemHighlight = image("itemhighlight");
		selectedMark = image("selected");
		unitShadow = image("shadow");
		markerImage = image("marker");
		specialItemIcon = image("specialitem");
		ribbonCap = image("ribbon");
		emptySlot = image("emptyslot");
		tabImage = image("tab");
		headerIcon = image("headericon");
		sectionHeaderImage = image("sectionheader");
		skillButtonImage = image("skillbutton");
		bubbleImage = image("bubble");
		lockedOverlay = image("locked");
		iconBackground = image("iconbg");
		badgeSheet = image("badges");
		titleBanner = image("titlebanner");
		cursorArrow = image("cursor");
		markIcon = image("mark");
		centerIcon = image("centericon");
		dividerImage = image("divider");
		slotBackground = image("slotbg");
		sceneIcon = image("sceneicon");
		checkImage = image("check");
		rowBackground = image("rowbg");
		selectIcon = image("selecticon");
		effectSheet = image("effupgrade");
		cursorImage = image("hand");
		selectMarker = image("selectmarker");
		dialogTitle = image("dialogtitle");
		dialogBackground = image("dialogbg");
		bubbleTail = image("bubbletail");
		damageDigits = image("numdamage");
		countBackground = image("countbg");
		keyIcons = images("key", 9);
		panelParts = images("panel", 18);
		frameFill = images("framefill", 2);
		frameTop = images("frametop", 2);
		frameBottom = images("framebottom", 2);
		frameLeft = images("frameleft", 2);
		frameRight = images("frameright", 2);
		frameCorners = images("framecorner", 4);
		frameTiles = images("frametile", 17);
		frameImages = images("frameimage", 4);
		headerBadges = sheet("headerbadges", 16, 16);
		flashEffect = sheet("flash", 40, 40);
		slotIcons = sheet("sloticons", 20, 20);
		statIcons = sheet("staticons", 12, 12);
		loadingAnim = sheet("loading", 16, 16);
		frameSet = sheet("frameset", 20, 20);
		// The placeholder and the loading animation are the same SpriteFrames object, not two
		// copies.
		placeholderIcon = loadingAnim;
		refineBadges = sheet("refine", 20, 20);
		titleFrames = sheet("titles", 80, 20);
		currencyIcons = sheet("currency", 12, 12);
		coinIcon = sheet("coin", 12, 12);
		entryIcons = sheet("entryicons", 16, 16);
		// These stores go into CardListScreen's and LevelSelectScreen's own fields, which clears
		// below does not reset.
		CardListScreen.cardRenderer = entryIcons;	// the cards' looks and their "new" badge
		CardListScreen.badgeImage = markIcon;
		modeIcons = sheet("modeicons", 24, 24);
		spriteSheet = sheet("spritesheet", 24, 24);
		largeCountdownFrames = sheet("countdownlarge", 24, 24);
		smallCountdownFrames = sheet("countdownsmall", 12, 12);
		tabIcons = sheet("tabicons", 16, 16);
		slotScroller = sheet("toggle", 12, 12);
		iconSheet = sheet("icons", 16, 16);
		metrics = sheet("buttonicons", 16, 16);
		registry = sheet("gold", 12, 12);
		rideSheet = sheet("ride", 32, 16);
		bubbleTiles = sheet("bubbletiles", 4, 4);
		defaultStyle = sheet("button", 72, 24);
		buttonSheet = sheet("smallbutton", 40, 20);
		motionEffect = sheet("motion", 24, 24);
		defaultItemAnim = sheet("itemanim", 20, 20);
		glowAnim = sheet("glow", 24, 24);
		LevelSelectScreen.trackImage = image("sidemenu");	// the world's side menu: its column, its arrow, a row's icon
		LevelSelectScreen.arrowImage = image("sidearrow");
		// Fourteen sheets, "sideicon0" to "sideicon13", each cut into 24x24 frames.
		LevelSelectScreen.itemImages = new SpriteFrames[14];
		for (int i = 0; i < 14; i++)
			LevelSelectScreen.itemImages[i] = sheet("sideicon" + i, 24, 24);
	}

	public static void clears() {
		// Once this has run, the drawing methods that index colors, panelFill or panelBorder fail
		// until cinitclone runs again.
		colors = panelFill = panelBorder = null;
		fonts = null;
		itemHighlight = arrowImage = selectedMark = unitShadow = markerImage = specialItemIcon = ribbonCap = emptySlot = null;
		tabImage = headerIcon = sectionHeaderImage = skillButtonImage = bubbleImage = lockedOverlay = iconBackground = null;
		badgeSheet = titleBanner = cursorArrow = markIcon = centerIcon = dividerImage = slotBackground = emptySlotIcon = null;
		versusIcon = readyIcon = sceneIcon = checkImage = rowBackground = selectIcon = tradeIcon = null;
		effectSheet = cursorImage = selectMarker = dialogTitle = dialogBackground = bubbleTail = damageDigits = null;
		countBackground = null;
		diavongIcons = keyIcons = panelParts = frameFill = frameTop = frameBottom = frameLeft = frameRight = null;
		frameCorners = frameTiles = frameImages = images = null;
		headerBadges = flashEffect = rankIcons = slotIcons = statIcons = loadingAnim = frameSet = placeholderIcon = null;
		refineBadges = titleFrames = currencyIcons = levelUpSprite = borderFrames = coinIcon = entryIcons = null;
		modeIcons = spriteSheet = largeCountdownFrames = smallCountdownFrames = tabIcons = slotScroller = null;
		iconSheet = metrics = registry = rideSheet = bubbleTiles = defaultStyle = buttonSheet = null;
		motionEffect = defaultItemAnim = glowAnim = null;
	}

	private static ScaledImage image(String name) {
		// For example image("tab") loads "/interface/tab.png".
		return ScaledImage.loadResource("/interface/" + name + ".png");
	}

	private static ScaledImage[] images(String name, int count) {
		// Loads name0 to name(count-1); images("key", 9) reads key0 to key8, and a count of 0
		// gives an empty array.
		ScaledImage[] list = new ScaledImage[count];
		for (int i = 0; i < count; i++)
			list[i] = image(name + i);
		return list;
	}

	private static SpriteFrames sheet(String name, int w, int h) {
		ScaledImage img = image(name);
		// Cuts the whole image into frames of w by h pixels, so "titles" gives 80x20 frames.
		return img == null ? null : new SpriteFrames(img, w, h);
	}

	// Loads the images that are only needed by a few screens: the reward box and the duel icons.
	public static void loadImages() {
		// Each asset is loaded only while its field is null, so repeated calls read each file
		// once; after clears, the next call loads them again.
		if (images == null)
			images = images("reward", 8);
		if (emptySlotIcon == null)
			emptySlotIcon = image("emptyplayer");
		if (versusIcon == null)
			versusIcon = image("versus");
		if (readyIcon == null)
			readyIcon = image("ready");
	}

	// Keeps an index in 0..max; past an end it either stops there or wraps round to the other end.
	public static int clampIndex(int index, int max, boolean wrap) {
		// A negative max means an empty range, so the result is 0. With max 4, index -1 gives 4
		// when wrapping and 0 when not; index 5 gives 0 or 4.
		if (max < 0)
			return 0;
		if (index < 0)
			return wrap ? max : 0;
		if (index > max)
			return wrap ? 0 : max;
		return index;
	}

	// Puts a button on a soft-key place: 0 left, 1 right, 2 centre of the bottom bar.
	public static Button placeButton(Button button, int slot) {
		if (button == null)
			return null;
		// Centres the button vertically on the bottom bar, one pixel above the screen's lower
		// edge.
		int y = ScreenSize.screenHeight - Button.buttonHeight / 2 - 1;
		int x;
		// Slot 0 sits one pixel in from the left edge and slot 1 one pixel in from the right; any
		// other slot is centred. The button takes the default 72x24 button sheet and keeps its own
		// label.
		if (slot == 0)
			x = Button.buttonWidth / 2 + 1;
		else if (slot == 1)
			x = ScreenSize.screenWidth - Button.buttonWidth / 2 - 1;
		else
			x = ScreenSize.centerX;
		button.place(x, y, defaultStyle, button.label);
		return button;
	}

	public static void drawPanel(Graphics g, int x, int y, int w, int h) {
		drawPanel(g, x, y, w, h, 0);
	}

	// A window: dark fill, light double border and the corner tiles.
	public static void drawPanel(Graphics g, int x, int y, int w, int h, int variant) {
		// Out-of-range variants fall back to style 0, since only four fill and border colours
		// exist.
		int s = variant < 0 || variant >= panelFill.length ? 0 : variant;
		g.setColor(panelFill[s]);
		g.fillRect(x, y, w, h);
		g.setColor(panelBorder[s]);
		// drawRect covers w+1 by h+1 pixels, hence w - 1; the second rectangle is inset two pixels
		// to make the double border.
		g.drawRect(x, y, w - 1, h - 1);
		g.drawRect(x + 2, y + 2, w - 5, h - 5);
		if (frameCorners != null) {
			// The anchors use the bits drawDigits reads (8 right, 32 bottom; 16 and 4 top and
			// left), so each corner image lies inside its own corner of the panel.
			g.drawImage(frameCorners[0], x, y, 20);
			g.drawImage(frameCorners[1], x + w, y, 24);
			g.drawImage(frameCorners[2], x, y + h, 36);
			g.drawImage(frameCorners[3], x + w, y + h, 40);
		}
	}

	// A box inside a window: filled in the style's colour with rounded corners and a border.
	public static void drawPanel(Graphics g, int x, int y, int w, int h, byte style, int radius) {
		int s = style < 0 || style >= panelFill.length ? 0 : style;
		g.setColor(panelBorder[s]);
		// The border colour fills the full box first, then the fill is inset one pixel, leaving a
		// 1-pixel rim; radius 4 gives arcs 8 pixels wide.
		g.fillRoundRect(x, y, w, h, radius << 1, radius << 1);
		g.setColor(panelFill[s]);
		g.fillRoundRect(x + 1, y + 1, w - 2, h - 2, radius << 1, radius << 1);
	}

	public static Fonts fontFor(int color) {
		return Fonts.normalFont;
	}

	public static void drawText(Graphics g, String text, int x, int y) {
		// Defaults: anchor 0, colour index 0, outline index 7.
		drawText(g, text, x, y, 0, 0, 7);
	}

	public static void drawText(Graphics g, String text, int x, int y, int align) {
		drawText(g, text, x, y, align, 0, 7);
	}

	// Text in one colour with no outline.
	public static void drawText(Graphics g, String text, int x, int y, int align, int color) {
		// A null text draws nothing.
		if (text != null)
			fontFor(color).drawString(g, text, x, y, align);
	}

	// Text in one colour with a one-pixel outline in another.
	public static void drawText(Graphics g, String text, int x, int y, int align, int color, int outline) {
		if (text == null)
			return;
		Fonts f = fontFor(outline);
		// The outline is the text stamped one pixel left, right, up and down; the main text must
		// come last so it covers the middle.
		f.drawString(g, text, x - 1, y, align);
		f.drawString(g, text, x + 1, y, align);
		f.drawString(g, text, x, y - 1, align);
		f.drawString(g, text, x, y + 1, align);
		fontFor(color).drawString(g, text, x, y, align);
	}

	// Digits of a number from the damage sheet (ten 7x9 digits a row, one row a style), anchored like drawImage.
	public static void drawDigits(int row, int x, int y, int value, int anchor, Graphics g) {
		String s = String.valueOf(value);
		// Every character takes 7 pixels. A minus sign is not drawn but still keeps its place, so
		// -5 is 14 pixels wide.
		int w = s.length() * 7;
		// Centring 123 (21 wide) moves x left by 10; a vertical centre moves y up by 4, about half
		// of the 9-pixel height.
		if ((anchor & 1) != 0)
			x -= w / 2;
		else if ((anchor & 8) != 0)
			x -= w;
		if ((anchor & 2) != 0)
			y -= 4;
		else if ((anchor & 32) != 0)
			y -= 9;
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(i) - '0';
			if (d >= 0 && d <= 9)
				g.drawRegion(damageDigits, d * 7, row * 9, 7, 9, 0, x + i * 7, y, 20);
		}
	}

	// 1234567 -> "1.234.567"
	public static String formatMoney(long amount) {
		// The sign is removed, the digits are grouped, and the sign is put back at the end.
		String s = String.valueOf(amount < 0 ? -amount : amount);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			// A dot goes before each digit that has a multiple of three digits from it to the end.
			// For 1234567 (7 digits) that is before index 1 (6 left) and index 4 (3 left).
			if (i > 0 && (s.length() - i) % 3 == 0)
				sb.append('.');
			sb.append(s.charAt(i));
		}
		return amount < 0 ? "-" + sb.toString() : sb.toString();
	}

	// 1600000 -> "1.6M", 25000 -> "25K"
	public static String formatMoneyShort(long amount) {
		long a = amount < 0 ? -amount : amount;
		String unit;
		long div;
		if (a >= 1000000000L) {
			unit = "B";
			div = 1000000000L;
		} else if (a >= 1000000L) {
			unit = "M";
			div = 1000000L;
		} else if (a >= 1000L) {
			unit = "K";
			div = 1000L;
		} else {
			// Below 1000 the amount is returned as it is, sign included, so -999 stays "-999".
			return String.valueOf(amount);
		}
		long whole = a / div;
		// The tenth is truncated, not rounded: 1600000 gives 600000 * 10 / 1000000 = 6, so "1.6M".
		// For 25000 the tenth is 0 and is left out, so "25K".
		long tenth = a % div * 10 / div;
		return (amount < 0 ? "-" : "") + whole + (tenth > 0 ? "." + tenth : "") + unit;
	}
}
