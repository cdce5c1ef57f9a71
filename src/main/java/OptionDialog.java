
/**
 * Makes a modal grid dialog that lays options out four to a row in 46-pixel cells, with a
 * command-14 button and a close button. open sizes and centres the panel from the option count and
 * adds a scroll bar for long lists. paint and handleTouch share the same cell geometry and
 * visible-row test, so the drawn cells and the tap areas line up. In selectMode, keys or taps set
 * selectedIndex, and command 14 asks for confirmation; the confirm button sends command 16, which
 * reports the choice. In mode 0, command 14 sends its argument directly.
 */
public final class OptionDialog extends Panel {

    private Projectile[] options;
    private int titleHeight;
    private Item2 parentWidget;
    /**
     * cinitclone, run by the static initialiser, sets this to 1 and clears sets it to 0; the mode
     * given to open is compared against it.
     */
    private static byte selectMode;

    static {
        Static.regClass(69);
        cinitclone();
    }

    public OptionDialog() {
        titleHeight = 22;
    }

    /**
     * Width starts at 212, capped at the screen width. With fewer than four options it becomes 46
     * per option plus 28, so 3 options give 166.
     */
    public final void open(byte mode, String title, Projectile[] options, String wtDesc, Item2 forWho) {
        this.type = mode;
        this.options = options;
        this.title = title;
        this.parentWidget = forWho;
        this.rowHeight = 46;
        this.titleHeight = 22;
        this.width = 212;
        if (this.width > ScreenSize.screenWidth) this.width = ScreenSize.screenWidth;
        if (options.length < 4) {
            this.width = options.length * 46 + 28;
        }
        // One 46-pixel row per four options plus one extra row and 5 pixels, capped at 200: 9
        // options give 46*(8/4+2)+5 = 189. An empty array gives (-1)/4 = 0 in Java, so 97.
        this.height = (46 * ((options.length - 1) / 4 + 2) + 5);
        if (this.height > 200) this.height = 200;
        this.panelWidth = this.width;
        this.x = ScreenSize.centerX - this.width / 2;
        this.y = ScreenSize.centerY - this.height / 2 - 5;
        // Only 12 or more options add a scroll bar. Its range is the full grid height minus the
        // visible list less 5. With 13 options, height 200 gives listHeight 157 and range 4*46-152
        // = 32.
        if (options.length / 4 >= 3) {
            int listHeight = this.height - this.titleHeight - this.titleHeight / 2 - 10;
            this.scrollBar = new ScrollBar(this.x, this.titleHeight + 10,
                    this.width, listHeight,
                    ((options.length - 1) / 4 + 1) * this.rowHeight - (listHeight - 5),
                    false);
        }
        // The command-14 button is added before the close button, and paint draws the buttons in
        // list order.
        Button btn1 = new Button(wtDesc, 14, 0, this);
        this.buttons.add(btn1);
        this.closeButton = new Button(Strings.closeText, 10, this);
        // Both -1 and the default 10 reach the base handler through the default case of
        // handleCommand.
        if (mode == selectMode) {
            this.closeButton = new Button(Strings.closeText, -1, this);
        }
        this.buttons.add(this.closeButton);
        // In key mode the two buttons become the left and centre soft keys, and placeButton
        // replaces the close button reference.
        if (Game.isKeyMode()) {
            this.leftSoftKey = btn1;
            this.centerSoftKey = this.closeButton;
            this.closeButton = Renderer.placeButton(this.closeButton, 2);
        }
        // In touch mode the close icon sits in the top-right corner, 20 pixels in from the right
        // edge.
        if (Game.touchMode) {
            this.closeButton.place(this.x + this.width - 20, this.y
                    + 19, Assets.closeIcon, "");
        }
        Renderer.placeButton(btn1, 0);
        this.innerWidth = this.width;
        // The -1 start makes command 14 in selectMode show the no-selection message until an
        // option is picked.
        this.selectedIndex = -1;
    }

    /**
     * In mode 0, command 14 sends arg straight to the server. In selectMode it shows a
     * confirmation naming the chosen option and the parent widget, whose button issues command 16.
     * Any other mode ignores 14.
     */
    public final void handleCommand(int actionId, int arg) {
        switch (actionId) {
            case 14: {
                if (this.type == 0) {
                    Network.getInstance().sendOptionChoice((byte) arg);
                    return;
                }
                if (this.type != selectMode) return;
                // Rejects the initial -1 and any index past the end, which also covers an empty
                // options array.
                if (this.selectedIndex < 0
                        || this.selectedIndex > this.options.length - 1) {
                    Game.show(Strings.noSelection);
                    return;
                }
                String[] fillArgs = new String[]{this.options[this.selectedIndex].name, this.parentWidget.name};
                ObjectList objectQueue = new ObjectList();
                objectQueue.add(new Button(Strings.confirmLabel, 16, this));
                Game.show(
                        ResourceStore.format(Strings.selectFormat,
                                fillArgs), objectQueue, true);
                return;
            }
            case 16: {
                // Sends the parent's iconId and kind with the selection cut to a byte. The dialog
                // closes whether or not a parent is set.
                if (this.parentWidget != null) {
                    Network.getInstance().sendOptionReply(this.parentWidget.iconId, this.parentWidget.kind,
                            (byte) this.selectedIndex);
                }
                Game.close();
                return;
            }
            default: {
                super.handleCommand(actionId, arg);
            }
        }
    }

    /**
     * The grid is clipped to the inner list panel and moved up by the scroll offset. Cells sit in
     * 4 columns of rowHeight pixels, starting 14 pixels in from the panel's left edge.
     */
    public final void paint(Graphics graphics1) {
        Renderer.drawPanel(graphics1, ScreenSize.centerX - this.innerWidth / 2, this.y,
                this.innerWidth, this.height, 0);
        Game.resetClip(graphics1);
        int v2 = this.y + this.titleHeight + 10;
        // title bar background
        graphics1.setColor(-805042);
        graphics1.fillRoundRect(this.x + 20, this.y + 12, this.width - 40, 16);
        Renderer.drawText(graphics1, this.title, this.x + this.width / 2,
                this.y + 15, 2, 6, 5);
        Renderer.drawPanel(graphics1, this.x + 10, v2, this.width
                        - 20,
                this.height - this.titleHeight - this.titleHeight
                        / 2 - 10, (byte) 0, 4);
        graphics1.setClip(ScreenSize.centerX - this.innerWidth / 2, v2 + 2, this.innerWidth,
                this.height - this.titleHeight - this.titleHeight / 2
                        - 14);
        if (this.scrollBar != null) graphics1.translate(0, -this.scrollBar.offset);
        for (int optionIndex = 0; optionIndex < this.options.length; ++optionIndex) {
            if (this.scrollBar != null) {
                // Only rows in the visible window are drawn. Offset 50 with rowHeight 46 makes row
                // 1 the first drawn, and (50+23)/46+4 = 5 is the first row skipped.
                if (optionIndex / 4 < this.scrollBar.offset / this.rowHeight
                        || optionIndex / 4 >= (this.scrollBar.offset + this.rowHeight / 2) / this.rowHeight + 4)
                    continue;
            }
            int frame;
            int highlightColor;
            // Option 5 is column 1, row 1, so its centre is x+14+23+46+2 = x+85 across and
            // v2+23+46+5 = v2+74 down.
            int optionCenterX = this.x + 14 + this.rowHeight / 2
                    + optionIndex % 4 * this.rowHeight + 2;
            int slotCenterY = v2 + this.rowHeight / 2 + optionIndex / 4
                    * this.rowHeight + 5;
            Projectile option = this.options[optionIndex];
            // && binds tighter than ||, so a cell is highlighted when option.state is 1, or when
            // it is the current pick in selectMode.
            if (option.state == 1 || this.type == selectMode && this.selectedIndex == optionIndex) {
                frame = 2;
                highlightColor = -14689466;
            } else {
                frame = 1;
                highlightColor = -8628420;
            }
            Renderer.drawPanel(graphics1, optionCenterX - this.rowHeight / 2,
                    slotCenterY - this.rowHeight / 2, this.rowHeight - 4, this.rowHeight - 4,
                    frame);
            // An option with a negative value gets only its empty cell frame.
            if (option.value < 0) continue;
            option.drawBubble(graphics1, optionCenterX + 3, slotCenterY - 8);
            // State 2 shows an icon frame in place of the power number.
            if (option.state == 2) {
                Renderer.iconSheet.drawFrame(4, optionCenterX - 9, slotCenterY - 8, 0, 3,
                        graphics1);
            } else {
                Fonts.numberFont.drawString(graphics1,
                        new StringBuffer().append(option.power).toString(),
                        optionCenterX - 13, slotCenterY - 12, 2);
            }
            graphics1.setColor(highlightColor);
            graphics1.fillRoundRect(optionCenterX - this.rowHeight / 2 + 2, slotCenterY
                    + this.rowHeight / 2 - 15, this.rowHeight - 8, 10);
            Fonts.smallFont.drawString(graphics1, option.name, optionCenterX - 2,
                    slotCenterY + this.rowHeight / 2 - 16, 2);
        }
        // The clip is reset before the buttons are drawn so the list clip does not cut them.
        Game.resetClip(graphics1);
        for (int widgetIndex = 0; widgetIndex < this.buttons.size(); ++widgetIndex) {
            Button btn = (Button) this.buttons.get(widgetIndex);
            btn.draw(graphics1, btn.posX, btn.posY);
        }
    }

    /**
     * While closing, only the scroll bar update and closePanel run. Key input is read only in key
     * mode, and touch is handled every tick.
     */
    public final void update() {
        if (this.scrollBar != null) this.scrollBar.update();
        if (this.closing) {
            this.closePanel();
            return;
        }
        this.updateBase();
        if (Game.isKeyMode()) {
            this.handleInput();
        }
        this.handleTouch();
    }

    /**
     * Keys 1 and 3 scroll by one line height. In selectMode keys 0 and 2 move the pick back and
     * forward within 0 to length-1, and moving back from -1 lands on 0.
     */
    public final void handleInput() {
        if (this.scrollBar != null) {
            if (Game.isKeyPressed(1)) {
                Game.clearKey(1);
                this.scrollBar.scrollTo(this.scrollBar.target - Game.lineHeight);
            } else if (Game.isKeyPressed(3)) {
                Game.clearKey(3);
                this.scrollBar.scrollTo(this.scrollBar.target + Game.lineHeight);
            }
        }
        if (this.type == selectMode) {
            if (Game.isKeyPressed(0)) {
                Game.clearKey(0);
                if (this.selectedIndex > 0) --this.selectedIndex;
                if (this.selectedIndex == -1) this.selectedIndex = 0;
            } else if (Game.isKeyPressed(2)) {
                Game.clearKey(2);
                if (this.selectedIndex < this.options.length - 1)
                    ++this.selectedIndex;
            }
        }
        this.updateCommon();
    }

    /**
     * Tap boxes are rowHeight squares at each cell's top-left corner, the same corner paint uses,
     * moved up by the scroll offset to match the drawing. Rows outside the window are skipped by
     * the same test as paint.
     */
    public final void handleTouch() {
        if (this.scrollBar != null) this.scrollBar.handlePointer();
        if (this.type == selectMode) {
            int slotStartY = this.y + this.titleHeight + 10;
            for (int optionIndex = 0; optionIndex < this.options.length; ++optionIndex) {
                if (this.scrollBar != null
                        && (optionIndex / 4 < this.scrollBar.offset / this.rowHeight
                        || optionIndex / 4 >= (this.scrollBar.offset + this.rowHeight / 2) / this.rowHeight + 4))
                    continue;
                int optionX = this.x + 14 + optionIndex % 4 * this.rowHeight
                        + 2;
                int optionY = slotStartY + optionIndex / 4 * this.rowHeight + 5
                        - (this.scrollBar != null ? this.scrollBar.offset : 0);
                if (Game
                        .wasTapped(optionX, optionY, this.rowHeight, this.rowHeight))
                    this.selectedIndex = optionIndex;
            }
        }
        super.handleTouch();
    }

    public static void cinitclone() {
        selectMode = 1;
    }

    /**
     * Resets the static selectMode to 0; only cinitclone sets it back to 1.
     */
    public static void clears() {
        selectMode = 0;
    }

}
