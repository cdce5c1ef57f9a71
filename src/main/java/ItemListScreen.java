/**
 * Shows Order entries in pages of ten, with the list type choosing the content: type 0 lists
 * orders and type 3 offers. computePages derives the rows on the current page and the page count
 * from entries and pageIndex; handleCommand reruns it after a page move, and handleInput clamps
 * the cursor to that row count. Selecting an entry opens a popup whose paid action sends the
 * entry's id through Network, while the back popup adds page buttons and buttons that ask Network
 * for another list. draw paints the parent screen first, then the header, the current page's rows,
 * the button rows and the close icon.
 */
public final class ItemListScreen extends ScrollListScreen
{
	public static ItemListScreen instance;
	private Button upButton;
	private Button downButton;
	private Button useButton;
	private Button dropButton;
	private Button infoButton;
	/**
	 * The three list-switch buttons in popup order; onBack leaves out the one at selectedSlot,
	 * which stands for the list already shown.
	 */
	private ObjectList buttons;
	/**
	 * Zero-based page number; an entry's index in entries is selectedRow + pageIndex * 10.
	 */
	private byte pageIndex;
	private int pageCount;
	/**
	 * Rows on the current page, at most 10, set by computePages and used to clamp the cursor and
	 * size the scroll bar.
	 */
	private int itemCount;
	/**
	 * Index in buttons of the button for the current list type: 0 for type 0, 1 for type 3, 2 for
	 * type 4; any other type keeps 0.
	 */
	private int selectedSlot;

	public ItemListScreen(byte type, ObjectList items)
	{
		super(type, items, "", 190, 180);
		buttons = new ObjectList();
		// Only types 0 and 3 get a subtitle here; other types keep the one set by the superclass.
		if (type == 0)
			subtitle = Strings.ordersTitle;
		else if (type == 3) subtitle = Strings.offersTitle;
					
		pageIndex = 0;
		this.spacing = 42;
	    title = Strings.emptyListText;
	    computePages();
	    	    
	    switch(this.type)
	    {
	    case 0: selectedSlot = 0;break;
	    case 3: selectedSlot = 1;break;
	    case 4: selectedSlot = 2;break;
	    }
	    
	    // Opcodes 12 to 16 of these buttons are handled in handleCommand; helpWidget gets opcode
	    // 20, the paid action on the selected entry.
	    upButton = new Button(Strings.nextPageText, 12, this);
	    downButton = new Button(Strings.previousPageText, 13, this);
	    helpWidget.command = 20;
	    helpWidget.label = Strings.paidActionLabel;
	    useButton = new Button(Strings.ordersTitle, 14, this);
	    dropButton = new Button(Strings.offersTitle, 15, this);
	    infoButton = new Button(Strings.infoText, 16, this);
	    buttons.add(useButton); buttons.add(dropButton); buttons.add(infoButton);
	    
	    // In touch mode the close icon is placed near the top-right corner and becomes the title
	    // button, which draw paints last.
	    if (Game.touchMode)
	    {
	    	this.confirmWidget.place(this.x + 20 + this.width - 34, this.y - 10, Assets.closeIcon, "");
	    	this.titleButton = this.confirmWidget;
	    }
	    
	    
	    layoutItemsAtBaseline(rows);	    
	    // Hud sheets are loaded on demand because drawEntry draws from Hud.iconSheets[3].
	    if (Hud.iconSheets == null) Hud.load();
	}

	public final void handleCommand(int opcode, int scrollAction)
	{
		boolean flag = false;
		
		byte oldPage = pageIndex;		
		switch (opcode)
		{
		case 12:
			// A page move is clamped by Renderer.clampIndex against pageCount - 1; if the page did
			// not change, a last-page or first-page notice is shown and nothing is rebuilt.
			pageIndex++;
			pageIndex = (byte)Renderer.clampIndex(pageIndex, pageCount - 1, false);
			if (oldPage == pageIndex)
				Game.show(Strings.lastPageText, new ObjectList(), true);
			else flag = true;
			break;
		case 13:
			pageIndex--;
			pageIndex = (byte)Renderer.clampIndex(pageIndex, pageCount - 1, false);
			if (oldPage == pageIndex)
				Game.show(Strings.firstPageText, new ObjectList(), true);
			else flag = true;
			break;
		case 14:
			// Opcodes 14 and 15 ask Network for list 0 or list 3; opcode 16 sends action 4 with no
			// item id.
			Network.getInstance().requestList((byte)0, (short)-1);
			break;
		case 15:
			Network.getInstance().requestList((byte)3, (short)-1);
			break;
		case 16:
			Network.getInstance().sendAction((byte)4, (short)-1, (byte)0);
			break;
		// The paid action sends action 1 for orders or 5 for offers with the selected entry's id,
		// then returns without passing the opcode to the superclass.
		case 20:
			if (type == 0)
				Network.getInstance().sendAction((byte)1, (short)selectedItem.id, (byte)0);
			else if (type == 3)
				Network.getInstance().sendAction((byte)5, (short)selectedItem.id, (byte)0);
			return;
		default:
			break;
		}
		// After a page change the cursor returns to the first row and the page is recounted before
		// validateSelection, so the selection is checked against the new page.
		if (flag)
		{
			selectedRow = 0;
			computePages();
			validateSelection();
			return;
		}
		
		super.handleCommand(opcode, scrollAction);
	}

	/**
	 * Row and page combine into the entry index: row 3 with pageIndex 1 reads entry 13. The popup
	 * offers only the paid action, titled with the entry's icon name.
	 */
	public final void onSelect()
	{
		if (entries.size() == 0)
			return;
		
		selectedItem = (Order)entries.get(selectedRow + pageIndex * 10);
		if (selectedItem != null)
		{
			ObjectList buttons = new ObjectList();
			buttons.add(helpWidget);

			Game.popupMenu.showList(buttons, 2, selectedItem.icon.name);
		}
	}

	/**
	 * Builds the full popup: the paid action when an entry is selected, the two page buttons, then
	 * the two list-switch buttons other than the current one; with no entry the title stays
	 * Strings.defaultTitle.
	 */
	public final void onBack()
	{
		ObjectList buttons = new ObjectList();
		String image = Strings.defaultTitle;
		if (entries.size() > 0)
		{
			selectedItem = (Order)entries.get(selectedRow + pageIndex * 10);
			if (selectedItem != null)
			{
				buttons.add(helpWidget);
				image = selectedItem.icon.name;
			}
		}

		buttons.add(upButton);
		buttons.add(downButton);
		
		for (int i = 0; i < this.buttons.size(); i++)
			if (i != selectedSlot)
				buttons.add(this.buttons.get(i));
		Game.popupMenu.showList(buttons, 2, image);
	}

	public final void draw(Graphics g)
	{
	    if (this.parent != null)
			this.parent.draw(g);
	    
	    // While the game is paused only the parent is drawn.
	    if (Game.state == Game.pausedState) return;
	    
	    Game.resetClip(g);	    
	    drawHeader(g);	  
	    // Rows are clipped to the list area below the header and shifted up by the scroll offset.
	    g.setClip(this.x, this.y + Game.headerHeight + padding, this.width, this.listHeight - padding);
	    
	    g.translate(0, -scroll.offset);
	    
	    int x = this.x + 30;
	    int y = this.y + Game.headerHeight + 10;	    
	    if (this.animating)
	    {
	    	Renderer.loadingAnim.drawFrame(Game.tick / 6 % Renderer.loadingAnim.frameCount, this.x + this.width / 2, y + this.spacing, 0, 3, g);	    	
	    } else if (entries.size() == 0)
	    {	    	
	        Fonts.smallFont.drawString(g, title, this.x + this.width / 2, this.y + (this.height - 20) / 2, 2);	    	
	    } else 
	    {	    	
	    	if (selectedRow >= 0)	    		
	    		drawCursor(g, x, y - 2, this.width - 40);
	    	
	    	{	    		
	    	// Walks all 10 rows of the current page; a row whose box lies outside the visible band
	    	// after scrolling is skipped, and a null entry draws nothing in drawEntry.
	    	for(int i = 0; i < 10; i++)
	    	{				
				if (y - scroll.offset + this.spacing >= Game.headerHeight + this.y && 
					y - scroll.offset - this.spacing <= Game.headerHeight + this.listHeight + this.y)	
					drawEntry(g,(Order)entries.get(i + pageIndex * 10), x, y, i, this.width - 60);	
				 y += this.spacing;
	    	}
	    	}
	    }
	    
		Game.resetClip(g);
		if (rows != null)
		{			
			for(int i = 0; i < rows.size(); i++)
			{
				Button h;
				(h = (Button)rows.get(i)).draw(g, h.posX, h.posY);
			}
		}
		
		if (this.titleButton != null)
			this.titleButton.draw(g, this.titleButton.posX, this.titleButton.posY);
	}

	
	/**
	 * Lays out one 39-pixel panel: text starts 42 pixels right of the row, leaving room for the
	 * figure at x + 21; type 0 shows the order's name, type 3 its text, and both show money and
	 * level.
	 */
	public final void drawEntry(Graphics g, Order order, int x, int y, int i, int width)
	{
		if (order == null) return;
		
		Renderer.drawPanel(g, x + 1, y, this.width - 61, 39);
		x += 42;

		Fonts.regular.drawString(g, order.icon.name, x, y + 1, 0);
		
		if (type == 0)
			Fonts.smallFont.drawString(g, new StringBuffer(String.valueOf(Strings.nameLabel)).append(": ").append(order.name).toString(), x, y + Game.lineHeight - 2, 0);
		else if (type == 3)
			Fonts.smallFont.drawString(g, new StringBuffer(String.valueOf(Strings.textLabel)).append(": ").append(order.text).toString(), x, y + Game.lineHeight - 2, 0);
		
		Renderer.coinIcon.drawFrame(0, x - 1, y + (Game.lineHeight << 1) - 6, 0, 0, g);
		Fonts.smallFont.drawString(g, Renderer.formatMoney(order.icon.money), x + 12, y + (Game.lineHeight << 1) - 5, 0);
		
		x -= 42;
		// Offers of tier 1 get a mark centred across the row.
		if (type == 3 && order.tier == 1)
				g.drawImage(Renderer.markIcon, x + (this.width - 60) / 2 - 7, y + 1, 0);
		
		if (type == 0)
		{
			// For orders a 7 by 7 icon from Hud sheet 3 shows the slot: source row 14 for slot 0,
			// row 7 otherwise.
			if (order.slot == 0)
				g.drawRegion(Hud.iconSheets[3], 0, 14, 7, 7, 0, x + this.width - 60 - 10 - 1, y + (Game.lineHeight << 1) - 3, 0);
			else g.drawRegion(Hud.iconSheets[3], 0, 7, 7, 7, 0, x + this.width - 60 - 10 - 1, y + (Game.lineHeight << 1) - 3, 0);
		} 
		
	
		Creature.drawFigure(g, order.icon.body, order.icon.head, order.icon.hair, x + 21, y + this.spacing / 2 + 35 - 4, 0);
		
		
		g.drawRegion(Hud.statusIcons.sprite, 0, 22, 10, 11, 0, x + 11, y + (Game.lineHeight << 1) - 3, 0);
		Fonts.smallFont.drawString(g, new StringBuffer(String.valueOf(order.icon.level)).toString(), x + 24, y + (Game.lineHeight << 1) - 5, 0);
	}

	/**
	 * The page label is one-based, so pageIndex 0 with 3 pages reads 1/3.
	 */
	public final void drawHeader(Graphics g)
	{
		Renderer.drawPanel(g, this.x, this.y - 20, this.width, this.height + 20, 1);
		
	    Fonts.largeFont.drawString(g, subtitle, this.x + this.width / 2, this.y + Game.headerHeight / 2 + 3, 2);	    
	    Fonts.regular.drawString(g, new StringBuffer(String.valueOf(Strings.pageLabel)).append(pageIndex + 1).append("/").append(pageCount).toString(), 
	    		this.x + this.width / 2, this.y + this.height - Game.headerHeight / 2 - 20, 2);
	}

	/**
	 * Fills the selected row's band, starting at selectedRow * spacing plus 1 and spacing - 2
	 * tall, which is 40 pixels for the 42-pixel spacing.
	 */
	public final void drawCursor(Graphics g, int x, int y, int width)
	{
		g.setColor(-4840926);
		g.fillRect(x, y + selectedRow * this.spacing + 1, this.width - 60, this.spacing - 2);
	}

	/**
	 * The cursor is clamped after the superclass moves it, keeping it within the rows of the
	 * current page.
	 */
	public final void handleInput()
	{
		super.handleInput();	
		selectedRow = Renderer.clampIndex(selectedRow, itemCount - 1, false);
	}

	public final void handleTouch()
	{
		super.handleTouch();
	}

	/**
	 * Content height is the page's rows less the visible height plus padding on both ends; 10 rows
	 * of 42 with listHeight 300 and padding 5 give 420 - 300 + 10 = 130. The view then centres the
	 * selected row.
	 */
	public final void rebuildLayout()
	{
		int contentHeight = itemCount * this.spacing - this.listHeight + (padding << 1);
		scroll = new ScrollBar(this.x, this.y + Game.headerHeight, this.width, this.listHeight, contentHeight, true);		
		scroll.scrollTo((selectedRow + 1) * this.spacing - this.listHeight / 2);
	}

	/**
	 * With 23 entries, pages 0 and 1 hold 10 rows, page 2 holds 23 - 20 = 3, and pageCount is 2 +
	 * 1 = 3; an empty list still reports one page so the header reads 1/1.
	 */
	private void computePages()
	{
		itemCount = entries.size() - pageIndex * 10;
		itemCount = Renderer.clampIndex(itemCount, itemCount >= 10 ? 10 : itemCount, false);
		pageCount = entries.size() / 10 + (entries.size() % 10 != 0 ? 1 : 0);
		if (pageCount == 0)
			pageCount = 1;
	}

	public final void layoutItems(int subtitle_width, ObjectList rows)
	{

		this.x = this.x;
		super.layoutItems(subtitle_width, rows);
		this.x = this.x; 

	}

	public static void cinitclone()
	{}
	/**
	 * Drops the shared instance.
	 */
	public static void clears()
	{
		
		instance = null;	
	}

	/**
	 * Registration with Static runs before cinitclone.
	 */
	static 
	{
		Static.regClass(47);
		cinitclone();		
	}
}
