/**
 * Shows a list of Order entries in a centred panel with a title strip, clipped and scrolled by a
 * ScrollBar, plus a row of buttons that takes key focus. Subclasses supply behaviour through hooks
 * that are empty here: onAttach, onBack, onSelect for the chosen row, onEntryChosen for the touch
 * shortcut, and drawEntry for each row. Entering the screen runs enterFrom, then onAttach, then
 * validateSelection, which rebuilds the scroll range from the current entry count. handleCommand
 * acts on selectedItem, which is read but never assigned in this class.
 */
public class ScrollListScreen extends ItemRowLayout {

    /**
     * The visible height of the list area, below the header and above the button strip.
     */
    public int listHeight;
    public ObjectList rows = new ObjectList();
    public Order selectedItem;
    public int padding;
    public int selectedRow;
    public ObjectList entries;
    public ScrollBar scroll;
    public Button helpWidget;
    public Button backWidget;
    public Button closeWidget;
    public Button confirmWidget;
    public Button deleteWidget;
    public Button editWidget;
    public Button cancelWidget;
    /**
     * The number of frames the row cursor stays visible after a tap; each tap sets it to 5 and
     * update counts it down.
     */
    private int hideTimer = 0;
    public int focusIndex;
    /**
     * A top offset used only by drawFooter.
     */
    public int bottomY;
    public String title;
    public String subtitle;
    public boolean animating;
    public boolean allowSubmenu;

    public ScrollListScreen(final byte b, final ObjectList entries, final String subtitle, final int width, final int height) {
        super(b);
        this.title = "";
        this.listHeight = 0;
        this.subtitle = "";
        this.animating = false;
        this.padding = 5;
        this.allowSubmenu = false;
        this.selectedRow = 0;
        this.entries = entries;
        this.title = Strings.emptyListText;
        this.subtitle = subtitle;
        // Width is the smaller of the requested width and the screen width minus 30, and height is
        // capped at the screen height minus the header.
        this.width = ScreenSize.screenWidth - 30;
        this.spacing = 34;
        if (this.width > width) {
            this.width = width;
        }
        this.height = height;
        if (this.height > ScreenSize.screenHeight - Game.headerHeight) {
            this.height = ScreenSize.screenHeight - Game.headerHeight;
        }
        this.x = ScreenSize.centerX - this.width / 2;
        this.y = ScreenSize.centerY - this.height / 2;
        // For example, height 200, headerHeight 30 and buttonHeight 20 give 200 - 30 - 10 - 20 =
        // 140.
        this.listHeight = this.height - Game.headerHeight - 10 - Button.buttonHeight;
        // The second Button argument matches the cases in handleCommand: back 0, confirm 2, cancel
        // -1, close 100, and help 4, delete 5 and edit 6 below.
        this.backWidget = new Button(Strings.backText, 0, 0, this);
        this.confirmWidget = new Button(Strings.closeText, 2, 0, this);
        this.cancelWidget = new Button(Strings.cancelText, -1, 0, this);
        this.closeWidget = new Button(Strings.selectText, 100, 0, this);
        this.rows.clear();
        this.rows.add(this.backWidget);
        // In touch mode the confirm button becomes an icon at the right of the title strip; with
        // keys it joins back in the focusable row instead.
        if (Game.touchMode) {
            this.confirmWidget.place(this.x + 20 + this.width - 40, this.y + Game.headerHeight / 2 - 2 + 8, Assets.closeIcon, "");
            titleButton = this.confirmWidget;
        } else {
            this.rows.add(this.confirmWidget);
        }
        this.focusIndex = 0;
        this.scroll = new ScrollBar();
        this.layoutItems(0, this.rows);
        // This constructor does not place these three buttons in rows.
        this.helpWidget = new Button(Strings.helpText, 4, 0, this);
        this.deleteWidget = new Button(Strings.deleteText, 5, 0, this);
        this.editWidget = new Button(Strings.editText, 6, 0, this);
        defaultButton = this.confirmWidget;
        leftSoftKey = this.closeWidget;
        backCommand = this.backWidget;
    }

    @Override
    public void handleCommand(final int n, final int n2) {
        switch (n) {
            // Command -1 sends a request for the selected order's id; nothing happens without a
            // selection.
            case -1: {
                if (this.selectedItem != null) {
                    Network.getInstance().sendRequest(this.selectedItem.id);
                    return;
                }
                break;
            }
            case 0: {
                this.onBack();
                return;
            }
            case 1: {
                this.onSelect();
                return;
            }
            // Command 2 returns to the parent screen, or to the world screen when there is no
            // parent.
            case 2: {
                if (parent != null) {
                    parent.enterFrom(parent.parent);
                    return;
                }
                Game.showScreen(Game.world);
                return;
            }
            case 4: {
                if (this.selectedItem != null) {
                    GameUtils.showDetails(this.selectedItem.owner);
                    return;
                }
                break;
            }
            case 5: {
                // Command 5 adds an entry with the owner's name to the chat screen and shows that
                // screen over the world.
                if (this.selectedItem != null) {
                    Game.chatScreen.addEntry(this.selectedItem.owner.name, "", "", (byte) 0, true);
                    Game.chatScreen.enterFrom(Game.world);
                    return;
                }
                break;
            }
            case 6: {
                if (this.selectedItem != null) {
                    Network.getInstance().sendAction((byte) 0, this.selectedItem.id);
                    return;
                }
                break;
            }
            // Commands 100 and 1 both call onSelect.
            case 100: {
                this.onSelect();
                break;
            }
            default: {
                break;
            }
        }
    }

    public void rebuildLayout() {
        // The scroll range is the content height beyond the visible list, plus padding at both
        // ends. For example, 10 entries at spacing 34 with listHeight 140 and padding 5 give 340 -
        // 140 + 10 = 210, and a short list gives a negative value.
        final int n = this.entries.size() * this.spacing - this.listHeight + (this.padding << 1);
        this.scroll = new ScrollBar(this.x, this.y + Game.headerHeight, this.width, this.listHeight, n, true);
    }

    public final void enterFrom(final BaseScreen lab) {
        super.enterFrom(lab);
        this.onAttach();
        this.validateSelection();
    }

    @Override
    public void draw(final Graphics graphics) {
        if (parent != null) {
            parent.draw(graphics);
        }
        // While the chat screen is current, only the parent is drawn.
        if (Game.currentScreen == Game.chatScreen) {
            return;
        }
        Game.resetClip(graphics);
        this.drawHeader(graphics);
        // The clip starts padding pixels below the header and the translation shifts content up by
        // the scroll offset, so the row positions below stay in unscrolled coordinates.
        graphics.setClip(this.x, this.y + Game.headerHeight + this.padding, this.width, this.listHeight - this.padding);
        graphics.translate(0, -this.scroll.offset);
        int n = this.x + 30;
        int y = this.y + Game.headerHeight + 10;
        if (this.animating) {
            Renderer.loadingAnim.drawFrame(Game.tick / 6 % Renderer.loadingAnim.frameCount, this.x + this.width / 2, y + this.spacing, 0, 3, graphics);
        } else if (this.entries.size() == 0) {
            Fonts.messageFont.drawString(graphics, this.title, this.x + this.width / 2, this.y + this.height / 2, 2);
        } else {
            // The row cursor shows in key mode or for a few frames after a tap; selectedRow -1
            // hides it.
            if (this.selectedRow >= 0 && (Game.isKeyMode() || this.hideTimer > 0)) {
                this.drawCursor(graphics, n, y - 2, this.width - 40);
            }
            for (int i = 0; i < this.entries.size(); ++i) {
                this.drawEntry(graphics, (Order) this.entries.get(i), n, y, i, this.width - 60);
                y += this.spacing;
            }
        }
        // resetClip runs before the buttons are drawn, so they are not confined to the list clip.
        Game.resetClip(graphics);
        if (this.rows != null) {
            for (int j = 0; j < this.rows.size(); ++j) {
                final Button button;
                (button = (Button) this.rows.get(j)).draw(graphics, button.posX, button.posY);
            }
        }
        if (titleButton != null) {
            titleButton.draw(graphics, titleButton.posX, titleButton.posY);
        }
    }

    public void drawHeader(final Graphics graphics) {
        Renderer.drawPanel(graphics, this.x, this.y, this.width, this.height);
        graphics.setColor(-805042);
        graphics.fillRect(this.x + 20, this.y + Game.headerHeight / 2 - 2, this.width - 40, 16);
        Fonts.titleFont.drawString(graphics, this.subtitle, this.x + this.width / 2, this.y + Game.headerHeight / 2, 2);
    }

    public void drawCursor(final Graphics graphics, final int n, final int n2, final int n3) {
        final int n4 = n - 10;
        graphics.setColor(-4147789);
        // Draws the row rectangle at selectedRow * spacing below the list top, shifted left by 10
        // and inset by half the padding.
        graphics.drawRect(n4 + this.padding / 2, n2 + this.selectedRow * this.spacing, n3 - this.padding / 2, this.spacing);
    }

    @Override
    public void update() {
        this.scroll.update();
        if (parent != null) {
            parent.update();
        }
        // The cursor timer only counts down while nothing is loading and no dialog is open.
        if (!Game.loader.loading && Game.activeDialog == null && this.hideTimer > 0) {
            --this.hideTimer;
        }
    }

    @Override
    public void handleInput() {
        if (this.rows != null) {
            final int size;
            // Keys 0 and 2 move focus along the button row, limited by Renderer.clampIndex to the
            // last button; highlights change only when focus actually moved.
            if (Game.isKeyMode() && (size = this.rows.size()) > 0) {
                final int focusIndex = this.focusIndex;
                if (Game.isKeyPressed(0)) {
                    --this.focusIndex;
                    Game.clearKey(0);
                } else if (Game.isKeyPressed(2)) {
                    ++this.focusIndex;
                    Game.clearKey(2);
                }
                this.focusIndex = Renderer.clampIndex(this.focusIndex, size - 1, false);
                if (focusIndex != this.focusIndex && Game.isKeyMode()) {
                    for (int i = 0; i < size; ++i) {
                        final Button button = (Button) this.rows.get(i);
                        if (i == this.focusIndex) {
                            button.highlighted = true;
                        } else {
                            button.highlighted = false;
                        }
                    }
                }
            }
        }
        boolean b = false;
        if (Game.isKeyPressed(1)) {
            --this.selectedRow;
            Game.clearKey(1);
            b = true;
        } else if (Game.isKeyPressed(3)) {
            ++this.selectedRow;
            Game.clearKey(3);
            b = true;
        }
        if (b) {
            // After a move the view scrolls to centre the row; for example, row 3 with spacing 34
            // and listHeight 140 scrolls to 4 * 34 - 70 = 66.
            this.selectedRow = Renderer.clampIndex(this.selectedRow, this.entries.size() - 1, false);
            this.scroll.scrollTo((this.selectedRow + 1) * this.spacing - this.listHeight / 2);
        }
        // Key 5 presses the button that has focus.
        if (Game.keys[5]) {
            Game.releaseKey(5);
            if (this.rows != null && this.focusIndex < this.rows.size()) {
                final Button button2 = (Button) this.rows.get(this.focusIndex);
                button2.press();
            }
        }
        super.handleInput();
    }

    @Override
    public void handleTouch() {
        // The scrollbar, base class and buttons see the pointer before the list check below, which
        // only acts while pointerPressed is still set.
        this.scroll.handlePointer();
        super.handleTouch();
        if (this.rows != null) {
            for (int i = 0; i < this.rows.size(); ++i) {
                final Button button;
                (button = (Button) this.rows.get(i)).handlePointer();
            }
        }
        if (Game.pointerPressed && this.entries.size() > 0 && Game.pointerIn(this.x, this.y + Game.headerHeight, this.width, this.listHeight)) {
            Game.pointerPressed = false;
            final int n;
            // The row index adds the scroll offset back; for example, a tap 50 pixels below the
            // list top with offset 66 gives (50 + 66) / 34 = 3.
            if ((n = (Game.pointerY - (this.y + Game.headerHeight) + this.scroll.offset) / this.spacing) >= 0 && n < this.entries.size()) {
                if (this.allowSubmenu) {
                    // A tap near the right end of a row (other than the first) opens the entry directly.
                    if (Game.pointerX < this.x + 30 + (this.width - 60) + 15 && Game.pointerX > this.x + 30 + (this.width - 60) - 15 && n > 0) {
                        this.onEntryChosen((Order) this.entries.get(n));
                        return;
                    }
                    // Any other tap selects the row, calls onSelect and keeps the cursor visible
                    // for 5 update frames.
                    this.selectedRow = n;
                    this.onSelect();
                    this.hideTimer = 5;
                } else {
                    this.selectedRow = n;
                    this.onSelect();
                    this.hideTimer = 5;
                }
            }
        }
    }

    public final void validateSelection() {
        // Rebuilds the scroll range first, then in key mode repairs selectedRow: -1 for an empty
        // list and 0 when it points past the end. Touch mode leaves selectedRow unchanged.
        this.rebuildLayout();
        if (!Game.touchMode) {
            if (this.entries.size() == 0) {
                this.selectedRow = -1;
            }
            if (this.selectedRow >= this.entries.size()) {
                this.selectedRow = 0;
            }
        }
    }

    public void onEntryChosen(final Order order) {
    }

    public void onSelect() {
    }

    public void drawEntry(final Graphics graphics, final Order order, final int n, final int n2, final int n3, final int n4) {
    }

    public void onAttach() {
    }

    public void onBack() {
    }

    /**
     * Applies the same clip height and scroll translation as the list area, but starting at
     * bottomY.
     */
    public final void drawFooter(final Graphics graphics) {
        Game.resetClip(graphics);
        graphics.setClip(this.x, this.y + this.bottomY - 1, this.width, this.listHeight - this.padding);
        graphics.translate(0, -this.scroll.offset);
    }
}
