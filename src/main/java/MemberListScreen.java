/**
 * Shows a scrollable popup list of Order entries as cards, each with an animated effect and a row
 * Button whose label and command follow the effect's kind. The constructor builds the buttons and
 * fixes the layout, update advances effects and syncs the scroll indicator, and draw paints the
 * parent first and then this panel. handleTouch turns taps into button presses, row selection or
 * onSelect. handleCommand opens a MemberPanel for command 7 or sends a network request for 8 and
 * 9. Buttons in items share indexes with entries, so row i's button is items.get(i).
 */
public final class MemberListScreen extends ScrollListScreen {
    /**
     * Set to null by clears().
     */
    public static MemberListScreen instance;
    /**
     * Passed to Hud.getName in drawHeader to name the value shown under the title.
     */
    private int category = 0;
    /**
     * One Button per entry, in entry order; setItemHighlight, drawEntry and handleTouch index it
     * by row.
     */
    private ObjectList items = new ObjectList();
    /**
     * Label width of the first button built; stays 0 with no entries, and in touch mode narrows
     * the room left for the effect.
     */
    private int itemWidth = 0;
    private ScrollIndicator scrollBar = new ScrollIndicator();
    /**
     * Width reserved for an entry's effect; drawEntry centres the effect in the space left beside
     * it.
     */
    private int textWidth = 93;

    static {
        Static.regClass(64);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public MemberListScreen(ObjectList orders, int category) {
        super((byte) 0, orders, Strings.listTitle, 200, 180);
        this.category = category;
        // Outside touch mode the panel is capped at 160 wide and recentred, so a 200-wide panel
        // becomes 160 and starts at centerX - 80.
        if (!Game.touchMode) {
            if (this.width > 160) {
                this.width = 160;
            }
            this.x = ScreenSize.centerX - (this.width / 2);
        }
        this.bottomY = 55;
        this.spacing = 53;
        // The list starts bottomY below the top and keeps 10 pixels free at the bottom, so a
        // height of 180 gives 180 - 55 - 10 = 115.
        this.listHeight = ((this.height - this.bottomY) - 10);
        // Rows are rebuilt here: outside touch mode they hold back and confirm, while in touch
        // mode confirm is instead placed as a close icon near the top-right corner.
        this.rows.clear();
        if (!Game.touchMode) {
            this.rows.add(this.backWidget);
        }
        if (Game.touchMode) {
            this.confirmWidget.place(((this.x + 20) + this.width) - 36, (this.y + 16) + 8, Assets.closeIcon, "");
        } else {
            this.rows.add(this.confirmWidget);
        }
        this.helpWidget.command = 7;
        // An arg of -1 matches the branch in handleCommand's case 7 that keeps the current
        // selectedRow.
        this.helpWidget.arg = -1;
        for (int i = 0; i < this.entries.size(); i++) {
            Order order = (Order) this.entries.get(i);
            Button button;
            // Kind 0 gives command 7, kind 1 gives command 8 with style 1, and any other kind
            // gives command 9 with style 2; the arg i ties each button to its row.
            if (order.effect.kind == 0) {
                button = new Button(Strings.iconNormal, 7, i, this);
            } else if (order.effect.kind == 1) {
                button = new Button(Strings.iconActive, 8, i, this);
                button.style = 1;
            } else {
                button = new Button(Strings.iconDisabled, 9, i, this);
                button.style = 2;
            }
            // Row i's button sits at x + 150 and y + bottomY + spacing*i + 28, so with y = 0 row 2
            // lands at 55 + 106 + 28 = 189; handleTouch recomputes this point minus the scroll
            // offset.
            button.place(this.x + 150, ((this.y + this.bottomY) + (this.spacing * i)) + 28, Renderer.buttonSheet, button.label);
            this.items.add(button);
            if (this.itemWidth == 0) {
                this.itemWidth = button.labelWidth;
            }
        }
        layoutItems(0, this.rows);
        // The indicator hugs the right edge, shifted by padding, and spans the list height less
        // padding.
        this.scrollBar.setBounds(((this.x + this.width) - 20) + this.padding, (this.y + this.bottomY) - 1, this.listHeight - this.padding);
    }

    /**
     * Gives row id the same look and command 9 that the constructor uses for kinds other than 0
     * and 1.
     */
    public final void setItemHighlight(byte id) {
        Button b = (Button) this.items.get(id);
        b.label = Strings.iconDisabled;
        b.command = 9;
        b.style = 2;
    }

    /**
     * Every action, including 7, 8 and 9, is passed on to super.handleCommand after the local
     * handling.
     */
    public final void handleCommand(int action, int id) {
        switch (action) {
            case 7:
                if (id != -1) {
                    this.selectedRow = id;
                }
                // The panel is built from the order at selectedRow, so an id of -1 opens the row
                // already selected.
                new MemberPanel(this.type, (Order) this.entries.get(this.selectedRow)).enterFrom(this);
                break;
            case 8:
                this.selectedRow = id;
                Order order = (Order) this.entries.get(this.selectedRow);
                // The cast keeps only the low 8 bits of order.id, so ids above 127 are sent as
                // negative bytes.
                Network.getInstance().requestItem((byte) order.id);
                break;
            case 9:
                this.selectedRow = id;
                Order order2 = (Order) this.entries.get(this.selectedRow);
                Network.getInstance().requestItem((byte) order2.id);
                break;
            default:
                break;
        }
        super.handleCommand(action, id);
    }

    /**
     * An empty list does nothing; otherwise a popup offering only the help widget is shown for the
     * selected order.
     */
    public final void onSelect() {
        if (this.entries.size() == 0) {
            return;
        }
        this.selectedItem = (Order) this.entries.get(this.selectedRow);
        if (this.selectedItem != null) {
            ObjectList l = new ObjectList();
            l.add(this.helpWidget);
            Game.popupMenu.showList(l, 2, Strings.selectText);
        }
    }

    /**
     * The popup always appears; it holds the selected row's button only when entries exist and
     * touch mode is off.
     */
    public final void onBack() {
        ObjectList l = new ObjectList();
        String msg = Strings.backText;
        if (this.entries.size() > 0) {
            this.selectedItem = (Order) this.entries.get(this.selectedRow);
            if (this.selectedItem != null && !Game.touchMode) {
                l.add((Button) this.items.get(this.selectedRow));
            }
        }
        Game.popupMenu.showList(l, 2, msg);
    }

    public final void draw(Graphics g) {
        if (this.parent != null) {
            this.parent.draw(g);
        }
        // When the blank screen is current, only the parent is painted.
        if (Game.currentScreen == Game.blankScreen) {
            return;
        }
        Game.resetClip(g);
        drawHeader(g);
        this.confirmWidget.draw(g, this.confirmWidget.posX, this.confirmWidget.posY);
        int drawX = this.x + 20;
        int drawY = this.y + this.bottomY;
        drawFooter(g);
        if (this.animating) {
            // The frame advances once every 6 ticks and wraps: tick 40 with 4 frames gives 6 % 4 =
            // 2.
            Renderer.loadingAnim.drawFrame((Game.tick / 6) % Renderer.loadingAnim.frameCount, this.x + (this.width / 2), drawY + this.spacing, 0, 3, g);
        } else {
            if (this.selectedRow >= 0) {
                drawCursor(g, drawX, drawY - 1, this.width - 40);
            }
            for (int i = 0; i < this.entries.size(); i++) {
                // Rows are drawn only when, after the scroll offset and one spacing of slack on
                // each side, they overlap the list area; with y = 0, offset 0 and listHeight 115,
                // row 4 at drawY 267 fails because 267 - 53 = 214 > 170.
                if (drawY - this.scroll.offset + this.spacing >= this.y + this.bottomY && drawY - this.scroll.offset - this.spacing <= (this.y + this.bottomY) + this.listHeight) {
                    drawEntry(g, (Order) this.entries.get(i), drawX, drawY, i, this.width - 40);
                }
                drawY += this.spacing;
            }
        }
        Game.resetClip(g);
        // The indicator only appears when there is something to scroll.
        if (this.scroll.maxScroll > 0) {
            this.scrollBar.draw(g);
        }
        if (this.rows != null) {
            for (int i2 = 0; i2 < this.rows.size(); i2++) {
                Button r = (Button) this.rows.get(i2);
                r.draw(g, r.posX, r.posY);
            }
        }
        if (this.rightSoftKey != null) {
            this.rightSoftKey.draw(g, this.rightSoftKey.posX, this.rightSoftKey.posY);
        }
    }

    public final void drawEntry(Graphics g, Order order, int drawX, int drawY, int item, int width) {
        if (order == null) {
            return;
        }
        // Each card is 48 tall, topped by an 11-pixel strip holding the name and level text
        // centred on it.
        g.setColor(-2573687);
        g.fillRect(drawX, drawY, width, 48);
        g.setColor(-5271191);
        g.fillRect(drawX + 2, drawY + 2, width - 4, 11);
        Renderer.drawText(g, new StringBuffer(String.valueOf(Strings.nameLabel)).append(" ").append(Hud.getName(order.effect.tag)).append(" ").append(Strings.levelLabel).toString(), (width / 2) + drawX, drawY + 2, 2, (byte) 5);
        if (Game.touchMode) {
            ((Button) this.items.get(item)).draw(g);
        }
        // In touch mode the button's width plus 5 is also taken out: width 120 with itemWidth 30
        // gives 120 - 93 - 30 - 5 = -8, halved to -4 and clamped to 0; without touch mode the
        // result is 27, halved to 13.
        int offset = Game.touchMode ? ((width - this.textWidth) - this.itemWidth) - 5 : width - this.textWidth;
        int offset2 = offset / 2;
        if (offset2 < 0) {
            offset2 = 0;
        }
        // A row is drawn as selected only if it is selectedRow and its effect, from 16 to 45 below
        // the row top after scrolling, lies strictly inside the list area less padding; otherwise
        // the effect is drawn unselected and the method returns early.
        if (this.selectedRow != item || ((drawY - this.scroll.offset) + 16) <= (this.y + this.bottomY) || (((drawY - this.scroll.offset) + 16) + 29) >= ((this.y + this.bottomY) + this.listHeight) - this.padding) {
            order.effect.selected = false;
            order.effect.draw(g, drawX + offset2, (drawY + 2) + 14);
            return;
        }
        g.drawRect(drawX + offset2, drawY, this.textWidth + 1, this.spacing);
        order.effect.selected = true;
        order.effect.draw(g, drawX + offset2, (drawY + 2) + 14);
        drawFooter(g);
    }

    /**
     * The bar is 49 tall, moves by spacing per selected row, starts one pixel left of x and is one
     * pixel wider than width.
     */
    public final void drawCursor(Graphics g, int x, int y, int width) {
        g.setColor(-4840926);
        int off = x - 1;
        g.fillRect(off, y + (this.spacing * this.selectedRow), width + 1, 49);
    }

    public final void drawHeader(Graphics g) {
        Renderer.drawPanel(g, this.x, this.y, this.width, this.height, 0);
        g.setColor(-805042);
        g.fillRoundRect(this.x + 20, this.y + 16, this.width - 40, 16);
        Renderer.drawText(g, this.subtitle, this.x + (this.width / 2), this.y + 18, 2, 6, 5);
        // The label is drawn just left of centre, and the category name from Hud.getName just
        // right of it.
        Renderer.drawText(g, new StringBuffer(String.valueOf(Strings.levelLabel)).append(" :").toString(), (this.x + (this.width / 2)) - 2, this.y + 37, 1, 1, 7);
        Fonts.valueFont.drawString(g, Hud.getName(this.category), (this.x + (this.width / 2)) + 2, this.y + 38, 0);
    }

    public final void update() {
        // The superclass updates first, then every entry's effect, and finally the indicator takes
        // the new offset and maximum.
        super.update();
        for (int i = 0; i < this.entries.size(); i++) {
            Order o = (Order) this.entries.get(i);
            o.effect.update();
        }
        this.scrollBar.scrollTo(this.scroll.offset, this.scroll.maxScroll);
    }

    public final void handleTouch() {
        this.scroll.reset();
        // Each soft key's hit box is 2*buttonHalf wide and buttonHeight + 10 tall, starting 5
        // above the bottom button row: left at x 0, right at the screen's right edge, centre
        // centred. A key already pressed is updated rather than tested again.
        if (Game.touchMode) {
            if (this.leftSoftKey != null) {
                if (this.leftSoftKey.pressed) {
                    this.leftSoftKey.update();
                } else if (Game.wasTapped(0, (ScreenSize.screenHeight - Game.buttonHeight) - 5, Game.buttonHalf << 1, Game.buttonHeight + 10)) {
                    this.leftSoftKey.press();
                }
            }
            if (this.rightSoftKey != null) {
                if (this.rightSoftKey.pressed) {
                    this.rightSoftKey.update();
                } else if (Game.wasTapped(ScreenSize.screenWidth - (Game.buttonHalf << 1), (ScreenSize.screenHeight - Game.buttonHeight) - 5, Game.buttonHalf << 1, Game.buttonHeight + 10)) {
                    this.rightSoftKey.press();
                }
            }
            if (this.centerSoftKey != null) {
                if (this.centerSoftKey.pressed) {
                    this.centerSoftKey.update();
                } else if (Game.wasTapped(ScreenSize.centerX - Game.buttonHalf, (ScreenSize.screenHeight - Game.buttonHeight) - 5, Game.buttonHalf << 1, Game.buttonHeight + 10)) {
                    this.centerSoftKey.press();
                }
            }
        }
        if (this.rows != null) {
            for (int i = 0; i < this.rows.size(); i++) {
                ((Button) this.rows.get(i)).update();
            }
        }
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            Button touch = (Button) this.items.get(i2);
            int tx = this.x + 150;
            int ty = (((this.y + this.bottomY) + (this.spacing * i2)) + 28) - this.scroll.offset;
            // The hit box is centred on tx with 5 pixels of margin and 30 pixels of height from ty
            // - 15; each star removes 6 from the width, so labelWidth 40 with 1 star gives tw 34
            // and a box 44 wide from tx - 22.
            int tw = touch.labelWidth;
            if (touch.stars > 0) {
                tw -= touch.stars * 6;
            }
            if (Game.pointerDown && !Game.dragging) {
                if (Game.pointerIn((tx - (tw / 2)) - 5, (ty - 10) - 5, tw + 10, 30)) {
                    touch.state = 1;
                    touch.highlighted = true;
                } else {
                    touch.state = 0;
                    touch.highlighted = false;
                }
            } else if (!Game.pointerDown || Game.dragging) {
                touch.highlighted = false;
                touch.state = 0;
            }
            if (Game.wasTapped((tx - (tw / 2)) - 5, (ty - 10) - 5, tw + 10, 30)) {
                touch.press();
                // Clearing pointerPressed stops the same tap from also selecting a row below.
                Game.pointerPressed = false;
                touch.state = 0;
            }
        }
        if (Game.pointerPressed && this.entries.size() > 0 && Game.pointerIn(this.x, this.y + this.bottomY, this.width, this.listHeight)) {
            Game.pointerPressed = false;
            // The row is the tap's depth into the scrolled list divided by spacing: pointerY 120,
            // list top 55 and offset 10 give 75 / 53 = 1. A first tap selects that row and a
            // second tap on it calls onSelect.
            int choice = ((Game.pointerY - (this.y + this.bottomY)) + this.scroll.offset) / this.spacing;
            if (choice >= 0 && choice < this.entries.size()) {
                if (this.selectedRow != choice) {
                    this.selectedRow = choice;
                } else {
                    onSelect();
                }
            }
        }
    }

    public final void rebuildLayout() {
        // With 5 entries and listHeight 115, the range is 265 - 115 = 150, and the scroll bar gets
        // 152.
        int range = (this.entries.size() * this.spacing) - this.listHeight;
        this.scroll = new ScrollBar(this.x + 20, this.y + Game.buttonHeight, this.width - 40, this.listHeight, range + 2, true);
        // Scrolls so the bottom of the selected row sits mid-view: row 2 gives 3*53 - 57 = 102.
        this.scroll.scrollTo(((this.selectedRow + 1) * this.spacing) - (this.listHeight / 2));
    }

    public static void clears() {
        // Drops the static instance.
        instance = null;
    }
}
