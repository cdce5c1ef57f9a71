/**
 * Shows Inventory.listEntries as a scrolling list of Order rows, drawing only the rows near the
 * scroll offset. Keys or taps move the selection through selectRow, which loads the entry, feeds
 * the two text scrollers and sets focusItem to its description. Choosing the selected row again,
 * or command 0 from the Open button, shows the entry in a new Panel. update advances the scroll
 * bar, the side indicator and both scrollers each frame, and onSelected rebuilds the scroll bar
 * whenever the panel is shown.
 */
public final class ListPanel extends Assets
{
	private ScrollBar scroll;
	private Order selected;
	
	private TextScroller nameScroller = new TextScroller(0);
	private TextScroller subScroller = new TextScroller(0);
	/**
	 * Side indicator of the scroll position, drawn only while the list can scroll.
	 */
	private ScrollIndicator tooltip = new ScrollIndicator();
	/**
	 * Rows drawn per frame: panel height over row height plus one, covering a partly shown row at
	 * the bottom.
	 */
	private int visibleRows = 0;
	public static boolean active = false;
	
	public static Button scrollBar;
	public ListPanel(String s)
	{
		
		title = s;
		scroll = new ScrollBar();
		style = 4;
		itemHeight = 32;
		if (Game.highResolution) itemHeight = 36;
		scrollBar = new Button(Strings.openText, 0, this);
		// Scroller widths are the row width less the margin, the icon column and the text indent,
		// matching names drawn at x + 14 and subtitles at x + 20.
		nameScroller = new TextScroller(width - (margin + 16 + 14));
		subScroller = new TextScroller(width - (margin + 16 + 20));
		
		visibleRows = height / itemHeight + 1;
		
	}

	/**
	 * Rebuilds the scroll bar from the current entry count each time the panel is shown, with
	 * three margins of extra height. In key mode the first entry is selected and its description
	 * focused; otherwise no row is selected (-1).
	 */
	public final void onSelected()
	{
		int contentHeight = Inventory.listEntries.size() * itemHeight - height + margin * 3;		
		scroll = new ScrollBar(left, top, width, height, contentHeight, true);
		
		tooltip.setBounds(left + width + margin, top + margin / 2, height - (margin << 1));
		
		if (Game.isKeyMode())
		{			
			selectedIndex = 0;					
			if (Inventory.listEntries.size() > 0)
			{
				selectRow(selectedIndex);
				if (selected != null)
					focusItem = selected.description;
			} else 	focusItem = null;
				
			lastFocusItem = focusItem;
			
		} else 	selectedIndex = -1;		
	}

	/**
	 * Command 0, from the Open button, opens the selected entry; other commands are ignored.
	 */
	public final void handleCommand(int vk, int action)
	{
		switch (vk)
		{
		case 0:
			if (selected != null)			
				openSelected();
			
			break;
		}
	}

	public final void paint(Graphics g)
	{
		Game.resetClip(g);	
		
		Renderer.drawPanel(g, left, top, width, height - margin, (byte)0, 4);
		
		drawFrame(g);
		int x = margin + 16;
		
		// Drawing starts at the first row reached by the scroll offset: offset 70 with 32-pixel
		// rows starts at row 2 and draws visibleRows rows. y adds two margins to that row's
		// position because drawFrame has already shifted by the offset.
		int i = scroll.offset / itemHeight;
		int i2 = i + visibleRows;
		int y = margin + margin + i * itemHeight;
		
		for(; i < i2; i++)	
		{
			if (i >= 0 && i < Inventory.listEntries.size())			
			{				
				Order e = (Order)Inventory.listEntries.get(i);
				Renderer.entryIcons.drawFrame(e.type + 1, x + 6, y + itemHeight / 4, 0, 3, g);
				
				// Scrolled text is drawn only for the selected row in the active mode once
				// scrolling has settled, clipped to the name width; drawFrame then restores the
				// list clip that setClip replaced.
				if ((nameScroller.scrolling || subScroller.scrolling) && selectedIndex == i && BaseScreen.isMode() && scroll.offset == scroll.target)
				{
					g.setClip(x + 14, y - 2, nameScroller.width, itemHeight);
					// Type 0 entries show Strings.defaultEntryName, followed by their name only
					// while state is 0; other entries show prefix plus name.
					if (e.type == 0)
						Fonts.highlightFont.drawString(g, new StringBuffer(String.valueOf(Strings.defaultEntryName)).append(e.state == 0 ? e.name : "").toString(), x + 14 - nameScroller.offset, y - 2, 0);
					else
						Fonts.boldFont.drawString(g, new StringBuffer(String.valueOf(e.prefix)).append(e.name).toString(), x + 14 - nameScroller.offset, y - 2, 0);
					
					Fonts.tiny.drawString(g, e.subtitle, x + 20 - subScroller.offset, y + Game.lineHeight - 2 - 2, 0);
					
					drawFrame(g);
				} else
				{
					if (e.type == 0)
						Fonts.highlightFont.drawString(g, new StringBuffer(String.valueOf(Strings.defaultEntryName)).append(e.state == 0 ? e.name : "").toString(), x + 14, y - 2, 0);
					else
						Fonts.boldFont.drawString(g, new StringBuffer(String.valueOf(e.prefix)).append(e.name).toString(), x + 14, y - 2, 0);
					
					Fonts.tiny.drawString(g, e.subtitle, x + 20, y + Game.lineHeight - 2 - 2, 0);					
				}
				// The cursor arrow bobs left over three pixels as Game.tick advances.
				if (selectedIndex == i && BaseScreen.isMode())			
					g.drawRegion(Renderer.cursorArrow, 0, 0, 12, 16, 4, x - Game.tick / 2 % 3, y + 4, 10);
			}
			y += itemHeight;
		}
		
		// Superclass widgets and the indicator are drawn only in the mode BaseScreen.isMode
		// reports, the indicator only when there is content to scroll.
		if (BaseScreen.isMode())
		{
			super.paint(g);
			if (scroll.maxScroll > 0)
				tooltip.draw(g);
		}
	}
	
	/**
	 * Clips to the list interior, then moves the origin to the panel's corner and up by the scroll
	 * offset, so rows are drawn in panel coordinates.
	 */
	private void drawFrame(Graphics g)
	{
		Game.resetClip(g);
		
		g.setClip(left - 1, top + 1, width + 2, height - 1 - margin - 1);
		
		g.translate(left, top);
		g.translate(0, -scroll.offset);	
	}

	public final void update()
	{	
		scroll.update();
		tooltip.scrollTo(scroll.offset, scroll.maxScroll);
		
		// The name scroller advances through its own tick, while the subtitle scroller is advanced
		// inline below.
		nameScroller.tick();
		// advance the subtitle scroller and restart it once it has passed its end
		TextScroller scroller;
		if ((scroller = subScroller).scrolling)
		{
			// Movement waits until the pause counter exceeds 10, so each restart holds the text
			// still for 11 updates.
			scroller.pauseTimer++;
			if (scroller.pauseTimer > 10)
				scroller.offset += scroller.speed;
			if (scroller.offset < scroller.maxScroll)
				return;
		}
		// Reached when the subtitle is not scrolling or has passed maxScroll, so a short subtitle
		// stays at offset 0.
		scroller.offset = 0;
		scroller.pauseTimer = 0;
	}
	
	public final void handleInput()
	{		
		boolean changed = false;
		// Keys 1 and 3 move the selection by one row; each key is released once read.
		if (Game.isKeyPressed(1))
		{
			selectedIndex--;
			changed = true;
			Game.releaseKey(1);
		} else if (Game.isKeyPressed(3))
		{
			selectedIndex++;
			changed = true;
			Game.releaseKey(3);
		}
		// Keys 0 and 2 switch BaseScreen to mode 0.
		if (Game.isKeyPressed(0) || Game.isKeyPressed(2)	)
		{
			BaseScreen.setMode((byte)0);
			Game.releaseKey(0);
			Game.releaseKey(2);
		}
		if (changed)
		{
			// The new index is clamped to the entry range before the row is read; in key mode the
			// list scrolls to keep that row near the middle.
			selectedIndex = Renderer.clampIndex(selectedIndex, Inventory.listEntries.size() - 1, false);			
			selectRow(selectedIndex);
			if (selected != null)
			{
				focusItem = selected.description;	
				lastFocusItem = focusItem;
			}
			if (Game.isKeyMode())
				scroll.scrollTo((selectedIndex + 1) * itemHeight - height / 2);
		}
		super.handleInput();
	}

	public final void handleTouch()
	{
		scroll.handlePointer();
		// A tap maps to a row through the scroll offset: 100 pixels below top with offset 40 and
		// 32-pixel rows gives row 4. Tapping the selected row opens it, any other row just becomes
		// selected, and the press is consumed either way.
		if (Game.pointerPressed && Inventory.listEntries.size() > 0 && Game.pointerIn(left, top, width, height))
		{
			int row;
			if ((row = (Game.pointerY - top + scroll.offset) / itemHeight) >= 0 && row < Inventory.listEntries.size())
			{				
				if (row == selectedIndex)
					openSelected();
				else selectedIndex = row;
				
				selectRow(selectedIndex);				
				focusItem = selected.description;
			}
			Game.pointerPressed = false;
		}
		
		super.handleTouch();
	}

	/**
	 * Loads the entry into selected and feeds both scrollers; type 0 entries scroll the default
	 * entry name instead of prefix plus name.
	 */
	private void selectRow(int index)
	{
		 selected = (Order)Inventory.listEntries.get(index);
		 if (selected != null)
		 {
			String name = new StringBuffer(String.valueOf(selected.prefix)).append(selected.name).toString();
			 if (selected.type == 0) name = Strings.defaultEntryName;
			 
			 nameScroller.setText(name, Fonts.regular);
			 subScroller.setText(selected.subtitle, Fonts.smallFont);
		 }
	}

	/**
	 * Shows the selected entry in a new Panel.
	 */
	private void openSelected()
	{
		Panel panel = new Panel();
		panel.setEntry(selected, false);
		Game.showPanel(panel);
	}
	
	public static void cinitclone(){ active = false; }
	/**
	 * Drops the shared button and clears the active flag.
	 */
	public static void clears()
	{
		scrollBar = null;
		active = false;
	}
	
	/**
	 * Registration with Static runs before cinitclone.
	 */
	static 
	{
		Static.regClass(48);
		cinitclone();		
	}
}
