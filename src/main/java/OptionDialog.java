
public final class OptionDialog extends Panel {

    private Projectile[] options;
    private int titleHeight;
    private Item2 parentWidget;
    private static byte selectMode;

    static {
        Static.regClass(69);
        cinitclone();
    }

    public OptionDialog() {
        titleHeight = 22;
    }

    public final void a(byte mode, String title, Projectile[] options, String wtDesc, Item2 forWho) {
        this.mode = mode;
        this.options = options;
        this.title = title;
        this.parentWidget = forWho;
        this.rowHeight = 46;
        this.titleHeight = 22;
        this.width = 212;
        if (this.width > GameCanvas2.screenWidth) this.width = GameCanvas2.screenWidth;
        if (options.length < 4) {
            this.width = options.length * 46 + 28;
        }
        this.height = (46 * ((options.length - 1) / 4 + 2) + 5);
        if (this.height > 200) this.height = 200;
        this.anchorX = this.width;
        this.left = GameCanvas2.centerX - this.width / 2;
        this.top = GameCanvas2.centerY - this.height / 2 - 5;
        if (options.length / 4 >= 3) {
            int listHeight = this.height - this.titleHeight - this.titleHeight / 2 - 10;
            this.scrollBar = new ScrollBar(this.left, this.titleHeight + 10,
                    this.width, listHeight,
                    ((options.length - 1) / 4 + 1) * this.rowHeight - (listHeight - 5),
                    false);
        }
        Button btn1 = new Button(wtDesc, 14, 0, this);
        this.sprites.add(btn1);
        this.confirmButton = new Button(((Strings) null).closeText, 10, this);
        if (mode == selectMode) {
            this.confirmButton = new Button(((Strings) null).closeText, -1, this);
        }
        this.sprites.add(this.confirmButton);
        if (Game.isKeyMode()) {
            this.focusWidget2 = btn1;
            this.focusWidget = this.confirmButton;
            this.confirmButton = Renderer.placeButton(this.confirmButton, 2);
        }
        if (Game.touchMode) {
            this.confirmButton.a(this.left + this.width - 20, this.top
                    + 19, Assets.closeIcon, "");
        }
        Renderer.placeButton(btn1, 0);
        this.titleWidth = this.width;
        this.selectedItemIndex = -1;
    }

    public final void a(int actionId, int arg) {
        switch (actionId) {
            case 14: {
                if (this.mode == 0) {
                    Network.getInstance().sendOptionChoice((byte) arg);
                    return;
                }
                if (this.mode != selectMode) return;
                if (this.selectedItemIndex < 0
                        || this.selectedItemIndex > this.options.length - 1) {
                    Game.show(((Strings) null).noSelection);
                    return;
                }
                String[] fillArgs = new String[]{this.options[this.selectedItemIndex].b, this.parentWidget.name};
                ObjectList objectQueue = new ObjectList();
                objectQueue.add(new Button(((Strings) null).confirmLabel, 16, this));
                Game.show(
                        ResourceStore.format(((Strings) null).selectFormat,
                                fillArgs), objectQueue, true);
                return;
            }
            case 16: {
                if (this.parentWidget != null) {
                    Network.getInstance().sendOptionReply(this.parentWidget.iconId, this.parentWidget.kind,
                            (byte) this.selectedItemIndex);
                }
                Game.close();
                return;
            }
            default: {
                super.a(actionId, arg);
            }
        }
    }

    public final void a(Graphics graphics1) {
        Renderer.drawPanel(graphics1, GameCanvas2.centerX - this.titleWidth / 2, this.top,
                this.titleWidth, this.height, 0);
        Game.resetClip(graphics1);
        int v2 = this.top + this.titleHeight + 10;
        // title bar background
        graphics1.setColor(-805042);
        graphics1.fillRoundRect(this.left + 20, this.top + 12, this.width - 40, 16);
        Renderer.drawText(graphics1, this.title, this.left + this.width / 2,
                this.top + 15, 2, 6, 5);
        Renderer.drawPanel(graphics1, this.left + 10, v2, this.width
                        - 20,
                this.height - this.titleHeight - this.titleHeight
                        / 2 - 10, (byte) 0, 4);
        graphics1.setClip(GameCanvas2.centerX - this.titleWidth / 2, v2 + 2, this.titleWidth,
                this.height - this.titleHeight - this.titleHeight / 2
                        - 14);
        if (this.scrollBar != null) graphics1.translate(0, -this.scrollBar.offset);
        for (int optionIndex = 0; optionIndex < this.options.length; ++optionIndex) {
            if (this.scrollBar != null) {
                if (optionIndex / 4 < this.scrollBar.offset / this.rowHeight
                        || optionIndex / 4 >= (this.scrollBar.offset + this.rowHeight / 2) / this.rowHeight + 4)
                    continue;
            }
            int frame;
            int highlightColor;
            int optionCenterX = this.left + 14 + this.rowHeight / 2
                    + optionIndex % 4 * this.rowHeight + 2;
            int slotCenterY = v2 + this.rowHeight / 2 + optionIndex / 4
                    * this.rowHeight + 5;
            Projectile option = this.options[optionIndex];
            if (option.cC == 1 || this.mode == selectMode && this.selectedItemIndex == optionIndex) {
                frame = 2;
                highlightColor = -14689466;
            } else {
                frame = 1;
                highlightColor = -8628420;
            }
            Renderer.drawPanel(graphics1, optionCenterX - this.rowHeight / 2,
                    slotCenterY - this.rowHeight / 2, this.rowHeight - 4, this.rowHeight - 4,
                    frame);
            if (option.i < 0) continue;
            option.h(graphics1, optionCenterX + 3, slotCenterY - 8);
            if (option.cC == 2) {
                ((Panel) null).i.a(4, optionCenterX - 9, slotCenterY - 8, 0, 3,
                        graphics1);
            } else {
                Fonts.numberFont.drawString(graphics1,
                        new StringBuffer().append(option.cD).toString(),
                        optionCenterX - 13, slotCenterY - 12, 2);
            }
            graphics1.setColor(highlightColor);
            graphics1.fillRoundRect(optionCenterX - this.rowHeight / 2 + 2, slotCenterY
                    + this.rowHeight / 2 - 15, this.rowHeight - 8, 10);
            Fonts.smallFont.drawString(graphics1, option.b, optionCenterX - 2,
                    slotCenterY + this.rowHeight / 2 - 16, 2);
        }
        Game.resetClip(graphics1);
        for (int widgetIndex = 0; widgetIndex < this.sprites.size(); ++widgetIndex) {
            Button btn = (Button) this.sprites.get(widgetIndex);
            btn.draw(graphics1, btn.posX, btn.posY);
        }
    }

    public final void b() {
        if (this.scrollBar != null) this.scrollBar.update();
        if (this.m) {
            this.f();
            return;
        }
        this.e();
        if (Game.isKeyMode()) {
            this.c();
        }
        this.d();
    }

    public final void c() {
        if (this.scrollBar != null) {
            if (Game.isKeyPressed(1)) {
                Game.clearKey(1);
                this.scrollBar.scrollTo(this.scrollBar.target - Game.lineHeight);
            } else if (Game.isKeyPressed(3)) {
                Game.clearKey(3);
                this.scrollBar.scrollTo(this.scrollBar.target + Game.lineHeight);
            }
        }
        if (this.mode == selectMode) {
            if (Game.isKeyPressed(0)) {
                Game.clearKey(0);
                if (this.selectedItemIndex > 0) --this.selectedItemIndex;
                if (this.selectedItemIndex == -1) this.selectedItemIndex = 0;
            } else if (Game.isKeyPressed(2)) {
                Game.clearKey(2);
                if (this.selectedItemIndex < this.options.length - 1)
                    ++this.selectedItemIndex;
            }
        }
        this.i();
    }

    public final void d() {
        if (this.scrollBar != null) this.scrollBar.handlePointer();
        if (this.mode == selectMode) {
            int slotStartY = this.top + this.titleHeight + 10;
            for (int optionIndex = 0; optionIndex < this.options.length; ++optionIndex) {
                int optionX = this.left + 14 + optionIndex % 4 * this.rowHeight
                        + 2;
                int optionY = slotStartY + optionIndex / 4 * this.rowHeight + 5;
                if (Game
                        .wasTapped(optionX, optionY, this.rowHeight, this.rowHeight))
                    this.selectedItemIndex = optionIndex;
            }
        }
        super.d();
    }

    public static void cinitclone() {
        selectMode = 1;
    }

    public static void clears() {
        selectMode = 0;
    }

}
