/**
 * A panel that shows a wrapped message above item slots, slot 0 on the right and the rest stacked
 * on the left, with buttons below. setupMenu builds the layout and menu and must run before draw
 * or update use them. The state field drives the flow: in 0 the player sets a quantity and sends
 * the request; setTarget moves to 1, where update plays effects from the left slots into slot 0
 * and input is ignored; update then moves to 2 with only two buttons left. Button presses come
 * back through handleCommand, which sets the quantity, sends a message or leaves the screen.
 */
public final class ChoiceDialog
extends BaseScreen {
    private Item2[] items;
    private int itemSpacing;
    /**
     * One [x, y] pair per slot, the top-left corner of its square frame; setupMenu fills it, and
     * draw and update read it.
     */
    private int[][] itemPositions;
    private TextDialog input;
    /**
     * Buttons the player steps through and presses. It starts with commands 3, 1 and 0, and when
     * the animation ends it is replaced by commands 4 and 0.
     */
    private ObjectList menu;
    /**
     * Actor effects that update ticks and draw paints; an entry is dropped once its done flag is
     * set.
     */
    private ObjectList effects;
    private Button titleLabel;
    private Button cancelButton;
    private Button confirmButton;
    private Button helpButton;
    private int panelWidth;
    private int itemSize;
    private int panelHeight;
    private int panelX;
    private int panelY;
    /**
     * Index into menu of the button that key 5 presses.
     */
    private int selectedIndex;
    private String[] lines;
    /**
     * Multiplier applied to every slot count when drawn. Command 2 sets it and never lets it drop
     * below 1, and it goes back to 1 whenever a layout or an animation step starts.
     */
    private short quantity = 1;
    public static ChoiceDialog instance;
    /**
     * 0 before setTarget, 1 while the effects play, 2 once the result is shown.
     */
    private int state;
    private int tick;
    /**
     * 0 until the effects are launched, then the tick at which state 2 begins.
     */
    private int nextStep;

    static {
        Static.regClass(63);
        ChoiceDialog.cinitclone();
    }

    public ChoiceDialog() {
        this.state = 0;
        this.tick = 0;
        this.nextStep = 0;
        this.effects = new ObjectList((byte)0);
    }

    /**
     * An empty array returns at once and leaves the previous layout, buttons and state as they
     * were.
     */
    public final void setupMenu(String string, Item2[] itemArray) {
        if (itemArray.length == 0) {
            return;
        }
        this.items = itemArray;
        // Commands 3, 1 and 0 go into the menu now; the command 4 button is built here but is only
        // added when the animation ends.
        this.menu = new ObjectList();
        this.confirmButton = new Button(Strings.quantityTitle, 3, this);
        this.menu.add(this.confirmButton);
        this.cancelButton = new Button(Strings.craft, 1, this);
        this.menu.add(this.cancelButton);
        this.titleLabel = new Button(Strings.closeLabel, 0, this);
        this.menu.add(this.titleLabel);
        this.helpButton = new Button(Strings.helpLabel, 4, this);
        this.panelWidth = ScreenSize.screenWidth;
        // The width is clamped to 190..210 whatever the screen width. Only the full 210 gets
        // 28-pixel slots; anything narrower gets 20.
        if (this.panelWidth > 210) {
            this.panelWidth = 210;
        }
        if (this.panelWidth < 190) {
            this.panelWidth = 190;
        }
        this.itemSpacing = 40;
        this.itemSize = 28;
        if (this.panelWidth < 210) {
            this.itemSize = 20;
        }
        this.lines = Fonts.bodyFont.wrap(string, this.panelWidth - 20);
        // The height covers the title row plus the wrapped lines, one spacing for each left-hand
        // slot after the first, the button row and a 40-pixel margin. For 3 slots and 2 lines that
        // is 3 line heights + 80 + one button height + 40.
        this.panelHeight = (this.lines.length + 1) * Game.lineHeight + (itemArray.length - 1) * this.itemSpacing + Button.buttonHeight + 40;
        if (Game.touchMode) {
            this.panelHeight+=Button.buttonHeight;
        }
        this.panelX = ScreenSize.halfWidth - this.panelWidth / 2;
        this.panelY = ScreenSize.halfHeight - this.panelHeight / 2 - 5;
        int n = this.panelX + this.panelWidth / 2;
        // n is the panel's centre x and n2 the top of the slot area, 15 pixels under the text.
        int n2 = this.panelY + (this.lines.length + 1) * Game.lineHeight + 15;
        // the first slot sits on the right, the others stack on the left
        this.itemPositions = new int[itemArray.length][2];
        // With width 210 and 3 slots, slot 0 sits at x = n + 38, y = n2 + 40. Slots 1 and 2 sit at
        // x = n - 66 with y = n2 + 20 and n2 + 60, so slot 0 lines up with the middle of the left
        // column.
        this.itemPositions[0][0] = n + this.panelWidth / 4 - this.itemSize / 2;
        this.itemPositions[0][1] = n2 + (itemArray.length - 1) * this.itemSpacing / 2;
        for (int i = 1; i < itemArray.length; ++i) {
            this.itemPositions[i][0] = n - this.panelWidth / 4 - this.itemSize / 2;
            this.itemPositions[i][1] = n2 + (i - 1) * this.itemSpacing + this.itemSpacing / 2;
        }
        this.selectedIndex = 0;
        if (!Game.touchMode) {
            // Without touch, the two action buttons sit side by side on the bottom edge, and the
            // back button becomes an unlabelled icon in the top-right corner.
            this.confirmButton.place(this.panelX + this.panelWidth / 2 - Button.buttonWidth / 2 - 10, this.panelY + this.panelHeight - Button.buttonHeight / 2 - 5, null, this.confirmButton.label);
            this.cancelButton.place(this.panelX + this.panelWidth / 2 + Button.buttonWidth / 2 + 10, this.panelY + this.panelHeight - Button.buttonHeight / 2 - 5, null, this.cancelButton.label);
            this.titleLabel.place(this.panelX + this.panelWidth - 10, this.panelY + 20, Assets.closeIcon, "");
        } else {
            // In touch mode the action buttons move up one button height, and the back button
            // takes the bottom row, centred, as the default button.
            this.confirmButton.place(this.panelX + this.panelWidth / 2 - Button.buttonWidth / 2 - 10, this.panelY + this.panelHeight - Button.buttonHeight / 2 - 10 - Button.buttonHeight, null, this.confirmButton.label);
            this.confirmButton.highlighted = true;
            this.cancelButton.place(this.panelX + this.panelWidth / 2 + Button.buttonWidth / 2 + 10, this.panelY + this.panelHeight - Button.buttonHeight / 2 - 10 - Button.buttonHeight, null, this.cancelButton.label);
            this.titleLabel.place(this.panelX + this.panelWidth / 2, this.panelY + this.panelHeight + Button.buttonHeight / 2 - 10 - Button.buttonHeight, null, this.titleLabel.label);
            this.confirmButton.highlighted = true;
            this.defaultButton = this.titleLabel;
        }
        // Resetting here lets a reused dialog start over from the quantity step.
        this.state = 0;
        this.quantity = 1;
    }

    /**
     * Puts the target into slot 0 and marks it, so draw leaves its frame empty. Every other slot's
     * count is then scaled: by the target's quantity when by is 0, otherwise by the dialog
     * quantity. A target of 3 turns a slot count of 2 into 6, and the short cast wraps products
     * above 32767. State becomes 1 even when items is null or empty.
     */
    public final void setTarget(Item2 item2, byte by) {
        if (this.items != null && this.items.length > 0) {
            this.items[0] = item2;
            this.items[0].marked = true;
            for (int i = 1; i < this.items.length; ++i) {
                if (by == 0) {
                    this.items[i].quantity = (short)(this.items[i].quantity * this.items[0].quantity);
                    continue;
                }
                this.items[i].quantity = (short)(this.items[i].quantity * this.quantity);
            }
        }
        this.state = 1;
    }

    /**
     * Command codes come from the buttons this class creates; any code not handled here goes to
     * BaseScreen.
     */
    public final void handleCommand(int n, int n2) {
        switch (n) {
            case 2: {
                short s;
                if (this.items[0] == null) {
                    return;
                }
                try {
                    // The text is parsed as an int and then cut to short, so 40000 becomes -25536
                    // and falls back to 1. Zero, negatives and text that does not parse fall back
                    // to 1 as well.
                    s = (short)Integer.parseInt(this.input.input.getText());
                    if (s <= 0) {
                        s = 1;
                    }
                }
                catch (Exception exception) {
                    s = 1;
                }
                this.quantity = s;
                Game.close();
                return;
            }
            case 3: {
                // Setting currentDialog keeps update from calling handleInput and deselectAll
                // until the input closes; its Enter button sends command 2.
                this.input = Game.openInput(Strings.quantityTitle, new Button(Strings.enterLabel, 2, 0, this), Strings.dialogTitle);
                Game.currentDialog = this.input;
                return;
            }
            case 4: {
                Game.close();
                Network.getInstance().send((byte)1, (byte)4, (short)0, (byte)0, (short)0);
                return;
            }
            case 0: {
                // With a parent screen, control returns to it, with the grandparent passed as its
                // own parent; otherwise this screen is popped.
                if (this.parent != null) {
                    this.parent.enterFrom(this.parent.parent);
                    return;
                }
                Game.popScreen();
                return;
            }
            case 1: {
                if (this.quantity <= 0) {
                    Game.show(Strings.invalidQuantity);
                    return;
                }
                Game.close();
                Game.show(Strings.waitingText, true);
                // The request carries slot 0's id and kind and the current quantity, and a waiting
                // message stays up meanwhile.
                Network.getInstance().send((byte)1, (byte)1, this.items[0].itemId, this.items[0].kind, this.quantity);
                return;
            }
        }
        super.handleCommand(n, n2);
    }

    public final void draw(Graphics graphics) {
        // The parent is painted first, so this panel overlays the screen beneath it.
        if (this.parent != null) {
            this.parent.draw(graphics);
        }
        Game.resetClip(graphics);
        int n = this.panelY;
        Renderer.drawPanel(graphics, ScreenSize.halfWidth - this.panelWidth / 2, n, this.panelWidth, this.panelHeight, 0);
        Assets.drawLogo(graphics, -Assets.logoX + 8, -Assets.logoY + 3);
        // Clips to the panel's columns over the full screen height, so text and slots cannot spill
        // sideways.
        graphics.setClip(ScreenSize.halfWidth - this.panelWidth / 2, 0, this.panelWidth, ScreenSize.screenHeight);
        int n2 = n + 12;
        graphics.setColor(-2573687);
        // A 16-pixel band behind the title, starting 12 pixels below the panel top.
        graphics.fillRect(this.panelX + 10, n2, this.panelWidth - 20, 16);
        n2+=3;
        Fonts.headerFont.drawString(graphics, Strings.dialogTitle, this.panelX + this.panelWidth / 2, n2, 2);
        n2+=Game.lineHeight;
        for (int i = 0; i < this.lines.length; ++i) {
            Fonts.bodyFont.drawString(graphics, this.lines[i], ScreenSize.screenWidth / 2, n2 + 10, 2);
            n2+=Game.lineHeight;
        }
        if (this.state == 0) {
            // The arrow between the columns is loaded on the first frame that needs it and drawn
            // from the next frame on.
            if (Renderer.arrowImage == null) {
                Renderer.arrowImage = ScaledImage.loadResource("/interface/muiten.png");
            } else {
                graphics.drawImage(Renderer.arrowImage, this.panelX + this.panelWidth / 2, this.itemPositions[0][1] + this.itemSize / 2, 3);
            }
        }
        for (int i = 0; i < this.itemPositions.length; ++i) {
            Renderer.drawPanel(graphics, this.itemPositions[i][0], this.itemPositions[i][1], this.itemSize, this.itemSize, (byte)1, 3);
            // Every slot gets a frame; an empty or marked slot shows only that frame.
            if (this.items[i] == null || this.items[i].marked) continue;
            this.items[i].drawIcon(graphics, this.itemPositions[i][0] + this.itemSize / 2, this.itemPositions[i][1] + this.itemSize / 2, this.itemSize - 1);
            // The count shown is the slot's quantity times the dialog quantity, cut to short.
            this.items[i].draw(graphics, this.itemPositions[i][0] + this.itemSize / 2, this.itemPositions[i][1] + this.itemSize / 2, this.itemSize, this.items[i].spriteIndex, (short)(this.items[i].quantity * this.quantity));
        }
        if (this.menu != null) {
            for (int i = 0; i < this.menu.size(); ++i) {
                Button element = (Button)this.menu.get(i);
                element.draw(graphics, element.posX, element.posY);
            }
        }
        // Effects are painted after the clip is reset, so they may reach outside the panel; actors
        // with a negative layer are skipped.
        Game.resetClip(graphics);
        for (int i = 0; i < this.effects.size(); ++i) {
            Actor actor = (Actor)this.effects.get(i);
            if (actor.layer < 0) continue;
            actor.paint(graphics);
        }
    }

    public final void update() {
        int n;
        // The parent keeps running beneath the dialog; input reaches this panel only while no
        // other dialog is open.
        if (this.parent != null) {
            this.parent.update();
        }
        if (Game.currentDialog == null) {
            this.handleInput();
            this.deselectAll();
        }
        // state 1: send effects from every slot to the first one, then show the result buttons
        if (this.state == 1) {
            ++this.tick;
            // A nextStep of 0 means the effects have not been launched. They go out on the first
            // tick that is a multiple of 10, tick 10, after which nextStep is set and this branch
            // is not taken again.
            if (this.nextStep == 0) {
                this.menu.clear();
                this.quantity = 1;
                if (this.tick % 10 == 0) {
                    for (n = 1; n < this.itemPositions.length; ++n) {
                        // Each left slot sends an effect from its centre to slot 0's centre and is
                        // marked, so draw stops showing its item.
                        this.effects.add(Effects.create((short) 78, 0, this.itemPositions[n][0] + this.itemSize / 2, this.itemPositions[n][1] + this.itemSize / 2, this.itemPositions[0][0] + this.itemSize / 2, this.itemPositions[0][1] + this.itemSize / 2));
                        this.items[n].marked = true;
                    }
                    // The wait grows with panel width: at tick 10 with width 210 it is 10 + 11 +
                    // 13 = 34.
                    this.nextStep = this.tick + 11 + this.panelWidth / 2 / 8;
                }
            } else if (this.tick >= this.nextStep) {
                // Once the wait is over, a second effect plays on slot 0 and the panel switches to
                // state 2.
                this.effects.add(Effects.create((short) 53, 0, this.itemPositions[0][0] + this.itemSize / 2, this.itemPositions[0][1] + this.itemSize / 2, this.itemPositions[0][0] + this.itemSize / 2, this.itemPositions[0][1] + this.itemSize / 2));
                this.state = 2;
                this.tick = 0;
                this.nextStep = 0;
                this.quantity = 1;
                if (this.items != null && this.items.length > 0) {
                    // Unmarking slot 0 makes draw show the target item again.
                    this.items[0].marked = false;
                }
                this.menu.clear();
                // Only the command 4 and command 0 buttons remain, and the selection restarts at
                // the first.
                this.menu.add(this.helpButton);
                this.menu.add(this.titleLabel);
                this.selectedIndex = 0;
                // Without touch only the command 4 button is moved; the back button keeps the
                // place setupMenu gave it.
                if (!Game.touchMode) {
                    this.helpButton.place(this.panelX + this.panelWidth / 2, this.panelY + this.panelHeight - Button.buttonHeight / 2 - 5, null, this.helpButton.label);
                } else {
                    this.helpButton.place(this.panelX + this.panelWidth / 2 - Button.buttonWidth / 2 - 10, this.panelY + this.panelHeight - 10 - Button.buttonHeight, null, this.helpButton.label);
                    this.helpButton.highlighted = true;
                    this.titleLabel.place(this.panelX + this.panelWidth / 2 + Button.buttonWidth / 2 + 10, this.panelY + this.panelHeight - 10 - Button.buttonHeight, null, this.titleLabel.label);
                }
            }
        }
        // Each effect advances once per frame. After a removal, n steps back so the next entry,
        // now at the same index, is not skipped.
        for (n = 0; n < this.effects.size(); ++n) {
            Actor actor = (Actor)this.effects.get(n);
            actor.tick();
            if (!actor.done) continue;
            this.effects.remove(actor);
            --n;
        }
    }

    public final void handleInput() {
        int n;
        // In state 1 no key is read, not even by BaseScreen.
        if (this.state == 1) {
            return;
        }
        // Keys 0 and 2 move the selection through the menu, bounded by Renderer.clampIndex to the
        // last index.
        if (this.menu != null && Game.touchMode && (n = this.menu.size()) > 0) {
            int n2 = this.selectedIndex;
            if (Game.isKeyPressed(0)) {
                --this.selectedIndex;
                Game.clearKey(0);
            } else if (Game.isKeyPressed(2)) {
                ++this.selectedIndex;
                Game.clearKey(2);
            }
            this.selectedIndex = Renderer.clampIndex(this.selectedIndex, n - 1, false);
            // A button with an empty label cannot stay selected; the selection falls back to the
            // first entry.
            if (((Button)this.menu.get(this.selectedIndex)).label.length() == 0) {
                this.selectedIndex = 0;
            }
            // Highlights are rewritten only when the selection changed, leaving the selected
            // button alone lit.
            if (n2 != this.selectedIndex && Game.touchMode) {
                for (int i = 0; i < n; ++i) {
                    Button button = (Button)this.menu.get(i);
                    if (i == this.selectedIndex) {
                        button.highlighted = true;
                        continue;
                    }
                    button.highlighted = false;
                }
            }
        }
        if (Game.keys[5]) {
            Game.releaseKey(5);
            // Key 5 presses the selected button, but only if the index is inside the menu.
            if (this.menu != null && this.selectedIndex < this.menu.size()) {
                ((Button)this.menu.get(this.selectedIndex)).press();
            }
        }
        super.handleInput();
    }

    public final void deselectAll() {
        // Buttons get no pointer handling while the animation runs.
        if (this.state == 1) {
            return;
        }
        if (this.menu != null) {
            for (int i = 0; i < this.menu.size(); ++i) {
                ((Button)this.menu.get(i)).handlePointer();	// a tap presses it
            }
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        // Drops the shared instance reference.
        instance = null;
    }
}
