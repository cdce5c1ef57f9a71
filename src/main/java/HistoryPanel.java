/**
 * Shows a scrollable list of bag items that have a non-negative bag index and category 1, with two
 * item slots and a fixed rate label to its right. The constructor fills the list, sizes the scroll
 * bar from the row count, and places the buttons and slots. Key presses and taps change
 * selectedIndex, and refreshSelection clamps it and feeds the selected name to the marquee. draw
 * paints only the rows near the scroll offset, inside the clip and translation set by
 * paintSelection. The select and confirm commands send item actions to the network, and
 * consumeSlots copies updated stats from the bag back into the matching list entry.
 */
public final class HistoryPanel extends ItemGridPanel
{
	/**
	 * Filtered copy of the bag; row order here is what selectedIndex, tap hit-testing and drawing
	 * all index into.
	 */
	private ObjectList items2 = new ObjectList((byte) 0);

	/**
	 * Row height drives row layout, the scroll extent, tap hit-testing and keyboard scrolling
	 * together, so all four change with it.
	 */
	private int rowHeight = 34;
	private int rowPadding = 5;

	private TextScroller marquee = new TextScroller(0);

	public static HistoryPanel instance3;

	static { Static.regClass(20); cinitclone(); }

	public HistoryPanel()
	{
		type = 9;
		title = Strings.historyTitle;
		mode = 0;
		padding = 10;
		width = 290;
		height = 180;
		// Grid size comes from the unclamped 290x180 panel, so it stays 145x150 even when the
		// screen clamp below shrinks width or height.
		gridWidth = width / 2;
		gridHeight = height - padding * 3;
		cellSize = 24;
		if (Game.touchMode)
			cellSize = 28;
		if (width > ScreenSize.screenWidth)
			width = ScreenSize.screenWidth;
		if (height > ScreenSize.screenHeight - (Game.softKeyHeight << 1))
			height = ScreenSize.screenHeight - (Game.softKeyHeight << 1);
		originX = ScreenSize.centerX - width / 2;
		originY = ScreenSize.centerY - height / 2 + 5;
		gridX = originX + 5;
		gridY = originY + 20;
		labelX = gridX + gridWidth + 4;
		items2.clear();
		for (int i = 0; i < Inventory.bagItems.size(); i++)
		{
			Item item;
			if ((item = (Item) Inventory.bagItems.get(i)).bagIndex >= 0 && item.category == 1)
				items2.add(item);
		}
		// Scroll extent is the list height beyond the visible grid plus a 10 pixel margin, e.g. 6
		// rows: 6*34 - 150 + 10 = 64.
		int scrollerHeight = (items2.size() * rowHeight - gridHeight) + 10;
		scrollBar = new ScrollBar(originX, originY + 30, width, gridHeight, scrollerHeight, true);
		closeButton = new Button(Strings.closeLabel, -1, this);
		useButton = new Button(Strings.selectLabel, 0, this);
		startButton = new Button(Strings.confirmLabel, 1, this);
		if (Game.touchMode)
		{
			startButton.place(originX + gridWidth + (width - padding * 3 - gridWidth) / 2 + cellSize / 2,
				originY + height - Button.buttonHeight / 2 - 5, null, startButton.label);
			closeButton.place(originX + width - 15, originY - 15 + 10 + 8, Assets.closeIcon, "");
			useButton = Renderer.placeButton(useButton, 1);
			buttons.add(closeButton);
			buttons.add(startButton);
			buttons.add(useButton);

			if (Game.hasKeypad())
			{
				touchRightSoftkey = closeButton;
				touchLeftSoftkey = useButton;
				touchCenterSoftkey = startButton;
			}
		}
		else
		{
			rightSoftKey = closeButton;
			leftSoftKey = useButton;
			centerSoftKey = startButton;
		}
		// Slot spacing is a sixth of the space right of the grid: (290 - 30 - 145) / 6 = 19, so
		// slot 1 sits 19 << 2 = 76 pixels right of slot 0.
		int slotX = originX + gridWidth + (width - padding * 3 - gridWidth) / 6;
		int slotY = originY + height / 2 - cellSize / 2;
		slotPositions = new int[2][2];
		slotPositions[0][0] = slotX;
		slotPositions[0][1] = slotY;
		slotPositions[1][0] = slotX + ((width - padding * 3 - gridWidth) / 6 << 2);
		slotPositions[1][1] = slotY;
		marquee = new TextScroller(gridWidth - rowHeight - 10);
		initSlots();
	}

	public final void initSlots() { slots = new Item2[slotPositions.length]; }

	public final void handleCommand(int actionId, int subActionId)
	{
		switch (actionId)
		{
		// Close goes back to the parent's own parent, or to the world screen when opened without a
		// parent.
		case -1:
			if (parent != null)
				parent.enterFrom(parent.parent);
			else
				Game.showScreen(Game.world);
			break;
		case 0:
			// selectedIndex is -1 when nothing is chosen, so the range check stops a send with no
			// item.
			if (selectedIndex >= 0 && selectedIndex < items2.size())
			{
				Item2 item = (Item) items2.get(selectedIndex);
				Network.getInstance().sendItemAction((byte) 9, item.id, (byte) 104, (short) 0);
			}
			break;
		case 1:
			// Confirm acts only on slot 0; without an item there it does nothing.
			if (slots[0] != null)
				Network.getInstance().sendItemAction((byte) 12, slots[0].id, slots[0].kind, (short) 0);
			break;
		default:
			break;
		}
	}

	public final void draw(Graphics g)
	{
		if (parent != null)
			parent.draw(g);
		else
			Game.drawBackground(g);
		Game.resetClip(g);
		drawFrame(g);
		paintSelection(g);
		int x = rowPadding;
		int y = 0;
		// Only rows inside the visible scroll window are painted
		int startIndex = scrollBar.offset / rowHeight - 1;
		int endIndex = (gridHeight / rowHeight + 2) + startIndex;

		if (selectedIndex >= 0 && selectedIndex < items2.size())
		{
			g.setColor(-2047864);
			// Coordinates are in the space translated by paintSelection, so the highlight scrolls
			// with its row.
			g.fillRect(rowPadding + 2, selectedIndex * rowHeight + 2, gridWidth - 3, rowHeight - 4);
			g.fillRect(rowPadding + gridWidth - 1, selectedIndex * rowHeight + 3, 1, rowHeight - 5);
		}

		for (int i = 0; i < items2.size(); i++)
		{
			if (i < startIndex || i > endIndex)
			{
				// Skipped rows still advance y so that the painted rows keep their list positions.
				y += rowHeight;
				continue;
			}
			String itemName;
			Item item = (Item) items2.get(i);
			itemName = item.name;

			item.drawIcon(g, x + rowHeight / 2, y + rowHeight / 2, rowHeight);
			// Only the first row gets a top border; every row draws its own bottom border.
			if (i == 0)
			{
				g.setColor(-2243683);
				g.fillRect(x + 1, y - 1, gridWidth - 1, 2);
				g.fillRect(x + 1 + gridWidth - 1, y, 1, 2);
			}
			g.setColor(-2243683);
			g.fillRect(x + 1, y + rowHeight - 1, gridWidth - 1, 2);
			g.fillRect(x + 1 + gridWidth - 1, y + rowHeight, 1, 2);

			if (selectedIndex == i && marquee.scrolling)
			{
				// A scrolling name is clipped to the marquee width and shifted left by its offset,
				// then paintSelection is applied again before the next row.
				g.setClip(x + rowHeight + rowPadding, y, marquee.width, rowHeight);
				Fonts.nameFont.drawString(g, itemName, x + rowHeight + rowPadding - marquee.offset,
					y + rowPadding / 2 + 1, 0);
				paintSelection(g);
			}
			else
				Fonts.nameFont.drawString(g, itemName, x + rowHeight + rowPadding, y + rowPadding / 2 + 1, 0);
			Fonts.labelFont.drawString(g, Strings.statPrefix + item.baseValue + " + " + item.bonusPercent + "%", x + rowHeight + rowPadding,
				y + rowPadding / 2 + Game.lineHeight + 1, 0);
			y += rowHeight;
		}
		Game.resetClip(g);
		Assets.drawLogo(g, -Assets.logoX + 8, -Assets.logoY + 3);
		drawEffects(g, -1);
		drawSlots(g);
		drawStats(g);
		if (buttons != null && Game.touchMode)
			for (int buttonIndex = 0; buttonIndex < buttons.size(); buttonIndex++)
			{
				Button button;
				(button = (Button) buttons.get(buttonIndex)).draw(g, button.posX, button.posY);
			}
		drawBase(g);
		Hud.paintStatusBar(g, ScreenSize.centerX - Hud.width / 2, 0 + GameWorld.topOffset, true, 0);
		drawEffects(g, 0);
	}

	public final void drawStats(Graphics g)
	{
		Fonts.infoFont.drawString(g, Strings.rateLabel + "50%", labelX, gridY, 0);
	}

	/**
	 * Clips to the grid area and moves the origin so that row i is drawn at y = i*rowHeight minus
	 * the scroll offset.
	 */
	private void paintSelection(Graphics g)
	{
		Game.resetClip(g);
		g.setClip(originX + 2, originY + 20 + 2, gridWidth + 4, gridHeight - 1 - rowPadding - 1 + 5);
		g.translate(originX, originY + 25);
		g.translate(0, -scrollBar.offset);
	}

	public final void updateState()
	{
		if (parent != null)
			parent.update();
		scrollBar.update();
		for (int i = 0; i < effects.size(); i++)
		{
			Actor effect;
			(effect = (Actor) effects.get(i)).tick();
			if (effect.done)
			{
				effects.remove(effect);
				// Steps back after removing so that the element moved into slot i is not skipped.
				i--;
			}
		}
		tickCrafting();
		marquee.tick();
	}

	public final void tickAnimation() { tickCrafting(); }

	public final void handleInput()
	{
		// Input is ignored in any mode but 0.
		if (mode != 0)
			return;
		boolean moved = false;
		if (Game.isKeyPressed(1))
		{
			selectedIndex--;
			moved = true;
			Game.releaseKey(1);
		}
		else if (Game.isKeyPressed(3))
		{
			selectedIndex++;
			moved = true;
			Game.releaseKey(3);
		}
		if (moved)
		{
			// Centres the chosen row using the unclamped index. Example: index 5 gives 5*34 - 75 +
			// 17 = 112.
			int scrollY = (selectedIndex * rowHeight - gridHeight / 2);
			if (selectedIndex > 0)
				scrollY += rowHeight / 2;
			scrollBar.scrollTo(scrollY);
			refreshSelection();
		}
		callSuperInput();
		updateSoftkeys();
	}

	public final void refreshSelection()
	{
		// With an empty list the upper bound is -1, so the range check below skips the marquee
		// update.
		selectedIndex = Renderer.clampIndex(selectedIndex, items2.size() - 1, false);
		if (selectedIndex >= 0 && selectedIndex < items2.size())
		{
			Item2 item;
			marquee.setText((item = (Item) items2.get(selectedIndex)).name, Fonts.infoFont);
		}
	}

	public final void handleTouch()
	{
		if (mode != 0)
			return;
		scrollBar.handlePointer();
		if (Game.wasTapped(originX, originY, gridWidth, gridHeight))
		{
			// Maps the tap to a row through the scroll offset. Example: pointerY = gridY + 50 with
			// offset 34 gives 84/34 = row 2.
			int index = (Game.pointerY - gridY + scrollBar.offset) / rowHeight;
			int itemCount = items2.size();
			if (index >= 0 && index < itemCount)
			{
				Game.pointerPressed = false;
				if (index == selectedIndex)
					useButton.press();
				else
				{
					busy = false;
					selectedIndex = index;
					refreshSelection();
				}
			}
			else
			{
				busy = false;
				// Tapping inside the grid but below the last row clears the selection.
				selectedIndex = -1;
			}
		}
		if (buttons != null)
			for (int buttonIndex = 0; buttonIndex < buttons.size(); buttonIndex++)
				((Button) buttons.get(buttonIndex)).handlePointer();
		callSuperTick();
	}

	/**
	 * Finds the first bag item whose id matches slot 0 and copies its baseValue and bonusPercent
	 * into the first list entry with that id, so that row's stat text follows. It returns without
	 * change when the slot is empty or either search finds nothing.
	 */
	public final void consumeSlots()
	{
		if (slots[0] == null)
			return;
		Item2 invItem = null;
		for (int i = 0; i < Inventory.bagItems.size(); i++)
		{
			Item2 item;
			if ((item = (Item) Inventory.bagItems.get(i)).id == slots[0].id)
			{
				invItem = item;
				break;
			}
		}
		if (invItem == null)
			return;
		for (int i = 0; i < items2.size(); i++)
		{
			Item2 item;
			if ((item = (Item) items2.get(i)).id == slots[0].id)
			{
				item.baseValue = invItem.baseValue;
				item.bonusPercent = invItem.bonusPercent;
				return;
			}
		}
	}

	public static void clears() { instance3 = null; }
	public static void cinitclone() { }
}
