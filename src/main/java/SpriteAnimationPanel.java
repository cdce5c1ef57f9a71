// Panel that draws a stack of layered sprites whose frames are set from received flags.
public final class SpriteAnimationPanel extends Panel {
    /**
     * Each row's frame count divides the image height into equal frames, and its anchor value is
     * passed to drawRegion.
     */
    private int[][] spriteTable;
    /**
     * Stores the frame index chosen for each layer. Entry 0 is never written by setFrameFlags, so
     * the first layer stays on frame 0.
     */
    private int[] frameOffsets;
    private boolean ready = false;

    private Button rightButton;
    private Button leftButton;

    public final void initLayout() {
        this.width = 160;
        this.height = 150;
        this.x = ScreenSize.centerX - width / 2;
        // The panel is centred on screen, then raised by half a button height to leave room for
        // the touch buttons below it.
        this.y = ScreenSize.centerY - height / 2 - Button.buttonHeight / 2;
        // Each row: image id, frame count, x offset, y offset, anchor, extra value
        this.spriteTable = new int[][]{
                {50, 1, 0, -8, 33, -1},
                {51, 2, 0, -103, 3, 0},
                {52, 2, -12, -74, 3, 0},
                {53, 2, 4, -58, 3, 0},
                {54, 2, -30, -28, 3, 0},
                {55, 2, 30, -28, 3, 0},
                {56, 2, 10, -83, 3, 1},
                {57, 2, 22, -53, 3, 1},
                {58, 2, -19, -47, 3, 1},
                {59, 2, 0, -25, 3, 1},
                {60, 2, -18, -8, 3, 2},
                {61, 2, 21, -12, 3, 2},
                {62, 2, 0, -120, 3, 3},
                {63, 3, 0, -8, 33, -1},
        };

        // Clearing the list first means calling initLayout again does not add the buttons twice.
        buttons.clear();
        this.frameOffsets = new int[this.spriteTable.length];

        this.rightButton = new Button(Strings.rightLabel, 0, this);
        this.leftButton = new Button(Strings.leftLabel, 1, this);
        this.closeButton = new Button(Strings.backLabel, -1, this);
        if (Game.touchMode) {
            // In touch mode the close button sits in the top-right corner. The left and right
            // buttons sit side by side under the panel, a button height below it, with a 4-pixel
            // gap between them.
            closeButton.place(x + width - 13, y + 13, Assets.closeIcon, "");
            buttons.add(closeButton);
            if (leftButton != null) {
                leftButton.place(x + width / 2 - Button.buttonWidth / 2 - 2,
                        y + height + Button.buttonHeight, null, leftButton.label);
                buttons.add(leftButton);
            }
            if (rightButton != null) {
                rightButton.place(x + width / 2 + Button.buttonWidth / 2 + 2,
                        y + height + Button.buttonHeight, null, rightButton.label);
                buttons.add(rightButton);
            }
            titleButton = closeButton;
            super.leftButton = this.leftButton;
            super.rightButton = this.rightButton;
        } else {
            rightSoftKey = rightButton;
            leftSoftKey = leftButton;
            centerSoftKey = closeButton;
        }
    }

    public final void handleCommand(int id, int data) {
        switch (id) {
            // Id −1 is the back/close button. Ids 0 and 1 send the matching choice byte.
            case -1:
                Game.popScreen();
                break;
            case 0:
                Network.getInstance().sendChoice((byte) 0);
                break;
            case 1:
                Network.getInstance().sendChoice((byte) 1);
                break;
        }
    }

    public final void paint(Graphics renderGraphics) {
        Game.resetClip(renderGraphics);
        // Every layer is positioned relative to a point centred horizontally and 140 pixels below
        // the panel top. Layers draw in table order, so later rows appear on top.
        int renderY = this.y + 140;
        int renderX = this.x + this.width / 2;
        Renderer.drawPanel(renderGraphics, this.x - 5, this.y,
                this.extraWidth + 10, this.height);
        for (int i = 0; i < this.spriteTable.length; i++) {
            FrameInfo spriteInfo = ImageCache.loadCachedImage((short) this.spriteTable[i][0],
                    ImageCache.uiCache, (short) 9000);
            // A layer whose image is not cached yet is skipped for this frame.
            if (i == this.spriteTable.length - 1) {
                // The last layer animates on its own once all flags are set
                if (spriteInfo != null && spriteInfo.image != null && this.ready) {
                    // Frame height is image height divided by frame count. For example, a 90-pixel
                    // image with 3 frames gives 30-pixel frames, and tick modulo 3 picks one of
                    // them.
                    int frameHeight = spriteInfo.frameHeight
                            / this.spriteTable[i][1];
                    renderGraphics.drawRegion(spriteInfo.image, 0, Game.tick
                                    % this.spriteTable[i][1] * frameHeight, spriteInfo.frameWidth,
                            frameHeight, 0, renderX + this.spriteTable[i][2], renderY
                                    + this.spriteTable[i][3], this.spriteTable[i][4]);
                }
            } else
            if (spriteInfo != null && spriteInfo.image != null) {
                int frameHeight = spriteInfo.frameHeight
                        / this.spriteTable[i][1];
                // The other layers take their frame from frameOffsets. With 2 frames, a flag of 1
                // selects the lower half of the image.
                renderGraphics.drawRegion(spriteInfo.image, 0, this.frameOffsets[i]
                                * frameHeight, spriteInfo.frameWidth, frameHeight, 0,
                        renderX + this.spriteTable[i][2], renderY + this.spriteTable[i][3],
                        this.spriteTable[i][4]);
            }
        }
        Game.resetClip(renderGraphics);
        Button button;
        // Buttons are drawn at the positions stored by place, before the base class paints its own
        // buttons.
        if (buttons != null) for (int i = 0; i < buttons.size(); i++) {
            button = ((Button) buttons.get(i));
            button.draw(renderGraphics, button.posX, button.posY);
        }
        super.paintButtons(renderGraphics);
    }

    public final void update() {
        super.update();
    }

    public final void setFrameFlags(byte[] flags) {
        boolean isReady = true;
        // An empty array returns early and leaves the ready state unchanged.
        if (flags.length == 0) {
            return;
        }
        for (int i = 0; i < flags.length; i++) {
            if (i + 1 < this.frameOffsets.length) {
                // Flag i goes to layer i + 1 because layer 0 is fixed. Flag 12 lands on the last
                // layer, whose drawing uses the tick instead.
                this.frameOffsets[i + 1] = flags[i];
            }
            // Any zero flag, including one past the table's end, keeps the last layer hidden. For
            // example, {1, 0, 1} sets layers 1 to 3 to frames 1, 0 and 1 and leaves ready false.
            if (flags[i] == 0) {
                isReady = false;
            }
        }
        this.ready = isReady;
    }
}
