/**
 * Shows a column of icon buttons that slides in at the screen's left edge, each entry opening a
 * game menu through handleCommand. updateDrag builds the buttons from levelTable, leaving out some
 * entries depending on game state, sets up a ScrollBar and shows the single shared instance.
 * animate then slides the column in. Once scrolling is set, by command -1 or a tap outside the
 * column, animate slides the column out and clears active. Choosing an entry with key 5 or a tap
 * presses its button and clears active at once.
 */
public final class LevelSelectScreen extends Dialog
{
	private static LevelSelectScreen instance;
	public static SpriteFrames itemImages[];
	public static ScaledImage trackImage;
	public static ScaledImage arrowImage;
	private ScrollBar scroller;
	private boolean scrolling = false;
	private int scrollSpeed = 10;
	private int scrollOffset2;
	/**
	 * Each row is {command id, icon index}: the command goes to handleCommand and the icon index
	 * picks from itemImages, so {9, 8} presses the mail menu with icon 8. Only cinitclone fills
	 * this table, so after clears it must run again before updateDrag.
	 */
	private static int levelTable[][];
	/**
	 * Two line colors for each arrow state: state 0 uses entries 0 and 1, and state 1 uses entries
	 * 2 and 3.
	 */
	private int colors[] = { -7387904, -1, -1, -5360 };

	public static void cinitclone()
	{
		levelTable = new int[][]
		{
			new int[2], { 12, 12 }, { 7, 7 }, { 2, 2 }, { 13, 13 }, { 3, 3 }, 
			{ 5, 5 }, { 6, 6 }, { 9, 8 }, { 11, 11 }, { 8, 9 }
		};
	}

	public static LevelSelectScreen getInstance()
	{
		if(instance == null)
			return instance = new LevelSelectScreen();
		else
			return instance;
	}

	public final void updateDrag()
	{
		this.reset();
		this.scrolling = false;
		this.cursorItem = new Button("", -1, this);

		if(Game.isKeyMode())
			this.selected = 0;
		else
			this.selected = -1;

		this.items = new ObjectList();

		for(int i = 0; i < levelTable.length; i++)
		{
			// Ids up to 5 and ids 7, 8, 9, 11, 12 and 13 are always listed; 6 is listed only while
			// Inventory.world has entries, and 10 only while the hero has a companion.
			if(levelTable[i][0] <= 5 || levelTable[i][0] == 6 && Inventory.world.size() > 0 || levelTable[i][0] == 7 || levelTable[i][0] == 8 || levelTable[i][0] == 9 || levelTable[i][0] == 12 || levelTable[i][0] == 11 || levelTable[i][0] == 10 && GameWorld.hero.companion != null || levelTable[i][0] == 13)
			{
				Button button;

				int levelId = levelTable[i][0];
				String name;

				// Ids outside the range of Strings.levelNames get the unknown-level label.
				if(levelId >= 0 && levelId < Strings.levelNames.length)
				{
					name = Strings.levelNames[levelId];
				}
				else
				{
					name = Strings.unknownLevel;
				}

				(button = new Button(name, levelTable[i][0], this)).setIcon(itemImages[levelTable[i][1]]);
				this.items.add(button);
			}
		}

		this.width = 60;
		// The column starts 40 pixels left of its resting place; animate adds scrollSpeed each
		// frame and reaches 0 after four frames.
		this.scrollOffset2 = -(this.width - 20);
		this.lineHeight = 50;
		this.originX = 0;

		// In touch mode the column is drawn half its width further right.
		if(Game.touchMode)
			this.originX = this.width / 2;

		this.originY = 0;
		// The scroll range is the total height of all rows minus the screen height.
		this.scroller = new ScrollBar(this.originX, this.originY, this.lineHeight, ScreenSize.screenHeight, this.items.size() * this.lineHeight - ScreenSize.screenHeight, true);
		this.resetDrag();
		this.active = true;
		Game.showPanel(getInstance());
		// The default button carries command -1, which starts the slide-out.
		this.defaultButton = this.cursorItem;
	}

	public final void handleCommand(int command, int index)
	{
		switch(command)
		{
			// -1 starts the slide-out, 0 and 3 open a two-entry popup, and the other ids press the
			// matching world menu button directly.
			case -1:
				this.scrolling = true;
				break;
			case 0:
				ObjectList arrayList;
				(arrayList = new ObjectList()).add(Game.world.menuTalk);
				arrayList.add(Game.world.menuBag);
				Game.popupMenu.showList(arrayList, 2, Strings.optionsTitle);
				break;
			case 1:
				Game.world.menuBag.press();
				break;
			case 2:
				Game.world.menuSkills.press();
				break;
			case 3:
				ObjectList arrayList2 = new ObjectList();
				(arrayList2).add(Game.world.menuEvents);
				(arrayList2).add(Game.world.menuQuest);
				Game.popupMenu.showList(arrayList2, 2, Strings.levelNames[3]);
				break;
			case 4:
				Game.world.menuQuest.press();
				break;
			case 5:
				Game.world.menuGuild.press();
				break;
			case 6:
				Game.world.menuShop.press();
				break;
			case 7:
				Game.world.menuPets.press();
				break;
			case 8:
				Game.world.menuFriends.press();
				break;
			case 9:
				Game.world.menuMail.press();
				break;
			case 10:
				Game.world.menuTools.press();
				break;
			case 11:
				Game.world.menuEvents2.press();
				break;
			case 12:
				Game.world.menuTrade.press();
				break;
			case 13:
				Game.world.menuMap.press();
				break;
		}
	}

	public final void draw(Graphics gfx)
	{
		Game.drawBackground(gfx);
		int startX;
		startX = this.originX + this.scrollOffset2;

		// Track tiles are stacked every width pixels, screenHeight / width + 1 of them, enough to
		// cover the screen; touch mode adds a second column one width further left.
		for(int ix = 0; ix <= ScreenSize.screenHeight / this.width; ix++)
			gfx.drawImage(trackImage, startX, ix * this.width, 0);

		if(Game.touchMode)
			for(int ix = 0; ix <= ScreenSize.screenHeight / this.width; ix++)
				gfx.drawImage(trackImage, startX - this.width, ix * this.width, 0);

		int icon = 0;

		// The arrow image row and the border colors use state 1 while the column is away from its
		// resting offset and state 0 once it rests.
		if(this.scrollOffset2 != 0)
			icon = 1;

		gfx.drawRegion(arrowImage, 0, icon * 24, 13, 24, 0, startX + this.width, ScreenSize.screenHeight / 2 - 12, 0);
		gfx.setColor(this.colors[icon << 1]);
		// The border lines stop short of the arrow, leaving a gap around mid-screen where the
		// arrow is drawn.
		gfx.fillRect(startX + this.width + 1, 0, 1, ScreenSize.screenHeight / 2 - 12);
		gfx.fillRect(startX + this.width + 1, ScreenSize.screenHeight / 2 + 12, 1, ScreenSize.screenHeight / 2 - 12);
		gfx.setColor(this.colors[(icon << 1) + 1]);
		gfx.fillRect(startX + this.width, 0, 1, ScreenSize.screenHeight / 2 - 11);
		gfx.fillRect(startX + this.width, ScreenSize.screenHeight / 2 + 11, 1, ScreenSize.screenHeight / 2 - 11);
		// Rows are drawn in scrolled coordinates, shifted up by the scrollbar offset.
		gfx.translate(0, -this.scroller.offset);

		for(int i = 0; i < this.items.size(); i++)
		{
			Button item = (Button)this.items.get(i);
			int highlighted = 0;

			if(this.selected == i)
				highlighted = 1;

			// Each button is centered 5 pixels above the middle of its 50-pixel row, with its
			// label 7 pixels below the middle.
			item.drawWithState(gfx, startX + this.width / 2, this.originY + this.lineHeight / 2 + i * this.lineHeight - 5, (byte)highlighted);
			Fonts.hintFont.drawString(gfx, item.label, startX + this.width / 2, this.originY + this.lineHeight / 2 + 7 + i * this.lineHeight, 2);
		}
	}

	public final void animate()
	{
		// While open, the column slides right by scrollSpeed until it rests, and it takes input.
		// While closing, it slides left and becomes inactive once it is past its width: from 0
		// with width 60 that takes seven frames and ends at -70.
		if(!this.scrolling)
		{
			if(this.scrollOffset2 < 0)
				this.scrollOffset2 += this.scrollSpeed;

			this.scroller.update();
			this.updateTouch();
		}
		else
		{
			this.scrollOffset2 -= this.scrollSpeed;

			if(this.scrollOffset2 < -this.width)
				this.active = false;
		}
	}

	public final void updateTouch()
	{
		// A tap outside the column starts the slide-out. A tap inside picks row (scroller.offset +
		// pointerY) / lineHeight, so an offset of 20 and a pointer y of 85 give row 2.
		if(Game.pointerPressed)
			if(!Game.pointerIn(this.originX, this.originY, this.lineHeight, ScreenSize.screenHeight))
				this.scrolling = true;
			else
			{
				int pressedIndex;

				if((pressedIndex = (this.scroller.offset + Game.pointerY) / this.lineHeight) >= 0 && pressedIndex < this.items.size())
				{
					((Button)this.items.get(pressedIndex)).press();
					this.active = false;
				}
			}

		this.scroller.update();
		super.updateCommon();
	}

	public final void update()
	{
		int prevSelected = this.selected;

		// Keys 0 and 1 move the selection up and keys 2 and 3 move it down; both keys of a pair
		// are cleared.
		if(Game.isKeyPressed(0) || Game.isKeyPressed(1))
		{
			this.selected--;
			Game.clearKey(0);
			Game.clearKey(1);
		}
		else if(Game.isKeyPressed(2) || Game.isKeyPressed(3))
		{
			this.selected++;
			Game.clearKey(2);
			Game.clearKey(3);
		}

		this.selected = Renderer.clampIndex(this.selected, this.items.size() - 1, false);

		if(Game.keys[5])
		{
			Game.clearKey(5);

			if(this.selected < this.items.size() && this.selected >= 0)
			{
				((Button)this.items.get(this.selected)).press();
				this.active = false;
			}
		}

		// Only in key mode, and only when the selection moved, the list scrolls so the selected
		// row sits near mid-screen: row 4 on a 320-pixel screen scrolls to 250 - 160 = 90.
		if(prevSelected != this.selected && Game.isKeyMode())
			this.scroller.scrollTo((this.selected + 1) * this.lineHeight - ScreenSize.screenHeight / 2);

		this.updateCommon();
	}

	public static void clears()
	{
		// Drops the instance and the shared images; levelTable stays null until cinitclone runs
		// again.
		instance = null;
		itemImages = null;
		trackImage = null;
		arrowImage = null;
		levelTable = null;
	}

	static
	{
		Static.regClass(107);
		cinitclone();
	}
}
