/**
 * Runs one crafting screen on top of the inventory grid: the type byte chosen in layoutSlots sets
 * how many input slots there are and where, which command the start button sends, and the title.
 * handleCommand is the single dispatcher for button commands. Command 0 either fills a slot
 * locally (type 21), records an extra material in pendingItem, or asks the server through Network.
 * The other commands check the static slots array and send the matching request. tickAnimation
 * then plays effects between slot positions using the inherited mode, timer and timerLimit fields,
 * and shows the message when it finishes. layoutSlots must run before any command, draw or tick,
 * because it allocates slots and slotPositions.
 */
public final class AlchemyScreen extends ItemGridPanel {
    /**
     * Type 14 reads this when a result animation ends, to rebuild slot 1 from the grid item of
     * variant 3 with this id; -1 matches no item until it is set.
     */
    public short lastSelectedId;
    public int count;
    /**
     * Success percentage that drawStats shows for types 8 and 13; starts at 0.
     */
    public byte percent;
    public ObjectList menuItems;
    /**
     * Extra material for types 2, 15 and 19, set by command 0 and cleared by choosing the same id
     * again. In command 3 its id picks the request sub-action, drawExtras draws it, and
     * tickAnimation clears it once the effect starts.
     */
    private Item2 pendingItem;
    /**
     * Lets drawExtras draw the extra slot above slot 0 for types other than 19; refreshState
     * recomputes it from slot 0.
     */
    private boolean showPendingIcon;
    /**
     * Input dialog that command 9 opens; command 6 parses its text, so command 6 only works after
     * command 9.
     */
    private TextDialog progressDialog;
    /**
     * Static reference to the most recently built screen; command -1 and clears() reset it to
     * null.
     */
    public static AlchemyScreen instance7;
    public short lastAction;
    public String label;

    /**
     * The super call gets the type and -1. The constructor only sets defaults and registers this
     * object as instance7, replacing any earlier screen; slots and positions stay unallocated
     * until layoutSlots runs.
     */
    public AlchemyScreen(final byte type) {
        super(type, -1);
        this.lastSelectedId = -1;
        this.count = 0;
        this.percent = 0;
        this.menuItems = new ObjectList();
        this.showPendingIcon = false;
        this.lastAction = -1;
        this.label = "";
        instance7 = this;
    }

    public final void layoutSlots(final byte type, final int n) {
        this.type = type;
        // The free width right of the grid is width minus three paddings minus gridWidth, and slot
        // 0 starts one sixth of it past the grid, plus 4. Example: originX 0, gridWidth 120, width
        // 240, padding 4 give a free width of 108, and slotLeft is 120 + 18 + 4 = 142.
        final int slotLeft = originX + gridWidth + (width  - padding * 3 - gridWidth) / 6 + 4;
        // Centres one cell vertically in the panel height.
        final int slotTop = originY + height / 2 - cellSize / 2;

        // Clears any material from an earlier layout; the type 19 branch below turns the icon back
        // on.
        this.pendingItem = null;
        this.showPendingIcon = false;
        if (type == 21) {
            slotPositions = new int[1][2];
            // Type 21 has a single slot, moved 1.5 cells right and two thirds of a cell down from
            // the base point.
            slotPositions[0][0] = slotLeft + cellSize * 3 / 2;
            slotPositions[0][1] = slotTop + (cellSize << 1) / 3;
        }
        else {
            slotPositions = new int[2][2];
            slotPositions[0][0] = slotLeft;
            slotPositions[0][1] = slotTop;
            // The second slot sits four sixths of the free width right of slot 0; with a free
            // width of 108 that is 18 << 2 = 72, which puts it at x 214 in the example above.
            slotPositions[1][0] = slotLeft + ((width - padding * 3 - gridWidth) / 6 << 2);
            slotPositions[1][1] = slotTop;
            if (type == 19) {
                // Lowering slot 0 by cellSize - 5 leaves room for the material slot that
                // drawExtras draws 2 * cellSize - 5 above it, so that slot lands one cell above
                // slotTop.
                slotPositions[0][1] = slotTop + cellSize - 5;
            }
        }
        // Whole cells per row; the row count below divides by this, so gridWidth must be at least
        // cellSize.
        columns = gridWidth / cellSize;

        // Rows needed to show every inventory slot
        final int n2 = (Inventory.capacity - 1) / columns + 1;
        // The rows are a ceiling division, so capacity 30 with 6 columns gives 29 / 6 + 1 = 5
        // rows. The scroll range is the height of those rows minus the visible height.
        scrollBar = new ScrollBar(gridX, gridY, gridWidth, gridHeight, n2 * cellSize - gridHeight, true);

        // These are the defaults: command 0 places the selected item, command 1 confirms (the type
        // 0 flow) and command 10 opens the menu. Each type branch below swaps in a start button
        // whose command number is the matching case in handleCommand.
        useButton = new Button(Strings.choose, 0, this);
        startButton = new Button(Strings.confirm, 1, this);
        menuButton = new Button(Strings.menu, 10, this);
        title = Strings.alchemyTitle;
        // Every branch sets a title and start button. Types 8 and 14 leave the inherited variant
        // as it was, and type 0 or any unlisted type keeps the confirm button and the alchemy
        // title.
        if (type == 1) {
            variant = 2;
            startButton = new Button(Strings.enchant, 2, this);
            title = Strings.enchantTitle;
        }
        else if (type == 21) {
            variant = 1;
            startButton = new Button(Strings.enchant, 22, this);
            title = Strings.enchantTitle;
        }
        else if (type == 2) {
            variant = 4;
            startButton = new Button(Strings.refine, 3, this);
            title = Strings.refineTitle;
        }
        else if (type == 3) {
            variant = 2;
            startButton = new Button(Strings.separate, 4, this);
            title = Strings.separateTitle;
        }
        else if (type == 4) {
            variant = 1;
            startButton = new Button(Strings.jewelCraft, 5, this);
            // Type 4 also gets an "all" button (command 8), which command 0 reuses when it asks
            // for an amount.
            extraButton = new Button(Strings.all, 8, this);
            title = Strings.jewelTitle;
        }
        else if (type == 7) {
            variant = 3;
            startButton = new Button(Strings.craft, 7, this);
            title = Strings.craftTitle;
        }
        else if (type == 8) {
            startButton = new Button(Strings.upgrade, 12, this);
            title = Strings.upgradeTitle;
        }
        else if (type == 10) {
            variant = 2;
            startButton = new Button(Strings.jobCraft, 13, this);
            title = Strings.jobCraftTitle;
        }
        else if (type == 11) {
            variant = 2;
            startButton = new Button(Strings.glyph, 14, this);
            title = Strings.glyphTitle;
        }
        else if (type == 12) {
            variant = 3;
            startButton = new Button(Strings.highEnchant, 15, this);
            title = Strings.highEnchantTitle;

            // Type 12 throws away the layout built above and uses one slot centred in the free
            // width.
            slotPositions = new int[1][2];
            slotPositions[0][0] = originX + gridWidth + (width  - padding * 3 - gridWidth) / 2;
            slotPositions[0][1] = slotTop;
        }
        else if (type == 13) {
            variant = 1;
            startButton = new Button(Strings.highEnchant, 18, this);
            title = Strings.transferTitle;
        }
        else if (type == 14) {
            startButton = new Button(Strings.reforge, 19, this);
            title = Strings.reforgeTitle;
        }
        else if (type == 15) {
            variant = 5;
            startButton = new Button(Strings.refine, 20, this);
            title = Strings.refineTitle;
        }
        else if (type == 19) {
            variant = 5;
            // Type 19 shares start command 3 with type 2, but shows the material slot from the
            // start.
            startButton = new Button(Strings.refine, 3, this);
            title = Strings.refineTitle;
            showPendingIcon = true;
        }
        Renderer.placeButton(menuButton, 2);
        // The menu button is left out of the list for types 19 and 21, the same types for which
        // primaryButton returns null.
        if (type != 19 && type != 21) {
            this.buttons.add(menuButton);
        }
        if (Game.touchMode) {
            // In touch mode the start button is centred three quarters of a cell right of the
            // free-area centre and placed near the bottom edge.
            startButton.place(originX + gridWidth + (width  - padding * 3 - gridWidth) / 2 + cellSize * 3 / 4, originY + height - Button.buttonHeight / 2 - 10, null, startButton.label);
            this.buttons.add(startButton);
        }

        // Create slot list
        AlchemyScreen.slots = new Item2[slotPositions.length];

        // Soft-key commands when there is no touch screen
        if (!Game.touchMode) {
            Renderer.placeButton(startButton, 1);
            // Without a touch screen, the close button's label joins the close and bag strings.
            closeButton.label = Strings.close + " " + Strings.bag;
            if (type != 19 && type != 21) {
                // The left soft key opens the menu, except on the two screens that have no menu
                // button.
                leftSoftKey = menuButton;
            }
            rightSoftKey = startButton;
        }
        
        if(Game.touchMode) {
            touchRightSoftkey=closeButton;
            touchCenterSoftkey=startButton;
        }
        // Refreshes the selection only when an item is already selected; type 21 never does this,
        // because slot placement there is local.
        if (selectedIndex >= 0 && type != 21) {
            super.refreshSelection();
        }
    }
    
    /**
     * n is the command number from a button, and n2 is the button's extra value: an amount for
     * command 0, a screen code for 11 and a sub-action for 17. A break inside the switch has the
     * same effect as a return, since nothing follows it.
     */
    public final void handleCommand(final int n, final int n2) {
        switch (n) {
            case -1: {
                // Both static references are cleared before leaving, then the screen returns to
                // its parent (passing the parent's own parent) or, if there is none, to the world
                // screen.
                instance7 = null;
                instance = null;
                if (parent != null) {
                    parent.enterFrom(parent.parent);
                    return;
                }
                Game.showScreen(Game.world);
                return;
            }
            // Command 0 needs a selected grid item. What "place" means depends on the type, and
            // only type 21 writes a slot locally; the other types send a request or change
            // pendingItem.
            case 0: {
                if (selectedItem == null) {
                    return;
                }
                // Putting item into slot
                if (type == 21) {
                    AlchemyScreen.slots[0] = selectedItem;
                }
                else if (type == 0) {
                    // Type 0 places through slot action 0 with a quantity of 1; command 1 later
                    // confirms with slot action 1.
                    Network.getInstance().sendSlotAction((byte)0, (byte)0, selectedItem.id, selectedItem.variant, (short)1);
                }
                else if (type == 4) {
                    // Type 4 first asks for an amount: "all" runs command 8, while "enter amount"
                    // runs command 9, which leads to command 6. Both routes reach applyAmount.
                    if (extraButton == null) {
                        extraButton = new Button(Strings.all, 8, this);
                    }
                    final ObjectList list;
                    (list = new ObjectList()).add(extraButton);
                    list.add(new Button(Strings.enterAmount, 9, this));
                    Game.show(Strings.amountPrompt, list, true);
                    return;
                }
                else if (type == 7) {
                    Network.getInstance().sendCraft((byte)1, selectedItem.id, (short)0);
                    return;
                }
                else if (type == 8) {
                    Network.getInstance().sendUpgrade((byte)14, selectedItem.id, selectedItem.variant, (short)1);
                    return;
                }
                else if (type == 13) {
                    final ObjectList list2;
                    (list2 = new ObjectList()).add(new Button(Strings.transferFirstOption, 17, 28, this));
                    list2.add(new Button(Strings.transferSecondOption, 17, 29, this));
                    Game.popupMenu.showList(list2, 2, Strings.transferTitle);
                    return;
                }
                else if (type == 2) {
                    // For type 2, variant 3 items are sent at once with amount n2. Variant 4 items
                    // with id 323 or 339 become the pending material, and choosing the same id
                    // again removes it. Any other id or variant sends nothing.
                    if (selectedItem.variant == 3) {
                        Network.getInstance().sendCombine(type, (byte)1, selectedItem.id, selectedItem.variant, (short)n2);
                    }
                    else if (selectedItem.variant == 4) {
                        if (this.pendingItem != null && selectedItem.id == this.pendingItem.id) {
                            this.pendingItem = null;
                            return;
                        }
                        if (selectedItem.id != 323 && selectedItem.id != 339) {
                            break;
                        }
                        this.pendingItem = selectedItem;
                        return;
                    }
                }
                else if(type==19){
                    // Type 19 follows the type 2 pattern, but only id 457 is taken as material.
                    if(selectedItem.variant==3){
                        Network.getInstance().sendCombine(type,(byte)1,selectedItem.id,selectedItem.variant,(short)n2);
                    }
                    else if(selectedItem.variant==4) {
                        if(pendingItem!=null&&selectedItem.id==pendingItem.id) {
                            pendingItem=null;
                            return;
                        }
                        if(selectedItem.id==457) {
                            pendingItem=selectedItem;
                            return;
                        }
                    }

                }
                else if(type==15) {
                    // For type 15, any item of variant -8 toggles as material, and other variants
                    // send nothing.
                    if(selectedItem.variant==3){
                        Network.getInstance().sendCombine(type,(byte)1,selectedItem.id,selectedItem.variant,(short)n2);
                        return;
                    }
                    else if(selectedItem.variant==-8) {
                        if(pendingItem!=null&&selectedItem.id==pendingItem.id) {
                            pendingItem=null;
                            return;
                        }
                        pendingItem=selectedItem;
                        return;
                    }
                    break;
                }
                else {
                    // Every other type sends sub-action 1 with amount n2. Types 2, 4 and 15 return
                    // in the branches above, so of the listed types only type 3 gets here, and it
                    // then empties slot 1.
                    Network.getInstance().sendCombine(type, (byte)1, selectedItem.id, selectedItem.variant, (short)n2);
                    if ((type != 2 && type != 3 && type != 4 && type != 15) || AlchemyScreen.slots[1] == null) {
                        break;
                    }
                    AlchemyScreen.slots[1] = null;
                    return;
                }
                break;
            }
            case 1: {
                // The type 0 confirm step needs an item in slot 0 and sends slot action 1 for it.
                if (AlchemyScreen.slots[0] == null) {
                    Game.show(Strings.noItemSelected);
                }
                else {
                    Network.getInstance().sendSlotAction((byte)0, (byte)1, AlchemyScreen.slots[0].id, AlchemyScreen.slots[0].variant, (short)1);
                }
                return;
            }
            case 2: {
                // Enchanting needs both the item and the material. The request carries only
                // sub-action 4, with zero id, variant and amount.
                if (AlchemyScreen.slots[0] == null) {
                    Game.show(Strings.selectItemFirst);
                }
                else if (AlchemyScreen.slots[1] == null) {
                    Game.show(Strings.selectMaterial);
                }
                else {
                    Network.getInstance().sendCombine(type, (byte)4, (short)0, (byte)0, (short)0);
                }
                return;
            }
            case 3: {
                // Refining empties slot 1 first, dropping any earlier result. The pending material
                // then picks the sub-action: 339 sends 33, 323 sends 34, type 19 with any other
                // material sends a potion combine, and no material sends 7. Type 2 with any other
                // material sends nothing.
                if (AlchemyScreen.slots[0] == null) {
                    Game.show(Strings.selectItemFirst);
                }
                else {
                    if (AlchemyScreen.slots[1] != null) {
                        AlchemyScreen.slots[1] = null;
                    }
                    if (this.pendingItem != null) {
                        if (this.pendingItem.id == 339) {
                            Network.getInstance().sendCombine(type, (byte)33, AlchemyScreen.slots[0].id, AlchemyScreen.slots[0].variant, (short)1);
                            return;
                        }
                        if (this.pendingItem.id == 323) {
                            Network.getInstance().sendCombine(type, (byte)34, AlchemyScreen.slots[0].id, AlchemyScreen.slots[0].variant, (short)1);
                            return;
                        }
                        else if(type==19) {
                            new StringBuffer(" potionBua id = ").append(pendingItem.id);
                            Network.getInstance().sendPotionCombine(type,slots[0].id,slots[0].variant,pendingItem.id);
                            return;
                        }
                        return;
                    }
                    Network.getInstance().sendCombine(type, (byte)7, AlchemyScreen.slots[0].id, AlchemyScreen.slots[0].variant, (short)1);
                }
                return;
            }
            case 4: {
                if (AlchemyScreen.slots[0] == null) {
                    Game.show(Strings.selectItemFirst);
                }
                else {
                    // Separation also drops the old result before sending sub-action 6 for slot 0.
                    if (AlchemyScreen.slots[1] != null) {
                        AlchemyScreen.slots[1] = null;
                    }
                    Network.getInstance().sendCombine(type, (byte)6, AlchemyScreen.slots[0].id, AlchemyScreen.slots[0].variant, (short)1);
                }
                return;
            }
            case 5: {
                if (AlchemyScreen.slots[0] == null) {
                    Game.show(Strings.selectItemFirst);
                }
                else {
                    if (AlchemyScreen.slots[1] != null) {
                        AlchemyScreen.slots[1] = null;
                    }
                    // Jewel crafting sends slot 0's whole quantity as the amount.
                    Network.getInstance().sendCombine(type, (byte)5, AlchemyScreen.slots[0].id, AlchemyScreen.slots[0].variant, AlchemyScreen.slots[0].quantity);
                }
                return;
            }
            case 6: {
                int int1;
                try {
                    // Unparsable or negative input becomes 1, and 0 passes through. So "abc" gives
                    // 1, "-3" gives 1 and "40" gives 40, before applyAmount caps the value.
                    if ((int1 = Integer.parseInt(this.progressDialog.input.getText())) < 0) {
                        int1 = 1;
                    }
                }
                catch (Exception ex) {
                    int1 = 1;
                }
                this.applyAmount(int1);
                Game.close();
                return;
            }
            case 7: {
                // Crafting needs both slots and sends the two item ids, with no variants.
                if (AlchemyScreen.slots[0] == null || AlchemyScreen.slots[1] == null) {
                    return;
                }
                Network.getInstance().sendCraft((byte)2, AlchemyScreen.slots[0].id, AlchemyScreen.slots[1].id);
                return;
            }
            case 8: {
                if (selectedItem != null) {
                    // "All" uses the whole quantity of the selected item; the popup closes even
                    // when no item is selected.
                    this.applyAmount(selectedItem.quantity);
                }
                Game.close();
                return;
            }
            case 9: {
                Game.close();
                // The amount popup closes first, then an input dialog opens whose OK button runs
                // command 6. It is kept so command 6 can read its text.
                this.progressDialog = Game.openInput(Strings.amountPrompt, new Button(Strings.ok, 6, 0, this), Strings.jewelTitle);
                Game.activeDialog = this.progressDialog;
                return;
            }
            case 10: {
                // Each entry is added only when the current type differs from that entry's test
                // value, and all of them run command 11 with a screen code in n2. The close entry
                // is listed only without a touch screen.
                final ObjectList list3 = new ObjectList();
                if (!Game.touchMode) {
                    list3.add(closeButton);
                }
                if (type != 1) {
                    list3.add(new Button(Strings.enchantTitle, 11, 9, this));
                }
                if (type != 4 ) {
                    list3.add(new Button(Strings.jewelTitle, 11, 12, this));
                }
                if (type != 2) {
                    list3.add(new Button(Strings.refineTitle, 11, 10, this));
                }
                if (type != 19) {
                    list3.add(new Button(Strings.refineTitle, 11, 10, this));
                }
                if (type != 3) {
                    list3.add(new Button(Strings.separateTitle, 11, 13, this));
                }

                if (type != 6) {
                    list3.add(new Button(Strings.storageTitle, 11, 11, this));
                }
                if(type!=15) {
                    list3.add(new Button(Strings.refineTitle, 11, 10, this));
                }
                Game.popupMenu.showList(list3, 2, Strings.menu);
                return;
            }
            case 11: {
                // Switching screens is left to the server: only the screen code from n2 is sent.
                Network.getInstance().requestScreen((byte)n2, (short)0, (byte)0);
                return;
            }
            case 12: {
                // Both slots must be filled, but only slot 0's id, variant and quantity are sent,
                // with sub-action 17.
                if (AlchemyScreen.slots[0] == null || AlchemyScreen.slots[1] == null) {
                    return;
                }
                Network.getInstance().sendUpgrade((byte)17, AlchemyScreen.slots[0].id, AlchemyScreen.slots[0].variant, AlchemyScreen.slots[0].quantity);
                return;
            }
            case 13:
                if(slots[0]==null) {
                    Game.show(Strings.selectItemFirst);
                    return;
                }
                if(slots[1]==null) {
                    Game.show(Strings.selectSecondItem);
                    return;
                }
                // This needs both slots and sends sub-action 20 with no item data.
                Network.getInstance().sendCombine(type,(byte)20,(short)0,(byte)0,(short)0);
                return;
             
            case 14:
                if(slots[0]==null) {
                    Game.show(Strings.selectItemFirst);
                    return;
                }
                if(slots[1]==null) {
                    Game.show(Strings.selectSecondItem);
                    return;
                }
                // This also needs both slots; it sends sub-action 22.
                Network.getInstance().sendCombine(type,(byte)22,(short)0,(byte)0,(short)0);
                return;
            case 15:
                if(slots[0]==null) {
                    Game.show(Strings.selectItemFirst);
                    return;
                }
                // Only slot 0 is needed; sub-action 24.
                Network.getInstance().sendCombine(type,(byte)24,(short) 0,(byte)0,(short)0);
                return;
            case 16:
                if(slots[0]==null) {
                    Game.show(Strings.selectItemFirst);
                    return;
                }
                // Only slot 0 is needed; sub-action 26.
                Network.getInstance().sendCombine(type,(byte)26,(short)0,(byte)0,(short)0);
                return;
            case 17:
                if(selectedItem!=null) {
                    // n2 comes from the transfer menu built in command 0, so the sub-action is 28
                    // or 29.
                    Network.getInstance().sendCombine(type,(byte)n2,selectedItem.id,selectedItem.variant,(short)0);
                }
                return;
            case 18:
                if(slots[0]==null||slots[1]==null) {
                    Game.show(Strings.selectBothItems);
                    return;
                }
                // This requires both slots and also sends sub-action 26.
                Network.getInstance().sendCombine(type,(byte)26,(short)0,(byte)0,(short)0);
                return;
            case 19:
                if(slots[0]==null) {
                    Game.show(Strings.selectBothItems);
                    return;
                }
                // Reforging requires only slot 0. Any item in slot 1 starts animating before
                // sub-action 31 is sent.
                if(slots[1]!=null) {
                    slots[1].animating=true;
                }
                Network.getInstance().sendCombine(type,(byte)31,(short)0,(byte)0,(short)0);
                return;
            case 20:
                if(slots[0]==null) {
                    Game.show(Strings.selectItemFirst);
                    return;
                }
                if(slots[1]!=null) {
                    slots[1]=null;
                }
                // The material id goes with the slot 0 item, or -1 when no material is pending.
                if(pendingItem!=null) {
                    Network.getInstance().sendRefineWithMaterial(type,slots[0].id,slots[0].variant,pendingItem.id);
                }
                else
                    Network.getInstance().sendRefineWithMaterial(type,slots[0].id,slots[0].variant,(short)-1);
                return;

            case 22:
                if (AlchemyScreen.slots[0] == null) {
                    Game.show(Strings.selectItemFirst);
                }
                else if (type == 21) {
                    Network.getInstance().sendRecipe((byte)2, AlchemyScreen.slots[0].id);
                    // Effect 53 starts and ends at the centre of slot 0, so it plays in place.
                    this.spawnEffect((short)53, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                }
                return;
            case 23:
                if(slots[0]==null) return;
                if(type==21) {
                    // Sends recipe action 3 for slot 0; for other types this command does nothing.
                    Network.getInstance().sendRecipe((byte)3,slots[0].id);
                    return;
                }
                return;
            default:
                break;
        }
    }

    /**
     * Looks up the selected item in the grid by variant and id, and caps the amount at the
     * quantity held. Example: asking for 50 while holding 12 sends 12. If the item is not found,
     * nothing is sent.
     */
    private void applyAmount(final int n) {
        Item2 item2;
        if ((item2 = Item2.findItem(selectedItem.variant, selectedItem.id, items)) != null) {
            int amount = n;
            if (n > item2.quantity) {
                amount = item2.quantity;
            }
            if (selectedItem != null) {
                Network.getInstance().sendCombine(type, (byte)1, selectedItem.id, selectedItem.variant, (short)amount);
            }
        }
    }
    
    /**
     * Draws text or an arrow by type, at labelX and gridY.
     */
    public final void drawStats(final Graphics graphics) {
        if (type == 4) {
            if (AlchemyScreen.slots[0] != null) {
                int n;
                // Maps the slot 0 id to a costTable index: ids from 221 are counted from 221,
                // lower ones from 44, and the result is taken mod 6. Example: id 225 gives 4, so
                // costTable[5] is shown if the table is long enough.
                if (AlchemyScreen.slots[0].id >= 221) {
                    n = (AlchemyScreen.slots[0].id - 221) % 6;
                }
                else {
                    n = (AlchemyScreen.slots[0].id - 44) % 6;
                }
                if (n + 1 < ItemGridPanel.costTable.length) {
                    Fonts.normalFont.drawString(graphics, new StringBuffer(String.valueOf(Strings.successRate)).append(ItemGridPanel.costTable[n + 1]).append("%").toString(), labelX, gridY, 0);
                }
            }
        }
        else if (type == 7) {
            if (this.mode == 0) {
                // The arrow image is loaded the first time this is drawn and shown from the next
                // frame on; after that the static image is shared.
                if (Renderer.arrowImage == null) {
                    Renderer.arrowImage = ScaledImage.loadResource("/interface/muiten.png");
                }
                else {
                    graphics.drawRegion(Renderer.arrowImage, 20, 0, 33, 14, 0, originX + gridWidth + (width  - gridWidth) / 2 - 2, slotPositions[0][1] + cellSize, 33);
                }
            }
        }
        else if (type == 8) {
            if (AlchemyScreen.slots[0] != null) {
                Fonts.normalFont.drawString(graphics, new StringBuffer(String.valueOf(Strings.successRate)).append(this.percent).append("%").toString(), labelX, gridY, 0);
            }
        }
        else if (type == 8) {
            if (AlchemyScreen.slots[0] != null) {
                Fonts.normalFont.drawString(graphics, new StringBuffer(String.valueOf(Strings.successRate)).append(this.percent).append("%").toString(), labelX, gridY, 0);
            }
        }
        else if (type==13) {
            // The transfer rate appears only when both slots are filled.
            if(slots[0]!=null&&slots[1]!=null) {
                Fonts.normalFont.drawString(graphics,new StringBuffer(String.valueOf(Strings.successRate)).append(this.percent).append("%").toString(),labelX,gridY,0);
            }
        }
        else if (type == 11 || type == 10) {
            if (AlchemyScreen.slots[1] != null) {
                // Id 226 in slot 1 shows 25 percent and any other id shows "< 5". Ids 221 to 226
                // also show a bonus name on the next line, indexed from 0, so id 223 uses
                // bonusNames[2].
                String s = "< 5";
                if (AlchemyScreen.slots[1].id == 226) {
                    s = "25";
                }
                Fonts.normalFont.drawString(graphics, new StringBuffer(String.valueOf(Strings.successRate)).append(s).append("%").toString(), labelX, gridY, 0);
                if (AlchemyScreen.slots[1].id >= 221 && AlchemyScreen.slots[1].id <= 226) {
                    Fonts.normalFont.drawString(graphics, new StringBuffer(String.valueOf(Strings.bonus)).append(Strings.bonusNames[AlchemyScreen.slots[1].id - 221]).toString(), labelX, gridY+Game.lineHeight, 0);
                }
            }
        }
    }
    
    /**
     * Draws the material slot above slot 0 and centres the pending item in it. Type 19 always
     * draws it 2 * cellSize - 5 above slot 0, which cancels out its lowered slot; other types draw
     * it only when showPendingIcon is set, cellSize + 3 above.
     */
    public final void drawExtras(final Graphics graphics) {
        if (type == 19) {
            Renderer.drawPanel(graphics, slotPositions[0][0], slotPositions[0][1] - 2 * cellSize + 5, cellSize, cellSize, (byte)1, 3);
            if (this.pendingItem != null) {
                this.pendingItem.draw(graphics, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2 - 2 * cellSize + 5, cellSize, this.pendingItem.frameSize, (short)1);
            }
        }
        else if (this.showPendingIcon) {
            Renderer.drawPanel(graphics, slotPositions[0][0], slotPositions[0][1] - cellSize - 3, cellSize, cellSize, (byte)1, 3);
            if (this.pendingItem != null) {
                this.pendingItem.draw(graphics, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2 - cellSize - 3, cellSize, this.pendingItem.frameSize, (short)1);
            }
        }
    }
    
    /**
     * Marks the grid cell at (n, n2) when its item has the same id and variant as the item in slot
     * 0.
     */
    public final void drawSlotBadge(final Graphics graphics, final int n, final int n2, final Item2 item2) {
        if (AlchemyScreen.slots[0] != null && AlchemyScreen.slots[0].id == item2.id && AlchemyScreen.slots[0].variant == item2.variant) {
            graphics.drawImage(Renderer.selectedMark, n, n2 - cellSize / 2 + 2, 36);
        }
    }

    public final boolean hasSlotWith(final short n, final byte forceRedraw) {
        return false;
    }

    /**
     * Clears the inherited busy flag, then refreshes the selection.
     */
    public final void consumeSlots() {
        super.busy = false;
        super.refreshSelection();
    }
    
    /**
     * Takes the grid item at selectedIndex as the selection and resets the use button to "choose"
     * with state 1. When that index is empty the earlier selection stays. The list holds the use
     * button if anything is selected, and is null otherwise.
     */
    public final ObjectList selectItem() {
        ObjectList children = null;
        Item2 selectedItem;
        if ((selectedItem = (Item2) items.get(selectedIndex)) != null) {
            this.selectedItem = selectedItem;
            useButton.label = Strings.choose;
            useButton.state = 1;
        }
        if (this.selectedItem != null) {
            (children = new ObjectList()).add(useButton);
        }
        return children;
    }
    
    public final void tickAnimation() {
        // Type 0 advances only on every fifth tick. The first step sends effect 75 from slot 0 to
        // slot 1 and sets the limit to timer + 11 + distance / 5. With a distance of 72 and timer
        // 5 the limit is 30, which is reached on tick 30. Then effect 53 plays at slot 1 and slot
        // 0 is emptied.
        if (type == 0) {
            if (this.mode == 1) {
                ++this.timer;
                if (this.timer % 5 == 0) {
                    if (this.timerLimit == 0) {
                        this.spawnEffect((short)75, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[1][0] + cellSize / 2, slotPositions[1][1] + cellSize / 2);
                        AlchemyScreen.slots[0].animating = true;
                        this.timerLimit = this.timer + 11 + ((width - padding * 3 - gridWidth) / 6 << 2) / 5;
                    }
                    else if (this.timer >= this.timerLimit) {
                        this.spawnEffect((short)53, 0, slotPositions[1][0] + cellSize / 2, slotPositions[1][1] + cellSize / 2, slotPositions[1][0] + cellSize / 2, slotPositions[1][1] + cellSize / 2);
                        this.mode = 0;
                        this.timer = (this.timerLimit = 0);
                        AlchemyScreen.slots[0] = null;
                        if (AlchemyScreen.slots[1] != null) {
                            AlchemyScreen.slots[1].animating = false;
                        }
                    }
                }
            }
            return;
        }
        if (type == 1 || type == 10 || type == 11 || type == 13 || type == 8 || type == 21) {
            // These types use the inherited crafting animation.
            this.tickCrafting();
            return;
        }
        if (type == 2 || type == 19 || type == 3 || type == 4 || type == 7 || type == 14 || type == 15) {
            // Mode 1 sends an effect from slot 0 to slot 1 and, when it arrives, moves to mode 2;
            // mode 2 waits 20 ticks and then shows the message.
            if (this.mode == 1) {
                ++this.timer;
                if (this.timerLimit == 0) {
                    int n = 0;
                    
                    // Type 7 shifts its effects a quarter cell right and down, and resets slot 0's
                    // state rather than animating it.
                    if (type == 7) {
                        AlchemyScreen.slots[0].state = 0;
                        n = cellSize / 4;
                    }
                    else {
                        AlchemyScreen.slots[0].animating = true;
                    }
                    this.spawnEffect((short)75, 0, slotPositions[0][0] + cellSize / 2 + n, slotPositions[0][1] + cellSize / 2 + n, slotPositions[1][0] + cellSize / 2 + n, slotPositions[1][1] + cellSize / 2 + n);

                    // Add effect to pending item slot
                    if (this.pendingItem != null) {
                        // The material's effect starts cellSize + 2 above slot 0, where drawExtras
                        // shows it, and ends at slot 1.
                        this.spawnEffect((short)75, 0, slotPositions[0][0] + cellSize / 2 + n, slotPositions[0][1] + cellSize / 2 + n - cellSize - 2, slotPositions[1][0] + cellSize / 2 + n, slotPositions[1][1] + cellSize / 2 + n);

                        // Set as null after effect
                        this.pendingItem = null;
                    }

                    // For the non-7 types n is 0, so with width 240 and gridWidth 120 the limit is
                    // timer + 11 + 80 / 5 = timer + 27.
                    this.timerLimit = this.timer + 11 + ((width - n * 3 - gridWidth) / 6 << 2) / 5;
                    
                }
                else if (this.timer >= this.timerLimit) {
                    int n2 = 0;
                    
                    if (type == 7) {
                        n2 = cellSize / 4;
                    }
                    
                    this.spawnEffect((short)53, 0, slotPositions[1][0] + cellSize / 2 + n2, slotPositions[1][1] + cellSize / 2 + n2, slotPositions[1][0] + cellSize / 2 + n2, slotPositions[1][1] + cellSize / 2 + n2);
                    this.mode = 2;
                    this.timer = (this.timerLimit = 0);
                    if (AlchemyScreen.slots[0] != null) {
                        // Type 7 takes slot 1's state from the packet handler. Other types move
                        // the item from slot 0 into slot 1 (type 4 keeps its slot 1 item), stop
                        // its animation and empty slot 0.
                        if (type == 7) {
                            AlchemyScreen.slots[1].state = PacketHandler.barState;
                        }
                        else {
                            if (type != 4) {
                                AlchemyScreen.slots[1] = AlchemyScreen.slots[0];
                            }
                            if (AlchemyScreen.slots[1] != null) {
                                AlchemyScreen.slots[1].animating = false;
                            }
                            AlchemyScreen.slots[0] = null;

                            // Null the pending item
                            this.pendingItem = null;
                        }
                    }
                    if (type == 14) {
                        // After a reforge, slot 1 is rebuilt from the grid item of variant 3 with
                        // lastSelectedId. The loop does not stop at a match, so the last match
                        // wins; a new Item2 is made with 0 as its fourth argument.
                        for (int i = 0; i < items.size(); ++i) {
                            final Item2 item2;
                            if ((item2 = (Item2) items.get(i)).variant == 3 && item2.id == this.lastSelectedId) {
                                final Item2 item3 = new Item2((byte)3, item2.id, item2.name, (short)0, item2.frameSize, item2.state);
                                AlchemyScreen.slots[1] = item3;
                            }
                        }
                    }
                }
            }
            else if (this.mode == 2) {
                ++this.timer;
                // The result stays on screen for 20 ticks before the server's message appears.
                if (this.timer >= 20) {
                    this.mode = 0;
                    this.timer = (this.timerLimit = 0);
                    Game.show(message);
                }
            }
            return;
        }
        if (type == 12 && this.mode == 1) {
            ++this.timer;
            // At tick 2, effects 76 and 53 both play in place on the single slot; at tick 30 the
            // screen goes idle and shows the message.
            if (this.timer == 2) {
                this.spawnEffect((short)76, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                this.spawnEffect((short)53, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
            }
            if (this.timer >= 30) {
                this.mode = 0;
                this.timer = 0;
                Game.show(message);
            }
        }
    }
    
    public final void refreshState() {
        // For type 2 the material slot appears only when slot 0's rank is 4 or more; a lower rank
        // also drops any pending material. Types 19 and 15 show it whenever slot 0 is filled.
        if (type == 2) {
            this.showPendingIcon = false;
            if (AlchemyScreen.slots[0] != null) {
                if (AlchemyScreen.slots[0].rank >= 4) {
                    this.showPendingIcon = true;
                }
                else {
                    this.pendingItem = null;
                }
            }
        }
        else if (type == 19) {
            this.showPendingIcon = false;
            if (AlchemyScreen.slots[0] != null) {
                this.showPendingIcon = true;
            }
        }
        else if (type == 15) {
            this.showPendingIcon = false;
            if (super.slots[0] != null) {
                this.showPendingIcon = true;
            }
        }
    }
    
    /**
     * Returns null for the two types whose layout has no menu button.
     */
    public final Button primaryButton() {
        if (type == 19) {
            return null;
        }
        if (type == 21) {
            return null;
        }
        return menuButton;
    }
    
    /**
     * Removes only the first grid item with this id, whatever its variant.
     */
    public final void removeItem(final short n) {
        for (int i = 0; i < items.size(); ++i) {
            if (((Item2) items.get(i)).id == n) {
                items.removeAt(i);
                return;
            }
        }
    }

    /**
     * Type 21 uses this after slot changes, so the start button switches between commands 22 and
     * 23.
     */
    public final void updateButtonText() {
        if (slots[0] == null) {
            startButton.label = Strings.enchant;
            startButton.command = 22; // put into slot
        } else {
            startButton.label = Strings.separate;
            startButton.command = 23; // take out of slot
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        // Static reset of the screen reference, the same as the one command -1 does.
        AlchemyScreen.instance7 = null;
    }
    
    static {
        // Registers the class under code 97 when the class loads, then runs the empty init hook.
        Static.regClass(97);
        cinitclone();
    }
}
