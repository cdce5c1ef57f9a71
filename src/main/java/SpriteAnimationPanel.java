// Panel that draws a stack of layered sprites whose frames are set from received flags.
public final class SpriteAnimationPanel extends Panel {
    private int[][] spriteTable;
    private int[] frameOffsets;
    private boolean ready = false;

    private Button rightButton;
    private Button leftButton;

    public final void initLayout() {
        this.panelWidth = 160;
        this.panelHeight = 150;
        this.panelX = GameCanvas2.centerX - panelWidth / 2;
        this.panelY = GameCanvas2.centerY - panelHeight / 2 - Button.buttonHeight / 2;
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

        children.clear();
        this.frameOffsets = new int[this.spriteTable.length];

        this.rightButton = new Button(Strings.rightLabel, 0, this);
        this.leftButton = new Button(Strings.leftLabel, 1, this);
        this.backButton = new Button(Strings.backLabel, -1, this);
        if (Game.touchMode) {
            backButton.place(panelX + panelWidth - 13, panelY + 13, Assets.closeIcon, "");
            children.add(backButton);
            if (leftButton != null) {
                leftButton.place(panelX + panelWidth / 2 - Button.buttonWidth / 2 - 2,
                        panelY + panelHeight + Button.buttonHeight, null, leftButton.label);
                children.add(leftButton);
            }
            if (rightButton != null) {
                rightButton.place(panelX + panelWidth / 2 + Button.buttonWidth / 2 + 2,
                        panelY + panelHeight + Button.buttonHeight, null, rightButton.label);
                children.add(rightButton);
            }
            focusFirst = backButton;
            focusDefault = leftButton;
            focusSecond = rightButton;
        } else {
            focusRight = rightButton;
            focusLeft = leftButton;
            focusClose = backButton;
        }
    }

    public final void onAction(int id, int data) {
        switch (id) {
            case -1:
                Game.popScreen();
                break;
            case 0:
                Network.client().sendChoice((byte) 0);
                break;
            case 1:
                Network.client().sendChoice((byte) 1);
                break;
        }
    }

    public final void render(GameGraphics renderGraphics) {
        Game.drawScene(renderGraphics);
        int renderY = this.panelY + 140;
        int renderX = this.panelX + this.panelWidth / 2;
        Renderer.drawBox(renderGraphics, this.panelX - 5, this.panelY,
                this.extraWidth + 10, this.panelHeight);
        for (int i = 0; i < this.spriteTable.length; i++) {
            FrameInfo spriteInfo = ImageCache.getImage((short) this.spriteTable[i][0],
                    ImageCache.uiCache, (short) 9000);
            if (i == this.spriteTable.length - 1) {
                // The last layer animates on its own once all flags are set
                if (spriteInfo != null && spriteInfo.image != null && this.ready) {
                    int frameHeight = spriteInfo.frameHeight
                            / this.spriteTable[i][1];
                    renderGraphics.drawRegion(spriteInfo.image, 0, Game.animFrame
                                    % this.spriteTable[i][1] * frameHeight, spriteInfo.frameWidth,
                            frameHeight, 0, renderX + this.spriteTable[i][2], renderY
                                    + this.spriteTable[i][3], this.spriteTable[i][4]);
                }
            } else
            if (spriteInfo != null && spriteInfo.image != null) {
                int frameHeight = spriteInfo.frameHeight
                        / this.spriteTable[i][1];
                renderGraphics.drawRegion(spriteInfo.image, 0, this.frameOffsets[i]
                                * frameHeight, spriteInfo.frameWidth, frameHeight, 0,
                        renderX + this.spriteTable[i][2], renderY + this.spriteTable[i][3],
                        this.spriteTable[i][4]);
            }
        }
        Game.drawScene(renderGraphics);
        Button button;
        if (children != null) for (int i = 0; i < children.size(); i++) {
            button = ((Button) children.get(i));
            button.draw(renderGraphics, button.posX, button.posY);
        }
        super.drawContents(renderGraphics);
    }

    public final void tick() {
        super.tick();
    }

    public final void setFrameFlags(byte[] flags) {
        boolean isReady = true;
        if (flags.length == 0) {
            return;
        }
        for (int i = 0; i < flags.length; i++) {
            if (i + 1 < this.frameOffsets.length) {
                this.frameOffsets[i + 1] = flags[i];
            }
            if (flags[i] == 0) {
                isReady = false;
            }
        }
        this.ready = isReady;
    }
}
