/**
 * Trade window between the hero and a partner, built on ItemGridPanel: the inventory grid on the
 * left and, to its right, two rows of four offer slots (the hero's offer on top, the partner's
 * below) with a name and money line for each side. layoutSlots must run first, since it computes
 * the cellSize-based positions and creates infoLeft, infoRight, the dialog and the buttons that
 * the draw, input and command methods use. Key and touch input move a selection between the grid
 * (extraCount 0) and the offer slots (extraCount 1), and refreshSelection then rebuilds the
 * commands through selectItem and setCommands. handleCommand turns button actions into
 * Network.send calls with message codes 1 to 5, some only after a TextDialog asks for an amount or
 * a message. Each side's offerState chooses which offer, cancel, confirm and remove buttons appear
 * and which frames are drawn around its offer row.
 */
public final class TradeScreen extends ItemGridPanel {

    /**
     * The hero's side: its name, the value passed to Renderer.formatMoney, offer items, offerState
     * and speech bubble are read by the draw and command code; created in layoutSlots.
     */
    public Creature infoLeft;
    /**
     * The partner's side, created empty in layoutSlots; its fields are read for the lower offer
     * row, name and money line.
     */
    public Creature infoRight;
    /**
     * Four anchor points in the right column, in order: hero name, hero money line, partner name,
     * partner money line; used by drawOverlay and layoutLabel.
     */
    private int[][] slotPositions2;
    private Button cancelButton;
    private Button offerButton;
    private Button confirmButton;
    private Button statusButton;
    private Button removeButton;
    private Button refreshButton;
    /**
     * Shared input dialog; actions 3 and 7 replace it with a new TextDialog after reading its
     * text, so each prompt gets a new instance.
     */
    private TextDialog dialog;
    /**
     * Left edge of the offer-slot column, derived in layoutSlots; contentY below is its top and
     * always equals gridY.
     */
    private int contentX;
    private int contentY;

    public static TradeScreen instance8;


    public static boolean hasPending;	// the partner has locked the trade

    public TradeScreen() {
        super((byte) 6, 1);
    }

    
    public final void layoutSlots(byte flags, int value) {
        // Shrinks cells so eight of them fit in width minus 30: with width 230 and cellSize 28,
        // 224 is over 200, so cellSize becomes 25.
        if(cellSize << 3 > width - 30) {
            cellSize = (width - 30) / 8;
        }

        // Trims gridWidth down to whole cells, e.g. 130 with cellSize 25 becomes 125, so the
        // columns count below divides exactly.
        gridWidth -= gridWidth % cellSize;
        // Centres the offer column in the space right of the grid; since + binds tighter than <<,
        // (2 + cellSize) << 1 is two slot pitches, half of a four-slot row. With originX 0,
        // gridWidth 125, width 230 and cellSize 25 this gives 125 + 52 - 54 + 5 = 128.
        this.contentX = originX + gridWidth + (width - gridWidth) / 2 - (2 + cellSize << 1) + 5;
        this.contentY = gridY;
        this.slotPositions2 = new int[4][2];
        // Vertical stack: hero name at contentY, money line just under the hero's offer row,
        // partner name 12 below that, and partner money line just under the partner's offer row.
        this.slotPositions2[0][0] = this.contentX;
        this.slotPositions2[0][1] = this.contentY;
        this.slotPositions2[1][0] = this.contentX;
        this.slotPositions2[1][1] = this.contentY + 18 + cellSize + 1;
        this.slotPositions2[2][0] = this.contentX;
        this.slotPositions2[2][1] = this.contentY + 18 + cellSize + 13;
        this.slotPositions2[3][0] = this.contentX;
        this.slotPositions2[3][1] = this.contentY + 18 + cellSize + 15 + cellSize + 18;
        this.slotPositions = new int[8][2];

        // two rows of four offer slots: own offer on top, partner's offer below
        for(int slot = 0; slot < this.slotPositions.length; ++slot) {
            // Slots are cellSize + 2 apart across, and the second row sits 30 + cellSize lower to
            // leave room for the money line and partner name; with cellSize 25, slot 5 lands at
            // contentX + 27, contentY + 70.
            this.slotPositions[slot][0] = this.contentX + slot % 4 * (2 + cellSize);
            this.slotPositions[slot][1] = this.contentY + 15 + slot / 4 * (30 + cellSize);
        }

        this.columns = gridWidth / cellSize;
        // Rows needed for Inventory.itemTotal times cellSize, minus the visible gridHeight: 11
        // items in 5 columns at cellSize 25 need 3 rows, 75 - gridHeight. Integer division
        // truncates toward zero, so an itemTotal of 0 still counts one row.
        int scrollRange = ((Inventory.itemTotal - 1) / this.columns + 1) * cellSize - gridHeight;
        this.scrollBar = new ScrollBar(gridX, gridY, gridWidth, gridHeight, scrollRange, true);
        this.infoLeft = new Creature();
        this.infoLeft.name = GameWorld.hero.name;
        // Names over 12 characters are cut to their first 8 plus "...", 11 characters in all.
        if(this.infoLeft.name.length() > 12) {
            this.infoLeft.name = (new StringBuffer(String.valueOf(GameWorld.hero.name.substring(0, 8)))).append("...").toString();
        }

        this.infoRight = new Creature();
        this.dialog = new TextDialog();
        // The integer after each label is the action code handleCommand switches on; closeButton's
        // is -1.
        this.useButton = new Button(Strings.labelFirst, 0, this);
        this.offerButton = new Button(Strings.labelSecond, 1, this);
        this.cancelButton = new Button(Strings.labelThird, 2, this);
        this.confirmButton = new Button(Strings.labelFourth, 4, this);
        this.removeButton = new Button(Strings.labelFifth, 5, this);
        this.statusButton = new Button(Strings.labelSixth, 6, this);
        this.refreshButton = new Button(Strings.labelSeventh, 8, this);
        this.closeButton = new Button(Strings.labelEighth, -1, this);
        // In compact mode the buttons are placed on screen and offer, cancel and status are added
        // to buttons; otherwise they are reached through the soft keys and the popup menu of
        // action 8.
        if(Game.compact) {
            this.closeButton.place(originX + width - 15, originY - 15 + 10 + 8, Assets.closeIcon, "");
            this.offerButton.place(originX + gridWidth + (width - gridWidth) / 2 - 4 + Button.buttonWidth / 2 + 7, originY + height - Button.buttonHeight / 2 - 5, (SpriteFrames)null, this.offerButton.label);
            this.cancelButton.place(originX + gridWidth + (width - gridWidth) / 2 - Button.buttonWidth / 2 + 4 + 7, originY + height - Button.buttonHeight / 2 - 5, (SpriteFrames)null, this.cancelButton.label);
            this.buttons.add(this.offerButton);
            this.buttons.add(this.cancelButton);
            // Remove and confirm sit almost where offer and cancel do, since setCommands adds only
            // one of these pairs for a given offerState.
            this.removeButton.place(originX + gridWidth + (width - gridWidth) / 2 + Button.buttonWidth / 2 - 4, originY + height - Button.buttonHeight / 2 - 5, (SpriteFrames)null, this.removeButton.label);
            this.confirmButton.place(originX + gridWidth + (width - gridWidth) / 2 - Button.buttonWidth / 2 + 4 + 5, originY + height - Button.buttonHeight / 2 - 5, (SpriteFrames)null, this.confirmButton.label);
            int nameWidth = Fonts.bodyFont.stringWidth(this.infoLeft.name);
            Button button = this.statusButton;
            // The status button sits just right of the hero's name, built from Hud.images[1] with
            // its full scaled width and half its scaled height.
            int buttonX = this.contentX + nameWidth + 13;
            int buttonY = this.contentY + 4;
            ScaledImage sheet = Hud.images[1];
            String text = "";
            ScaledImage image = sheet;
            button.place(buttonX, buttonY, new SpriteFrames(image, ScaledImage.getScaledWidth(image.image), ScaledImage.getScaledHeight(image.image) / 2), text);
            this.buttons.add(this.statusButton);
            this.clearHighlights();
        }

        // One Item2 per offer position, held in the static ItemGridPanel.slots rather than on this
        // instance.
        ItemGridPanel.slots = new Item2[this.slotPositions.length];
        this.title = Strings.labelFourth;
        // Non-compact layouts bind close and use to the two soft keys; the touch soft keys are set
        // in both modes.
        if(!Game.compact) {
            this.leftSoftKey = this.closeButton;
            this.rightSoftKey = this.useButton;
        }

        this.touchCenterSoftkey = this.useButton;
        this.touchRightSoftkey = this.refreshButton;
        this.touchLeftSoftkey = this.closeButton;
    }

    
    /**
     * Sets state 1 on every button now in buttons; called after each rebuild of that list.
     */
    private void clearHighlights() {
        for(int i = 0; i < this.buttons.size(); ++i) {
            ((Button)this.buttons.get(i)).state = (byte) 1;
        }

    }

    
    /**
     * Dispatches on the action codes given to the buttons in layoutSlots and to the dialog buttons
     * made here; param only matters for action 3, where it tells which prompt sent it.
     */
    public final void handleCommand(int action, int param) {
        switch(action) {
        // Closing returns to the parent's own parent when there is a parent, else pops the screen,
        // and then sends message 5; action 5 sends the same message but before leaving.
        case -1:
            if(this.parent != null) {
                this.parent.enterFrom(this.parent.parent);
            } else {
                Game.popScreen();
            }

            Network.getInstance().send((byte)5, (short)0, (byte)0, 1, "");
            return;
        case 0:
            if(this.selectedItem != null) {
                // Items of variant 3 and items already in the hero's offer are sent straight away
                // with amount 1; any other item first goes through the amount dialog.
                if((this.selectedItem.variant == 3) || this.containsOffer(this.selectedItem)) {
                    Network.getInstance().send((byte)1, this.selectedItem.id, this.selectedItem.variant, 1, "");
                    return;
                }

                // ask for an amount before offering the item
                this.dialog.showMessage(Strings.dialogQuestionA, new Button(Strings.dialogTitle, 3, 1, this), true, Strings.dialogDefault);
                Game.activeDialog = this.dialog;
                return;
            }
            // With nothing selected, action 0 does nothing.
            break;
        case 1:
            Network.getInstance().send((byte)3, (short)0, (byte)0, 1, "");
            return;
        case 2:
            // Same dialog flow as action 0, but its dialog button carries param 0, so action 3
            // later sends the amount with id 0 and variant 6 instead of the selected item.
            this.dialog.showMessage(Strings.dialogQuestionB, new Button(Strings.dialogTitle, 3, 0, this), true, Strings.labelThird);
            Game.activeDialog = this.dialog;
            return;
        case 3: {
            int amount;

            try {
                // Non-numeric or empty input throws and becomes 0, and negative input is clamped
                // to 0: "5" sends 5, "-3" and "abc" send 0.
                amount = Integer.parseInt(this.dialog.input.getText());
                if(amount < 0) {
                    amount = 0;
                }
            } catch (Exception ex) {
                amount = 0;
            }

            // param 1 comes from action 0 and param 0 from action 2; any other param sends nothing
            // but still closes the dialog.
            if(param == 0) {
                Network.getInstance().send((byte)1, (short)0, (byte)6, amount, "");
            } else if(param == 1) {
                Network.getInstance().send((byte)1, this.selectedItem.id, this.selectedItem.variant, amount, "");
            }

            Game.close();
            this.dialog = new TextDialog();
            return;
        }
        case 4:
            Network.getInstance().send((byte)4, (short)0, (byte)0, 1, "");
            return;
        case 5:
            Network.getInstance().send((byte)5, (short)0, (byte)0, 1, "");
            if(this.parent != null) {
                this.parent.enterFrom(this.parent.parent);
                return;
            }

            Game.popScreen();
            return;
        case 6:
            // Status opens a dialog whose button carries action 7, which sends the typed text.
            this.dialog.showMessage(Strings.dialogPrompt, new Button(Strings.dialogTitleAlt, 7, this), false, Strings.labelSixth);
            Game.activeDialog = this.dialog;
            return;
        case 7: {
            String message;
            // Null or empty text sends nothing; otherwise it goes out as message 2 and becomes the
            // hero's pendingSpeech, which updateState turns into a bubble.
            if((message = this.dialog.input.getText()) != null && message.length() > 0) {
                Network.getInstance().send((byte)2, (short)0, (byte)0, 1, message);
                this.infoLeft.pendingSpeech = message;
            }

            Game.close();
            this.dialog = new TextDialog();
            return;
        }
        case 8: {
            // Builds a list from the current offerState: status first, then cancel and offer for
            // state 0, confirm and remove for 1, remove alone for 2, and status only for any other
            // state.
            ObjectList options = new ObjectList();
            // The label is restored here because updateState blanks it in compact mode while the
            // popup is closed.
            this.statusButton.label = Strings.labelSixth;
            options.add(this.statusButton);
            if(this.infoLeft.offerState == 0) {
                options.add(this.cancelButton);
                options.add(this.offerButton);
            } else if(this.infoLeft.offerState == 1) {
                options.add(this.confirmButton);
                options.add(this.removeButton);
            } else if(this.infoLeft.offerState == 2) {
                options.add(this.removeButton);
            }

            Game.popupMenu.showList(options, 2, Strings.emptyMessage);
            break;
        }
        default:
            break;
        }

    }

    
    /**
     * Draws the names and money lines at the slotPositions2 anchors, then filled frames behind
     * each offer row: one 2 px larger on each side when offerState is above 0, and one 3 px larger
     * when it is 2, filled after and so covering the first.
     */
    public final void drawOverlay(Graphics graphics) {
        Fonts.bodyFont.drawString(graphics, this.infoLeft.name, this.slotPositions2[0][0], this.slotPositions2[0][1], 0);
        Renderer.registry.drawFrame(0, this.slotPositions2[1][0] + Renderer.registry.width / 2, this.slotPositions2[1][1] + 5, 0, 3, graphics);
        Fonts.labelFont.drawString(graphics, Renderer.formatMoney(this.infoLeft.labelKey), this.slotPositions2[1][0] + Renderer.registry.width + 1, this.slotPositions2[1][1], 0);
        Fonts.bodyFont.drawString(graphics, this.infoRight.name, this.slotPositions2[2][0], this.slotPositions2[2][1], 0);
        Renderer.registry.drawFrame(0, this.slotPositions2[3][0] + Renderer.registry.width / 2, this.slotPositions2[3][1] + 5, 0, 3, graphics);
        Fonts.labelFont.drawString(graphics, Renderer.formatMoney(this.infoRight.labelKey), this.slotPositions2[3][0] + Renderer.registry.width + 1, this.slotPositions2[3][1], 0);
        if(this.infoLeft.offerState > 0) {
            graphics.setColor(-65536);
            // (2 + cellSize) << 2 is four slot pitches; the hero's row starts 15 below contentY
            // and the partner's 45 + cellSize below, matching slotPositions.
            graphics.fillRect(this.contentX - 2, this.contentY - 2 + 15, (2 + cellSize << 2) + 4, cellSize + 4);
        }

        if(this.infoLeft.offerState == 2) {
            graphics.setColor(-16776961);
            graphics.fillRect(this.contentX - 3, this.contentY - 3 + 15, (2 + cellSize << 2) + 6, cellSize + 6);
        }

        if(this.infoRight.offerState > 0) {
            graphics.setColor(-65536);
            graphics.fillRect(this.contentX - 2, this.contentY - 2 + 45 + cellSize, (2 + cellSize << 2) + 4, cellSize + 4);
        }

        if(this.infoRight.offerState == 2) {
            graphics.setColor(-16776961);
            graphics.fillRect(this.contentX - 3, this.contentY - 3 + 45 + cellSize, (2 + cellSize << 2) + 6, cellSize + 6);
        }

    }
    
    /**
     * Draws all eight empty slot panels, then each offered item at the centre of its slot, the
     * hero's in slots 0 to 3 and the partner's in slots 4 to 7.
     */
    public final void drawSlots(Graphics graphics) {
        int slot;
        for(slot = 0; slot < this.slotPositions.length; ++slot) {
            Renderer.drawPanel(graphics, this.slotPositions[slot][0], this.slotPositions[slot][1], cellSize, cellSize, (byte) 1, 3);
        }

        for(slot = 0; slot < this.infoLeft.offerItems.size(); ++slot) {
            Item2 item;
            // Only items of variant 3 get an icon; every offered item gets drawCount.
            if((item = (Item2)this.infoLeft.offerItems.get(slot)).variant == 3) {
                item.drawIcon(graphics, this.slotPositions[slot][0] + cellSize / 2, this.slotPositions[slot][1] + cellSize / 2, cellSize);
            }

            item.drawCount(graphics, this.slotPositions[slot][0] + cellSize / 2, this.slotPositions[slot][1] + cellSize / 2, cellSize);
        }

        for(slot = 0; slot < this.infoRight.offerItems.size(); ++slot) {
            Item2 item;
            if((item = (Item2)this.infoRight.offerItems.get(slot)).variant == 3) {
                item.drawIcon(graphics, this.slotPositions[slot + 4][0] + cellSize / 2, this.slotPositions[slot + 4][1] + cellSize / 2, cellSize);
            }

            item.drawCount(graphics, this.slotPositions[slot + 4][0] + cellSize / 2, this.slotPositions[slot + 4][1] + cellSize / 2, cellSize);
        }

        // The selection outline shows only while the selection is in the offer slots; a second
        // inner rectangle is added unless Game.dimmed.
        if(this.extraCount == 1) {
            for(slot = 0; slot < this.slotPositions.length; ++slot) {
                if(this.selectedIndex == slot) {
                    graphics.setColor(-1);
                    graphics.drawRect(this.slotPositions[slot][0] + 1, this.slotPositions[slot][1] + 1, cellSize - 2, cellSize - 2);
                    if(!Game.dimmed) {
                        graphics.drawRect(this.slotPositions[slot][0] + 2, this.slotPositions[slot][1] + 2, cellSize - 4, cellSize - 4);
                    }
                }
            }
        }

    }

    
    /**
     * Draws each side's speech bubble once layoutLabel has created one.
     */
    public final void drawFooter(Graphics graphics) {
        if(this.infoLeft.bubble != null) {
            this.infoLeft.bubble.draw(graphics);
        }

        if(this.infoRight.bubble != null) {
            this.infoRight.bubble.draw(graphics);
        }

    }

    
    public final void tickAnimation() {
    }

    
    /**
     * Marks grid items already in the hero's offer, matched by id and variant through
     * containsOffer.
     */
    public final void drawSlotBadge(Graphics graphics, int x, int y, Item2 item) {
        if(this.containsOffer(item)) {
            // the icon is loaded on first use and drawn from the next frame on
            if(Renderer.tradeIcon == null) {
                Renderer.tradeIcon = ScaledImage.loadResource("/interface/icontrade2.png");
            } else {
                graphics.drawImage(Renderer.tradeIcon, x, y, 36);
            }
        }

    }

    
    /**
     * After the inherited update, turns any pendingSpeech into a placed bubble and drops expired
     * bubbles for both sides, then in compact mode blanks the status label while the popup menu is
     * closed.
     */
    public final void updateState() {
        super.updateState();
        this.layoutLabel(this.infoLeft);
        this.layoutLabel(this.infoRight);
        if(Game.compact && !Game.popupMenu.active && this.statusButton.label.length() > 0) {
            this.statusButton.label = "";
        }

    }

    /**
     * Key 0 steps the index back, 2 forward, and 1 and 3 by a whole row; a move triggers
     * refreshSelection before the shared input handling runs.
     */
    public final void handleInput() {
        boolean moved = false;
        // Moving back is not bounded here; refreshSelection passes the grid index through
        // Renderer.clampIndex.
        if(this.extraCount == 0) {
            if(Game.isKeyPressed(0)) {
                --this.selectedIndex;
                Game.consume(0);
                moved = true;
            } else if(Game.isKeyPressed(2)) {
                // Moving right from the last column or the last item jumps to offer slot 0: with 5
                // columns, index 4 gives 4 % 5 == 4 and leaves the grid.
                if(this.selectedIndex % this.columns == this.columns - 1 || this.selectedIndex >= this.items.size() - 1) {
                    this.extraCount = 1;
                    this.selectedIndex = 0;
                } else {
                    ++this.selectedIndex;
                }

                Game.consume(2);
                moved = true;
            } else if(Game.isKeyPressed(1)) {
                if(this.selectedIndex >= this.columns) {
                    this.selectedIndex -= this.columns;
                }

                Game.consume(1);
                moved = true;
            } else if(Game.isKeyPressed(3)) {
                if(this.selectedIndex < this.items.size() - this.columns) {
                    this.selectedIndex += this.columns;
                }

                Game.consume(3);
                moved = true;
            }
        } else if(this.extraCount == 1) {
            // In the offer slots, moving back from the first column (0 or 4) returns to grid item
            // 0, moving forward stops at column 3 and only then counts as a move, and up or down
            // switches between the hero's row 0 to 3 and the partner's row 4 to 7.
            if(Game.isKeyPressed(0)) {
                if(this.selectedIndex % 4 == 0) {
                    this.extraCount = 0;
                    this.selectedIndex = 0;
                } else {
                    --this.selectedIndex;
                }

                Game.consume(0);
                moved = true;
            } else if(Game.isKeyPressed(2)) {
                if(this.selectedIndex % 4 < 3) {
                    ++this.selectedIndex;
                    moved = true;
                }

                Game.consume(2);
            } else if(Game.isKeyPressed(1)) {
                if(this.selectedIndex >= 4) {
                    this.selectedIndex -= 4;
                }

                Game.consume(1);
                moved = true;
            } else if(Game.isKeyPressed(3)) {
                if(this.selectedIndex < 4) {
                    this.selectedIndex += 4;
                }

                Game.consume(3);
                moved = true;
            }
        }

        if(moved) {
            this.refreshSelection();
        }

        this.callSuperInput();
        this.updateSoftkeys();
    }
    
    /**
     * A touch outside the grid selects the offer slot under the pointer, if any; a touch inside
     * the grid switches back to grid selection before the inherited handling runs.
     */
    public final void handleTouch() {
        if(!Game.pointerIn(gridX, gridY, gridWidth, gridHeight)) {
            for(int slot = 0; slot < this.slotPositions.length; ++slot) {
                if(Game.pointerIn(this.slotPositions[slot][0], this.slotPositions[slot][1], cellSize, cellSize)) {
                    this.extraCount = 1;
                    this.selectedIndex = slot;
                    this.refreshSelection();
                    break;
                }
            }
        } else {
            this.extraCount = 0;
        }

        super.handleTouch();
    }

    /**
     * In the grid the index is passed through Renderer.clampIndex against the last item, and
     * outside compact mode the scroll bar is set from the selected row: index 15 with 5 columns,
     * cellSize 25 and height 100 gives (3 + 1) * 25 - 50 = 50. Commands are rebuilt only for an
     * index of 0 or more.
     */
    public final void refreshSelection() {
        this.busy = false;
        if(this.extraCount == 0) {
            this.selectedIndex = Renderer.clampIndex(this.selectedIndex, this.items.size() - 1, false);
            if(!Game.compact) {
                this.scrollBar.setOffset((this.selectedIndex / this.columns + 1) * cellSize - height / 2);
            }
        }

        if(this.selectedIndex >= 0) {
            this.setCommands(this.selectItem());
        }

    }
    
    /**
     * In the grid, keeps the previous selectedItem if the list holds null at the index, and
     * returns Item2.buildOptions() with the use label switched to Strings.labelOther for items
     * already offered. In the offer slots it clears selectedItem, sets it from the matching offer
     * entry when that slot is filled, and returns null.
     */
    public final ObjectList selectItem() {
        ObjectList options = null;
        if(this.extraCount == 0) {
            Item2 item;
            if((item = (Item2)this.items.get(this.selectedIndex)) != null) {
                this.selectedItem = item;
            }

            if(this.selectedItem != null) {
                this.useButton.label = Strings.labelFirst;
                if(this.containsOffer(this.selectedItem)) {
                    this.useButton.label = Strings.labelOther;
                }

                options = Item2.buildOptions();
            }
        } else if(this.extraCount == 1) {
            this.selectedItem = null;
            Item2 item;
            if(this.selectedIndex < 4) {
                if(this.selectedIndex < this.infoLeft.offerItems.size() && (item = (Item2)this.infoLeft.offerItems.get(this.selectedIndex)) != null) {
                    this.selectedItem = item;
                }
            } else if(this.selectedIndex < 8 && this.selectedIndex - 4 < this.infoRight.offerItems.size() && (item = (Item2)this.infoRight.offerItems.get(this.selectedIndex - 4)) != null) {
                this.selectedItem = item;
            }
        }

        return options;
    }

    /**
     * Rebuilds the command set from scratch. In compact mode the options list itself becomes
     * buttons, with its first two entries placed by Renderer.placeButton at positions 1 and 2,
     * then close, status and the pair for the current offerState are appended; otherwise the first
     * option becomes defaultButton and the second the right soft key before the soft keys are set
     * to close and refresh.
     */
    public final void setCommands(ObjectList options) {
        this.rightSoftKey = null;
        this.defaultButton = null;
        this.buttons.clear();
        if(options != null) {
            // compact layouts show the options as buttons; otherwise the first two become focus targets
            if(Game.compact) {
                this.buttons = options;
                for(int i = 0; i < this.buttons.size(); ++i) {
                    Button button = (Button)this.buttons.get(i);
                    if(i == 0) {
                        button = Renderer.placeButton(button, 1);
                    }

                    if(i == 1) {
                        Renderer.placeButton(button, 2);
                    }
                }
            } else {
                for(int i = 0; i < options.size(); ++i) {
                    Button button = (Button)options.get(i);
                    if(i == 0) {
                        this.defaultButton = button;
                    }

                    if(i == 1) {
                        this.rightSoftKey = button;
                    }
                }
            }
        }

        if(Game.compact) {
            this.buttons.add(this.closeButton);
            this.buttons.add(this.statusButton);
            if(this.infoLeft.offerState == 0) {
                this.buttons.add(this.offerButton);
                this.buttons.add(this.cancelButton);
            } else if(this.infoLeft.offerState == 1) {
                this.buttons.add(this.confirmButton);
                this.buttons.add(this.removeButton);
            } else if(this.infoLeft.offerState == 2) {
                this.buttons.add(this.removeButton);
            }
        } else {
            this.leftSoftKey = this.closeButton;
            this.rightSoftKey = this.refreshButton;
        }

        this.clearHighlights();
    }
    
    /**
     * Reports no match for any id and variant on this screen.
     */
    public final boolean hasSlotWith(short id, byte variant) {
        return false;
    }
    
    /**
     * Clears busy and re-runs refreshSelection, rebuilding the commands for the current selection.
     */
    public final void consumeSlots() {
        this.busy = false;
        this.refreshSelection();
    }
    
    /**
     * Matches by both id and variant, and only against the hero's offer; the partner's items are
     * never checked.
     */
    private boolean containsOffer(Item2 item) {
        for(int i = 0; i < this.infoLeft.offerItems.size(); ++i) {
            Item2 offered;
            if((offered = (Item2)this.infoLeft.offerItems.get(i)).id == item.id && offered.variant == item.variant) {
                return true;
            }
        }

        return false;
    }

    /**
     * Keeps only closeButton, then adds confirm, remove and, in compact mode, status.
     */
    public final void showMainButtons() {
        int i;
        Button button;
        for(i = 0; i < this.buttons.size(); ++i) {
            if((button = (Button)this.buttons.get(i)) != this.closeButton) {
                this.buttons.remove(button);
                // Stepping i back after a removal keeps the loop from skipping the button that
                // moved into position i.
                --i;
            }
        }

        this.buttons.add(this.confirmButton);
        this.buttons.add(this.removeButton);
        if(Game.compact) {
            this.buttons.add(this.statusButton);
        }

        this.clearHighlights();
    }

    public final void showConfirmButtons() {
        int i;
        Button button;
        for(i = 0; i < this.buttons.size(); ++i) {
            if((button = (Button)this.buttons.get(i)) != this.closeButton) {
                this.buttons.remove(button);
                --i;
            }
        }

        // Re-places remove at the centre of the space right of the grid, where it stands as the
        // only action besides close and status.
        this.removeButton.place(originX + gridWidth + (width - gridWidth) / 2, originY + height - Button.buttonHeight / 2 - 5, (SpriteFrames)null, this.removeButton.label);
        this.buttons.add(this.removeButton);
        if(Game.compact) {
            this.buttons.add(this.statusButton);
        }

        this.clearHighlights();
    }

    /**
     * Consumes pendingSpeech once: the bubble is created on first use, given the text and anchored
     * at contentX plus half the bubble width, 5 above the hero's or the partner's name line, and
     * pendingSpeech is cleared so later updates do not repeat it. An expired bubble is dropped in
     * the same pass.
     */
    private void layoutLabel(Creature creature) {
        if(creature.pendingSpeech != null) {
            String speech = creature.pendingSpeech;
            Creature target = creature;
            String text = speech;
            TradeScreen screen = this;
            if(target.bubble == null) {
                target.bubble = new SpeechBubble();
            }

            target.bubble.setText(text);
            if(target == screen.infoLeft) {
                target.bubble.setAnchor(screen.contentX + target.bubble.width / 2, screen.slotPositions2[0][1] - 5);
            } else {
                target.bubble.setAnchor(screen.contentX + target.bubble.width / 2, screen.slotPositions2[2][1] - 5);
            }

            creature.pendingSpeech = null;
        }

        if(creature.bubble != null && creature.bubble.isExpired()) {
            creature.bubble = null;
        }

    }
    
    /**
     * In the grid the popup goes just under the selected row, less the scroll offset: index 7 with
     * 5 columns, cellSize 25 and offset 0 gives gridY + 54. In the offer slots it is right-aligned
     * to the grid by the item's itemWidth and placed by offer row.
     */
    public final void repositionPopup() {
        if(this.extraCount == 0) {
            this.positionPopup(this.selectedItem, gridX, gridY + (this.selectedIndex / this.columns + 1) * cellSize - this.scrollBar.offset + 4);
        } else if(this.extraCount == 1) {
            this.positionPopup(this.selectedItem, gridX + gridWidth - this.selectedItem.itemWidth, gridY + 15 + this.selectedIndex / 4 * (30 + cellSize) - this.scrollBar.offset + 4);
        }

    }
    
    /**
     * Draws the top-left cellSize square of Renderer.effectSheet over any item whose quantity is
     * not 0.
     */
    public final void drawSlotOverlay(Graphics graphics, Item2 item, int x, int y) {
        if(item.quantity != 0) {
            graphics.drawRegion(Renderer.effectSheet, 0, 0, cellSize, cellSize, 0, x, y, 3);
        }

    }

/**
 * Empty; the class's static initializer calls it after registering the class with Static under
 * 101.
 */
public static void
cinitclone(){}
/**
 * Drops the static instance8 reference.
 */
public static void 
clears() { instance8=null;}
static{Static.regClass(101);cinitclone();}}
