/**
 * Scrollable panel that shows one ItemData record in four stacked sections (info, stats, skills
 * and a block of wrapped text) and turns keys, taps and button commands into server requests. draw
 * lays the sections out top to bottom, each row scrollSpeed pixels tall and shifted up by
 * uiSprite.offset. step moves either the focused section (lastIndex) or the selected skill row
 * (selectedIndex), and updateScroll scrolls uiSprite so the focused section is in view. reset
 * hit-tests taps against the same row layout. handleCommand receives numbered commands, either
 * sending requests through Network or opening a text dialog whose confirm button sends command 4
 * back here.
 */
public final class ClanLevelPanel extends PlayerSlot {

    public ClanLevelPanel(String title, ItemData playerInfo) {
        super(title, (byte) 5);
        // scroll position, in rows, of each section
        this.rowOffsets = new int[] { 0, 4, 8, 16, 20, 20 };
        this.playerInfo = playerInfo;
    }

    /**
     * Dispatches command ids: 1 sends request 6 carrying the selected skill row, 2 opens a text
     * input dialog, 3 sends request 13 with empty arguments, and 4 is that dialog's confirm; other
     * ids are ignored.
     */
    public final void handleCommand(int id, int param) {
        switch (id) {
            case 1:
                Network.getInstance().sendRequest((byte) 6, "", 1, (byte) selectedIndex);
                break;
            case 2:
                dialog = new TextDialog();
                // The confirm button is built with id 4 and this panel as target, which routes the
                // confirm into case 4; the dialog is kept in a field so that case can read its
                // input.
                dialog.showMessage(Strings.inputDialogTitle, new Button(Strings.confirmLabel, 4, this), false,
                        Strings.inputDialogHint);
                Game.showScreen(dialog);
                break;
            case 3:
                Network.getInstance().sendRequest((byte) 13, "", 0, (byte) 0);
                break;
            case 4:
                // dialog is only assigned in case 2, so command 4 must follow command 2. Empty
                // input sends nothing, but the screen is closed either way.
                String target = dialog.input.getText();
                if (target.length() > 0) {
                    Network.getInstance().sendRequest((byte) 5, target, 0, (byte) 0);
                }
                Game.close();
                break;
        }
    }

    /**
     * draw prints these lines in the last section, so textFont must be set before this is called.
     */
    public final void wrapText(String text, int maxWidth) {
        this.wrappedLines = textFont.wrap(text, maxWidth);
    }

    public final void draw(Graphics g) {
        // Clips to the panel area, widened by arrowSize on both sides and two pixels at the top,
        // then translates up by the scroll offset so every later y value is a content position.
        g.setClip(this.baseX - this.arrowSize, this.baseY - 2,
                this.width + this.arrowSize * 2, this.offsetX + 2);
        g.translate(0, -this.uiSprite.offset);

        // Running vertical position: each row adds scrollSpeed, and each section header adds 2
        // more (3 for the last header).
        int x = this.baseY;
        int labelX = this.baseX + 2;

        // Section 0 background is four rows tall (scrollSpeed << 2) and is highlighted when
        // lastIndex is 0.
        drawBubble(g, (byte) 3, (byte) -1, 0, this.scrollSpeed << 2, x, this.lastIndex == 0);

        // The header is a 51 by 20 region drawn to the left of centre, plus the same region drawn
        // with transform 2 (mirrored) to the right of it; the source row, 0, 20 or 40, picks the
        // header style.
        g.drawRegion(Renderer.sectionHeaderImage, 0, 0, 51, 20, 0, this.baseX + this.width / 2 - 51, x + 1, 0);
        g.drawRegion(Renderer.sectionHeaderImage, 0, 0, 51, 20, 2, this.baseX + this.width / 2, x + 1, 0);
        Fonts.headerFont.drawString(g, Strings.infoHeader, labelX + this.width / 2, x + 3, 2);
        x += 2 + this.scrollSpeed;
        for (int i = 0; i < 3; i++) {
            labelFont.drawString(g, Strings.infoLabels[i], labelX, x, 0);
            if (i == 0) {
                textFont.drawString(g, this.playerInfo.name, labelX + this.columnOffsets[i], x, 0);
            } else if (i == 1) {
                textFont.drawString(g, this.playerInfo.description, labelX + this.columnOffsets[i], x, 0);
            } else if (i == 2) {
                FrameInfo icon = PotionItem.getIcon(this.playerInfo.targetId);
                if (icon != null && icon.image != null) {
                    // A frameCount of -1 means the icon's frame data is not set yet, so refresh
                    // runs before the count is read.
                    if (icon.frameCount == -1) {
                        icon.refresh();
                    }
                    if (icon.frameCount <= 1) {
                        g.drawImage(icon.image, labelX + this.columnOffsets[i] + 11, x + 4, 3);
                    } else {
                        // the last frame is held longer than the others
                        int animSpeed = this.frameIndex >= icon.frameCount - 1 ? 15 : 3;
                        // Frames advance on elapsed ticks, not once per draw. With frameCount 4,
                        // frames 0 to 2 each stay for more than 3 ticks and frame 3 for more than
                        // 15, then frameIndex wraps to 0.
                        if (MathTables.abs(Game.tick - this.lastTickTime) > animSpeed) {
                            this.frameIndex++;
                            if (this.frameIndex >= icon.frameCount) {
                                this.frameIndex = 0;
                            }
                            this.lastTickTime = Game.tick;
                        }
                        // Frames are stacked vertically as squares of side frameWidth, so frame n
                        // starts at y = n * frameWidth.
                        g.drawRegion(icon.image, 0,
                                this.frameIndex * icon.frameWidth,
                                icon.frameWidth, icon.frameWidth, 0,
                                labelX + this.columnOffsets[i] + 11, x + 4, 3);
                    }
                }
            }
            x += this.scrollSpeed;
        }

        // Section 1 (stats) background spans five rows: the header row plus rows 3 to 6.
        drawBubble(g, (byte) 0, (byte) -1, 0, this.scrollSpeed * 5, x, this.lastIndex == 1);

        g.drawRegion(Renderer.sectionHeaderImage, 0, 20, 51, 20, 0, this.baseX + this.width / 2 - 51, x + 1, 0);
        g.drawRegion(Renderer.sectionHeaderImage, 0, 20, 51, 20, 2, this.baseX + this.width / 2, x + 1, 0);
        Fonts.headerFont.drawString(g, Strings.statsHeader, labelX + this.width / 2, x + 3, 2);
        x += 2 + this.scrollSpeed;

        // The animated marker is shown only when rarity is positive and viewMode is 0; its sprite
        // is loaded on first use and then kept in a static field on Renderer.
        if (this.playerInfo.rarity > 0 && Inventory.viewMode == 0) {
            if (Renderer.levelUpSprite == null) {
                Renderer.levelUpSprite = new SpriteFrames(ScaledImage.loadResource("/interface/clanlevelup.png"), 12, 12);
            }
            Renderer.levelUpSprite.drawFrame(Game.tick / 3 % Renderer.levelUpSprite.frameCount,
                    labelX + (this.width / 5) * 2 - 8, x + 5, 0, 3, g);
        }

        // Rows 3 to 6 hold two values each: one at columnOffsets[i], and one in a second column at
        // two fifths of the width, where each value is shifted right by its label's measured
        // width.
        for (int i = 3; i < 7; i++) {
            labelFont.drawString(g, Strings.infoLabels[i], labelX, x, 0);

            if (i == 3) {
                // Rarity 2 replaces the cooldown/armor pair with the upgrade-ready text.
                if (this.playerInfo.rarity == 2 && Inventory.viewMode == 0) {
                    textFont.drawString(g, Strings.upgradeReadyText, labelX + (this.width / 5) * 2, x, 0);
                } else {
                    labelFont.drawString(g, Strings.cooldownLabel, labelX + (this.width / 5) * 2, x, 0);
                    int labelW = labelFont.stringWidth(Strings.cooldownLabel);
                    textFont.drawString(g, new StringBuffer().append(this.playerInfo.cooldown).append("/").append(this.playerInfo.armor).toString(),
                            labelX + (this.width / 5) * 2 + labelW, x, 0);
                }
                textFont.drawString(g, new StringBuffer().append(this.playerInfo.cost).toString(),
                        labelX + this.columnOffsets[i], x, 0);
            } else if (i == 4) {
                textFont.drawString(g, new StringBuffer().append(this.playerInfo.damage).append("/").append(this.playerInfo.range).toString(),
                        labelX + this.columnOffsets[i], x, 0);
                labelFont.drawString(g, Strings.durationLabel, labelX + (this.width / 5) * 2, x, 0);
                int labelW = labelFont.stringWidth(Strings.durationLabel);
                textFont.drawString(g, new StringBuffer().append(this.playerInfo.duration).toString(),
                        labelX + (this.width / 5) * 2 + labelW, x, 0);
            } else if (i == 5) {
                labelFont.drawString(g, Strings.flagsLabel, labelX + (this.width / 5) * 2, x, 0);
                int labelW = labelFont.stringWidth(Strings.flagsLabel);
                textFont.drawString(g, new StringBuffer().append(this.playerInfo.flags).toString(),
                        labelX + (this.width / 5) * 2 + labelW, x, 0);
                textFont.drawString(g, new StringBuffer().append(this.playerInfo.power).toString(),
                        labelX + this.columnOffsets[i], x, 0);
            } else if (i == 6) {
                textFont.drawString(g, new StringBuffer().append(this.playerInfo.count).toString(),
                        labelX + this.columnOffsets[i], x, 0);
                labelFont.drawString(g, new StringBuffer().append(Strings.indexLabel).append(": ").toString(),
                        labelX + (this.width / 5) * 2, x, 0);
                int labelW = labelFont.stringWidth(new StringBuffer().append(Strings.indexLabel).append(": ").toString());
                textFont.drawString(g, new StringBuffer().append(this.playerInfo.index).toString(),
                        labelX + (this.width / 5) * 2 + labelW, x, 0);
            }

            x += this.scrollSpeed;
        }

        // Section 2 background is one row per skill name plus the header row.
        drawBubble(g, (byte) 0, (byte) -1, 0, this.scrollSpeed * (Strings.skillNames.length + 1), x,
                this.lastIndex == 2);

        g.drawRegion(Renderer.sectionHeaderImage, 0, 20, 51, 20, 0, this.baseX + this.width / 2 - 51, x + 1, 0);
        g.drawRegion(Renderer.sectionHeaderImage, 0, 20, 51, 20, 2, this.baseX + this.width / 2, x + 1, 0);
        Fonts.headerFont.drawString(g, Strings.skillsHeader, labelX + this.width / 2, x + 3, 2);
        x += 2 + this.scrollSpeed;

        // iconBase picks the 12-pixel row of skillButtonImage used for every skill button: row 1
        // when level is positive (shown as a right-aligned +level tag), otherwise row 0.
        int iconBase = 0;
        if (this.playerInfo.level > 0) {
            Fonts.highlightFont.drawString(g, new StringBuffer().append("+").append(this.playerInfo.level).toString(),
                    labelX + this.width - 2, x + 3, 1);
            iconBase = 1;
        }

        for (int i = 0; i < Strings.skillNames.length; i++) {
            labelFont.drawString(g, Strings.skillNames[i], labelX + 55, x, 1);
            Hud.drawBar(g, (byte) 103, this.playerInfo.slots[i],
                    this.playerInfo.maxLevel, labelX + 59, x + 1, 0, 10,
                    this.width - 80, 0, false, 0, false, 0);
            if (Inventory.viewMode == 0) {
                g.drawRegion(Renderer.skillButtonImage, 0, iconBase * 12, 12, 12, 0,
                        labelX + this.width - 10, x + 6, 3);
                // The selected skill blinks: on 3 of every 10 ticks (tick % 10 is 7, 8 or 9) its
                // button is overdrawn with row 0.
                if (this.lastIndex == 2 && Game.tick % 10 > 6 && i == this.selectedIndex) {
                    g.drawRegion(Renderer.skillButtonImage, 0, 0, 12, 12, 0,
                            labelX + this.width - 10, x + 6, 3);
                }
            }
            x += this.scrollSpeed;
        }

        // Section 3 background covers rowCount + 1 rows.
        drawBubble(g, (byte) 1, (byte) -1, 0, this.scrollSpeed * (this.rowCount + 1), x,
                this.lastIndex == 3);

        g.drawRegion(Renderer.sectionHeaderImage, 0, 40, 51, 20, 0, this.baseX + this.width / 2 - 51, x + 1, 0);
        g.drawRegion(Renderer.sectionHeaderImage, 0, 40, 51, 20, 2, this.baseX + this.width / 2, x + 1, 0);
        Fonts.headerFont.drawString(g, Strings.infoLabels[7], labelX + this.width / 2, x + 3, 2);
        x += 3 + this.scrollSpeed;

        // wrappedLines stays null until wrapText is called, and the section is then left empty.
        if (this.wrappedLines != null) {
            for (int i = 0; i < this.wrappedLines.length; i++) {
                textFont.drawString(g, this.wrappedLines[i], labelX + 2, x, 0);
                x += this.scrollSpeed;
            }
        }

        // super.draw starts with the clip and translation set above still in effect.
        super.draw(g);
    }

    public final void tick() {
        this.uiSprite.update();
    }

    /**
     * Each hit area is a band of rows in content coordinates, turned into screen y by subtracting
     * uiSprite.offset and adding baseY, the same shift that draw applies.
     */
    public final void reset() {
        this.uiSprite.handlePointer();

        if (Game.pointerPressed && Game.pointerIn(this.baseX, this.baseY, this.width, this.offsetX)) {

            // The last section starts below the info labels, the skill rows and two header rows; a
            // tap anywhere in its rowCount + 1 rows presses confirmButton.
            int y = (Strings.infoLabels.length + 1 + Strings.skillNames.length + 1) * this.scrollSpeed;
            if (Game.pointerIn(this.baseX, y - this.uiSprite.offset + this.baseY,
                    this.width, (this.rowCount + 1) * this.scrollSpeed) &&
                    (Inventory.viewMode == 0 || Inventory.viewMode == 1)) {
                this.confirmButton.press();
                // Clearing the flag consumes the tap for later code that checks it; the remaining
                // tests in this method do not re-read it.
                Game.pointerPressed = false;
            }

            // The band from row 4, five rows tall, presses levelButton, and only when the hero's
            // guild rarity is positive.
            y = 4 * this.scrollSpeed;
            if (Game.pointerIn(this.baseX, y - this.uiSprite.offset + this.baseY,
                    this.width, 5 * this.scrollSpeed) &&
                    Inventory.viewMode == 0 && GameWorld.hero.guildData.rarity > 0) {
                this.levelButton.press();
                Game.pointerPressed = false;
            }

            y = (Strings.infoLabels.length + 2) * this.scrollSpeed;
            if (Game.pointerIn(this.baseX, y - this.uiSprite.offset + this.baseY,
                    this.width, Strings.skillNames.length * this.scrollSpeed) &&
                    GameWorld.hero.guildData.level > 0 && Inventory.viewMode == 0) {
                // Row is the distance below the band's top divided by row height: with scrollSpeed
                // 20, a tap 45 pixels down gives row 2, which is sent as the skill index of
                // request 6.
                int row = (Game.pointerY - (y - this.uiSprite.offset + this.baseY)) / this.scrollSpeed;
                if (row >= 0 && row < Strings.skillNames.length) {
                    Network.getInstance().sendRequest((byte) 6, "", 1, (byte) row);
                }
                Game.pointerPressed = false;
            }
        }
    }

    /**
     * Key 2 moves focus up and key 8 moves it down; each key is cleared once read, so one press
     * moves one step.
     */
    public final void step() {
        int prevIndex = this.lastIndex;

        // In the skills section with a positive level, the keys move selectedIndex first; only
        // past the first or the last skill does focus leave, to section 1 or 3.
        if (this.lastIndex == 2 && Inventory.viewMode == 0 && this.playerInfo.level > 0) {
            if (Game.keys[2]) {
                Game.clearKey(2);
                if (this.selectedIndex > 0) {
                    this.selectedIndex--;
                } else {
                    this.lastIndex--;
                    updateScroll();
                }
            } else if (Game.keys[8]) {
                Game.clearKey(8);
                if (this.selectedIndex < Strings.skillNames.length - 1) {
                    this.selectedIndex++;
                } else {
                    this.lastIndex++;
                    updateScroll();
                }
            }
        } else {
            // Elsewhere the keys step between sections 0 and 3, stopping at both ends, and the
            // view scrolls only if the section changed.
            if (Game.keys[2]) {
                Game.clearKey(2);
                if (this.lastIndex > 0) {
                    this.lastIndex--;
                }
            } else if (Game.keys[8]) {
                Game.clearKey(8);
                if (this.lastIndex < 3) {
                    this.lastIndex++;
                }
            }
            if (prevIndex != this.lastIndex) {
                updateScroll();
            }
        }

        // titleButton becomes the new section's action, under the same conditions reset uses for
        // taps; in any other case it stays null.
        if (prevIndex != this.lastIndex) {
            this.titleButton = null;
            ClanLevelPanel s = this;
            if (s.lastIndex == 2 && GameWorld.hero.guildData.level > 0 && Inventory.viewMode == 0) {
                s.titleButton = s.shopButton;
            } else if (s.lastIndex == 1 && GameWorld.hero.guildData.rarity > 0 && Inventory.viewMode == 0) {
                s.titleButton = s.levelButton;
            } else if (s.lastIndex == 3 && (Inventory.viewMode == 0 || Inventory.viewMode == 1)) {
                s.titleButton = s.confirmButton;
            }
        }

        super.step();
    }

    /**
     * Puts the focused section's start row, in pixels, a quarter of the visible height (offsetX)
     * below the top. With rowOffsets[1] = 4, scrollSpeed 20 and offsetX 160, section 1 scrolls to
     * 80 - 40 = 40. Section 0 always scrolls to 0 and section 3 to maxScroll, so the table is only
     * read for sections 1 and 2.
     */
    private void updateScroll() {
        int scroll = 0;
        if (this.lastIndex >= 0 && this.lastIndex < this.rowOffsets.length) {
            scroll = this.rowOffsets[this.lastIndex] * this.scrollSpeed - this.offsetX / 4;
        }
        if (this.lastIndex == 0) {
            scroll = 0;
        }
        if (this.lastIndex == 3) {
            scroll = this.uiSprite.maxScroll;
        }
        this.uiSprite.scrollTo(scroll);
    }

    public static void cinitclone() {}

    /**
     * Drops the shared static fonts, which draw and wrapText need set again before use.
     */
    public static void clears() {
        labelFont = null;
        textFont = null;
    }

    /**
     * Horizontal offset of the value for each row index 0 to 6, added to labelX.
     */
    int[] columnOffsets;
    static Fonts labelFont;
    static Fonts textFont;
    public ItemData playerInfo;
    public String[] wrappedLines;
    public Button confirmButton;
    public Button shopButton;
    public Button levelButton;
    /**
     * Skill row that blinks in draw and that command 1 sends.
     */
    private int selectedIndex;
    private TextDialog dialog;
    /**
     * Extra rows of the last section; its background and its tap band both span rowCount + 1 rows.
     */
    int rowCount = 2;
    /**
     * Tick of the last icon frame change; together with frameIndex it paces the icon animation.
     */
    private int lastTickTime;
    private int frameIndex;
    private int[] rowOffsets;

    static {
        // Registers the class under id 5 on first load, then runs the empty cinitclone.
        Static.regClass(5);
        cinitclone();
    }
}
