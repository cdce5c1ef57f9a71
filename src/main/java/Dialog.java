/**
 * Shows and drives modal popups over the game screen: vertical or horizontal menus of Button rows
 * (kind 0) and text messages with a row of buttons under them (kind 1). Each show method calls
 * reset(), sizes and places the panel, adds the close button cursorItem either as a list row or as
 * a title-bar icon in touch mode, sets ready and switches Game to dialogState. Each frame update()
 * reads keys and pointer to move the selection, drag and fling, then runs animate() through
 * updateOverlay(), which eases scrolling, slides the panel and, after a one-frame flingTimer
 * countdown, activates the chosen row. Activation goes through activateItem to the menu handler
 * and the button's listener, and handleCommand turns commands 2 and 3 into a network menu choice.
 * kind, enabled and ready are static, so every Dialog instance shares them.
 */
public class Dialog extends Component {
    /**
     * While false, update() returns at once; close() and row activation clear it, and the show
     * methods set it.
     */
    public boolean active;
    /**
     * Show methods assign the caller's list here and then add cursorItem to that same list object,
     * so the passed list grows by one element.
     */
    public ObjectList items = new ObjectList((byte) 0);
    /**
     * Index into items of the highlighted row, or -1 for none; key mode starts at 0, pointer mode
     * at -1, and any pointer movement during a drag sets it back to -1.
     */
    public int selected;
    /**
     * Top-left of the row area in screen pixels; the title bar is drawn titleOffset pixels above
     * originY.
     */
    public int originX;
    public int originY;
    /**
     * Row pitch in pixels: Game.menuLineHeight, 32 in touch mode, or 60 for the horizontal mode -1
     * strip, where it is a cell's width.
     */
    public int lineHeight;
    /**
     * Height of the row area; for vertical lists it is the shown rows times lineHeight plus 8.
     */
    public int height;
    /**
     * Vertical position the panel is drawn at; animate() moves it toward originY by half the gap
     * each frame, and the show methods start it equal to originY.
     */
    public int drawY;
    private int titleOffset;
    /**
     * Scroll position in pixels, kept within 0..maxScroll; draw() translates by it and the pointer
     * hit tests add it to map a pointer position to a row.
     */
    public int scrollOffset;
    /**
     * Follows scrollOffset through the easing in animate(); during a drag it may leave
     * 0..maxScroll, moving at half rate beyond the ends.
     */
    public int scrollTarget;
    /**
     * Largest allowed scrollOffset, 0 when all rows fit.
     */
    private int maxScroll;
    /**
     * Set to 50 for the horizontal strip and halved each animate() frame: 50, 25, 12, 6, 3, 1, 0.
     */
    private int bounceTimer;
    /**
     * Placement and alignment code: -1 is the horizontal strip; layout() and draw() give 0
     * bottom-left, 1 bottom-right, 2 and 4 centered, 3 top-left.
     */
    private int mode;
    /**
     * Number of rows shown at once in vertical lists; text dialogs set it to 0.
     */
    public int visibleCount;
    String title = "";
    /**
     * The title wrapped to width - 20; only its line count is used, to size text dialogs.
     */
    private String[] lines;
    public TextArea textArea;
    /**
     * When false, update() returns at once and draw() stops after the frame and title of list
     * dialogs; set by cinitclone(), cleared by clears().
     */
    private static boolean enabled;
    /**
     * While false, draw() shows only the game overlay and animate() stops after its width
     * animation; reset() clears it and each show method sets it only after the layout is done.
     */
    private static boolean ready;

    static {
        Static.regClass(46);
        // Sets both shared flags at class load; being public, it can set them again after
        // clears().
        cinitclone();
    }

    public static void cinitclone() {
        enabled = true;
        ready = true;
    }
    /**
     * Frame counter counted down by update(); set to 5 after an activation or while a selected row
     * is held, and to 0 on a scrolling release.
     */
    public byte cooldown = 0;
    /**
     * Dialog kind shared by all instances: 0 for lists, 1 for text dialogs; update(), draw() and
     * animate() branch on it, so the last show call decides for every instance.
     */
    private static byte kind;
    /**
     * The close button; reset() builds a new one each time, and handleCommand's case 1 calls
     * close().
     */
    public Button cursorItem;
    /**
     * showListAt stores its anchors here; handleCommand sends anchorY as a short and anchorX as a
     * byte with the choice, and kind 1 drawing looks up a Creature by anchorY and styleByte to
     * print its name.
     */
    public int anchorX;
    private int anchorY;
    private byte styleByte;
    /**
     * Positive grows animWidth toward width each frame, negative shrinks it and closes the dialog
     * when it reaches 0; 0 means idle.
     */
    private byte animState = 0;
    /**
     * Changes by height per frame: with width 300 and height 100 it grows 100, 200, 300, then
     * animState returns to 0.
     */
    private int animWidth;
    /**
     * Scroll amount handed to textArea.draw for text dialogs.
     */
    private int textScroll;
    /**
     * Half the width of the button row in showText, used to center the row.
     */
    private int itemSpacing;
    public int width;
    /**
     * Frames the pointer has been held since a drag began.
     */
    private int dragCount;
    /**
     * Pointer coordinate at the press; -1000 marks that a hold or tap has already chosen a row, so
     * the equality test with the pointer fails for the rest of that press.
     */
    private int dragStart;
    /**
     * Last three pointer positions, newest at index 0; used for the per-frame drag delta and the
     * fling estimate.
     */
    private int[] touchHistory = new int[3];
    /**
     * True from a press inside the panel until the release.
     */
    private boolean dragging;
    /**
     * True when the press interrupted a running fling; such a press cannot select a row.
     */
    private boolean flinging;
    /**
     * Countdown to row activation in animate(); set to 1 on a tap or hold so the row fires on the
     * next frame.
     */
    private int flingTimer;
    /**
     * Fling speed in hundredths of a pixel per frame; animate() applies and decays it.
     */
    private int flingVelocity;
    /**
     * Vertical lists select on a hold longer than this many frames; the horizontal strip uses 5.
     */
    private int dragThreshold = 2;
    /**
     * Easing step in animate(): four times the gap between scrollOffset and scrollTarget.
     */
    private int scrollDelta;
    /**
     * Easing accumulator whose low four bits carry the remainder between frames.
     */
    private int scrollVelocity;
    /**
     * Margin the list panel frame extends beyond the row area on each side.
     */
    int padding = 10;

    /**
     * Called first by every show method and by setItems; it also makes the new close button the
     * default button and clears the title button, which touch-mode lists set again later.
     */
    public final void reset() {
        this.cursorItem = new Button(Strings.closeText, 1, this);
        // Keeps draw() and most of animate() idle until the caller's layout is finished.
        ready = false;
        this.flingTimer = 0;
        this.textArea = null;
        titleButton = null;
        this.selected = 0;
        // Empties whatever list items refers to, which may be a list passed in by an earlier show
        // call.
        this.items.clear();
        defaultButton = this.cursorItem;
    }

    /**
     * Builds a list dialog: mode -1 lays the buttons out as a horizontal strip of 60-pixel cells
     * near the bottom, any other mode as a vertical list placed by layout().
     */
    public final void showList(ObjectList list, int mode, String title) {
        reset();
        kind = 0;
        this.title = title;
        this.mode = mode;
        // An empty or null list returns right after reset(), leaving ready false and the game
        // state unchanged.
        if (list == null || list.size() == 0) {
            return;
        }
        this.items = list;
        this.active = true;
        if (mode == -1) {
            // The close button becomes the strip's last cell, so later sizes below count it.
            this.items.add(this.cursorItem);
            this.titleOffset = 0;
            this.lineHeight = 60;
            this.height = 60;
            for (int idx = 0; idx < list.size(); idx++) {
                Button button = (Button) list.get(idx);
                // Labels wider than the 52-pixel cell text area are wrapped into the button's
                // lines.
                if (Fonts.labelFont.stringWidth(button.label) > this.lineHeight - 8) {
                    button.lines = Fonts.labelWrapFont.wrap(button.label, this.lineHeight - 8);
                }
            }
            // Example: three buttons plus the close cell give 4 * 60 - 1 = 239 pixels, then capped
            // at screenWidth - 2.
            this.width = list.size() * this.lineHeight - 1;
            if (this.width > ScreenSize.screenWidth - 2) {
                this.width = ScreenSize.screenWidth - 2;
            }
            // Centered on screen, but never left of x = 1.
            this.originX = ScreenSize.centerX - this.width / 2;
            if (this.originX <= 0) {
                this.originX = 1;
            }
            // Example: screenHeight 320 and menuLineHeight 20 give 320 - 60 - 21 = 239, then +27
            // makes originY 266 (263 in touch mode).
            this.originY = ScreenSize.screenHeight - this.height - (Game.menuLineHeight + 1);
            if (Game.touchMode) {
                this.originY -= 3;
            }
            this.originY += 27;
            this.drawY = this.originY;
            // Strip length past the screen width; 8 cells on a 240-pixel screen give 480 - 240 =
            // 240.
            this.maxScroll = list.size() * this.lineHeight - ScreenSize.screenWidth;
            if (this.maxScroll < 0) {
                this.maxScroll = 0;
            }
            this.scrollOffset = 0;
            this.scrollTarget = 0;
            this.bounceTimer = 50;
        } else {
            this.lineHeight = Game.menuLineHeight;
            if (Game.touchMode) {
                this.lineHeight = 32;
            }
            // Rows fitting in three quarters of the screen, minus one: screenHeight 320 with
            // lineHeight 32 gives 240 / 32 = 7, so 6.
            this.visibleCount = ScreenSize.screenHeight / 4 * 3 / this.lineHeight - 1;
            this.width = ScreenSize.screenWidth / 3;
            if (this.width < Fonts.menuFont.stringWidth(title) + 30) {
                this.width = Fonts.menuFont.stringWidth(title) + 30;
            }
            this.titleOffset = Game.menuLineHeight;
            // Width floor of 120, raised to the widest label plus 30, plus the button's extraWidth
            // when it has one.
            int maxWidth = 120;
            for (int idx = 0; idx < list.size(); idx++) {
                Button button = (Button) list.get(idx);
                int itemWidth;
                if ((itemWidth = Fonts.menuFont.stringWidth(button.label) + 30) > maxWidth) {
                    maxWidth = itemWidth;
                }
                if (button.extraWidth > 0 && itemWidth + button.extraWidth > maxWidth) {
                    maxWidth = itemWidth + button.extraWidth;
                }
            }
            if (this.width < maxWidth) {
                this.width = maxWidth;
            }
            if (this.width > ScreenSize.screenWidth) {
                this.width = ScreenSize.screenWidth;
            }
            this.scrollOffset = 0;
            this.scrollTarget = 0;
            // In touch mode the close button sits as an icon in the title bar; otherwise it is
            // appended as the last row.
            Button cursor = null;
            if (Game.touchMode) {
                cursor = this.cursorItem;
            } else {
                this.items.add(this.cursorItem);
            }
            // Example: 10 rows, visibleCount 6, lineHeight 32 give height 200 and maxScroll 4 * 32
            // = 128; in key mode the row count includes the close row.
            if (list.size() > this.visibleCount) {
                this.height = this.visibleCount * this.lineHeight + 8;
                this.maxScroll = (list.size() - this.visibleCount) * this.lineHeight;
            } else {
                this.height = list.size() * this.lineHeight + 8;
                this.maxScroll = 0;
            }
            // layout() reads width and height, so both must be final before this call.
            layout();
            this.drawY = this.originY;
            if (cursor != null) {
                // Puts the close icon 11 pixels in from the title bar's right end, at its vertical
                // middle plus 4.
                cursor.place(this.originX + this.width - 11, this.originY - this.titleOffset + Game.menuLineHeight / 2 + 1 + 3, Assets.closeIcon, "");
                titleButton = cursor;
            }
        }
        // Key mode highlights the first row; pointer mode shows no highlight until a row is
        // touched.
        if (Game.isKeyMode()) {
            this.selected = 0;
        } else {
            this.selected = -1;
        }
        ready = true;
        // Clears drag and fling state left by an earlier dialog and dismisses any open Popup.
        resetDrag();
        Game.setState(Game.dialogState);
    }

    /**
     * Builds a vertical server menu: every button gets command 2 and this dialog as listener, so
     * choosing a row reaches handleCommand case 2, which sends the anchors and the row index.
     */
    public final void showListAt(ObjectList list, int mode, int anchorX, int anchorY, String title) {
        reset();
        this.title = title;
        kind = 0;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.mode = mode;
        this.active = true;
        this.items = new ObjectList();
        this.lineHeight = Game.menuLineHeight;
        if (Game.touchMode) {
            this.lineHeight = 32;
        }
        this.visibleCount = ScreenSize.screenHeight / 4 * 3 / this.lineHeight - 1;
        this.width = ScreenSize.screenWidth / 3;
        this.titleOffset = Game.menuLineHeight;
        int maxWidth = 120;
        // The title needs 45 pixels of room, more than rows do, leaving space for the close icon.
        if (120 < Fonts.menuFont.stringWidth(title) + 45) {
            maxWidth = Fonts.menuFont.stringWidth(title) + 45;
        }
        for (int idx = 0; idx < list.size(); idx++) {
            Button button;
            (button = (Button) list.get(idx)).command = 2;
            button.listener = this;
            // Row width is label plus 30, plus the icon's width and 20 more for a badge.
            int itemWidth = Fonts.menuFont.stringWidth(button.label) + 30;
            if (button.icon != null) {
                itemWidth += button.icon.width;
            }
            if (button.badge != null) {
                itemWidth += 20;
            }
            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }
        this.items = list;
        Button cursor = null;
        if (Game.touchMode) {
            cursor = this.cursorItem;
        } else {
            this.items.add(this.cursorItem);
        }
        // Unlike showList, the width is exactly the widest need, capped at the screen width.
        this.width = maxWidth;
        if (this.width > ScreenSize.screenWidth) {
            this.width = ScreenSize.screenWidth;
        }
        // Counts items rather than list, which in key mode already holds the close row.
        if (this.items.size() > this.visibleCount) {
            this.height = this.visibleCount * this.lineHeight + 8;
            this.maxScroll = (this.items.size() - this.visibleCount) * this.lineHeight;
        } else {
            this.height = this.items.size() * this.lineHeight + 8;
            this.maxScroll = 0;
        }
        this.scrollOffset = 0;
        this.scrollTarget = 0;
        layout();
        this.drawY = this.originY;
        if (cursor != null) {
            // Here the icon sits 8 pixels in from the right end, against 11 in showList.
            cursor.place(this.originX + this.width - 8, this.originY - this.titleOffset + Game.menuLineHeight / 2 + 1 + 3, Assets.closeIcon, "");
            titleButton = cursor;
        }
        if (Game.isKeyMode()) {
            this.selected = 0;
        } else {
            this.selected = -1;
        }
        ready = true;
        resetDrag();
        Game.setState(Game.dialogState);
    }

    /**
     * Builds a text dialog with a centered row of buttons below the title text; numbered makes
     * each button report its index through handleCommand case 3.
     */
    public final void showText(ObjectList list, String title, int anchorY, byte style, boolean resetItems, int scroll, boolean numbered) {
        reset();
        kind = 1;
        this.title = title;
        this.anchorY = anchorY;
        this.styleByte = style;
        this.textScroll = scroll;
        if (list == null || list.size() == 0) {
            this.items = new ObjectList();
        } else {
            this.items = list;
        }
        for (int idx = 0; idx < this.items.size(); idx++) {
            Button button = (Button) this.items.get(idx);
            // When resetItems is false each button, and the close button further down, is released
            // before reuse.
            if (!resetItems) {
                button.release();
            }
            if (numbered) {
                button.command = 3;
                button.arg = idx;
                button.listener = this;
            }
            // Outside touch mode the first button starts highlighted.
            if (idx == 0 && !Game.touchMode) {
                button.highlighted = true;
            }
        }
        this.active = true;
        this.lineHeight = Game.menuLineHeight;
        if (Game.touchMode) {
            this.lineHeight = 32;
        }
        this.visibleCount = 0;
        // Screen width minus 10, capped at 300 pixels.
        this.width = ScreenSize.screenWidth - 10;
        if (this.width > 300) {
            this.width = 300;
        }
        this.lines = Fonts.messageFont.wrap(title, this.width - 20);
        this.titleOffset = Game.menuLineHeight;
        this.scrollOffset = 0;
        this.scrollTarget = 0;
        int length = this.lines.length;
        Button cursor = this.cursorItem;
        if (!resetItems) {
            cursor.release();
        }
        this.items.add(cursor);
        // Example: 4 wrapped lines, Game.lineHeight 14 and buttonHeight 30 give (4 + 2) * 14 + 30
        // + 5 = 119 pixels.
        this.height = (length + 2) * Game.lineHeight + Button.buttonHeight + 5;
        this.maxScroll = 0;
        this.originX = ScreenSize.centerX - this.width / 2;
        // Panel bottom sits 10 pixels above the screen bottom.
        this.originY = ScreenSize.screenHeight - this.height - 10;
        this.drawY = this.originY;
        this.textArea = new TextArea();
        // Text starts 10 pixels inside the panel and one text line below its top, wrapping at
        // width - 20.
        this.textArea.setText(title, this.originX + 10, this.originY + 10 + Game.lineHeight, this.width - 20, Fonts.textFont);
        int rowH = Button.buttonHeight;
        Dialog dialog = this;
        int count = dialog.items.size();
        // Example: two buttons with buttonWidth 60 give 2 * 33 - 3 = 63, so their x values land at
        // width / 2 - 33 and width / 2 + 33 from originX, symmetric around the panel's middle.
        dialog.itemSpacing = count * ((Button.buttonWidth + 6) / 2) - 3;
        for (int idx = 0; idx < count; idx++) {
            Button button;
            (button = (Button) dialog.items.get(idx)).place(dialog.originX + Button.buttonWidth / 2 + dialog.width / 2 - dialog.itemSpacing + idx * (Button.buttonWidth + 6), dialog.originY + dialog.height - rowH / 2 - 5, null, button.label);
            if (Game.isKeyMode() && idx == 0) {
                button.highlighted = true;
            }
        }
        if (Game.isKeyMode()) {
            this.selected = 0;
        } else {
            this.selected = -1;
        }
        ready = true;
        resetDrag();
        Game.setState(Game.dialogState);
    }

    /**
     * Builds a message panel whose buttons line up from the right edge; unlike showText it does
     * not add the close button to items, and list must be non-null because size() is called on it
     * directly.
     */
    public final void showMessage(ObjectList list, String title, int anchorY, byte style) {
        reset();
        kind = 1;
        this.title = title;
        this.anchorY = anchorY;
        this.styleByte = style;
        this.textScroll = 0;
        if (list.size() == 0) {
            this.items = new ObjectList();
        } else {
            this.items = list;
        }
        this.active = true;
        this.lineHeight = Game.menuLineHeight;
        if (Game.touchMode) {
            this.lineHeight = 32;
        }
        this.visibleCount = 0;
        this.width = ScreenSize.screenWidth - 10;
        if (this.width > 300) {
            this.width = 300;
        }
        this.lines = Fonts.messageFont.wrap(title, this.width - 20);
        this.titleOffset = Game.menuLineHeight;
        this.scrollOffset = 0;
        this.scrollTarget = 0;
        int length;
        // At least three text lines of height, so short messages keep a fixed minimum size.
        if ((length = this.lines.length) < 3) {
            length = 3;
        }
        this.height = (length + 2) * Game.lineHeight + Button.buttonHeight / 2;
        this.maxScroll = 0;
        this.originX = ScreenSize.centerX - this.width / 2;
        this.originY = ScreenSize.screenHeight - this.height - 10;
        this.drawY = this.originY;
        this.textArea = new TextArea();
        this.textArea.setText(title, this.originX + 10, this.originY + 10 + Game.lineHeight, this.width - 20, Fonts.textFont);
        for (int idx = 0; idx < list.size(); idx++) {
            Button button;
            (button = (Button) list.get(idx)).place(this.originX + this.width - Button.buttonWidth / 2 - (list.size() - 1 - idx) * (Button.buttonWidth + 4), this.originY + this.height - Button.buttonHeight / 2, null, button.label);
            // Every button gets the whole panel rectangle as its bounds.
            button.setBounds(this.originX, this.originY, this.width, this.height);
            button.pack();
        }
        if (Game.isKeyMode()) {
            this.selected = 0;
        } else {
            this.selected = -1;
        }
        ready = true;
        resetDrag();
        Game.setState(Game.dialogState);
    }

    /**
     * Swaps in new rows but keeps the current position, size, mode and lineHeight; lineHeight must
     * already be nonzero from an earlier show, since it divides height.
     */
    public final void setItems(ObjectList list) {
        reset();
        kind = 0;
        this.selected = 0;
        this.items = list;
        this.active = true;
        this.titleOffset = Game.menuLineHeight;
        this.visibleCount = this.height / this.lineHeight;
        this.scrollOffset = 0;
        this.scrollTarget = 0;
        // Example: height 200 and lineHeight 32 give visibleCount 6; with 10 rows maxScroll is 320
        // - 200 = 120.
        if (this.visibleCount - 1 < list.size()) {
            this.maxScroll = list.size() * this.lineHeight - this.height;
        } else {
            this.maxScroll = 0;
        }
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
        if (Game.isKeyMode()) {
            this.selected = 0;
        } else {
            this.selected = -1;
        }
        ready = true;
        resetDrag();
    }

    /**
     * Clears pointer tracking and flings so a new dialog starts without motion.
     */
    public final void resetDrag() {
        for (int idx = 0; idx < this.touchHistory.length; idx++) {
            this.touchHistory[idx] = 0;
        }
        this.dragCount = 0;
        this.dragStart = 0;
        this.dragging = false;
        this.flinging = false;
        this.flingTimer = 0;
        this.flingVelocity = 0;
        this.animState = 0;
        if (Popup.current != null) {
            Popup.current.dismiss();
        }
    }

    /**
     * Sets originX and originY from mode, width and height; mode -1 and other values leave them as
     * they are.
     */
    private void layout() {
        switch (this.mode) {
            case 0:
                this.originX = 2;
                // Bottom-left, 2 pixels above the menu bar; touch mode drops it by one menu line.
                this.originY = ScreenSize.screenHeight - Game.menuLineHeight - this.height - 2;
                if (Game.touchMode) {
                    this.originY += Game.menuLineHeight;
                    return;
                }
                break;
            case 1:
                this.originX = ScreenSize.screenWidth - this.width - 2;
                this.originY = ScreenSize.screenHeight - Game.menuLineHeight - this.height - 2;
                if (Game.touchMode) {
                    this.originY += Game.menuLineHeight;
                    return;
                }
                break;
            case 2:
            case 4:
                this.originX = ScreenSize.centerX - this.width / 2;
                // Example: screenHeight 320, height 200, lineHeight 32, menuLineHeight 20 give 160
                // - 100 - 2 + 16 + 6 - 10 = 70.
                this.originY = ScreenSize.screenHeight / 2 - this.height / 2 - 2 + this.lineHeight / 2 + 6 - Game.menuLineHeight / 2;
                return;
            case 3:
                this.originX = 2;
                this.originY = 2;
                break;
        }
    }

    @Override
    public void handleCommand(int command, int arg) {
        // Command 0 activates the selected row, 1 closes, 2 sends the selected index, and 3 sends
        // arg, the index showText gave the button.
        switch (command) {
            case 0:
                Button button;
                // Buttons marked keepOpen leave the dialog active after activation.
                if (!(button = (Button) this.items.get(this.selected)).keepOpen) {
                    this.active = false;
                }
                activateItem(button);
                break;
            case 1:
                close();
                break;
            case 2:
                // The anchors are narrowed to short and byte, and the selection to a byte.
                Network.getInstance().sendMenuChoice((short) this.anchorY, (byte) this.anchorX, (byte) this.selected);
                this.active = false;
                Game.pointerPressed = false;
                break;
            case 3:
                Network.getInstance().sendMenuChoice((short) this.anchorY, (byte) this.anchorX, (byte) arg);
                this.active = false;
                Game.pointerPressed = false;
                break;
        }
        // Every command is also passed to the superclass.
        super.handleCommand(command, arg);
    }

    @Override
    public void update() {
        if (!enabled) {
            return;
        }
        if (!this.active) {
            return;
        }
        if (this.cooldown > 0) {
            --this.cooldown;
        }
        int moved = 0;
        // Text dialogs: keys 0 or 1 move back, 2 or 3 move forward, then the index is clamped by
        // Renderer.clampIndex.
        if (kind == 1) {
            int prevSelected = this.selected;
            if (Game.isKeyPressed(0) || Game.isKeyPressed(1)) {
                --this.selected;
                Game.clearKey(0);
                Game.clearKey(1);
            } else if (Game.isKeyPressed(2) || Game.isKeyPressed(3)) {
                ++this.selected;
                Game.clearKey(2);
                Game.clearKey(3);
            }
            this.selected = Renderer.clampIndex(this.selected, this.items.size() - 1, false);
            // Highlights are rewritten only when the selection changed in key mode.
            if (prevSelected != this.selected && Game.isKeyMode()) {
                for (int idx = 0; idx < this.items.size(); idx++) {
                    Button button = (Button) this.items.get(idx);
                    if (idx == this.selected) {
                        button.highlighted = true;
                    } else {
                        button.highlighted = false;
                    }
                }
            }
            // Key 5 presses the selected button when the index is inside items.
            if (Game.keys[5]) {
                Game.clearKey(5);
                if (this.selected < this.items.size() && this.selected >= 0) {
                    ((Button) this.items.get(this.selected)).press();
                }
            }
            ObjectList shown = this.items;	// a press may open the next page: its buttons wait for the next tap
            for (int idx = 0; idx < shown.size(); idx++) {
                ((Button) shown.get(idx)).handlePointer();
            }
        } else if (kind == 0) {
            // The horizontal strip uses keys 0 and 2, vertical lists keys 1 and 3, and both wrap:
            // with 5 rows, moving back from 0 selects 4.
            if (this.mode == -1) {
                if (Game.isKeyPressed(0)) {
                    moved = 1;
                    --this.selected;
                    if (this.selected < 0) {
                        this.selected = this.items.size() - 1;
                    }
                    Game.clearKey(0);
                } else if (Game.isKeyPressed(2)) {
                    moved = 1;
                    ++this.selected;
                    if (this.selected > this.items.size() - 1) {
                        this.selected = 0;
                    }
                    Game.clearKey(2);
                }
            } else if (Game.isKeyPressed(1)) {
                moved = 1;
                --this.selected;
                if (this.selected < 0) {
                    this.selected = this.items.size() - 1;
                }
                Game.clearKey(1);
            } else if (Game.isKeyPressed(3)) {
                moved = 1;
                ++this.selected;
                if (this.selected > this.items.size() - 1) {
                    this.selected = 0;
                }
                Game.clearKey(3);
            }
        }
        if (moved != 0) {
            if (this.mode == -1) {
                // Centers the selected cell: cell 5 on a 240-pixel screen gives 5 * 60 + 60 - 120
                // = 240, then clamped.
                this.scrollOffset = this.selected * this.lineHeight + this.lineHeight - ScreenSize.screenWidth / 2;
            } else {
                // Example: row 7 with lineHeight 32 and height 200 gives 256 - 100 = 156, clamped
                // to maxScroll 128.
                this.scrollOffset = (this.selected + 1) * this.lineHeight - this.height / 2;
            }
            if (this.scrollOffset > this.maxScroll) {
                this.scrollOffset = this.maxScroll;
            }
            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
            }
            // On the first and last rows the eased position jumps straight to the new offset
            // instead of easing across the list.
            if (this.selected == this.items.size() - 1 || this.selected == 0) {
                this.scrollTarget = this.scrollOffset;
            }
        }
        if (kind == 0) {
            if (this.mode == -1) {
                updateDrag();
            } else {
                Dialog dialog = this;
                // Key 5 or key 12 activates the selected row, closing the dialog first unless the
                // row is keepOpen.
                if (Game.keys[5]) {
                    Game.clearInput();
                    Game.clearInput();
                    Button button;
                    if ((button = (Button) dialog.items.get(dialog.selected)) != null && !button.keepOpen) {	// no row under the cursor yet: activateItem(null) does nothing
                        dialog.close();
                    }
                    dialog.activateItem(button);
                } else if (Game.keys[12]) {
                    Game.clearInput();
                    Game.clearInput();
                    Button button;
                    if ((button = (Button) dialog.items.get(dialog.selected)) != null && !button.keepOpen) {	// no row under the cursor yet: activateItem(null) does nothing
                        dialog.close();
                    }
                    dialog.activateItem(button);
                }
                if (Game.pointerDown) {
                    // A press inside the panel starts a vertical drag, filling the history with
                    // the press position.
                    if (!dialog.dragging && Game.wasTapped(dialog.originX, dialog.originY, dialog.width, dialog.height)) {
                        for (int idx = 0; idx < dialog.touchHistory.length; ++idx) {
                            dialog.touchHistory[idx] = Game.pointerY;
                        }
                        dialog.dragStart = Game.pointerY;
                        dialog.dragging = true;
                        dialog.flinging = dialog.flingVelocity != 0;
                        dialog.flingVelocity = 0;
                    } else if (dialog.dragging) {
                        ++dialog.dragCount;
                        // A press held still selects the row under the pointer
                        if (dialog.dragCount > dialog.dragThreshold && dialog.dragStart == Game.pointerY && !dialog.flinging) {
                            dialog.dragStart = -1000;
                            // Example: scrollOffset 64, pointerY 150, originY 70 and lineHeight 32
                            // give (64 + 80) / 32 = row 4.
                            dialog.selected = (dialog.scrollOffset + Game.pointerY - dialog.originY) / dialog.lineHeight;
                        }
                        int delta;
                        // Any movement since the last frame cancels a selection.
                        if ((delta = Game.pointerY - dialog.touchHistory[0]) != 0 && dialog.selected != -1) {
                            dialog.selected = -1;
                        }
                        for (int idx = dialog.touchHistory.length - 1; idx > 0; --idx) {
                            int[] hist = dialog.touchHistory;
                            hist[idx] = hist[idx - 1];
                        }
                        dialog.touchHistory[0] = Game.pointerY;
                        // The offset follows the finger and is clamped; scrollTarget moves freely
                        // at half rate past the ends.
                        dialog.scrollOffset -= delta;
                        if (dialog.scrollOffset < 0) {
                            dialog.scrollOffset = 0;
                        }
                        if (dialog.scrollOffset > dialog.maxScroll) {
                            dialog.scrollOffset = dialog.maxScroll;
                        }
                        if (dialog.scrollTarget < 0 || dialog.scrollTarget > dialog.maxScroll) {
                            delta /= 2;
                        }
                        dialog.scrollTarget -= delta;
                    }
                }
                if (Game.pointerReleased && dialog.dragging) {
                    int delta = Game.pointerY - dialog.touchHistory[0];
                    Game.pointerReleased = false;
                    if (MathTables.abs(delta) < 20 && MathTables.abs(Game.pointerY - dialog.dragStart) < 20 && !dialog.flinging && !Game.dragging) {	// a tap, not a drag: the press came frames before this release
                        dialog.flingVelocity = 0;
                        dialog.scrollOffset = dialog.scrollTarget;
                        dialog.dragStart = -1000;
                        dialog.selected = (dialog.scrollOffset + Game.pointerY - dialog.originY) / dialog.lineHeight;
                        dialog.dragCount = 0;
                        dialog.flingTimer = 1;
                    } else if (dialog.selected != -1 && dialog.dragCount > dialog.dragThreshold) {
                        dialog.dragCount = 0;
                        dialog.flingTimer = 1;
                    } else if (dialog.selected == -1 && !dialog.flinging) {
                        dialog.cooldown = 0;
                        if (dialog.scrollTarget < 0) {
                            dialog.scrollOffset = 0;
                        } else if (dialog.scrollTarget > dialog.maxScroll) {
                            dialog.scrollOffset = dialog.maxScroll;
                        } else {
                            // Fling at a fixed speed when the recent movement exceeds 10 pixels
                            int recentMove;
                            int speed;
                            // The three differences sum to pointerY - touchHistory[2]: with
                            // history 100, 92, 85 and pointer 110 it is 25, so speed 10 and
                            // flingVelocity -1000.
                            if ((recentMove = Game.pointerY - dialog.touchHistory[0] + (dialog.touchHistory[0] - dialog.touchHistory[1]) + (dialog.touchHistory[1] - dialog.touchHistory[2])) > 10) {
                                speed = 10;
                            } else if (recentMove < -10) {
                                speed = -10;
                            } else {
                                speed = 0;
                            }
                            dialog.flingVelocity = -speed * 100;
                        }
                    }
                    dialog.dragging = false;
                    dialog.dragCount = 0;
                }
                // Holding the pointer on a selected row keeps cooldown at 5.
                if (dialog.selected != -1 && Game.pointerDown && !Game.dragging) {
                    dialog.cooldown = 5;
                }
                if (Game.pointerReleased && dialog.dragging) {
                    dialog.dragging = false;
                }
            }
            // In the game's popup menu, a press more than 5 pixels outside the panel and its title
            // bar closes it.
            if (Game.pointerPressed && Game.popupMenu == this && !Game.pointerIn(this.originX - 5, this.drawY - 5 - this.titleOffset, this.width + 10, this.height + 10 + this.titleOffset)) {
                close();
            }
        } else if (kind == 2) {
            updateDrag();
            // Here a press outside the panel starts the shrinking animation, which closes the
            // dialog when it ends.
            if (Game.pointerPressed && !Game.pointerIn(this.originX - 5, this.originY - 5, this.width + 10, this.height + 10)) {
                this.animState = -1;
            }
        }
        // Common updates run first, then this dialog's animation step.
        super.updateCommon();
        updateOverlay();
    }

    /**
     * Horizontal counterpart of the vertical drag in update(), on pointerX, with a 5-frame hold
     * for selection; used by the strip and kind 2.
     */
    private void updateDrag() {
        if (Game.pointerDown) {
            if (!this.dragging && Game.wasTapped(this.originX, this.originY, this.width, this.height)) {
                for (int idx = 0; idx < this.touchHistory.length; ++idx) {
                    this.touchHistory[idx] = Game.pointerX;
                }
                this.dragStart = Game.pointerX;
                this.dragging = true;
                this.flinging = this.flingVelocity != 0;
                this.flingVelocity = 0;
            } else if (this.dragging) {
                ++this.dragCount;
                if (this.dragCount > 5 && this.dragStart == Game.pointerX && !this.flinging) {
                    this.dragStart = -1000;
                    // Example: scrollOffset 120, pointerX 100, originX 1 and a 60-pixel cell give
                    // (120 + 99) / 60 = cell 3.
                    this.selected = (this.scrollOffset + Game.pointerX - this.originX) / this.lineHeight;
                }
                int delta;
                if ((delta = Game.pointerX - this.touchHistory[0]) != 0 && this.selected != -1) {
                    this.selected = -1;
                }
                for (int idx = this.touchHistory.length - 1; idx > 0; --idx) {
                    int[] hist = this.touchHistory;
                    hist[idx] = hist[idx - 1];
                }
                this.touchHistory[0] = Game.pointerX;
                this.scrollOffset -= delta;
                if (this.scrollOffset < 0) {
                    this.scrollOffset = 0;
                }
                if (this.scrollOffset > this.maxScroll) {
                    this.scrollOffset = this.maxScroll;
                }
                if (this.scrollTarget < 0 || this.scrollTarget > this.maxScroll) {
                    delta /= 2;
                }
                this.scrollTarget -= delta;
            }
        }
        if (Game.pointerReleased && this.dragging) {
            int delta = Game.pointerX - this.touchHistory[0];
            Game.pointerReleased = false;
            if (MathTables.abs(delta) < 20 && MathTables.abs(Game.pointerX - this.dragStart) < 20 && !this.flinging) {
                this.flingVelocity = 0;
                this.scrollOffset = this.scrollTarget;
                this.dragStart = -1000;
                this.selected = (this.scrollOffset + Game.pointerX - this.originX) / this.lineHeight;
                this.dragCount = 0;
                this.flingTimer = 1;
            } else if (this.selected != -1 && this.dragCount > 5) {
                this.dragCount = 0;
                this.flingTimer = 1;
            } else if (this.selected == -1 && !this.flinging) {
                if (this.scrollTarget < 0) {
                    this.scrollOffset = 0;
                } else if (this.scrollTarget > this.maxScroll) {
                    this.scrollOffset = this.maxScroll;
                } else {
                    int recentMove;
                    int speed;
                    // The same telescoping sum as the vertical case: pointer position minus the
                    // oldest entry.
                    if ((recentMove = Game.pointerX - this.touchHistory[0] + (this.touchHistory[0] - this.touchHistory[1]) + (this.touchHistory[1] - this.touchHistory[2])) > 10) {
                        speed = 10;
                    } else if (recentMove < -10) {
                        speed = -10;
                    } else {
                        speed = 0;
                    }
                    this.flingVelocity = -speed * 100;
                }
            }
            this.dragging = false;
            this.dragCount = 0;
            Game.pointerReleased = false;
        }
        if (Game.pointerReleased && this.dragging) {
            this.dragging = false;
        }
    }

    @Override
    public void draw(Graphics graphics) {
        Game.drawOverlay(graphics);
        if (!ready) {
            return;
        }
        if (kind == 1) {
            Graphics graphics1 = graphics;
            Dialog dialog = this;
            int x1 = dialog.originX + 6;
            int y1 = dialog.originY + 8;
            // Text panel at the current drawY; the name of the Creature found by anchorY and
            // styleByte is printed above the text.
            Renderer.drawPanel(graphics1, dialog.originX, dialog.drawY, dialog.width, dialog.height, (byte) 2, 4);
            Creature creature;
            if ((creature = Creature.find(dialog.anchorY, dialog.styleByte)) != null) {
                Renderer.drawText(graphics1, creature.name, x1 + 10, y1, 0);
            }
                if (dialog.textArea != null) {
                    dialog.textArea.draw(graphics1, dialog.textScroll);
                }
                Game.drawOverlay(graphics1);
                for (int idx = 0; idx < dialog.items.size(); ++idx) {
                    Button button;
                    (button = (Button) dialog.items.get(idx)).draw(graphics1, button.posX, button.posY);
                }
            return;
        }
        if (kind == 0) {
            // List frame extends padding pixels past each side and one menu line above drawY: a
            // width of 200 with padding 10 gives a 220-pixel frame.
            int x1 = this.originX - this.padding;
            int y1 = this.drawY - Game.menuLineHeight;
            int w1 = this.width + (this.padding << 1);
            int h1 = this.height + Game.menuLineHeight + this.padding;
            int gameX = Game.menuLineHeight;
            Renderer.drawPanel(graphics, x1, y1, w1, h1);
            graphics.setColor(-805042);
            graphics.fillRoundRect(this.originX + this.padding, this.drawY - Game.menuLineHeight + this.padding / 2 + 3, this.width - (this.padding << 1), 16);
            Renderer.drawText(graphics, this.title, this.originX + this.width / 2, this.drawY - this.titleOffset + Game.menuLineHeight / 4 + 1 + 3, 2, 6, 5);
            // With enabled false only the frame and title are drawn; mode -1 also stops after them
            // in this method.
            if (!enabled) {
                return;
            }
            if (this.mode != -1) {
                // Clips to the row area inset by 3 pixels and shifts drawing up by scrollOffset,
                // so rows use list coordinates.
                graphics.setClip(this.originX + 3, this.originY + 3, this.width - 6, this.height - 6);
                graphics.translate(0, -this.scrollOffset);
                graphics.setColor(Renderer.colors[4]);
                // Modes 0, 2 and 4 get a separator at each row's bottom, one fewer than the rows:
                // a 2-pixel line over a 4-pixel band.
                if (this.mode == 2 || this.mode == 4 || this.mode == 0) {
                    for (int idx = 0; idx < this.items.size() - 1; ++idx) {
                        int row = idx;
                        Graphics graphics1 = graphics;
                        Dialog dialog = this;
                        graphics1.setColor(Renderer.colors[4]);
                        graphics1.fillRect(dialog.originX + 8, dialog.originY + 3 + dialog.lineHeight + row * dialog.lineHeight - 1, dialog.width - 16, 2);
                        graphics1.fillRect(dialog.originX + 8 + 1, dialog.originY + 3 + dialog.lineHeight + row * dialog.lineHeight - 2, dialog.width - 16 - 2, 4);
                    }
                }
                int startIdx;
                // Draws one row before the first visible one; example: scrollOffset 128,
                // lineHeight 32, visibleCount 6 and 10 rows give start 3, end 11 capped to 10,
                // then start pulled back to 10 - 8 = 2.
                if ((startIdx = this.scrollOffset / this.lineHeight - 1) < 0) {
                    startIdx = 0;
                }
                int endIdx;
                if ((endIdx = startIdx + this.visibleCount + 2) > this.items.size() && (startIdx = (endIdx = this.items.size()) - this.visibleCount - 2) < 0) {
                    startIdx = 0;
                }
                if (this.selected >= 0) {
                    // The bar is inset 10 pixels from each side and sits 7 pixels into its row,
                    // lineHeight - 8 high.
                    drawHighlight(graphics, this.originX + 10, this.originY + 7 + this.selected * this.lineHeight, this.width - 20, this.lineHeight - 8);
                }
                for (; startIdx < endIdx; ++startIdx) {
                    Button button = (Button) this.items.get(startIdx);
                    boolean isSelected = false;
                    if (this.selected == startIdx) {
                        isSelected = true;
                    }
                    // Mode 2 centers the label, mode 1 aligns it right 6 pixels from the edge,
                    // modes 0, 3 and 4 align it left 12 pixels in.
                    if (this.mode == 2) {
                        button.drawAligned(graphics, this.originX + this.width / 2, this.originY + 6 + this.lineHeight / 4 + startIdx * this.lineHeight, 2, isSelected);
                    } else if (this.mode != 0 && this.mode != 3) {
                        if (this.mode == 1) {
                            button.drawAligned(graphics, this.originX + this.width - 6, this.originY + 6 + this.lineHeight / 4 + startIdx * this.lineHeight, 1, isSelected);
                        } else if (this.mode == 4) {
                            button.drawAligned(graphics, this.originX + 12, this.originY + 6 + this.lineHeight / 4 + startIdx * this.lineHeight, 0, isSelected);
                        }
                    } else {
                        button.drawAligned(graphics, this.originX + 12, this.originY + 6 + this.lineHeight / 4 + startIdx * this.lineHeight, 0, isSelected);
                    }
                }
                Game.drawOverlay(graphics);
                // Extras draw last, still clipped and translated.
                drawExtras(graphics);
                return;
            }
        }
    }

    /**
     * Only the game's current popup menu is deactivated; pressed and released flags are always
     * cleared so the release branches in update() skip this input.
     */
    public void close() {
        if (this == Game.popupMenu) {
            this.active = false;
        }
        Game.pointerPressed = false;
        Game.pointerReleased = false;
        Game.inputHandled = true;
    }

    /**
     * Runs once per frame: width animation, fling, easing, per-kind updates, the panel slide, the
     * bounce timer, then any pending row activation.
     */
    public void animate() {
        if (this.animState > 0) {
            ++this.animState;
            if (this.animWidth < this.width) {
                // Grows by height per frame until it reaches width.
                this.animWidth += this.height;
                if (this.animWidth >= this.width) {
                    this.animWidth = this.width;
                    this.animState = 0;
                }
            }
        } else if (this.animState < 0) {
            --this.animState;
            if (this.animWidth > 0) {
                this.animWidth -= this.height;
                if (this.animWidth <= 0) {
                    this.animWidth = 0;
                    this.animState = 0;
                    close();
                }
            }
        }
        if (!ready) {
            return;
        }
        Dialog dialog = this;
        if (dialog.flingVelocity != 0 && !dialog.dragging) {
            // Moves by velocity / 100 pixels per frame and decays by 9/10: 1000, 900, 810, 729 …
            // until below 100, where it stops; at an end the target is left for easing.
            dialog.scrollOffset += dialog.flingVelocity / 100;
            if (dialog.scrollOffset < 0) {
                dialog.scrollOffset = 0;
            } else if (dialog.scrollOffset > dialog.maxScroll) {
                dialog.scrollOffset = dialog.maxScroll;
            } else {
                dialog.scrollTarget = dialog.scrollOffset;
            }
            dialog.flingVelocity = dialog.flingVelocity * 9 / 10;
            if (dialog.flingVelocity < 100 && dialog.flingVelocity > -100) {
                dialog.flingVelocity = 0;
            }
        }
        // Ease the drawn scroll position toward scrollOffset
        if (dialog.scrollTarget != dialog.scrollOffset && !dialog.dragging) {
            // Shift binds looser than minus, so this is the gap times 4; the target then advances
            // velocity >> 4, about a quarter of the gap: a gap of 100 moves it 25, then 18 with 12
            // kept.
            dialog.scrollDelta = dialog.scrollOffset - dialog.scrollTarget << 2;
            dialog.scrollVelocity += dialog.scrollDelta;
            dialog.scrollTarget += dialog.scrollVelocity >> 4;
            // Keeps the low four bits as the remainder for the next frame.
            dialog.scrollVelocity &= 0xf;
        }
        // Text dialogs advance the text area and each button; kind 2 passes the scroll position to
        // each button when nothing is dragged or animating.
        if (kind == 1) {
            if (this.textArea != null) {
                this.textArea.update();
            }
            for (int idx = 0; idx < this.items.size(); ++idx) {
                ((Button) this.items.get(idx)).update();
            }
        } else if (kind == 2 && !Game.dragging && this.animState == 0) {
            for (int idx = 0; idx < this.items.size(); ++idx) {
                ((Button) this.items.get(idx)).updateScroll(this.scrollTarget);
            }
        }
        if (this.drawY > this.originY) {
            int step;
            // Halves the remaining gap each frame, at least 1 pixel: a gap of 10 steps 5, 2, 1, 1,
            // 1.
            if ((step = this.drawY - this.originY >> 1) <= 0) {
                step = 1;
            }
            this.drawY -= step;
        }
        if (this.bounceTimer != 0) {
            this.bounceTimer >>= 1;
            if (this.bounceTimer < 0) {
                this.bounceTimer = 0;
            }
        }
        if (this.flingTimer > 0) {
            --this.flingTimer;
            if (this.flingTimer == 0) {
                // A tap outside any row, with an index past the last item, just closes the dialog.
                if (this.selected >= 0 && this.selected < this.items.size()) {
                    Button button;
                    // Like key activation: close unless keepOpen, activate, then block input for 5
                    // frames.
                    if (!(button = (Button) this.items.get(this.selected)).keepOpen) {
                        if (this == Game.popupMenu) {
                            this.active = false;
                        } else {
                            close();
                        }
                    }
                    activateItem(button);
                    this.cooldown = 5;
                    Game.clearInput();
                    Game.clearInput();
                    Game.inputHandled = true;
                    Game.pointerPressed = false;
                } else if (this == Game.popupMenu) {
                    this.active = false;
                } else {
                    close();
                }
            }
        }
        super.animateCommon();
    }

    // per-frame animation of the popup: the canvas only calls update()
    private void updateOverlay() {
        animate();
    }

    // bar behind the selected row
    public void drawHighlight(Graphics g, int x, int y, int w, int h) {
        // Draw passes coordinates in the translated space, so the bar scrolls with the rows.
        g.setColor(-2458);
        g.fillRect(x, y, w, h);
    }

    // hook: what a kind of popup draws over its rows
    public void drawExtras(Graphics g) {
    }

    /**
     * Static: it uses only the button, so the command reaches the button's own listener; buttons
     * with a callback are skipped by both the menu handler and the listener.
     */
    private static void activateItem(Button button) {
        if (button != null) {
            if (button.callback == null) {
                // The menu handler runs before the listener.
                mod.menuHandler.handleMenuAction(button.command, button.arg);
                if (button.listener != null) {
                    button.listener.handleCommand(button.command, button.arg);
                }
            }
            Game.pointerPressed = false;
        }
    }

    /**
     * Turns drawing and input off for every instance and resets kind to lists; cinitclone() turns
     * them back on.
     */
    public static void clears() {
        enabled = false;
        ready = false;
        kind = 0;
    }
}
