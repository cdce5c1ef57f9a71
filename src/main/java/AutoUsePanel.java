/**
 * Edits automatic-use settings in a panel with three rows and a confirm button: an option from
 * Strings.optionNames, a grid of the bag's equipped type-2 items that can each be switched on or
 * off, and a two-state toggle. initialize copies the qualifying item ids into the shared
 * selections array and copies Inventory.flagLevel into the toggle. Key input (handleInput,
 * changeOption) and touch input (handleTouch) both edit the same fields, and selectedIndex 0 to 3
 * names the option row, item grid, toggle row and confirm button. Confirm writes the choices back
 * into Inventory, calls GameSettings.apply and sets closing, which the next update turns into
 * closePanel.
 */
public final class AutoUsePanel extends Panel
{
	/**
	 * Each row is {item id, enabled flag}, where the flag is 1 for on and 0 for off. It is static,
	 * so every instance shares it; initialize replaces it and clears() sets it to null.
	 */
	public static short selections[][];
	private Button confirmItem;
	private int rowHeight;
	private int labelOffset;
	private int valueOffset;
	/**
	 * Index into Strings.optionNames; handleCommand maps 0 to auto mode 1, 1 to auto mode 2 and
	 * any other index to -1.
	 */
	private int optionIndex = 0;
	/**
	 * Position of the key-mode cursor within selections, kept between 0 and selections.length - 1
	 * by changeOption.
	 */
	private int itemIndex = 0;
	/**
	 * Loaded from Inventory.flagLevel in initialize, flipped between 0 and 1 by input, and written
	 * back on confirm.
	 */
	private int toggleState = 0;

	// Stores the chosen settings when the confirm button (command 9) is pressed
	public final void handleCommand(int command, int index)
	{
		switch(command)
		{
			case 9:
				this.closing = true;

				// activeMode follows the new mode only when it was on the other mode. For example,
				// optionIndex 1 with activeMode 1 gives autoMode 2 and activeMode 2, while an
				// activeMode of 0 is left as it is.
				if(this.optionIndex == 0)
				{
					Inventory.autoMode = 1;

					if(Inventory.activeMode == 2)
						Inventory.activeMode = 1;
				}
				else if(this.optionIndex == 1)
				{
					Inventory.autoMode = 2;

					if(Inventory.activeMode == 1)
						Inventory.activeMode = 2;
				}
				else
				{
					Inventory.autoMode = -1;
					Inventory.activeMode = -1;
				}

				// itemsEnabled becomes 1 if at least one item is switched on and 0 if all are off;
				// with no selections it keeps its old value.
				if(selections != null)
				{
					Inventory.itemsEnabled = 0;

					for(int i = 0; i < selections.length; i++)
					{
						if(selections[i][1] == 1)
							Inventory.itemsEnabled = 1;
					}
				}

				Inventory.flagLevel = (byte)this.toggleState;
				// Runs only after the Inventory fields above are written, so it sees the whole new
				// set of choices.
				GameSettings.apply();
				break;
			default:
				break;
		}
	}

	public final void initialize()
	{
		this.font = Fonts.defaultFont;
		this.updateSoftKeys();
		this.buttons = new ObjectList();
		this.confirmItem = new Button(Strings.backText, 9, this);
		this.buttons.add(confirmItem);
		this.width = ScreenSize.screenWidth;

		// Width is capped at 180 pixels on wider screens, and innerWidth copies the capped value.
		if(this.width > 180)
			this.width = 180;

		this.innerWidth = this.width;
		this.barWidth = 5;
		this.rowHeight = 28;
		this.iconSize = 24;
		this.height = 160;
		// Collects, in bag order, the ids of bag items with a non-negative equipSlot and type 2.
		short ownedItems[] = new short[10];
		int equipCount = 0;

		for(int i = 0; i < Inventory.bagItems.size(); i++)
		{
			Item item;

			if((item = (Item)Inventory.bagItems.get(i)).equipSlot >= 0 && item.type == 2)
			{
				ownedItems[equipCount] = item.itemId;
				equipCount++;
			}
		}

		if(equipCount > 0)
		{
			// The array is replaced only when at least one item qualifies, and each entry starts
			// switched on.
			this.selections = new short[equipCount][];

			for(int i = 0; i < this.selections.length; i++)
			{
				this.selections[i] = new short[2];
				this.selections[i][0] = ownedItems[i];
				this.selections[i][1] = 1;
			}
		}

		// More than three items wrap the grid onto a second row, so one row height is added: four
		// items give a height of 188.
		if(equipCount > 3)
			this.height += this.rowHeight;

		// Centers the panel on screen, raised 5 pixels above the true center.
		this.x = (ScreenSize.centerX - this.width / 2);
		this.y = (ScreenSize.centerY - this.height / 2 - 5);
		this.itemIndex = 0;
		// The toggle starts from the stored flag, so a panel left unchanged writes back the same
		// value.
		this.toggleState = Inventory.flagLevel;
		// These label widths let paint and handleTouch place the option name and the item icons
		// just right of their labels.
		this.labelOffset = this.font.stringWidth(Strings.firstLabel);
		this.valueOffset = this.font.stringWidth(Strings.secondLabel);
		this.layout(-2, false);
	}

	public final void update()
	{
		this.updateBase();

		// closing is set by the confirm command; the panel then closes here and skips input for
		// this frame.
		if(this.closing)
		{
			this.closePanel();
			return;
		}

		this.handleTouch();

		if(Game.isKeyMode())
			this.handleInput();

		this.handleTouch();

		// Index 3 is the row below the toggle, so the confirm button is highlighted only while the
		// key cursor is on it.
		if(Game.isKeyMode())
		{
			if(this.selectedIndex == 3)
				this.confirmItem.highlighted = true;
			else
				this.confirmItem.highlighted = false;
		}
	}

	public final void handleInput()
	{
		// Keys 1 and 3 move between rows 0 to 3, keys 0 and 2 change the current row's value, and
		// key 5 acts on it. Each key is cleared once handled, so it is not seen again next frame.
		if(Game.isKeyPressed(1))
		{
			if(this.selectedIndex > 0)
				this.selectedIndex--;

			Game.clearKey(1);
		}
		else if(Game.isKeyPressed(3))
		{
			if(this.selectedIndex < 3)
				this.selectedIndex++;

			Game.clearKey(3);
		}
		else if(Game.isKeyPressed(0))
		{
			this.changeOption(-1);
			Game.clearKey(0);
		}
		else if(Game.isKeyPressed(2))
		{
			this.changeOption(1);
			Game.clearKey(2);
		}
		else if(Game.keys[5])
		{
			Game.clearKey(5);

			// On the item grid, key 5 flips the item at itemIndex and shows a hint:
			// Strings.optionValues[3] when off or [4] when on, followed by the item's display
			// name.
			if(this.selectedIndex == 1)
			{
				if(this.selections != null)
				{
					if(this.selections[this.itemIndex][1] == 0)
						this.selections[this.itemIndex][1] = 1;
					else
						this.selections[this.itemIndex][1] = 0;

					Item2 selectedItem;

					if((selectedItem = Item.findById(this.selections[this.itemIndex][0])) != null)
						this.showHint(new StringBuffer().append(Strings.optionValues[3 + this.selections[this.itemIndex][1]]).append((selectedItem).displayName).toString());
				}
			}
			else if(this.selectedIndex == 3 && this.buttons != null && this.buttonIndex < this.buttons.size())
				((Button)this.buttons.get(this.buttonIndex)).press();
		}

		// Soft key labels are refreshed after every input pass, whether or not a key was handled.
		this.updateSoftKeys();
	}

	private void changeOption(int direction)
	{
		// On the option row the index moves by direction and is clamped, not wrapped, so pressing
		// right on the last option leaves it there.
		if(this.selectedIndex == 0)
		{
			this.optionIndex += direction;

			if(this.optionIndex < 0)
				this.optionIndex = 0;

			if(this.optionIndex >= Strings.optionNames.length)
				this.optionIndex = Strings.optionNames.length - 1;

			String message = Strings.optionValues[this.optionIndex];
			Item2 savedItem;

			// For option 1 the hint also names the first bag item.
			if(this.optionIndex == 1 && (savedItem = (Item)Inventory.bagItems.get(0)) != null)
				message = new StringBuffer().append(message).append((savedItem).displayName).toString();

			this.showHint(message);
		}
		else if(this.selectedIndex == 1)
		{
			if(this.selections != null)
			{
				// On the item row the cursor moves and is clamped to the first and last entry;
				// with no selections nothing moves.
				this.itemIndex += direction;

				if(this.itemIndex < 0)
					this.itemIndex = 0;

				if(this.itemIndex >= this.selections.length)
					this.itemIndex = this.selections.length - 1;
			}
		}
		else if(this.selectedIndex == 2)
		{
			// On the toggle row, either direction flips the state between 0 and 1.
			if(this.toggleState == 0)
				this.toggleState = 1;
			else
				this.toggleState = 0;

			this.showHint(Strings.toggleText);
		}
	}

	public final void paint(Graphics g)
	{
		Game.drawBackground(g);
		int startY = this.y;
		int startX = this.x + 15;
		Renderer.drawPanel(g, ScreenSize.centerX - this.barWidth / 2, startY, this.barWidth, this.height, 0);
		g.setClip(ScreenSize.centerX - this.barWidth / 2, 0, this.barWidth, ScreenSize.screenHeight);
		startY += 12;
		g.setColor(-805042);
		g.fillRoundRect(this.x + 10, startY, this.width - 20, 16);
		startY += 3;
		Renderer.drawText(g, Strings.headerIcon, this.x + this.width / 2, startY, 2, 6, 5);
		// rowCount counts the grid rows beyond the first, at three icons per row: 1 to 3 items
		// give 0, 4 to 6 give 1, and 7 give 2.
		int rowCount = this.selections == null ? 0 : (this.selections.length - 1) / 3;
		startY += this.rowHeight;

		if(Game.isKeyMode() && this.selectedIndex < 3)
		{
			int hh = this.rowHeight;
			// The highlight starts a quarter row above the text. For the item grid it grows to
			// cover every grid row, and for the toggle it is pushed down past the extra grid rows:
			// with rowCount 1 and selectedIndex 2 it sits at startY - 8 + 3 * 28.
			int hy = startY - hh / 4 - 1 + this.selectedIndex * hh;

			if(this.selectedIndex == 1)
				hh *= rowCount + 1;

			if(this.selectedIndex == 2)
				hy = startY - hh / 4 - 1 + (this.selectedIndex + rowCount) * hh;

			this.drawHighlight(g, this.x, hy, this.width, hh);
		}

		Fonts.titleFont.drawString(g, Strings.firstLabel, startX, startY, 0);
		Renderer.drawText(g, new StringBuffer().append(" ").append(Strings.optionNames[this.optionIndex]).toString(), startX + this.labelOffset, startY);
		startY += this.rowHeight;
		Fonts.titleFont.drawString(g, Strings.secondLabel, startX, startY, 0);

		if(this.selections != null)
		{
			for(int i = 0; i < this.selections.length; i++)
			{
				Item2 entry = Item.findById(this.selections[i][0]);
				// Icons sit three per row, 32 pixels apart (iconSize 24 plus 8). For i = 4 the
				// icon is in column 1 of row 1, which is 32 pixels right of and 28 pixels below
				// the first icon.
				int ix = startX + this.valueOffset + this.iconSize / 2 + (this.iconSize + 8) * (i % 3);
				int iy = startY + this.iconSize / 4 + (i / 3) * this.rowHeight;

				// The key cursor is outlined by a white rectangle with a black one just inside it.
				if(this.selectedIndex == 1 && this.itemIndex == i)
				{
					g.setColor(-1);
					g.drawRect(ix - this.rowHeight / 2 - 1, iy - this.rowHeight / 2 - 1, this.rowHeight + 1, this.rowHeight);
					g.setColor(0);
					g.drawRect(ix - this.rowHeight / 2, iy - this.rowHeight / 2, this.rowHeight - 2 + 1, this.rowHeight - 2);
				}

				Item.drawIconAt(g, ix, iy, entry.iconId, entry.iconTier);

				// Frame 0 of slotScroller is drawn over the icon of each switched-off item.
				if(this.selections[i][1] == 0)
					Renderer.slotScroller.drawFrame(0, ix, iy, 0, 3, g);
			}
		}
		else
			Fonts.bodyFont.drawString(g, new StringBuffer().append(" ").append(Strings.emptyLabel).toString(), startX + this.valueOffset, startY, 0);

		// Skips the item row and any extra grid rows, so the toggle row lands below the last row
		// of icons.
		startY += this.rowHeight * (1 + rowCount);
		g.drawImage(Renderer.cursorImage, startX + 5, startY + 5, 3);

		// When the toggle is on, frame 2 is drawn over cursorImage.
		if(this.toggleState == 1)
			Renderer.slotScroller.drawFrame(2, startX + 5, startY + 5, 0, 3, g);

		Fonts.titleFont.drawString(g, Strings.confirmLabel, startX + 15, startY, 0);
		this.paintButtons(g);

		if(this.buttons != null)
			for(int i = 0; i < this.buttons.size(); i++)
			{
				Button entry;
				(entry = (Button)this.buttons.get(i)).draw(g, entry.posX, entry.posY);
			}
	}

	public final void drawHighlight(Graphics g, int x, int y, int width, int height)
	{
		g.setColor(-2458);
		// Fills the row's full height, inset by margin on both the left and the right.
		g.fillRect(x + this.margin, y, width - (this.margin << 1), height);
	}

	public final void handleTouch()
	{
		int startY = this.y;
		int startX = this.x + 15;
		int hh = this.iconSize;
		// Hit regions follow the same row layout as paint, counted from y plus 15 plus three
		// quarters of an icon (y + 33 with iconSize 24).
		int rowY = startY + (15 + hh - hh / 4);

		if(Game.pointerPressed)
		{
			if(Game.pointerIn(startX + 10, rowY, this.width, this.rowHeight))
			{
				// A tap on the option row steps forward and wraps to 0 after the last option,
				// unlike the key path, which clamps.
				this.optionIndex++;

				if(this.optionIndex >= Strings.optionNames.length)
					this.optionIndex = 0;

				String msg = Strings.optionValues[this.optionIndex];
				// Clearing pointerPressed uses up the tap, so the second handleTouch call in the
				// same update does not act on it again.
				Game.pointerPressed = false;
				Item2 obj;

				if(this.optionIndex == 1 && (obj = (Item)Inventory.bagItems.get(0)) != null)
					msg = new StringBuffer().append(msg).append(obj.displayName).toString();

				this.showHint(msg);
			}

			// The item area is (rowCount + 1) rows tall, using the same count as paint.
			int rowCount = this.selections == null ? 0 : (this.selections.length - 1) / 3;
			int listHeight = (rowCount + 1) * this.rowHeight;

			if(Game.pointerIn(startX + 10, rowY + this.rowHeight, this.width, listHeight) && this.selections != null)
			{
				if(this.selections != null)
				{
					for(int i = 0; i < this.selections.length; i++)
					{
						// Each icon's hit box starts 4 pixels left of its column and is rowHeight
						// + 8 wide and rowHeight tall. A tap inside it flips that item and shows
						// the same on/off hint as the key path.
						int tx = startX + this.valueOffset + (this.iconSize + 8) * (i % 3) - 4;
						int ty = rowY + this.rowHeight - this.iconSize / 4 + (i / 3) * this.rowHeight;

						if(Game.pointerIn(tx, ty, this.rowHeight + 8, this.rowHeight))
						{
							if(this.selections[i][1] == 0)
								this.selections[i][1] = 1;
							else
								this.selections[i][1] = 0;

							Item2 selectedItem;

							if((selectedItem = Item.findById(this.selections[i][0])) != null)
								this.showHint(new StringBuffer().append(Strings.optionValues[3 + this.selections[i][1]]).append(selectedItem.displayName).toString());
						}
					}
				}

				Game.pointerPressed = false;
			}

			// The toggle row sits directly below the item area.
			if(Game.pointerIn(startX, rowY + this.rowHeight + listHeight, this.width, this.rowHeight))
			{
				if(this.toggleState == 0)
					this.toggleState = 1;
				else
					this.toggleState = 0;

				this.showHint(Strings.toggleText);
				Game.pointerPressed = false;
			}
		}

		super.handleTouch();
	}

	/**
	 * Drops the shared selection array; initialize rebuilds it when at least one item qualifies.
	 */
	public static void clears()
	{
		selections = null;
	}

	static
	{
		Static.regClass(106);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}
