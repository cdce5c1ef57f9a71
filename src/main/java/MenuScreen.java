/**
 * Runs a tabbed menu drawn over its parent screen. items holds Assets pages, selectedIndex and
 * selected track the current one, and each frame is forwarded to that page for update, paint, key
 * and touch input. mode 0 means the tab list has key focus and mode 1 means the open page has it;
 * touch mode enters straight into mode 1. A static list of floating-text actors, filled by
 * addEntry and shared by all instances, is ticked and painted after the page. clears sets that
 * list to null and cinitclone makes a fresh one.
 */
public final class MenuScreen extends BaseScreen {

    public Assets selected = null;
    public byte mode = 0;
    public int selectedIndex = 0;
    public ObjectList items;
    private Button cursorWidget;
    /**
     * addEntry overwrites the slot index returned by GameUtils.findFreeSlot or appends a new
     * entry; draw and update skip null, paused and done entries.
     */
    private static ObjectList menuItems;
    /**
     * update consumes this flag once per request, clearing it and then calling refresh on the
     * selected page.
     */
    public static boolean needsRefresh = false;
    public boolean confirmed;
    public int baseY;

    public MenuScreen(int i) {
        this.items = new ObjectList((byte) 0);
        this.confirmed = false;
        this.baseY = 0;
        this.baseY = i;
        this.cursorWidget = new Button(Strings.closeText, 0, this);
        // First position argument for the touch-mode close icon, derived from baseY and
        // panelWidth; with baseY 0 and panelWidth 100 it is 0 + 22 + 39 - 37 + 75 = 99.
        final int bottomY = this.baseY + 22 + (Assets.panelWidth - 22) / 2 - Assets.panelWidth / 4 * 3 / 2 + Assets.panelWidth / 4 * 3;
        if (Game.touchMode) {
            this.cursorWidget.place(bottomY, Assets.panelTop + 7 + 8, Assets.closeIcon, "");
        }
        // The one close button serves as both the title button and the back command.
        titleButton = this.cursorWidget;
        backCommand = this.cursorWidget;
    }

    /**
     * selectCurrent must run before onSelected or updateTitle, since both read selected; items
     * must already hold an entry at selectedIndex.
     */
    public final void enterFrom(final BaseScreen lab) {
        if (!Game.touchMode) {
            this.mode = 0;
            this.selectCurrent();
            this.updateTitle();
        } else {
            this.mode = 1;
            this.selectCurrent();
            this.selected.onSelected();
        }
        super.enterFrom(lab);
    }

    public final void requestRedraw() {
        Game.repaintMode = 2;
    }

    public final void handleCommand(final int n, final int n2) {
        switch (n) {
            // In touch mode command 0 always leaves to the parent. With keys it leaves only from
            // the tab list, and from an open page it first steps back to mode 0.
            case 0: {
                if (Game.touchMode) {
                    parent.enterFrom(parent.parent);
                    // When GameUtils.currentStep is 16, leaving here calls setStep(16, 1).
                    if (GameUtils.currentStep == 16) {
                        GameUtils.setStep(16, 1);
                    }
                    break;
                }
                if (this.mode == 0) {
                    parent.enterFrom(parent.parent);
                    break;
                }
                if (this.mode == 1) {
                    this.mode = 0;
                    break;
                }
                break;
            }
        }
    }

    /**
     * A new list only sets the selection when none exists, so a previously selected page is kept
     * even if the new list lacks it.
     */
    public final void setItems(final ObjectList items) {
        this.items = items;
        if (this.selected == null && this.items.size() > 0) {
            this.selected = (Assets) this.items.get(0);
            this.selectedIndex = 0;
        }
    }

    /**
     * The parent is painted underneath, then frame, tabs, logo and base widgets, then the page
     * and, while the page state is 2 in touch mode, the close button. The floating texts come last
     * so they sit on top.
     */
    public final void draw(final Graphics graphics) {
        if (parent != null) {
            parent.draw(graphics);
        }
        Game.resetClip(graphics);
        Assets.drawFrame(graphics, this.baseY, this.confirmed, (byte) 0);
        Assets.drawTabs(graphics, this.baseY, this.items, this.selectedIndex);
        Assets.drawLogo(graphics, -Assets.logoX + 8, 0);
        super.draw(graphics);
        if (this.selected != null) {
            this.selected.paint(graphics);
            if (this.selected.state == 2 && Game.touchMode) {
                this.cursorWidget.draw(graphics, this.cursorWidget.posX, this.cursorWidget.posY);
            }
        }
        for (int i = 0; i < MenuScreen.menuItems.size(); ++i) {
            final Actor actor;
            if ((actor = (Actor) MenuScreen.menuItems.get(i)) != null && !actor.paused && !actor.done) {
                actor.paint(graphics);
            }
        }
    }

    public final void update() {
        ++Assets.animTick;
        if (parent != null) {
            parent.update();
        }
        if (!Game.touchMode) {
            if (this.mode == 0) {
                // Labels are compared by reference, so the assignment only happens when the label
                // actually switches between the two shared strings.
                if (this.cursorWidget.label != Strings.closeText) {
                    this.cursorWidget.label = Strings.closeText;
                }
            } else if (this.mode == 1 && this.cursorWidget.label != Strings.returnText) {
                this.cursorWidget.label = Strings.returnText;
            }
        }
        if (this.selected != null) {
            this.selected.update();
            // The flag is cleared before refresh runs, so one request produces one refresh.
            if (MenuScreen.needsRefresh) {
                MenuScreen.needsRefresh = false;
                this.selected.refresh();
            }
        }
        for (int i = 0; i < MenuScreen.menuItems.size(); ++i) {
            final Actor actor;
            if ((actor = (Actor) MenuScreen.menuItems.get(i)) != null && !actor.paused && !actor.done) {
                actor.tick();
            }
        }
    }

    public final void handleInput() {
        if (this.mode == 0) {
            // The previous index, compared after key handling to detect a tab change.
            final int selectedIndex = this.selectedIndex;
            if (Game.isKeyPressed(1)) {
                --this.selectedIndex;
                Game.clearKey(1);
            } else if (Game.isKeyPressed(3)) {
                ++this.selectedIndex;
                Game.clearKey(3);
            }
            if (Game.isKeyPressed(0) || Game.isKeyPressed(2)) {
                // Keys 0 or 2 open the page before any move is applied, so the page opened is the
                // one selected at the start of the frame.
                this.mode = 1;
                this.selected.onSelected();
                Game.clearKey(0);
                Game.clearKey(2);
            }
            if (selectedIndex != this.selectedIndex) {
                Assets.animTick = 0;
                // The moved index goes through Renderer.clampIndex with the last valid index
                // before the page is reselected; animTick was reset just above.
                this.selectedIndex = Renderer.clampIndex(this.selectedIndex, this.items.size() - 1, true);
                this.selectCurrent();
                this.updateTitle();
                this.selected.onSelected();
            }
        } else {
            if (this.selected != null) {
                this.selected.handleInput();
            }
            // The page's input may switch mode back to 0 through handleCommand, in which case the
            // soft keys are rebuilt for the tab list.
            if (this.mode == 0) {
                this.updateTitle();
            }
        }
        super.handleInput();
        this.animateCommon();

    }

    public final void handleTouch() {
        // The tabs form a column tabHeight wide that starts half a tab to the left of baseY + 22.
        final int left = this.baseY + 22 - Assets.tabHeight / 2;
        int top;
        // Centre the list in the panel when it would run past the bottom.
        if ((top = Assets.panelTop + 36 - Assets.tabHeight / 2) + this.items.size() * Assets.tabHeight > Assets.panelTop + Assets.panelHeight) {
            // For example, with panelTop 0, panelHeight 100, tabHeight 20 and 5 items, 26 + 100
            // exceeds 100, so top becomes 50 - 50 = 0.
            top = Assets.panelTop + Assets.panelHeight / 2 - this.items.size() * Assets.tabHeight / 2;
        }
        final int rowHeight = Assets.tabHeight;
        if (Game.wasTapped(left, top, rowHeight, rowHeight * this.items.size())) {
            // The row is the one under the pointer; with top 0 and tabHeight 20, pointerY 45 gives
            // row 2.
            final int row = (Game.pointerY - top) / Assets.tabHeight;
            final int count = this.items.size();
            if (row >= 0 && row < count) {
                // Clearing pointerPressed consumes the tap, so handlers that check the flag later
                // in this frame ignore it.
                Game.pointerPressed = false;
                if (row != this.selectedIndex) {
                    this.selectedIndex = row;
                    this.selectCurrent();
                    this.selected.onSelected();
                }
                if (!BaseScreen.isMode()) {
                    BaseScreen.setMode((byte) 1);
                }
            }
        }
        if (this.selected != null) {
            this.selected.handleTouch();
        }
        super.handleTouch();
    }

    public final void selectCurrent() {
        this.selected = (Assets) this.items.get(this.selectedIndex);
    }

    private void updateTitle() {
        leftSoftKey = null;
        rightSoftKey = null;
        titleButton = this.cursorWidget;
        if (this.selected != null) {
            leftSoftKey = this.selected.getSoftKey();
        }
    }

    public static void addEntry(final String s, final int n, final int n2, final SpriteFrames spriteFrames, final int n3) {
        final FloatingText floatingText = new FloatingText(s, n, n2, 10, spriteFrames, n3);
        final int slot;
        // When findFreeSlot returns the list size there is no reusable slot, so the text is
        // appended; otherwise it overwrites that slot.
        if ((slot = GameUtils.findFreeSlot(MenuScreen.menuItems)) == MenuScreen.menuItems.size()) {
            MenuScreen.menuItems.add(floatingText);
            return;
        }
        MenuScreen.menuItems.set(floatingText, slot);
    }

    public final void refreshByType(final byte b, final ObjectList list) {
        // Values of b outside 0 to items.size() - 1 are ignored, and only the first item whose
        // type equals b receives the list.
        if (b >= 0 && b < this.items.size()) {
            for (int i = 0; i < this.items.size(); ++i) {
                final Assets assets;
                if ((assets = (Assets) this.items.get(i)).type == b) {
                    assets.setData(list);
                    return;
                }
            }
        }
    }

    public static void clears() {
        MenuScreen.needsRefresh = false;
        MenuScreen.menuItems = null;
    }

    static {
        // Registers the class under 21 with Static, then sets up the static fields through
        // cinitclone, which can be called again after clears.
        Static.regClass(21);
        cinitclone();
    }

    public static void cinitclone() {
        MenuScreen.needsRefresh = false;
        MenuScreen.menuItems = new ObjectList((byte) 0);
    }
}
