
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
        if (this.width > ScreenMetrics.screenWidth) this.width = ScreenMetrics.screenWidth;
        if (options.length < 4) {
            this.width = options.length * 46 + 28;
        }
        this.height = (46 * ((options.length - 1) / 4 + 2) + 5);
        if (this.height > 200) this.height = 200;
        this.anchorX = this.width;
        this.left = ScreenMetrics.centerX - this.width / 2;
        this.top = ScreenMetrics.centerY - this.height / 2 - 5;
        if (options.length / 4 >= 3) {
            int listHeight = this.height - this.titleHeight - this.titleHeight / 2 - 10;
            this.scrollBar = new ScrollBar(this.left, this.titleHeight + 10,
                    this.width, listHeight,
                    ((options.length - 1) / 4 + 1) * this.rowHeight - (listHeight - 5),
                    false);
        }
        Button btn1 = new Button(wtDesc, 14, 0, this);
        this.sprites.add(btn1);
        this.confirmButton = new Button(((Strings) null).e, 10, this);
        if (mode == selectMode) {
            this.confirmButton = new Button(((Strings) null).e, -1, this);
        }
        this.sprites.add(this.confirmButton);
        if (((Game) null).m()) {
            this.focusWidget2 = btn1;
            this.focusWidget = this.confirmButton;
            this.confirmButton = ((Renderer) null).a(this.confirmButton, 2);
        }
        if (((Game) null).q) {
            this.confirmButton.a(this.left + this.width - 20, this.top
                    + 19, ((Assets) null).B, "");
        }
        ((Renderer) null).a(btn1, 0);
        this.titleWidth = this.width;
        this.selectedItemIndex = -1;
    }

    public final void a(int actionId, int arg) {
        switch (actionId) {
            case 14: {
                if (this.mode == 0) {
                    ((Network) null).a().p((byte) arg);
                    return;
                }
                if (this.mode != selectMode) return;
                if (this.selectedItemIndex < 0
                        || this.selectedItemIndex > this.options.length - 1) {
                    ((Game) null).a(((Strings) null).hL);
                    return;
                }
                String[] fillArgs = new String[]{this.options[this.selectedItemIndex].b, this.parentWidget.H};
                ObjectList objectQueue = new ObjectList();
                objectQueue.add(new Button(((Strings) null).cC, 16, this));
                ((Game) null).a(
                        ResourceStore.a(((Strings) null).hK,
                                fillArgs), objectQueue, true);
                return;
            }
            case 16: {
                if (this.parentWidget != null) {
                    ((Network) null).a().b(this.parentWidget.g, this.parentWidget.V,
                            (byte) this.selectedItemIndex);
                }
                ((Game) null).h();
                return;
            }
            default: {
                super.a(actionId, arg);
            }
        }
    }

    public final void a(Graphics graphics1) {
        ((Renderer) null).e(graphics1, ScreenMetrics.centerX - this.titleWidth / 2, this.top,
                this.titleWidth, this.height, 0);
        ((Game) null).a(graphics1);
        int v2 = this.top + this.titleHeight + 10;
        // title bar background
        graphics1.a(-805042);
        graphics1.d(this.left + 20, this.top + 12, this.width - 40, 16);
        ((Renderer) null).a(graphics1, this.title, this.left + this.width / 2,
                this.top + 15, 2, 6, 5);
        ((Renderer) null).a(graphics1, this.left + 10, v2, this.width
                        - 20,
                this.height - this.titleHeight - this.titleHeight
                        / 2 - 10, (byte) 0, 4);
        graphics1.e(ScreenMetrics.centerX - this.titleWidth / 2, v2 + 2, this.titleWidth,
                this.height - this.titleHeight - this.titleHeight / 2
                        - 14);
        if (this.scrollBar != null) graphics1.a(0, -this.scrollBar.c);
        for (int optionIndex = 0; optionIndex < this.options.length; ++optionIndex) {
            if (this.scrollBar != null) {
                if (optionIndex / 4 < this.scrollBar.c / this.rowHeight
                        || optionIndex / 4 >= (this.scrollBar.c + this.rowHeight / 2) / this.rowHeight + 4)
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
            ((Renderer) null).b(graphics1, optionCenterX - this.rowHeight / 2,
                    slotCenterY - this.rowHeight / 2, this.rowHeight - 4, this.rowHeight - 4,
                    frame);
            if (option.i < 0) continue;
            option.h(graphics1, optionCenterX + 3, slotCenterY - 8);
            if (option.cC == 2) {
                ((Panel) null).i.a(4, optionCenterX - 9, slotCenterY - 8, 0, 3,
                        graphics1);
            } else {
                ((Fonts) null).f.a(graphics1,
                        new StringBuffer().append(option.cD).toString(),
                        optionCenterX - 13, slotCenterY - 12, 2);
            }
            graphics1.a(highlightColor);
            graphics1.d(optionCenterX - this.rowHeight / 2 + 2, slotCenterY
                    + this.rowHeight / 2 - 15, this.rowHeight - 8, 10);
            ((Fonts) null).k.a(graphics1, option.b, optionCenterX - 2,
                    slotCenterY + this.rowHeight / 2 - 16, 2);
        }
        ((Game) null).a(graphics1);
        for (int widgetIndex = 0; widgetIndex < this.sprites.size(); ++widgetIndex) {
            Button btn = (Button) this.sprites.get(widgetIndex);
            btn.a(graphics1, btn.m, btn.n);
        }
    }

    public final void b() {
        if (this.scrollBar != null) this.scrollBar.c();
        if (this.m) {
            this.f();
            return;
        }
        this.e();
        if (((Game) null).m()) {
            this.c();
        }
        this.d();
    }

    public final void c() {
        if (this.scrollBar != null) {
            if (((Game) null).c(1)) {
                ((Game) null).d(1);
                this.scrollBar.a(this.scrollBar.b - ((Game) null).y);
            } else if (((Game) null).c(3)) {
                ((Game) null).d(3);
                this.scrollBar.a(this.scrollBar.b + ((Game) null).y);
            }
        }
        if (this.mode == selectMode) {
            if (((Game) null).c(0)) {
                ((Game) null).d(0);
                if (this.selectedItemIndex > 0) --this.selectedItemIndex;
                if (this.selectedItemIndex == -1) this.selectedItemIndex = 0;
            } else if (((Game) null).c(2)) {
                ((Game) null).d(2);
                if (this.selectedItemIndex < this.options.length - 1)
                    ++this.selectedItemIndex;
            }
        }
        this.i();
    }

    public final void d() {
        if (this.scrollBar != null) this.scrollBar.a();
        if (this.mode == selectMode) {
            int slotStartY = this.top + this.titleHeight + 10;
            for (int optionIndex = 0; optionIndex < this.options.length; ++optionIndex) {
                int optionX = this.left + 14 + optionIndex % 4 * this.rowHeight
                        + 2;
                int optionY = slotStartY + optionIndex / 4 * this.rowHeight + 5;
                if (((Game) null)
                        .b(optionX, optionY, this.rowHeight, this.rowHeight))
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
