// Scrollable list of orders with a confirm and a cancel button.
public final class ShopListPanel extends PlayerSlot {
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Holds the number of orders found at the start of the last draw call. The row loop runs up to
     * and including this value and relies on its own bounds check to skip the extra pass.
     */
    private int visibleCount;

    public ShopListPanel(String title) {
        super(title, (byte) 4);
    }

    /**
     * The offsetX parameter is used as the visible list height: it sets the clip height, the
     * pointer hit area and the scroll range. Each row is scrollSpeed (30) pixels tall, so the
     * scroll bar's limit is rows × 30 minus the view height. For example, 5 orders in a 100-pixel
     * view give 150 − 100 = 50.
     */
    public final void initLayout(int baseX, int baseY, int width, int offsetX, int arrowWidth, int cursorY) {
        this.baseX = baseX;
        this.baseY = baseY;
        this.width = width;
        this.offsetX = offsetX;
        this.arrowSize = arrowWidth;
        this.cursorY = cursorY;
        this.scrollSpeed = 30;
        this.uiSprite = new ScrollBar(baseX, baseY, width, offsetX,
                (actions.size() * scrollSpeed - offsetX), true);
        this.confirmButton = new Button(Strings.confirmLabel, 0, this);
        this.cancelButton = new Button(Strings.cancelLabel, 1, this);
        // Soft keys are mapped only when touch input is off. The confirm button is the default in
        // both modes.
        if (!Game.touchMode) {
            leftSoftKey = confirmButton;
            rightSoftKey = cancelButton;
        }
        defaultButton = confirmButton;
    }

    /**
     * Clearing the shared timer ends the loading animation, so the next draw shows the list again.
     */
    public final void onUpdate() {
        flashTimer = 0;
    }

    /**
     * Id 0 comes from the confirm button and id 1 from the cancel button, matching the ids given
     * when the buttons are created.
     */
    public final void handleCommand(int id, int data) {
        Order selected;
        switch (id) {
            case 0:
                // An ItemPanel is opened only for an index inside the list, so a stale or negative
                // selection does nothing.
                if (lastIndex >= 0 && lastIndex < actions.size()) {
                    selected = (Order) actions.get(lastIndex);
                    Game.showPanel(new ItemPanel(selected));
                }
                return;
            case 1:
                Network.getInstance().sendRequest((byte) 17, "", 0, (byte) 0);
                // Starting the timer at 40 makes draw show the loading animation instead of rows
                // for 40 ticks, since tick lowers it by one each call.
                flashTimer = 40;
                return;
            default:
                break;
        }
    }

    public final void draw(Graphics gfx) {
        // The clip widens the list by arrowSize on each side and starts 2 pixels above baseY.
        // Translating by the negative scroll offset moves every row up by the scrolled amount.
        gfx.setClip((baseX - arrowSize), (baseY - 2), (width + (arrowSize << 1)), (offsetX + 2));
        gfx.translate(0, -uiSprite.offset);
        int sectionColor;
        int labelY;
        int color;
        Order item;

        visibleCount = 0;
        if (actions != null) {
            visibleCount = actions.size();
        }
        // While the timer runs, show the animation instead of the list
        if (flashTimer > 0) {
            // The frame advances once every six ticks and wraps at frameCount. For example, tick
            // 25 gives frame 4 modulo frameCount.
            Renderer.loadingAnim.drawFrame(Game.tick / 6 % Renderer.loadingAnim.frameCount, (baseX + width / 2),
                    (baseY + offsetX / 2), 0, 3, gfx);
            return;
        }
        for (int i = 0; i <= visibleCount; i++) {
            if (i < actions.size() && i >= 0) {
                item = (Order) actions.get(i);

                // Row tops step down by the 30-pixel row height from baseY.
                labelY = baseY + i * scrollSpeed;
                // The value is 5 when the order's name equals the hero's name and 4 otherwise. It
                // picks both the bubble style and the fill colour chosen below.
                sectionColor = item.name.compareTo(GameWorld.hero.name) == 0 ? 5 : 4;
                drawBubble(gfx, (byte) sectionColor, (byte) -1, 0, scrollSpeed - 2, labelY,
                        i == lastIndex);
                // (baseX − 2 + width + 4) is the row's right edge, baseX + width + 2, and the
                // icons are placed leftwards from it. For example, baseX 10 and width 200 put the
                // edge at 212 and this image at 165.
                gfx.drawImage(Renderer.rowBackground, ((baseX - 2 + width + 4) - 47), (labelY - 1 + 2), 0);
                switch (sectionColor) {
                    case 4:
                        color = -6790581;
                        break;
                    default:
                        color = -12537804;
                        break;
                }
                gfx.setColor(color);
                gfx.fillRect((baseX - 2 + width + 4) - 51, (labelY - 1 + 17), 22,
                        9);
                gfx.drawImage(Renderer.selectIcon, ((baseX - 2 + width + 4) - 28), (labelY - 1 + 1), 0);
                Renderer.drawText(gfx, item.name, (baseX + (arrowSize << 1) + 16), labelY + (arrowSize / 2), 0, 0, 7);
                Fonts.smallFont.drawString(gfx, Order.getTypeName(item.rank),
                        (baseX + (arrowSize << 1) + 16 + 6), labelY + Game.lineHeight - 1, 0);
                Fonts.numberFont.drawString(gfx, new StringBuffer(String.valueOf(item.hits))
                        .toString(), (baseX - 2 + width + 4 - 40), labelY + 15, 2);
                Fonts.priceFont.drawString(gfx, new StringBuffer(String.valueOf(item.level))
                        .toString(), (baseX - 2 + width + 4 - 15), labelY + 7, 2);
                Creature.drawFigure(gfx, item.rarity, item.cooldown, item.duration,
                        baseX + (arrowSize << 1) + 2, labelY + arrowSize + 45, 2);
                Renderer.frameSet.drawFrame(item.slot, (baseX + (arrowSize << 1) + 16 + 1),
                        labelY + arrowSize + Game.lineHeight, 0, 3, gfx);
            }
        }
        super.draw(gfx);
    }

    public final void tick() {
        uiSprite.update();
        if (flashTimer > 0) {
            flashTimer--;
        }
    }

    public final void step() {
        int prevIndex = lastIndex;
        // Key 2 moves the selection up and key 8 moves it down, clamped to 0..size−1. Clearing
        // each key means one press moves exactly one row.
        if (Game.keys[2]) {
            Game.clearKey(2);
            if (lastIndex > 0) {
                lastIndex--;
            }
        } else if (Game.keys[8]) {
            Game.clearKey(8);
            if (lastIndex < (actions.size() - 1)) {
                lastIndex++;
            }
        }
        if (prevIndex != lastIndex) {
            // The view scrolls so the selected row sits a quarter of the view height below the
            // top. For example, index 3 in a 100-pixel view scrolls to 90 − 25 = 65.
            uiSprite.scrollTo((lastIndex * scrollSpeed - (offsetX / 4)));
        }
        super.step();
        updateScrollRange();
    }

    public final void reset() {
        int touchIndex;
        uiSprite.handlePointer();
        // A tap inside the list area is turned into a row by adding the scroll offset to the
        // pointer's distance from baseY. For example, 70 pixels down with offset 20 gives 90 / 30
        // = row 3.
        if (Game.pointerPressed && actions.size() > 0 && Game.pointerIn((baseX), (baseY), width,
                offsetX)) {
            // The press is consumed here so later handlers do not act on the same tap.
            Game.pointerPressed = false;
            if ((touchIndex = (Game.pointerY - baseY + uiSprite.offset)
                    / scrollSpeed) >= 0
                    && touchIndex < actions.size()) {
                lastIndex = touchIndex;
                confirmButton.press();
            }
        }
        // Releasing after dragging the list more than one row past its top presses the cancel
        // button, unless an animation is already running.
        if (Game.pointerReleased && uiSprite.offset < -scrollSpeed && flashTimer <= 0) {
            cancelButton.press();
            Game.pointerReleased = false;
        }
    }

    public final void updateScrollRange() {
        int range = (actions.size() * scrollSpeed - offsetX);
        // The limit is updated only when the rows overflow the view. Otherwise maxScroll keeps its
        // earlier value.
        if (range > 0) {
            uiSprite.maxScroll = range;
        }
    }

    public static void cinitclone() {
        flashTimer = 0;
    }

    public static void clears() {
        flashTimer = 0;
    }

    /**
     * The timer is static, so every instance shares one countdown.
     */
    public static int flashTimer;

    static {
        // Registers the class under 18 and then zeroes the shared timer.
        Static.regClass(18);
        cinitclone();
    }
}
