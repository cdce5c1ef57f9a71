/**
 * Shows a scrolling list of Item2 rows inside a MenuScreen, with a detail hint for the selected
 * row and a set of buttons; handleCommand turns command codes into item actions sent through
 * Network with this panel's type. setItems installs the list and rebuilds the ScrollBar and
 * buttons, handleInput and updateScroll move selectedIndex by key or pointer, and selectCurrent
 * turns that index into the selected item and its detail lines. update ticks every row's timer
 * and, once a selection has stood for five updates, countdownTrigger opens the hint. Type 3 panels
 * choose their buttons per item state in buildSlots.
 */
public final class MarketPanel extends Assets {

    /**
     * The rows as Item2 entries; null means nothing has been set, and paint then shows the
     * empty-list text.
     */
    private ObjectList items;
    private ScrollBar scroller;
    private Item2 selected;
    private ObjectList widgets;
    /**
     * Detail lines for the selected item, rebuilt whenever the selection or its pending bonus
     * changes.
     */
    private ObjectList selectedDetails;
    private Button slotA;
    private Button slotB;
    private Button slotC;
    private Button slotD;
    private Button slotE;
    private Button slotF;
    /**
     * Bonus button shown inside the hint; showHint parks it off screen when it does not apply.
     */
    private Button tooltip;
    private MenuScreen owner;

    public MarketPanel(String name, MenuScreen owner, byte mode) {
        this.widgets = new ObjectList();
        this.selectedDetails = new ObjectList();
        this.owner = owner;
        this.title = name;
        this.items = null;
        this.type = mode;


        Assets panel = this;
        // Each panel type picks a header icon; types outside 0 to 6 keep the inherited iconIndex.
        if (this.type == 0) {
            panel.iconIndex = 9;
        } else if (panel.type == 1) {
            panel.iconIndex = 10;
        } else if (panel.type == 2) {
            panel.iconIndex = 11;
        } else if (panel.type == 3) {
            panel.iconIndex = 7;
        } else if (panel.type == 4) {
            panel.iconIndex = 0;
        } else if (panel.type == 5) {
            panel.iconIndex = 12;
        } else if (panel.type == 6) {
            panel.iconIndex = 13;
        }



        this.cellSize = 28;
        if (Game.highResolution) {
            this.cellSize = 32;
        }

        this.rowHeight = 44;
        int count = 0;
        if (this.items != null) {
            count = this.items.size();
        }

        // Scroll range is the height of all rows less the visible height plus three headers; items
        // is still null here, so the range starts at three headers minus the height.
        int offset = count * this.rowHeight -  this.height +  this.headerHeight * 3;

        this.scroller = new ScrollBar( this.x,  this.y,  this.width,  this.height, offset, true);
        this.x = ScreenSize.centerX + this.sideWidth / 2 -  this.width / 2 + 10;

        refreshLayout();
        buildWidgets();
    }

    /**
     * Rebuilds the button list from scratch: with no items only slotE shows; type 3 creates slotD,
     * slotC and slotF but adds none to widgets, leaving buildSlots to pick them per item; other
     * types show slotA and slotB. Soft keys are bound only without touch mode, while leftButton
     * and rightButton are set either way.
     */
    private void buildWidgets() {
        this.tooltip = new Button( Strings.bonusLabel, 8, this);
        widgets.clear();

        if (items == null) {
            this.slotE = new Button( Strings.slotELabel, 2, this);
           
            Renderer.placeButton( slotE, 0);
            widgets.add( slotE);

            if (!Game.touchMode) {
                this.leftSoftKey =  this.slotE;
            }

            this.leftButton =  this.slotE;
        } else {

            if (type == 3) {

                this.slotD = new Button( Strings.slotDLabel, 3, this);
                Renderer.placeButton( slotD, 0);

                this.slotC = new Button( Strings.slotCLabel, 6, this);
                Renderer.placeButton( slotC, 1);

                this.slotF = new Button( Strings.slotFLabel, 5, this);
                Renderer.placeButton( slotF, 1);
            } else {


                this.slotA = new Button( Strings.slotALabel, 0, this);
                Renderer.placeButton( slotA, 0);

                this.slotB = new Button( Strings.slotBLabel, 1, this);
                Renderer.placeButton( slotB, 1);

                widgets.add( slotA);
                widgets.add( slotB);

                if (!Game.touchMode) {
                    this.rightSoftKey =  this.slotB;
                    this.leftSoftKey =  this.slotA;
                }

                this.rightButton =  this.slotB;
                this.leftButton =  this.slotA;
            }
        }
    }

    /**
     * Commands 0 and 3 to 6 act on the selected item and return early when there is none; commands
     * 1 and 2 send fixed action codes 8 and 9 with zero id and category; command 8 toggles the
     * bonus preview.
     */
    public final void handleCommand(int command, int index) {
        switch (command) {
            case 0: {

                if (selected == null) {
                    return;
                }

                Network.getInstance().sendItemAction( (byte)0, type, selected.id, selected.category, ( short) 1);


                break;
            }
            case 1: {

                Network.getInstance().sendItemAction( (byte)8, type, ( short) 0, ( byte) 0, ( short) 1);


                break;
            }
            case 2: {

                Network.getInstance().sendItemAction( (byte)9, type, ( short) 0, ( byte) 0, ( short) 1);


                break;
            }
            case 3: {

                if (selected == null) {
                    return;
                }

                Network.getInstance().sendItemAction( (byte)5, type, selected.id, selected.category, ( short) 1);


                break;
            }
            case 4: {

                if (selected == null) {
                    return;
                }

                Network.getInstance().sendItemAction( (byte)7, type, selected.id, selected.category, ( short) 1);


                break;
            }
            case 5: {

                if (selected == null) {
                    return;
                }

                Network.getInstance().sendItemAction( (byte)6, type, selected.id, selected.category, ( short) 1);


                break;
            }
            case 6: {

                if (selected == null) {
                    return;
                }


                // Action 11 is sent only for category 3 items; any other category shows a message
                // instead.
                if ( selected.category == 3) {
                    Network.getInstance().sendItemAction( (byte)11, type, selected.id, selected.category, ( short) 1);

                } else {
                    Game.show( Strings.unsupportedItemMessage);
                }
                break;
            }
            case 8: {

                if (selected != null) {

                    // The hero's own copy of the selected item, looked up by its key turned to
                    // text, supplies the bonus to compare with.
                    Item2 item = (Item2) GameWorld.hero.inventory.get( new StringBuffer().append( selected.key).toString());

                    // Index 0 builds the details with the hero copy's bonus as pending and labels
                    // the button with the selected item's bonus (state 1); index 1 clears the
                    // pending bonus and labels it with the hero copy's bonus (state 0).
                    if (index == 0) {

                    	ShopMenu.pendingBonus = item.bonus;

                        this.selectedDetails = Item2.buildDetails( selected,
                                ShopMenu.pendingBonus);

                        this.tooltip.label =  new StringBuffer().append("  +")
                                .append( selected.bonus).toString();

                        this.tooltip.state = 1;
                    } else if (index == 1) {

                        ShopMenu.pendingBonus = 0;
                        this.selectedDetails = Item2.buildDetails( selected);
                        this.tooltip.label =  new StringBuffer().append("  +")
                                .append( item.bonus).toString();

                        this.tooltip.state = 0;
                    }
                }
                break;
            }
        }
    }

    /**
     * With a keypad the first row is selected at once; otherwise selectedIndex is -1 and nothing
     * is highlighted until a pointer tap.
     */
    public final void refreshLayout() {
        buildWidgets();

        if (Game.hasKeypad()) {
            this.selectedIndex = 0;
            this.selectCurrent();
        } else {
            this.selectedIndex = -1;
        }
    }

    public final void paint(Graphics gfx) {
        Game.resetClip( gfx);

        Renderer.drawPanel( gfx, x, this.y,
                 this.width,  this.height -  this.headerHeight, (byte)0, 4);

        int headerTop =  this.headerHeight;
        // Buttons are painted only in touch mode.
        if (widgets != null && Game.touchMode && (BaseScreen.isMode()
                || Game.touchMode)) {
            for (int i = 0; i < widgets.size(); ++i) {


                Button widget = (Button) widgets.get( i);
                widget.draw( gfx,  widget.posX,  widget.posY);
            }
        }

        if (items != null) {
            Graphics gfx1 = gfx;
            MarketPanel self = this;

            Game.resetClip( gfx1);

            // Clip to the list area, inset 2 pixels on each side and 1 at the top, with the header
            // height taken off the bottom.
            gfx1.setClip(self.x + 2,
                      self.y + 1,
                      self.width - 4,
                      self.height - 1 - self.headerHeight - 1);


            // Rows are then drawn in panel-local coordinates shifted up by the scroll offset.
            gfx1.translate( self.x, self.y);
            gfx1.translate( 0, -self.scroller.offset);

            // only the rows around the visible scroll window are drawn
            int row = scroller.offset / rowHeight - 1;
            // E.g. offset 100, row height 44, height 300: row starts at 1 and lastRow is 1+6+3=10,
            // so rows 1 to 9 are tried; indexes below 0 or past the list are skipped below.
            int lastRow =  this.height /  this.rowHeight + 3 + row;
            int rowY =  headerTop +  this.rowHeight * row;

            while (row < lastRow) {
                if (row >= 0 && row < items.size()) {
                    gfx.setColor( -2701384);
                    gfx.drawRect( 2, rowY + 1,  this.width - 5,  this.rowHeight - 2);

                    // The white inner frame marks the selected row only while BaseScreen.isMode()
                    // holds.
                    if ( selectedIndex ==  row &&  BaseScreen.isMode()) {
                        gfx.setColor( -1);
                        gfx.drawRect( 3, rowY + 2,  this.width - 7,  this.rowHeight - 4);
                    }

                    Item2 item = (Item2) items.get( row);
                    item.drawIcon( gfx, 2 +  this.cellSize / 2, rowY +  this.cellSize / 2 + 1,
                             this.cellSize);


                    // Category 3 rows show only the name; others show "quantity x name", with M
                    // after the quantity for category 4 variant 0.
                    if (item.category == 3) {
                    	Renderer.fontFor(item.quality).drawString( gfx,
                                 item.name, 2 +  this.cellSize + 2, rowY + this.cellSize / 2 - 3,
                                0);

                    } else {
                        String s = new StringBuffer().append(
                                 item.quantity).toString();

                        if (item.category == 4 && item.variant == 0) {
                            s =  new StringBuffer().append(s).append("M").toString();
                        }

                        Renderer.fontFor(item.quality).drawString( gfx,
                                new StringBuffer().append(s).append(" x ").append(
                                         item.name).toString(), 2 +  this.cellSize + 2,
                                rowY +  this.cellSize / 2 - 3, 0);
                    }

                    Fonts.smallFont.drawString( gfx,
                            new StringBuffer().append(Strings.valuePrefix).append(" ").append(
                            Renderer.formatMoney( item.price)).toString(),
                            2 +  headerHeight, rowY +  this.cellSize, 0);

                    // Type 3 rows in any state but 1 show that state's label when it indexes
                    // stateLabels; state 1 rows and all other panel types show the countdown
                    // timer.
                    if ( type == 3 && item.state != 1) {
                        if (item.state >= 0
                                && item.state < Strings.stateLabels.length) {
                            Fonts.smallFont.drawString( gfx,
                                     Strings.stateLabels[item.state], 2 +  width - 6,
                                    rowY +  this.cellSize, 1);

                        }
                    } else {

                        item.timer.draw( gfx, Fonts.timerFont, 2 +  width - 32,
                                rowY +  this.cellSize);

                    }
                }

                rowY +=  this.rowHeight;
                ++row;
            }

            // The hint and its bonus button are painted after the clip is reset, so they may
            // extend past the list.
            Game.resetClip( gfx);

            if ( tooltipVisible && BaseScreen.isMode()) {
                if (selected != null) {
                    drawItemHint( gfx, selected, selectedDetails,  tooltipX,
                             tooltipY, false, null, ShopMenu.pendingBonus);

                    if (tooltip != null) {
                        tooltip.draw( gfx, tooltip.posX, tooltip.posY);
                    }
                }
            }
        } else {
            Fonts.largeFont.drawString( gfx,  Strings.noEntriesText, 2 +  this.width / 2, headerTop
                    +  this.cellSize + 2, 2);
            Game.resetClip( gfx);
        }

        Hud.paintStatusBar( gfx, ScreenSize.centerX - Hud.width / 2, 0 +  GameWorld.topOffset, false, 0);



    }

    /**
     * Ticks every row timer; a row in state 1 whose timer has run out moves to state 3, which in
     * type 3 swaps its timer for a state label.
     */
    public final void update() {
        int i;
        Item2 item;
        if (items != null) {
            for (i = 0; i < items.size(); ++i) {
                item = (Item2) items.get( i);
                item.timer.tick();

                if (item.timer.remaining <= 0 && item.state == 1) {
                    item.state = 3;
                }
            }
        }

        scroller.update();
        // When the selected item has been flagged removed, selectCurrent takes whatever row now
        // sits at the clamped selectedIndex.
        if (selected != null) {
            countdownTrigger();
            if (selected.removed) {
                selected = null;
                this.selectCurrent();
            }
        }
    }

    /**
     * pendingFrames counts calls while the hint is hidden and opens it on the fifth; while the
     * hint is shown the count is held at 0, so each selection change, which hides the hint,
     * restarts the wait.
     */
    public final void countdownTrigger() {
        if (tooltipVisible) {
            pendingFrames = 0;
        } else {
            ++pendingFrames;

            if (pendingFrames >= 5) {
                tooltipVisible = true;
                showHint();
            }
        }

    }

    public final void handleInput() {
        // Keys 0 and 2 switch BaseScreen to mode 0 and are released so one press acts once.
        if (Game.isKeyPressed( 0) || Game.isKeyPressed( 2)) {
            BaseScreen.setMode( (byte)0);
            Game.releaseKey( 0);
            Game.releaseKey( 2);
        }

        boolean flag = false;
        int previous =  selectedIndex;

        // Keys 1 and 3 move the selection one row up or down.
        if (Game.isKeyPressed( 1)) {
            --selectedIndex;
            Game.releaseKey( 1);
            flag = true;
        } else if (Game.isKeyPressed( 3)) {
            ++selectedIndex;
            Game.releaseKey( 3);
            flag = true;
        }

        if (items == null) {
            this.selectedIndex = -1;
        } else if (flag) {
             // Clamped by Renderer.clampIndex against the last index; the view only moves and the
             // hint only resets when the index really changed.
             this.selectedIndex = Renderer.clampIndex( selectedIndex, items.size() - 1, false);
            if ( previous !=  selectedIndex && selectedIndex >= 0) {
                int offset;

                if (Game.hasKeypad()) {
                    // Keypad scrolling keeps the selected row near mid-panel: index 5, row 44,
                    // height 300 gives 220-150+22=92.
                    offset = selectedIndex *  rowHeight -  height / 2;
                    if (selectedIndex > 0) {
                        offset += rowHeight / 2;
                    }

                    scroller.scrollTo( offset);
                }

                this.selectCurrent();
                this.tooltipVisible = false;
            }
        }

        super.handleInput();
        updateSoftkeys();
    }

    public final void updateScroll() {
        scroller.handlePointer();

        int index;
        // A press in the panel picks a row from its y: with y 40, header 20, pointerY 150 and
        // offset 44, (150-40-20+44)/44 gives row 3; a new index is then clamped by selectCurrent.
        if (Game.pointerPressed && items != null) {
            if (items.size() > 0
                    && (Game.pointerIn(  x,  y,  width,  height))) {
                index = (Game.pointerY -  y -  headerHeight + scroller.offset)
                         / rowHeight;


                // Tapping the row already selected keeps the open hint; any other row is
                // reselected, which hides it.
                if (index == selectedIndex) {
                     selectedIndex = index;
                } else {
                     selectedIndex = index;
                    selectCurrent();
                }

                Game.pointerPressed = false;
            }
        }

        if (widgets != null) {
            for (index = 0; index < widgets.size(); ++index) {
                ((Button) widgets.get( index)).handlePointer();
            }
        }

        // The bonus button takes pointer input only while the hint is open.
        if ( tooltipVisible && tooltip != null) {
            tooltip.handlePointer();
        }

        super.updateScroll();
    }

    /**
     * Places the hint for the selected item right of the side area; in touch mode it also clears
     * any pending bonus and positions the bonus button.
     */
    public final void showHint() {
        showTooltip( selected, x + sideWidth + 24,
                 y + 2);


        if (Game.touchMode) {
        	ShopMenu.pendingBonus = 0;
            if (selected != null && selected.category == 3) {
                // only items of the hero or without an owner offer the bonus button
                boolean ownItem = selected.ownerId == GameWorld.hero.id || selected.ownerId <= 0;
                if (!ownItem) {
                    if (tooltip != null) {
                        tooltip.place( -50, -50, Renderer.defaultStyle, "");

                    }
                } else {
                    Registry heroItems = GameWorld.hero.inventory;

                    Item2 item = (Item2) heroItems.get( new StringBuffer().append(
                             selected.key).toString());

                    // A bonus button is offered only when the selected item's bonus differs from
                    // the hero's copy; otherwise it is parked at (-50,-50) with an empty label.
                    if ( selected.bonus !=  item.bonus) {
                        this.tooltip = new Button( Strings.bonusLabel, 8, 0, this);

                        // The button sits beside the bonus line inside the hint, corrected for the
                        // hint's own scroll and pulled 10 pixels up and left.
                        int offsetY =  selected.bonusOffsetY -  selected.scrollOffset;
                        this.tooltip.place( tooltipX +  selected.bonusOffsetX - 10,
                                 tooltipY + offsetY - 10, Renderer.defaultStyle,
                                new StringBuffer().append("  +")
                                .append( item.bonus).toString());


                    } else {
                        this.tooltip.place( -50, -50, Renderer.defaultStyle, "");

                    }
                }


            } else if (tooltip != null) {
                tooltip.place( -50, -50, Renderer.defaultStyle, "");

            }
        }
    }

    /**
     * Rebinds selected to the row at selectedIndex only if something was already selected and the
     * row differs, hiding the hint so it reopens for the new item.
     */
    public final void syncSelection() {
        if (items == null) {
            return;
        }

        Item2 item;
        if ((item = (Item2) items.get( selectedIndex)) != null
                && selected != null && item != selected) {
            this.selected = item;
            this.tooltipVisible = false;
        }
    }

    /**
     * Every call hides the hint and rebuilds the detail lines, so countdownTrigger reopens the
     * hint after five updates.
     */
    private void selectCurrent() {
        if (items == null) {
            return;
        }

         this.tooltipVisible = false;

         this.selectedIndex = Renderer.clampIndex( selectedIndex, items.size() - 1, false);
         this.selected = (Item2) items.get( selectedIndex);

        if (type == 3) {
            buildSlots();
        }

         this.selectedDetails = Item2.buildDetails( selected);
    }

    /**
     * Chooses the type 3 buttons from the selected item's state: state 1 offers slotF on the
     * right; states 0, 3 and 4 offer slotD on the left plus slotC on the right for category 3;
     * state 2 offers slotD alone.
     */
    private void buildSlots() {
        if (type != 3) {
            return;
        }

        widgets.clear();

        // Soft keys are cleared first so a key from the previous item's state cannot linger.
        if (!Game.touchMode) {
            leftSoftKey = null;
            rightSoftKey = null;
            centerSoftKey = null;
        }

        if (selected == null) {
            return;
        }

        if (selected.state == 1) {
            widgets.add( slotF);
            if (!Game.touchMode) {
                rightSoftKey =  slotF;
            }

            rightButton =  slotF;
        }

        if (selected.state == 0 || selected.state == 3 || selected.state == 4) {
            widgets.add( slotD);

            if ( selected.category == 3) {
                widgets.add( slotC);
            }

            if (!Game.touchMode) {
                if ( selected.category == 3) {
                    this.rightSoftKey =  this.slotC;
                }

                leftSoftKey =  slotD;
            }

            if ( selected.category == 3) {
                rightButton =  slotC;
            }

            leftButton =  slotD;
        }

        if (selected.state == 2) {
            widgets.add( slotD);
            if (!Game.touchMode) {
                leftSoftKey =  slotD;
            }

            leftButton =  slotD;
        }
    }

    /**
     * Replaces the rows and rebuilds the ScrollBar with a range for the new count: 10 rows of 44
     * in a 300-high panel with header 20 give 440-300+60=200.
     */
    public final void setItems(ObjectList list) {
        this.items =  list;
        int count = 0;
        if ( this.items != null) {
            count = items.size();
        }

        int offset = count
                *  rowHeight -  height
                +  headerHeight * 3;
        scroller = new ScrollBar( x,  y,  width,
                 height, offset, true);


        buildWidgets();
        // Only the panel the owner currently shows reselects its row and picks its type 3 buttons.
        if (this == owner.selected) {
            refreshLayout();
            buildSlots();
        }
    }
}
