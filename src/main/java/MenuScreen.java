public final class MenuScreen extends BaseScreen {

    public Assets selected = null;
    public byte mode = 0;
    public int selectedIndex = 0;
    public ObjectList items;
    private Button cursorWidget;
    private static ObjectList menuItems;
    public static boolean needsRefresh = false;
    public boolean confirmed;
    public int baseY;

    public MenuScreen(int i) {
        this.items = new ObjectList((byte) 0);
        this.confirmed = false;
        this.baseY = 0;
        this.baseY = i;
        this.cursorWidget = new Button(Strings.closeText, 0, this);
        final int bottomY = this.baseY + 22 + (Assets.panelWidth - 22) / 2 - Assets.panelWidth / 4 * 3 / 2 + Assets.panelWidth / 4 * 3;
        if (Game.touchScreen) {
            this.cursorWidget.setPosition(bottomY, Assets.panelTop + 7 + 8, Assets.buttonWidth, "");
        }
        activeButton = this.cursorWidget;
        defaultButton = this.cursorWidget;
    }

    public final void onEnter(final BaseScreen lab) {
        if (!Game.touchScreen) {
            this.mode = 0;
            this.selectCurrent();
            this.updateTitle();
        } else {
            this.mode = 1;
            this.selectCurrent();
            this.selected.onSelected();
        }
        super.onEnter(lab);
    }

    public final void requestRedraw() {
        Game.repaintMode = 2;
    }

    public final void onAction(final int n, final int n2) {
        switch (n) {
            case 0: {
                if (Game.touchScreen) {
                    overlay.onEnter(overlay.overlay);
                    if (GameUtils.currentStep == 16) {
                        GameUtils.setStep(16, 1);
                    }
                    break;
                }
                if (this.mode == 0) {
                    overlay.onEnter(overlay.overlay);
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

    public final void setItems(final ObjectList items) {
        this.items = items;
        if (this.selected == null && this.items.size() > 0) {
            this.selected = (Assets) this.items.get(0);
            this.selectedIndex = 0;
        }
    }

    public final void render(final Graphics graphics) {
        if (overlay != null) {
            overlay.render(graphics);
        }
        Game.resetGraphics(graphics);
        Assets.drawFrame(graphics, this.baseY, this.confirmed, (byte) 0);
        Assets.drawTabs(graphics, this.baseY, this.items, this.selectedIndex);
        Assets3.drawBackground(graphics, -Assets3.scrollX + 8, 0);
        super.render(graphics);
        if (this.selected != null) {
            this.selected.render(graphics);
            if (this.selected.state == 2 && Game.touchScreen) {
                this.cursorWidget.paint(graphics, this.cursorWidget.posX, this.cursorWidget.posY);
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
        if (overlay != null) {
            overlay.update();
        }
        if (!Game.touchScreen) {
            if (this.mode == 0) {
                if (this.cursorWidget.label != Strings.closeText) {
                    this.cursorWidget.label = Strings.closeText;
                }
            } else if (this.mode == 1 && this.cursorWidget.label != Strings.returnText) {
                this.cursorWidget.label = Strings.returnText;
            }
        }
        if (this.selected != null) {
            this.selected.update();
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
            final int selectedIndex = this.selectedIndex;
            if (Game.isKeyPressed(1)) {
                --this.selectedIndex;
                Game.clearKey(1);
            } else if (Game.isKeyPressed(3)) {
                ++this.selectedIndex;
                Game.clearKey(3);
            }
            if (Game.isKeyPressed(0) || Game.isKeyPressed(2)) {
                this.mode = 1;
                this.selected.onSelected();
                Game.clearKey(0);
                Game.clearKey(2);
            }
            if (selectedIndex != this.selectedIndex) {
                Assets.animTick = 0;
                this.selectedIndex = Renderer.clampIndex(this.selectedIndex, this.items.size() - 1, true);
                this.selectCurrent();
                this.updateTitle();
                this.selected.onSelected();
            }
        } else {
            if (this.selected != null) {
                this.selected.handleInput();
            }
            if (this.mode == 0) {
                this.updateTitle();
            }
        }
        super.handleInput();
        this.processCommonInput();
    }

    public final void handleTouch() {
        final int left = this.baseY + 22 - Assets.rowHeight / 2;
        int top;
        // Centre the list in the panel when it would run past the bottom.
        if ((top = Assets.panelTop + 36 - Assets.rowHeight / 2) + this.items.size() * Assets.rowHeight > Assets.panelTop + Assets.panelHeight) {
            top = Assets.panelTop + Assets.panelHeight / 2 - this.items.size() * Assets.rowHeight / 2;
        }
        final int rowHeight = Assets.rowHeight;
        if (Game.isTouchDownIn(left, top, rowHeight, rowHeight * this.items.size())) {
            final int row = (Game.touchY - top) / Assets.rowHeight;
            final int count = this.items.size();
            if (row >= 0 && row < count) {
                Game.touchPending = false;
                if (row != this.selectedIndex) {
                    this.selectedIndex = row;
                    this.selectCurrent();
                    this.selected.onSelected();
                }
                if (!BaseScreen.isPointerMode()) {
                    BaseScreen.setPointerMode((byte) 1);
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
        leftCommand = null;
        rightCommand = null;
        activeButton = this.cursorWidget;
        if (this.selected != null) {
            leftCommand = this.selected.getSoftKey();
        }
    }

    public static void addEntry(final String s, final int n, final int n2, final SpriteFrames spriteFrames, final int n3) {
        final FloatingText floatingText = new FloatingText(s, n, n2, 10, spriteFrames, n3);
        final int slot;
        if ((slot = GameUtils.findFreeSlot(MenuScreen.menuItems)) == MenuScreen.menuItems.size()) {
            MenuScreen.menuItems.add(floatingText);
            return;
        }
        MenuScreen.menuItems.set(floatingText, slot);
    }

    public final void refreshByType(final byte b, final ObjectList list) {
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
        Static.regClass(21);
        cinitclone();
    }

    public static void cinitclone() {
        MenuScreen.needsRefresh = false;
        MenuScreen.menuItems = new ObjectList((byte) 0);
    }
}
