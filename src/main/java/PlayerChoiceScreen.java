/**
 * Shows a dialog with three rows of icon choices and keeps each row's chosen column in the static
 * selectedIndex, so choices carry over to new instances until clears(). choiceIds gives the icon
 * frame for each cell. Arrow keys change the row or column, and a tap picks a cell directly.
 * Either way, a hint from Strings.choiceHints follows each change. The OK button sends action 6,
 * which flags settings as changed, starts closing and commits SettingsSync.
 */
public final class PlayerChoiceScreen extends DialogScreen
{
	static {
		Static.regClass(34);
		cinitclone();
	}

	private int[][] choiceIds;
	public static int[] selectedIndex;
	private int rowHeight;

	public static void cinitclone()
	{
		// Three zeros, one per row of choiceIds, so every row starts on its first column.
		selectedIndex = new int[3];
	}

	public final void handleCommand(int action, int param)
	{
		switch (action)
		{
		case 6:
		{
			PlayerState.settingsChanged = true;
			closing = true;
			SettingsSync.commit();
			break;
		}
		}
	}

	public final void initScreen()
	{
		// The row lengths 4, 4 and 2 bound both moveSelection clamping and the cells tested in
		// handleClick.
		choiceIds = new int[][] { { 5, 7, 8, 6 }, { 5, 1, 2, 6 },
				{ 5, 6 } };
		font = Fonts.textFont;
		initDialog();
		buttons = new ObjectList();
		Button okButton = new Button(Strings.okLabel, 6, this);
		buttons.add(okButton);
		leftSoftKey = okButton;
		panelWidth = ScreenSize.screenWidth;
		// The panel is clamped to 190–210 pixels, and cells are 26 wide only at 210, so a 176-wide
		// screen gets a 190 panel with 20-pixel cells.
		if (panelWidth > 210)
			panelWidth = 210;
		if (panelWidth < 190)
			panelWidth = 190;
		contentWidth = panelWidth;
		barWidth = 5;
		rowHeight = 28;
		cellWidth = 26;
		if (panelWidth < 210)
			cellWidth = 20;
		panelHeight = 160;
		x = ScreenSize.centerX - panelWidth / 2;
		y = ScreenSize.centerY - panelHeight / 2 - 5;
		if (Game.touchMode)
			sidePadding = 28;
		setMode(-2, false);
	}

	public final void paintScreen(Graphics g)
	{
		Game.drawBackground(g);
		int currentY = y;
		int elementX = x + 15;
		Renderer.drawPanel(g, ScreenSize.centerX - barWidth / 2, currentY, barWidth, panelHeight, 0);
		g.setClip(ScreenSize.centerX - barWidth / 2, 0, barWidth, ScreenSize.screenHeight);
		currentY += 12;
		g.setColor(-805042);
		g.fillRect(x + 10, currentY, panelWidth - 20, 16);
		currentY += 3;
		Renderer.drawText(g, Strings.choiceTitle, x + panelWidth / 2, currentY, 2, 6, 5);
		int elementY = currentY + rowHeight;
		// highlight the selected row when navigating with keys
		if (Game.isKeyMode())
		{
			// The box starts a quarter row (7 pixels) plus one above the first row, moves 28
			// pixels per selectedRow, and widens by sidePadding on each side.
			int highlightY = elementY - rowHeight / 4 - 1;
			int highlightWidth = panelWidth - 36;
			g.setColor(-2458);
			g.drawRect(elementX + 3 - sidePadding, highlightY + selectedRow * rowHeight,
					highlightWidth + (sidePadding << 1), rowHeight);
		}
		for (int typeIndex = 0; typeIndex < choiceIds.length; typeIndex++)
		{
			int cellX = elementX + 70;
			Fonts.labelFont.drawString(g, Strings.choiceRowLabels[typeIndex],
					cellX - 14, elementY, 1);
			for (int attrIndex = 0; attrIndex < choiceIds[typeIndex].length; attrIndex++)
			{
				if (attrIndex == selectedIndex[typeIndex])
				{
					g.drawImage(Renderer.selectMarker, cellX,
							elementY + 6, 3);
				}
				// The first cell painted while the sheet is missing only loads it, and the later
				// cells draw normally.
				if (DialogScreen.iconSprite == null)
					DialogScreen.iconSprite = new SpriteFrames(
							ScaledImage.loadResource("/interface/automphp.png"),
							20, 20);
				else
					DialogScreen.iconSprite.drawFrame(choiceIds[typeIndex][attrIndex], cellX,
							elementY + 6, 0, 3, g);
				cellX += cellWidth;
			}
			elementY += rowHeight;
		}
		paintFooter(g);
		if (buttons != null)
		{
			for (int i = 0; i < buttons.size(); i++)
			{
				Button button = (Button) buttons.get(i);
				button.draw(g, button.posX, button.posY);
			}
		}
	}

	public final void updateScreen()
	{
		tickAnimation();
		if (closing)
		{
			updateClosing();
		} else
		{
			updateState();
			// Keys are read only in key mode, but pointer taps are checked on every update.
			if (Game.isKeyMode())
				handleNavigation();
			handleClick();
		}
	}

	public final void handleNavigation()
	{
		if (Game.isKeyPressed(1))
		{
			if (selectedRow > 0)
				selectedRow--;
			Game.clearKey(1);
		} else if (Game.isKeyPressed(3))
		{
			// Row index stays within 0..2, matching the three rows.
			if (selectedRow < 2)
				selectedRow++;
			Game.clearKey(3);
		} else if (Game.isKeyPressed(0))
		{
			moveSelection(-1);
			Game.clearKey(0);
		} else if (Game.isKeyPressed(2))
		{
			moveSelection(1);
			Game.clearKey(2);
		} else if (Game.keyHeld[5])
		{
			Game.releaseKey(5);
			if (buttons != null && selectedButton < buttons.size())
				((Button) buttons.get(selectedButton)).press();
		}
	}

	private void moveSelection(int delta)
	{
		// The result is clamped to the row, so a step right from index 1 of the two-cell row stays
		// at 1 and still shows the hint.
		selectedIndex[selectedRow] += delta;
		if (selectedIndex[selectedRow] > choiceIds[selectedRow].length - 1)
			selectedIndex[selectedRow] = choiceIds[selectedRow].length - 1;
		if (selectedIndex[selectedRow] < 0)
			selectedIndex[selectedRow] = 0;
		showHint(Strings.choiceHints[selectedRow][selectedIndex[selectedRow]]);
	}

	public final void handleClick()
	{
		int top = y;
		int leftX = x + 15;
		// The grid mirrors paintScreen: the 12+3 title offset plus a row, with each cell centred
		// on curX and curY+6 like the drawn icons.
		int curY = top + 15 + rowHeight;
		for (int i = 0; i < choiceIds.length; i++)
		{
			int curX = leftX + 70;
			for (int j = 0; j < choiceIds[i].length; j++)
			{
				if (Game.pointerIn(curX - cellWidth / 2, curY
						+ 6 - rowHeight / 2, cellWidth,
						rowHeight))
				{
					selectedIndex[i] = j;
					// Clearing pointerPressed consumes the tap.
					Game.pointerPressed = false;
					showHint(Strings.choiceHints[i][j]);
					return;
				}
				curX += cellWidth;
			}
			curY += rowHeight;
		}
		// Taps outside every cell go to the dialog's own click handling.
		super.handleClick();
	}

	public static void clears()
	{
		selectedIndex = null;
	}
}
