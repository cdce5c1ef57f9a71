/**
 * Popup panel that paints each MenuOptions in items as one row of rowHeight pixels and lets the up
 * and down keys move the selection. update runs the scroll bar, then pointer handling, then key
 * input, and a press outside the panel closes it. Each row shows a mode icon for its selected
 * value and splits its labels into a left half and a right half. A divider is drawn under every
 * row except the last.
 */
public final class ItemListPanel2 extends Panel
{
	public ObjectList items = new ObjectList((byte) 0);

	public final void handleCommand(int id, int x)
	{
		switch (id)
		{
		case -1:
			Game.closePanel();
			break;
		}
	}

	public final void paint(Graphics g)
	{
		Renderer.drawPanel(g, this.x, y, width, height);
		g.setClip(this.x + 10, y + 8, width - 20, height - 16);
		// Rows are drawn shifted up by the scroll offset inside the clip, so lineY counts in
		// content coordinates starting at the panel top.
		g.translate(0, -scrollBar.offset);
		int lineY = y;
		int leftX = this.x + 5;
		for (int i = 0; i < items.size(); i++)
		{
			MenuOptions itm = (MenuOptions) items.get(i);
			Renderer.modeIcons.drawFrame(itm.selected, leftX + width / 2, lineY + 20, 0,
					3, g);
			int count = itm.labels.length;
			int cursorY = lineY + 20 + 30;
			// Labels normally start 50 pixels below the row top; when selected is 1 they start 15
			// pixels higher, at 35.
			if (itm.selected == 1) cursorY = lineY + 35;
			g.drawImage(Renderer.centerIcon, leftX + width / 2, lineY + rowHeight / 2 + 18,
					3);
			for (int k = 0; k < count; k++)
			{
				// When selected is 2, the first half of the labels goes to the left column and the
				// rest to the right, each with the caption above it. All of them sit at the same
				// cursorY rather than stacking.
				if (itm.selected == 2)
				{
					if (k < count / 2)
					{
						Fonts.leftFont.drawString(g, Strings.captionText, leftX + width / 4,
								cursorY - Game.lineHeight / 2, 2);
						Fonts.leftFont.drawString(g, itm.labels[k], leftX + width / 4,
								cursorY + Game.lineHeight / 2, 2);
					}
					else
					{
						Fonts.rightFont.drawString(g, Strings.captionText, leftX + width / 4 * 3,
								cursorY - Game.lineHeight / 2, 2);
						Fonts.rightFont.drawString(g, itm.labels[k], leftX + width / 4 * 3,
								cursorY + Game.lineHeight / 2, 2);
					}
					continue;
				}
				// Otherwise each half stacks 30 pixels apart, and k % (count / 2) gives the row
				// within the column. For count 4, k 0 and 1 fill left rows 0 and 1, and k 2 and 3
				// fill right rows 0 and 1. Math.max on the right side keeps the modulus at 1 when
				// count is 1, where count / 2 would be zero.
				if (k < count / 2)
				{
					// defaultIndex 0 draws the left column with drawText and defaultIndex 1 draws
					// the right column that way. The other column uses the plain left or right
					// font.
					if (itm.defaultIndex == 0)
						Renderer.drawText(
								g,
								itm.labels[k],
								leftX + width / 4,
								cursorY + 30 * (k % (count / 2)),
								2,
								6,
								7);
					else
						Fonts.leftFont.drawString(g, itm.labels[k], leftX + width / 4, cursorY
								+ 30 * (k % (count / 2)), 2);
				}
				else if (itm.defaultIndex == 1)
					Renderer.drawText(g, itm.labels[k], leftX + width / 4 * 3,
							cursorY + 30 * (k % Math.max(1, count / 2)), 2,
							4, 7);
				else
					Fonts.rightFont.drawString(g, itm.labels[k], leftX + width / 4 * 3,
							cursorY + 30 * (k % Math.max(1, count / 2)), 2);
			}
			// The divider is built from three images spaced 40 pixels apart and centred on the
			// row. The third is cut to a 38 by 5 region.
			if (i < items.size() - 1) for (int seg = 0; seg < 3; seg++)
			{
				if (seg == 2)
					g.drawRegion(Renderer.dividerImage, 0, 0, 38, 5, 0, leftX + width / 2 - 60
							+ seg * 40, lineY + rowHeight + 4, 0);
				else g.drawImage(Renderer.dividerImage, leftX + width / 2 - 60 + seg * 40, lineY
						+ rowHeight + 4, 0);
			}
			lineY += rowHeight;
		}
		Game.drawOverlay(g);
		if (!Game.touchMode && titleButton != null) titleButton.draw(g, titleButton.posX, titleButton.posY);
	}

	public final void update()
	{
		scrollBar.update();
		updateScroll();
		handleInput();
	}

	public final void handleInput()
	{
		boolean redraw = false;
		if (Game.isKeyPressed(1))
		{
			selectedIndex--;
			redraw = true;
			Game.releaseKey(1);
		}
		else if (Game.isKeyPressed(3))
		{
			selectedIndex++;
			redraw = true;
			Game.releaseKey(3);
		}
		if (redraw)
		{
			// After a move, the index is clamped to the last item. In key mode the list scrolls so
			// the row below the selection sits mid-panel: with rowHeight 60 and height 216, index
			// 2 scrolls to 180 - 100 = 80.
			selectedIndex = Renderer.clampIndex(selectedIndex, items.size() - 1, false);
			if (Game.isKeyMode()) scrollBar.scrollTo((selectedIndex + 1) * rowHeight
					- (height - 16) / 2);
		}
		// The base panel's input handling still runs after the up and down keys are handled here.
		super.handleInput();
	}

	public final void updateScroll()
	{
		scrollBar.handlePointer();
		// Closing also clears pointerDown, which consumes the press that caused it.
		if (Game.pointerDown && !Game.pointerIn(x, y, width, height))
		{
			Game.closePanel();
			Game.pointerDown = false;
		}
	}
}
