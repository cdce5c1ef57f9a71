/**
 * A modal panel that lists Projectile entries in one of several layouts chosen by a byte type.
 * Types 0 and 3 are item lists. Types 1, 2 and 10–19 are reward lists that reveal one row at a
 * time, type 20 is a three-column icon grid, and type 21 is a sprite animation that accepts input
 * only once its phase reaches 2. Type 22 is floating text that rises above a Creature anchor. open
 * or openWithAnchor fills the fields, then update advances the per-tick state and paint draws from
 * it, with both branching on type. Buttons built in open send their commands to handleCommand,
 * which may ask the Network to use the static current item again before closing the panel.
 */
public final class BattleMenu extends Panel {

    /**
     * Item that command 11 asks to use again. For type 1, open offers that button only when the
     * first inventory entry with the same itemId and variant has a quantity above 1.
     */
    public static Item2 current;
    private Projectile[] items;
    private String title;
    /**
     * Selects a triple in colors (colorIndex*3 to colorIndex*3+2) and a frame of
     * Renderer.headerBadges for the header. A negative value gives the plain outlined header
     * instead.
     */
    private byte colorIndex;
    private Creature anchor;
    /**
     * Number of leading entries that paintRows and paintIcons draw. Reward and grid types start it
     * at 0, and update raises it by one every 10 ticks.
     */
    private int visibleCount;
    /**
     * Y of the first list row, recorded by paintRows and read by update to place the reveal effect
     * on the next row, so it is only meaningful after a paint.
     */
    private int rowY;
    private int tick;
    /**
     * Ticks counted only while every floating entry has y >= 0. At 40 the type 22 panel closes.
     */
    private int idleCount;
    /**
     * Ticks since a type 22 panel began. At 200 it closes whatever the entries are doing.
     */
    private int lifeTicks;
    /**
     * Pixels each floating entry rises per tick: 3, or 4 when there are 5 or more entries.
     */
    private int slideStep;
    private short mapId;
    private SpriteFrames sprite;
    /**
     * Type 21 stage: 0 plays the sliced sprite through layouts, 1 holds the whole frame for three
     * ticks, 2 shows the panel and accepts input.
     */
    private byte phase;
    private static int[] colors;
    private static int[] buttonColors;
    // Vertical offsets of the three sprite slices, one row per animation tick
    private int[][] layouts;

    public BattleMenu() {
        this.title = "";
        this.colorIndex = -1;
        this.anchor = null;
        this.visibleCount = 0;
        this.phase = 0;
        // The 38 rows set how many ticks phase 0 lasts, because update leaves phase 0 once tick
        // reaches layouts.length. Each row gives the offsets of the left, middle and right slice:
        // {-1,0,1} tilts the slices one way, {1,0,-1} the other, and a zero row lines them up.
        final int[][] array = new int[38][];
        array[0] = new int[] { -1, 0, 1 };
        array[1] = new int[] { -1, 0, 1 };
        array[2] = new int[3];
        array[3] = new int[3];
        array[4] = new int[] { 1, 0, -1 };
        array[5] = new int[] { 1, 0, -1 };
        array[6] = new int[] { -1, 0, 1 };
        array[7] = new int[] { -1, 0, 1 };
        array[8] = new int[3];
        array[9] = new int[3];
        array[10] = new int[] { 1, 0, -1 };
        array[11] = new int[] { 1, 0, -1 };
        array[12] = new int[] { -1, 0, 1 };
        array[13] = new int[] { -1, 0, 1 };
        array[14] = new int[3];
        array[15] = new int[3];
        array[16] = new int[] { 1, 0, -1 };
        array[17] = new int[] { 1, 0, -1 };
        array[18] = new int[] { -1, 0, 1 };
        array[19] = new int[3];
        array[20] = new int[] { 1, 0, -1 };
        array[21] = new int[] { -1, 0, 1 };
        array[22] = new int[3];
        array[23] = new int[] { 1, 0, -1 };
        array[24] = new int[] { -1, 0, 1 };
        array[25] = new int[3];
        array[26] = new int[] { 1, 0, -1 };
        array[27] = new int[] { -1, 0, 1 };
        array[28] = new int[3];
        array[29] = new int[] { 1, 0, -1 };
        array[30] = new int[3];
        array[31] = new int[] { 1, 0, -1 };
        array[32] = new int[] { -1, 0, 1 };
        array[33] = new int[3];
        array[34] = new int[] { 1, 0, -1 };
        array[35] = new int[] { -1, 0, 1 };
        array[36] = new int[3];
        array[37] = new int[] { 1, 0, -1 };
        this.layouts = array;
    }

    /**
     * The caption parameter goes into this.title but is replaced by a fixed heading for types 0–3
     * and 10 and above. The title parameter is wrapped into body lines. Width, height and position
     * are derived here, so the layout fields must not be changed between open and the first paint.
     */
    public final void open(final byte type, final String caption, final String title, final Projectile[] items, final short mapID) {
        this.sprite = null;
        this.type = type;
        this.items = items;
        this.title = caption;
        this.mapId = mapID;
        this.rowHeight = 22;
        this.actors.clear();
        this.font = Fonts.normalFont;
        this.tick = 0;
        this.reset();
        this.buttons = new ObjectList();
        // Item lists show every entry at once.
        if (type == 0 || type == 3) {
            this.title = Strings.itemsTitle;
            this.visibleCount = this.items.length;
        }
        else if (type == 1 || type == 2 || type >= 10) {
            this.rowHeight = 26;
            this.title = Strings.rewardsTitle;
            this.visibleCount = 0;
            if (type >= 10 && type < 20) {
                this.colorIndex = (byte)(type - 10);
            }
            if (type == 1) {
                // The loop stops at the first inventory entry matching current on both itemId and
                // variant. With no match, or a null current, no extra button is added.
                boolean b = false;
                if (BattleMenu.current != null) {
                    for (int i = 0; i < Inventory.items.size(); ++i) {
                        final Item2 item2;
                        if ((item2 = (Item2)Inventory.items.get(i)).itemId == BattleMenu.current.itemId && item2.variant == BattleMenu.current.variant) {
                            b = (item2.quantity > 1);
                            break;
                        }
                    }
                }
                if (b) {
                    this.buttons.add(new Button(Strings.useAnother, 11, this));
                }
            }
            else if (type == 21) {
                this.sprite = null;
                this.visibleCount = this.items.length;
                final FrameInfo cachedImage;
                if ((cachedImage = ImageCache.loadCachedImage(mapID, ImageCache.imageCache, (short)23000)) != null && cachedImage.image != null) {
                    this.sprite = new SpriteFrames(cachedImage.image, 2);
                }
                this.actors.add(GameWorld.createProjectile(ScreenSize.centerX, ScreenSize.centerY));
            }
        }
        // The close button is added last, so it follows the optional use-another button in
        // selection order.
        this.closeButton = new Button(Strings.close, 10, this);
        this.buttons.add(this.closeButton);
        this.lines = null;
        this.width = 160;
        // Width grows to fit the widest label plus 60, measured in titleFont. A label is power, a
        // space and the name, or the name alone for kind 3. For example, a 130 px label gives a
        // width of 190.
        if (items != null) {
            for (int k = 0; k < items.length; ++k) {
                String substring = new StringBuffer(String.valueOf(items[k].power)).append(" ").append(items[k].name).toString();
                if (items[k].kind == 3) {
                    substring = items[k].name;
                }
                final int a;
                if ((a = Fonts.titleFont.stringWidth(substring)) + 60 > this.width) {
                    this.width = a + 60;
                }
            }
        }
        // The screen-width clamp runs before the type 20 override, so the grid is always 190 wide.
        if (this.width > ScreenSize.screenWidth) {
            this.width = ScreenSize.screenWidth;
        }
        if (type == 20) {
            this.width = 190;
            this.rowHeight = 44;
        }
        int length = 0;
        if (title != null && title.length() > 0) {
            this.lines = this.font.wrap(title, this.width - 20);
            length = this.lines.length;
        }
        // Base height is the gap, the wrapped body lines, one button and one row, plus the margin.
        // Three rows of 26 then add 78 more for a reward list.
        this.height = this.gap + length * Game.lineHeight + (Button.buttonHeight + this.rowHeight);
        this.height += Game.margin;
        if (this.items != null) {
            if (type == 3) {
                this.height += this.items.length * 50;
                if (items != null) {
                    for (int l = 0; l < items.length; ++l) {
                        // colorIndex takes the last entry's value minus 500.
                        this.colorIndex = (byte)(items[l].value - 500);
                    }
                }
            }
            else if (type == 20) {
                // The grid height is rows of three plus one extra row, plus the button height,
                // replacing everything above. Seven items give (7/3+1)*44 = 132 plus the button,
                // and six items also give three rows.
                this.height = (this.items.length / 3 + 1) * this.rowHeight + Button.buttonHeight;
            }
            else {
                this.height += this.items.length * this.rowHeight;
            }
        }
        // The clamp keeps a header badge frame in range. It is skipped while paused, and paint
        // also skips the coloured header then.
        if (!Game.paused && this.colorIndex >= Renderer.headerBadges.frameCount) {
            this.colorIndex = (byte)(Renderer.headerBadges.frameCount - 1);
        }
        this.innerWidth = this.width;
        this.barWidth = 5;
        // The panel is centred on the screen and drawn 5 px above the true centre.
        this.x = ScreenSize.centerX - this.width / 2;
        this.y = ScreenSize.centerY - this.height / 2 - 5;
        this.layout(-2, false);
    }

    /**
     * Only the fields read by type 22 drawing and updating are set here, and no buttons or size
     * are built. Entry i starts at y = -24*i, so entries appear one after another. At step 3,
     * entry 2 starts at -48 and shows after 16 ticks. The heading s and each label are also copied
     * into the chat log.
     */
    public final void openWithAnchor(final byte type, final String caption, final String s, final Projectile[] items, final short mapID, final Creature anchor) {
        this.sprite = null;
        this.type = type;
        this.items = items;
        this.title = caption;
        this.mapId = mapID;
        this.anchor = anchor;
        this.slideStep = 3;
        if (this.items.length >= 5) {
            this.slideStep = 4;
        }
        Game.chatScreen.addEntryWithValue(Strings.systemSender, "", new StringBuffer("-- ").append(s).append(" --").toString(), (byte)1, false, 0);
        for (int i = 0; i < this.items.length; ++i) {
            final Projectile projectile;
            (projectile = this.items[i]).y = 0 - i * 24;
            String s2 = new StringBuffer(String.valueOf(projectile.power)).append(" ").append(projectile.name).toString();
            if (projectile.kind == 3) {
                s2 = projectile.name;
            }
            Game.chatScreen.addEntryWithValue(Strings.systemSender, "", s2, (byte)1, false, 5);
        }
    }

    /**
     * Type 22 draws only the floating entries, relative to the anchor, and returns early. An entry
     * is drawn while its rise y is in 0..119.
     */
    public final void paint(final Graphics graphics) {
        // Floating entries rising above the anchor
        if (this.type == 22) {
            for (int i = 0; i < this.items.length; ++i) {
                final Projectile projectile;
                if ((projectile = this.items[i]).y >= 0 && projectile.y < 120) {
                    if (projectile.kind == 99) {
                        graphics.drawImage(Renderer.specialItemIcon, this.anchor.x, this.anchor.y - 52 - projectile.y, 3);
                        Renderer.fontFor(projectile.fontId).drawString(graphics, new StringBuffer(" ").append(projectile.power).append(projectile.name).toString(), this.anchor.x + 14, this.anchor.y - 56 - projectile.y, 0);
                    }
                    else {
                        projectile.drawBubble(graphics, this.anchor.x, this.anchor.y - 52 - projectile.y);
                        String s = new StringBuffer(String.valueOf(projectile.power)).append(" ").append(projectile.name).toString();
                        if (projectile.kind == 3) {
                            s = projectile.name;
                        }
                        Renderer.drawText(graphics, s, this.anchor.x + 15, this.anchor.y - 56 - projectile.y, 0, projectile.fontId);
                    }
                }
            }
            return;
        }
        Game.resetClip(graphics);
        // During type 21 phases 0 and 1 no panel is drawn. Only actors on layer -1 and the sprite
        // effect appear.
        if (this.type == 21 && (this.phase == 0 || this.phase == 1)) {
            for (int j = 0; j < this.actors.size(); ++j) {
                final Actor actor;
                if ((actor = (Actor)this.actors.get(j)).layer == -1) {
                    actor.paintAt(graphics, 0, 0);
                }
            }
            this.paintEffects(graphics);
            Game.resetClip(graphics);
            return;
        }
        if (this.type == 21) {
            Renderer.drawPanel(graphics, ScreenSize.centerX - this.innerWidth / 2 - 4, this.y - 4, this.innerWidth + 8, this.height + 8);
            Game.resetClip(graphics);
        }
        else if (this.type != 2 && this.type != 3 && (this.type < 10 || this.type > 19)) {
            Renderer.drawPanel(graphics, ScreenSize.centerX - this.barWidth / 2, this.y, this.barWidth, this.height, 0);
            Game.resetClip(graphics);
            graphics.setClip(ScreenSize.centerX - this.barWidth / 2, 0, this.barWidth, ScreenSize.screenHeight);
        }
        else {
            Renderer.drawPanel(graphics, ScreenSize.centerX - this.innerWidth / 2, this.y, this.innerWidth, this.height);
            Game.resetClip(graphics);
        }
        final Graphics graphics2 = graphics;
        final BattleMenu battleMenu = this;
        // Header ribbon per type. The two end caps are the same 16x16 region, drawn plain and then
        // with transform 2 (mirror) for the right end.
        if (battleMenu.type == 21) {
            graphics2.setColor(-1267638);
            graphics2.fillRect(battleMenu.x + battleMenu.width / 2 - 45, battleMenu.y + 13, 90, 16);
            graphics2.setColor(-6221);
            graphics2.fillRect(battleMenu.x + battleMenu.width / 2 - 45, battleMenu.y + 14, 90, 14);
            graphics2.setColor(-1826);
            graphics2.fillRect(battleMenu.x + battleMenu.width / 2 - 45, battleMenu.y + 17, 90, 8);
            graphics2.drawRegion(Renderer.ribbonCap, 0, 0, 16, 16, 0, battleMenu.x + battleMenu.width / 2 - 45 - 15, battleMenu.y + 11 + 2, 0);
            graphics2.drawRegion(Renderer.ribbonCap, 0, 0, 16, 16, 2, battleMenu.x + battleMenu.width / 2 + 45 - 1, battleMenu.y + 11 + 2, 0);
        }
        else if (battleMenu.type == 20) {
            if (Renderer.diavongIcons == null) {
                loadIcons();
            }
            graphics2.setColor(-6325937);
            graphics2.fillRect(battleMenu.x + battleMenu.width / 2 - 60, battleMenu.y + 13, 120, 16);
            graphics2.setColor(-4418715);
            graphics2.fillRect(battleMenu.x + battleMenu.width / 2 - 60, battleMenu.y + 14, 120, 14);
            graphics2.drawRegion(Renderer.diavongIcons[0], 0, 0, 16, 16, 0, battleMenu.x + battleMenu.width / 2 - 60 - 15, battleMenu.y + 11 + 2, 0);
            graphics2.drawRegion(Renderer.diavongIcons[0], 0, 0, 16, 16, 2, battleMenu.x + battleMenu.width / 2 + 60 - 1, battleMenu.y + 11 + 2, 0);
        }
        else if (battleMenu.colorIndex >= 0 && !Game.paused) {
            graphics2.setColor(BattleMenu.colors[battleMenu.colorIndex * 3]);
            graphics2.fillRect(battleMenu.x + 16, battleMenu.y + 11, battleMenu.width - 30, 20);
            graphics2.setColor(BattleMenu.colors[battleMenu.colorIndex * 3 + 1]);
            graphics2.fillRect(battleMenu.x + 17, battleMenu.y + 12, battleMenu.width - 32, 18);
            graphics2.setColor(BattleMenu.colors[battleMenu.colorIndex * 3 + 2]);
            graphics2.fillRect(battleMenu.x + 18, battleMenu.y + 13, battleMenu.width - 34, 16);
            Renderer.headerBadges.drawFrame(battleMenu.colorIndex, battleMenu.x + 15, battleMenu.y + 11 + 10, 0, 3, graphics2);
            Renderer.headerBadges.drawFrame(battleMenu.colorIndex, battleMenu.x + 15 + (battleMenu.width - 28), battleMenu.y + 11 + 10, 2, 3, graphics2);
        }
        else {
            graphics2.setColor(-805042);
            graphics2.drawRect(battleMenu.x + 10, battleMenu.y + 12, battleMenu.width - 20, 16);
        }
        Renderer.drawText(graphics, this.title, this.x + this.width / 2, this.y + 15, 2, 6, 5);
        // Running y, advanced by Game.lineHeight per body line and then handed to the row or grid
        // painter.
        int i = this.y + Game.margin + 10;
        if (this.lines != null) {
            for (int k = 0; k < this.lines.length; ++k) {
                // In type 0 the first wrapped line is drawn centred in titleFont, and the rest are
                // left-aligned in the panel font.
                if (k == 0 && this.type == 0) {
                    Fonts.titleFont.drawString(graphics, this.lines[k], this.x + this.width / 2, i, 2);
                }
                else {
                    this.font.drawString(graphics, this.lines[k], this.x + 15, i, 0);
                }
                i += Game.lineHeight;
            }
        }
        if (this.items != null) {
            if (this.type == 20) {
                this.paintIcons(graphics, i);
            }
            else {
                this.paintRows(graphics, i);
            }
        }
        // Actors not on layer -1 are drawn over the list, after the rows and before the buttons.
        for (int l = 0; l < this.actors.size(); ++l) {
            final Actor actor2;
            if ((actor2 = (Actor)this.actors.get(l)).layer != -1) {
                actor2.paint(graphics);
                actor2.paintAt(graphics, 0, 0);
            }
        }
        if (this.buttons != null) {
            for (int n = 0; n < this.buttons.size(); ++n) {
                final Button button;
                (button = (Button)this.buttons.get(n)).draw(graphics, button.posX, button.posY);
            }
        }
    }

    /**
     * In phase 0 the sprite is drawn as three side-by-side vertical slices, each offset by
     * layouts[tick]. From tick 10 the whole image gets a shake from MathTables.nextNonZero, with a
     * larger horizontal argument from tick 24. The tick bound keeps the layouts index valid.
     */
    private void paintEffects(final Graphics graphics) {
        if (this.phase == 0) {
            if (this.sprite != null && this.tick < this.layouts.length) {
                int n = 0;
                int n2 = 0;
                if (this.tick >= 10 && this.tick < 24) {
                    n = MathTables.nextNonZero(2);
                    n2 = MathTables.nextNonZero(2);
                }
                else if (this.tick >= 24) {
                    n = MathTables.nextNonZero(3);
                    n2 = MathTables.nextNonZero(2);
                }
                for (int i = 0; i < 3; ++i) {
                    // Slice i copies source x from i*width/3 and is placed at the same relative x,
                    // so with zero offsets the slices rebuild the whole image.
                    graphics.drawRegion(this.sprite.sprite, i % 3 * this.sprite.width / 3, 0, this.sprite.width / 3, this.sprite.height, 0, ScreenSize.centerX - this.sprite.width / 2 + i % 3 * (this.sprite.width / 3) + n, ScreenSize.centerY - this.sprite.height / 2 + this.layouts[this.tick][i % 3] + n2, 0);
                    if (i == 1) {
                        // The flash is drawn after the middle slice, so it covers the left and
                        // middle slices but lies under the right one.
                        Renderer.flashEffect.drawFrame(this.tick % Renderer.flashEffect.frameCount, ScreenSize.centerX + n, ScreenSize.centerY + n2, 0, 3, graphics);
                    }
                }
            }
        }
        else if (this.phase == 1 && this.sprite != null) {
            this.sprite.drawFrame(1, ScreenSize.centerX, ScreenSize.centerY, 0, 3, graphics);
        }
    }

    /**
     * The background frame is sized for all entries before they are revealed, so rows appear
     * inside a frame that is already full size.
     */
    private void paintRows(final Graphics graphics, int n) {
        this.font.drawString(graphics, this.title, this.x + 15, n, 0);
        if (this.type != 3) {
            Renderer.drawPanel(graphics, this.x + 10, n + this.rowHeight / 2 + 5, this.width - 20, this.items.length * this.rowHeight, (byte)0, 4);
        }
        n += this.rowHeight;
        this.rowY = n;
        for (int i = 0; i < this.visibleCount; ++i) {
            if (i < this.items.length) {
                final Projectile projectile = this.items[i];
                // Type 3 rows are 50 px tall with the bubble centred, matching the 50 px per item
                // that open adds to the height.
                if (this.type == 3) {
                    projectile.drawBubble(graphics, this.x + this.width / 2, n + 16);
                    n += 50;
                }
                else {
                    // Kind 99 entries use the special icon, with power written directly before the
                    // name.
                    if (projectile.kind == 99) {
                        graphics.drawImage(Renderer.specialItemIcon, this.x + 28, n + this.rowHeight / 4 + 1, 3);
                        Renderer.fontFor(projectile.fontId).drawString(graphics, new StringBuffer(" ").append(projectile.power).append(projectile.name).toString(), this.x + 42, n, 0);
                    }
                    else {
                        projectile.drawBubble(graphics, this.x + 28, n + this.rowHeight / 4);
                        String s = new StringBuffer(String.valueOf(projectile.power)).append(" ").append(projectile.name).toString();
                        if (projectile.kind == 3) {
                            s = projectile.name;
                        }
                        Renderer.drawText(graphics, s, this.x + 43, n, 0, projectile.fontId);
                    }
                    n += this.rowHeight;
                }
            }
        }
    }

    /**
     * Cell j sits in column j%3 and row j/3, with columns at centre-rowHeight, centre and
     * centre+rowHeight. At rowHeight 44, j=4 lands in the middle column of the second row. The
     * same positions are used by update for the reveal effect.
     */
    private void paintIcons(final Graphics graphics, final int n) {
        if (Renderer.diavongIcons == null) {
            loadIcons();
        }
        // One background strip per full row of three, with colours and side icons alternating by
        // row parity.
        for (int i = 0; i < this.items.length / 3; ++i) {
            graphics.setColor(BattleMenu.buttonColors[0 + i % 2]);
            graphics.fillRect(this.x + this.width / 2 - 50, n + i * this.rowHeight, 100, 36);
            graphics.setColor(BattleMenu.buttonColors[2 + i % 2]);
            graphics.fillRect(this.x + this.width / 2 - 50, n + i * this.rowHeight, 100, 36);
            graphics.drawRegion(Renderer.diavongIcons[1 + i % 2], 0, 0, 36, 36, 0, this.x + this.width / 2 - 80, n + i * this.rowHeight, 0);
            graphics.drawRegion(Renderer.diavongIcons[1 + i % 2], 0, 36, 36, 36, 0, this.x + this.width / 2 + 80 - 36, n + i * this.rowHeight, 0);
            // Row i takes the 13x17 region at source y i*17 from the fifth icon image.
            graphics.drawRegion(Renderer.diavongIcons[4], 0, i * 17, 13, 17, 0, this.x + this.width / 2 - 70, n + i * this.rowHeight + this.rowHeight / 2 - 5, 3);
        }
        for (int j = 0; j < this.items.length; ++j) {
            final int n2 = this.x + this.width / 2 - this.rowHeight + this.rowHeight * (j % 3);
            final int n3 = n + this.rowHeight / 2 + this.rowHeight * (j / 3) - 4;
            graphics.drawRegion(Renderer.diavongIcons[3], 0, j / 3 % 2 * 30, 30, 30, 0, n2, n3, 3);
            // Cells beyond visibleCount, or whose value is negative, show only the empty slot.
            if (j < this.visibleCount && this.items[j].value >= 0) {
                if (this.items[j].kind == 99) {
                    graphics.drawImage(Renderer.specialItemIcon, n2, n3 - 3, 3);
                }
                else {
                    this.items[j].drawBubble(graphics, n2, n3 - 3);
                }
                Renderer.fontFor(this.items[j].fontId).drawString(graphics, new StringBuffer(String.valueOf(this.items[j].power)).toString(), n2 - 1, n3 + 3, 0);
            }
        }
    }

    /**
     * Loads the five images by index, lazily from paint the first time the grid or its header is
     * drawn.
     */
    private static void loadIcons() {
        Renderer.diavongIcons = new ScaledImage[5];
        for (int i = 0; i < Renderer.diavongIcons.length; ++i) {
            Renderer.diavongIcons[i] = ScaledImage.loadResource(new StringBuffer("/interface/diavongquay").append(i).append(".png").toString());
        }
    }

    public final void update() {
        // Finished actors are removed and the index steps back, so the next actor is not skipped.
        for (int i = 0; i < this.actors.size(); ++i) {
            final Actor actor;
            (actor = (Actor)this.actors.get(i)).tick();
            if (actor.done) {
                this.actors.remove(actor);
                --i;
            }
        }
        // Every tick moves all entries by slideStep. With 5 entries at step 4, the last starts at
        // -96 and reaches 0 on tick 24, and idleCount then hits 40 on tick 63, closing the panel.
        // A null item array closes it at once.
        if (this.type == 22) {
            ++this.lifeTicks;
            if (this.items != null) {
                boolean b = true;
                for (int j = 0; j < this.items.length; ++j) {
                    final Projectile projectile = this.items[j];
                    final Projectile projectile2 = projectile;
                    projectile.y += this.slideStep;
                    if (projectile2.y < 0) {
                        b = false;
                    }
                }
                if (b && ++this.idleCount >= 40) {
                    Game.currentMenu = null;
                }
            }
            else {
                Game.currentMenu = null;
            }
            if (this.lifeTicks >= 200) {
                Game.currentMenu = null;
            }
            return;
        }
        // While animating, only the base update runs, so no input is read and no reveal or phase
        // advances happen.
        if (this.animating) {
            this.updateBase();
            return;
        }
        this.updateBase();
        if (Game.touchMode) {
            this.handleInput();
        }
        this.updateIfActive();
        // Phase 0 lasts layouts.length ticks and retries loading a missing sprite on every fifth
        // tick. Phase 1 ends once tick reaches 3, after which input and touch are accepted.
        if (this.type == 21) {
            ++this.tick;
            if (this.phase == 0) {
                if (this.tick >= this.layouts.length) {
                    this.phase = 1;
                    this.tick = 0;
                }
                final FrameInfo cachedImage;
                if (this.tick % 5 == 0 && this.sprite == null && (cachedImage = ImageCache.loadCachedImage(this.mapId, ImageCache.imageCache, (short)23000)) != null && cachedImage.image != null) {
                    this.sprite = new SpriteFrames(cachedImage.image, 2);
                }
            }
            else if (this.phase == 1) {
                if (this.tick >= 3) {
                    this.phase = 2;
                }
            }
        }
        else if (this.type == 1 || this.type == 2 || (this.type >= 10 && this.type <= 19)) {
            if (this.visibleCount < this.items.length) {
                ++this.tick;
                if (this.tick % 10 == 2) {
                    this.actors.add(GameWorld.createActor((short)53, this.x + 30, this.rowY + this.visibleCount * this.rowHeight, (byte)0));
                }
                if (this.tick % 10 == 0) {
                    ++this.visibleCount;
                }
            }
        }
        else if (this.type == 20 && this.visibleCount < this.items.length) {
            ++this.tick;
            if (this.tick % 10 == 2) {
                final int n = this.x + this.width / 2 - this.rowHeight + this.rowHeight * (this.visibleCount % 3);
                final int n2 = this.y + Game.margin + 10 + this.rowHeight / 2 + this.rowHeight * (this.visibleCount / 3) - 4;
                this.actors.add(GameWorld.createActor((short)53, n, n2, (byte)0));
            }
            if (this.tick % 10 == 0) {
                ++this.visibleCount;
            }
        }
    }

    /**
     * Type 22 and type 21 before phase 2 ignore keys. Keys 0 and 2 move the selection, and key 5
     * presses the selected button.
     */
    public final void handleInput() {
        if (this.type == 22) {
            return;
        }
        if (this.type == 21 && this.phase != 2) {
            return;
        }
        final int size = this.buttons.size();
        final int selectedIndex2 = this.selectedIndex;
        if (Game.isKeyPressed(0)) {
            --this.selectedIndex;
            Game.clearKey(0);
        }
        else if (Game.isKeyPressed(2)) {
            ++this.selectedIndex;
            Game.clearKey(2);
        }
        this.selectedIndex = Renderer.clampIndex(this.selectedIndex, size - 1, false);
        // A move that lands on a button with an empty label jumps to the first button, and
        // highlights are only redrawn in touch mode.
        if (selectedIndex2 != this.selectedIndex && Game.touchMode) {
            if (((Button)this.buttons.get(this.selectedIndex)).label.length() <= 0) {
                this.selectedIndex = 0;
            }
            for (int i = 0; i < size; ++i) {
                final Button button;
                (button = (Button)this.buttons.get(i)).highlighted = (i == this.selectedIndex);
            }
        }
        if (Game.keys[5]) {
            Game.clearKey(5);
            if (this.buttons != null && this.selectedIndex < this.buttons.size()) {
                ((Button)this.buttons.get(this.selectedIndex)).press();
            }
        }
    }

    // 10 close, 11 use another of the same item
    public final void handleCommand(final int command, final int arg) {
        // Any command closes the panel. Command 11 first sends a use request for current's id if
        // current is set.
        if (command == 11 && BattleMenu.current != null) {
            Network.getInstance().useItem(BattleMenu.current.id);
        }
        Game.closePanel();
    }

    /**
     * Touch handling is blocked under the same conditions as handleInput.
     */
    public final void updateIfActive() {
        if (this.type == 22) {
            return;
        }
        if (this.type == 21 && this.phase != 2) {
            return;
        }
        super.handleTouch();
    }

    /**
     * Clears the shared state. cinitclone must run again before paint draws a coloured header or
     * the grid strips, because both read these tables.
     */
    public static void clears() {
        BattleMenu.current = null;
        BattleMenu.colors = null;
        BattleMenu.buttonColors = null;
    }

    static {
        Static.regClass(98);
        // Fills the colour tables when the class loads.
        cinitclone();
    }

    public static void cinitclone() {
        // colors is read in consecutive triples (outer, middle, inner rectangle) per colorIndex.
        // buttonColors holds the first grid-strip fill for even and odd rows at 0 and 1, and the
        // second fill at 2 and 3.
        BattleMenu.colors = new int[] { -9426176, -7714290, -7714290, -10158080, -7602176, -4784128, -15400104, -14283131, -12574276, -9947390, -6662127, -3373778, -15727484, -15597386, -13035009, -16513215, -15657359, -15195190 };
        BattleMenu.buttonColors = new int[] { -1392245, -3563155, -863583, -2968700 };
    }
}
