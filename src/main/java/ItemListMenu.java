import mod.ListEntry;

/**
 * Tabbed panel of PlayerSlot entries. Tabs run along the top and the selected entry's lines fill
 * the body. selectedIndex is the tab position and selectedItem is its entry.
 */
public class ItemListMenu extends BaseScreen {

    public int originX;
    public int originY;
    public int width = 225;
    public int height = 194;
    public int padding = 5;
    public int contentX;
    public int contentY;
    public int innerWidth;
    public int innerHeight;
    public int margin;
    public int visibleRows;
    public int rowWidth;
    public ObjectList items = new ObjectList((byte) 0);
    public PlayerSlot selectedItem;
    public int selectedIndex = 0;
    private ScrollBar itemScroll;
    private ScrollBar listScroll;
    private Button titleLabel;
    private Button countLabel;
    private Button hintLabel;
    private int firstRow;
    private int lastRow;

    public ItemListMenu() {
        // Shrinks the default 225 by 194 panel to fit the screen, leaving the soft-key height plus
        // 10 pixels free.
        if (this.width > ScreenSize.screenWidth)
            this.width = ScreenSize.screenWidth;
        if (this.height > ScreenSize.screenHeight - Game.softKeyHeight - 10)
            this.height = ScreenSize.screenHeight - Game.softKeyHeight - 10;
        this.originX = ScreenSize.centerX - this.width / 2;

        if (Game.touchMode)
            this.originY = ScreenSize.centerY - this.height / 2;
        else
            this.originY = ScreenSize.centerY - this.height / 2 - Game.softKeyHeight / 2;
        this.margin = 24;
        this.contentX = this.originX + this.margin + this.padding;
        this.contentY = this.originY + this.margin + this.padding;
        // Height loses the margin once and the padding three times; width loses the margin twice.
        // With the defaults: 194 - 24 - 5 - 10 = 155 and 225 - 48 - 10 = 167.
        this.innerHeight = this.height - this.margin - this.padding - (this.padding << 1);
        this.innerWidth = this.width - (this.margin << 1) - (this.padding << 1);
        // Two rows beyond what fits, e.g. 155 / 15 + 2 = 12 with a 15-pixel line height.
        this.visibleRows = this.innerHeight / Game.lineHeight + 2;
        this.itemScroll = new ScrollBar();
        this.listScroll = new ScrollBar();
        this.rowWidth = 60;
        this.titleLabel = new Button(Strings.chatTitle, 0, this);
        if (Game.touchMode) {
            this.titleLabel.place(this.originX + this.width - this.margin / 2, this.originY + this.margin / 10 + this.padding / 2 + (this.margin / 5 << 1), Assets.closeIcon, "");
            this.titleButton = this.titleLabel;	// its close icon, read for taps
        } else {
            this.titleLabel = Renderer.placeButton(this.titleLabel, 1);
        }
        // The title button answers both the fire key and the left soft key.
        this.defaultButton = titleLabel;
        this.leftSoftKey = this.defaultButton;

        this.countLabel = new Button(Strings.chatTitle + " " + Strings.backLabel, 1, this);
        new Button(Strings.chatTitle + " " + Strings.closeLabel, 2, this);
        this.hintLabel = new Button(Strings.actionLabel, 3, this);
    }

    public final void requestClose() {
        Game.pendingAction = 2;
    }

    public final void enterFrom(BaseScreen previous) {
        ItemListMenu self = this;
        /*
         * Entries other than kinds 3 and 5 with more than 40 lines are trimmed to their last 30 lines.
         */
        for (int index = 0; index < self.items.size(); index++) {
            PlayerSlot item;
            if ((item = (PlayerSlot) self.items.get(index)).kind != 3 && item.kind != 5
                    && item.actions.size() > 40) {
                // Removes from the front, so the oldest lines go. For example, 41 lines drop 11.
                // Trimming to 30 rather than 40 means it does not recur on every single new line.
                int excess = item.actions.size() - 30;
                for (int j2 = 0; j2 < excess; j2++) {
                    item.actions.removeAt(0);
                }
            }
        }
        // Reselects so selectedItem and the scroll range match the trimmed lines before the base
        // screen is entered.
        this.selectIndex(this.selectedIndex);
        super.enterFrom(previous);
    }

    public void handleCommand(int actionId, int buttonId) {
        switch (actionId) {
            case 0:
                this.countLabel.press();
                break;

            case 1:
                // Returns to the parent screen, or to the world if there is none.
                if (parent != null) {
                    parent.enterFrom(parent.parent);
                } else {
                    Game.showScreen(Game.world);
                }
                break;
            case 2:
                // The first tab cannot be removed
                if (this.selectedIndex == 0) {
                    this.countLabel.press();
                    break;
                }
                if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size())
                    this.items.removeAt(this.selectedIndex);
                this.selectedIndex = Renderer.clampIndex(this.selectedIndex, -1 + this.items.size(), false);
                this.selectIndex(this.selectedIndex);
                // With only the first tab left, the title text is reset outside touch mode.
                if (this.items.size() == 1 && !Game.touchMode) {
                    this.titleLabel.label = Strings.chatTitle;
                }
                break;
            case 3:
                // Input is sent only when the selected tab has an editor.
                if (this.selectedItem != null && this.selectedItem.editor != null)
                    this.selectedItem.sendInput(GameWorld.hero.name);
                break;
            case 4:
                // buttonId carries the tab index set by the rows from toList.
                this.selectIndex(buttonId);
                break;

        }
    }

    public void draw(Graphics graphics) {
        if (parent != null) {
            parent.draw(graphics);
        }
        Game.resetClip(graphics);
        Renderer.drawPanel(graphics, this.originX, this.originY, this.width, this.height);
        Renderer.drawPanel(graphics, this.contentX - this.padding,
                this.contentY - this.padding, this.innerWidth + (this.padding << 1),
                this.innerHeight + (this.padding << 1), (byte) 0, 4);
        /*
         * The tab strip along the top.
         */
        graphics.setClip(this.originX + this.margin / 2, this.originY, this.width - this.margin,
                this.margin + (this.padding << 1));

        graphics.translate(-this.listScroll.offset, 0);
        // Tabs before the selection are half a rowWidth wide. The selected tab is a full rowWidth,
        // and later tabs sit one half-width further on. With rowWidth 60 and selection 2: tabs 0
        // and 1 at +0 and +30, the selection at +60, tab 3 at +120.
        int startX = this.contentX;
        // Tabs left of the selection; tabs with unseen lines blink
        for (int index = 0; index < this.selectedIndex && index < this.items.size(); index++) {
            PlayerSlot item = (PlayerSlot) this.items.get(index);
            int frameId = 2;
            // A dirty tab uses frame 1 for four ticks out of every eight. Each entry's delay
            // shifts its phase.
            if (item.dirty && (item.delay + Game.tick) % 8 < 4)
                frameId = 1;
            Renderer.drawPanel(graphics, startX, this.originY + this.margin / 10 + this.padding / 2,
                    this.rowWidth / 2, this.margin / 5 << 2, (byte) 1, frameId);
            Fonts.standard.drawString(graphics, item.shortText, startX + 2,
                    this.originY + this.margin / 10 + this.padding / 2 + 2, 0);
            startX += this.rowWidth / 2;
        }
        // Tabs right of the selection
        for (int index = this.items.size() - 1; index > this.selectedIndex
                && index < this.items.size() && index >= 0; index--) {
            PlayerSlot item = (PlayerSlot) this.items.get(index);
            int frameIndex = 2;
            if (item.dirty && (item.delay + Game.tick) % 8 < 4)
                frameIndex = 1;
            Renderer.drawPanel(graphics,
                    this.contentX + this.rowWidth / 2 + index * (this.rowWidth / 2),
                    this.originY + this.margin / 10 + this.padding / 2, this.rowWidth / 2 + 1,
                    this.margin / 5 << 2, (byte) 1, frameIndex);
            Fonts.standard.drawString(graphics, item.shortText,
                    this.contentX + this.rowWidth / 2 + index * (this.rowWidth / 2) + 4,
                    this.originY + this.margin / 10 + this.padding / 2 + 2, 0);
        }
        if (this.selectedItem != null) {
            Renderer.drawPanel(graphics, this.contentX + this.rowWidth / 2 * this.selectedIndex,
                    this.originY + this.margin / 10 + this.padding / 2, this.rowWidth,
                    this.margin / 5 << 2, (byte) 1, 4);
            int offset = 0;
            // The first tab also shows a status icon and moves its title 9 pixels right. Status
            // modes other than 0 use icon frame 3.
            if (this.selectedIndex == 0) {
                Game.refreshStatus();
                offset = 9;
                Hud.statusIcons.drawFrame(Game.statusMode == 0 ? Game.statusIcon : 3,
                        this.contentX + this.rowWidth / 2 * this.selectedIndex + 9,
                        this.originY + this.margin / 10 + this.padding / 2 + 2 + 5, 0, 3,
                        graphics);
            }
            Fonts.highlightFont.drawString(graphics, this.selectedItem.longText,
                    this.contentX + this.rowWidth / 2 * this.selectedIndex + this.rowWidth / 2 + offset,
                    this.originY + this.margin / 10 + this.padding / 2 + 2, 2);
            Game.resetClip(graphics);
            if (this.selectedItem.editor != null)
                this.selectedItem.editor.draw(graphics);
            // Body clip drops the editor's height when there is an editor, and otherwise grows by
            // the padding.
            graphics.setClip(this.contentX - this.padding, this.contentY - this.padding,
                    this.innerWidth + (this.padding << 1), this.innerHeight
                    - (this.selectedItem.editor != null ? this.selectedItem.editor.height
                    : -this.padding) + 2);
            graphics.translate(0, -this.itemScroll.offset);
            // Draws from two rows above the scrolled-to row, but not below 0, through visibleRows
            // more. Rows outside the list are skipped. For example, offset 150 and line height 15
            // give rows 8 to 20.
            this.firstRow = this.itemScroll.offset / Game.lineHeight - 2;
            if (this.firstRow < 0) {
                this.firstRow = 0;
            }
            this.lastRow = this.firstRow + this.visibleRows;
            for (int row = this.firstRow; row <= this.lastRow; row++) {
                ListEntry entry;
                if (row < this.selectedItem.actions.size() && row >= 0) {
                    entry = (ListEntry) this.selectedItem.actions.get(row);
                    Renderer.fontFor(entry.color).drawString(graphics, entry.text, this.contentX,
                            this.contentY + row * Game.lineHeight, 0);
                }
            }

        }
        super.draw(graphics);
        // Effects are drawn only when the body can scroll.
        if (this.selectedItem != null && this.itemScroll.maxScroll > 0)
            this.selectedItem.effects.draw(graphics);
    }

    public void update() {
        if (parent != null) {
            parent.update();
        }
        this.listScroll.update();
        this.itemScroll.update();
        if (this.selectedItem != null)
            this.selectedItem.effects.scrollTo(this.itemScroll.offset, this.itemScroll.maxScroll);
        if (this.selectedItem != null && this.selectedItem.editor != null)
            this.selectedItem.editor.update();
        super.update();
    }

    /**
     * Keys 4 and 6 move one tab within the list. Keys 2 and 8 scroll one line within 0 to
     * maxScroll. Only the first pressed key in that order is handled.
     */
    public void handleInput() {
        int prevIdx = this.selectedIndex;
        if (Game.keys[4]) {
            Game.releaseKey(4);
            if (this.selectedIndex > 0)
                this.selectedIndex--;
        } else if (Game.keys[6]) {
            Game.releaseKey(6);
            if (this.selectedIndex < this.items.size() - 1)
                this.selectedIndex++;
        } else if (Game.keys[2]) {
            Game.releaseKey(2);
            itemScroll.target -= ((Game.lineHeight));
            if (this.itemScroll.target < 0)
                this.itemScroll.target = 0;
        } else if (Game.keys[8]) {
            Game.releaseKey(8);
            this.itemScroll.target += Game.lineHeight;
            if (this.itemScroll.target > this.itemScroll.maxScroll)
                this.itemScroll.target = this.itemScroll.maxScroll;
        }
        if (prevIdx != this.selectedIndex) {
            this.selectIndex(this.selectedIndex);
            // Scrolls the tab strip toward the newly selected tab.
            listScroll.scrollTo(this.contentX + this.selectedIndex * this.rowWidth / 2
                    + this.rowWidth / 2 - this.width / 2);
        }
        super.handleInput();
        Component menu = this;
        // Each key is cleared before its button is pressed, so the same press is not handled
        // again. The soft keys are handled here only in touch mode.
        if (Game.isKeyPressed(5)) {
            if (menu.defaultButton != null) {
                Game.clearKey(5);
                Game.releaseKey(5);
                menu.defaultButton.press();
            }
        } else if (Game.touchMode && Game.isKeyPressed(12)) {
            if (menu.leftSoftKey != null) {
                Game.clearKey(12);
                Game.releaseKey(12);
                menu.leftSoftKey.press();
            }
        } else if (Game.touchMode && Game.isKeyPressed(13)) {
            if (menu.rightSoftKey != null) {
                Game.clearKey(13);
                Game.releaseKey(13);
                menu.rightSoftKey.press();
            }
        }
    }

    /**
     * Runs only the base input handling, without this class's tab and scroll keys.
     */
    public final void updateInput() {
        super.handleInput();
    }

    public void handleTouch() {
        this.listScroll.handlePointer();
        this.itemScroll.handlePointer();
        if (Game
                .pointerIn(this.originX + this.margin / 2, this.originY, this.width - this.margin,
                this.margin + (this.padding << 1))) {
            int clickSel;
            // Counts half-widths from the strip start; past the selection it subtracts one, since
            // the selected tab is two half-widths wide. With rowWidth 60 and selection 1, a tap
            // 100 pixels in gives 3 - 1 = tab 2. A tap 70 pixels in hits the selection and is
            // ignored.
            if ((clickSel = (this.listScroll.offset + Game.pointerX - this.contentX) / (this.rowWidth / 2)) > this.selectedIndex) {
                clickSel--;
            }
            if (clickSel >= 0 && clickSel < this.items.size() && clickSel != this.selectedIndex)
                this.selectIndex(clickSel);
        }
        if (this.selectedItem != null && this.selectedItem.editor != null)
            this.selectedItem.editor.handlePointer();
        super.handleTouch();
    }

    /**
     * Requires a selected item.
     */
    public final void scrollTo(int offset) {
        if (this.selectedItem.editor != null)
            this.selectedItem.editor.setScroll(offset);
        this.itemScroll.scrollTo(offset);
    }

    public final void updateScrollRange(int offset, byte mode) {
        int contentH = this.innerHeight;
        if (this.selectedItem.editor != null)
            contentH -= this.selectedItem.editor.height;
        if (this.selectedItem != null) {
            if (mode == 1) {
                // 0: follow the bottom, 1: keep the position, 2: near the bottom, advance by the added lines
                int oldScroll = this.itemScroll.target;
                int state = 0;
                // Example with maxScroll 600 and innerHeight 155: a target of 300 keeps its place,
                // while 500 advances by the added lines.
                if (oldScroll == 0 || oldScroll == this.itemScroll.maxScroll) {
                    state = 0;
                } else if (oldScroll < this.itemScroll.maxScroll - this.innerHeight) {
                    state = 1;
                } else {
                    state = 2;
                }
                if (this.itemScroll == null) {
                    this.itemScroll = new ScrollBar(this.contentX, this.contentY,
                            this.innerWidth, contentH, this.selectedItem.actions.size()
                            * Game.lineHeight - contentH, true);
                } else {
                    // Lines times line height minus the visible height, floored at 0. For example,
                    // 20 lines at 15 pixels gives 300 - 155 = 145.
                    this.itemScroll.maxScroll = this.selectedItem.actions.size()
                            * Game.lineHeight - contentH;
                    if (this.itemScroll.maxScroll < 0)
                        this.itemScroll.maxScroll = 0;
                }
                if (state == 0) {
                    this.itemScroll.scrollTo(this.itemScroll.maxScroll);
                } else if (state == 1) {
                    this.itemScroll.scrollTo(oldScroll);
                    // Offset is also set directly, so the view stands at the old position at once.
                    this.itemScroll.offset = oldScroll;
                } else {
                    this.itemScroll.scrollTo(oldScroll + offset * Game.lineHeight);
                }
            } else if (mode == 0) {
                // Builds a new scroll bar and jumps straight to the bottom of the entry.
                this.itemScroll = new ScrollBar(this.contentX, this.contentY, this.innerWidth,
                        contentH, this.selectedItem.actions.size() * Game.lineHeight
                        - contentH, true);
                this.itemScroll.scrollTo(this.itemScroll.maxScroll);

                this.itemScroll.offset = this.itemScroll.maxScroll;

            }
        }
    }

    public final void addOrShowEntry(String name, String text, String icon) {
        // When filtered, only entries that already have a tab are shown
        if (SpamSettingsPanel.isAllowed(2, name)) {
            for (int index = 0; index < this.items.size(); index++) {
                if (((PlayerSlot) this.items.get(index)).text.compareTo(name) == 0) {
                    this.addEntry(name, text, icon, (byte) 0, false);
                    break;
                }
            }
        } else {
            this.addEntry(name, text, icon, (byte) 0, false);
        }
    }

    /**
     * Arguments pass on positionally: first the tab name, second the prefix, third the message
     * body, with tileId -1.
     */
    public final void addEntry(String text, String name, String general, byte kind,
            boolean select) {
        addEntryWithValue(text, name, general, kind, select, -1);
    }

    public final void addEntryWithValue(String name, String text, String general, byte kind,
            boolean select, int tileId) {
        // A null body does nothing. An empty body still opens or selects the tab, but adds no line
        // and sends no notice.
        if (general == null) {
            return;
        }
        if (general.length() > 0) {
            // The notice carries only the first wrapped line, with "..." when more follow.
            String[] wrapped = Fonts.standard.wrap(general, Renderer.cardWidth - 50);
            String line = wrapped[0];
            if (wrapped.length > 1)
            {
                line = line + "...";
            }
            Order.sendMessage(-1, (byte) 2, name, line, 0, 0);
        }
        // Tabs match on the exact name. An existing tab only gets the message and optional
        // selection; no second tab is made.
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            PlayerSlot entry;
            if ((entry = (PlayerSlot) this.items.get(i2)).text.compareTo(name) == 0) {
                if (select) {
                    this.selectedIndex = i2;
                }
                if (general.length() > 0) {
                    entry.addMessage(text + general, name, tileId);
                }
                return;
            }
        }
        PlayerSlot entry = new PlayerSlot(name, kind);
        if (general.length() > 0) {
            entry.addMessage(text + general, name, tileId);
        }
        this.items.add(entry);
        if (select)
            this.selectedIndex = this.items.size() - 1;
        if (!Game.touchMode) {
            this.titleLabel.label = Strings.chatTitle;
        }
        // The strip scrolls once all tabs plus one more half-width exceed innerWidth. With
        // rowWidth 60 and innerWidth 167, five tabs give 180 - 167 = 13, while four give nothing.
        // The range is never lowered here.
        int v = (this.items.size() + 1) * this.rowWidth / 2 - this.innerWidth;
        if (v > 0)
            this.listScroll.maxScroll = v;
    }

    // One row a chat tab, for a list of the open chats; pressing a row selects its tab.
    public final ObjectList toList() {
        ObjectList list = new ObjectList();
        for (int i = 0; i < this.items.size(); i++)
            list.add(new Button(((PlayerSlot) this.items.get(i)).text, 4, i, this));
        return list;
    }

    /**
     * An out-of-range index is stored, but selectedItem and the soft keys keep their previous
     * values.
     */
    public void selectIndex(int selectIdx) {
        this.selectedIndex = selectIdx;
        if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
            this.selectedItem = (PlayerSlot) this.items.get(this.selectedIndex);
            // Clear the unread flag on the first matching message of channel 2
            if (Inventory.orders != null) {
                for (int i1 = 0; i1 < Inventory.orders.size(); i1++) {
                    Order message;
                    if ((message = (Order) Inventory.orders.get(i1)).name.compareTo(this.selectedItem.text) == 0
                            && message.type == 2) {
                        message.pending = false;
                        break;
                    }
                }
            }
            this.selectedItem.dirty = false;
            // Rebuilds the body scroll at the bottom of the newly selected entry.
            this.updateScrollRange(0, (byte) 0);
            ItemListMenu self = this;
            // On keypad devices, an editor takes focus and the hint button becomes the right soft
            // key. Without an editor, both soft keys are cleared.
            if (Game.hasKeypad() && self.selectedItem != null) {
                if (self.selectedItem.editor != null) {
                    if (!Game.touchMode) {
                        self.leftSoftKey = self.selectedItem.editor.submitButton;
                    }
                    self.selectedItem.editor.setFocus(true);
                    self.rightSoftKey = self.hintLabel;
                } else {
                    self.leftSoftKey = null;
                    self.rightSoftKey = null;
                }
            }
            // Selecting the system tab clears the pending notice.
            if (this.selectedItem.text.compareTo(Strings.systemTitle) == 0) {
                Game.pendingNotice = "";
            }
        }
    }

    /**
     * Same strip range as in addEntryWithValue, but here it is not limited to positive values.
     */
    public final void resetScroll() {
        this.listScroll = new ScrollBar(this.originX, this.originY, this.innerWidth,
                this.margin + (this.padding << 1), (this.items.size() + 1) * this.rowWidth / 2
                - this.innerWidth, true);
    }
}
