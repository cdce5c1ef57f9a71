/**
 * ActionTile turns the item grid inherited from BoardScreen into a set of screens chosen by the
 * tileType code, and keeps a shared preview Creature in step with the selected cell. The
 * constructor sets tileType, seeds the preview from GameWorld.hero, builds the shared buttons,
 * then calls refresh. refresh calls back into getItemList and setItemList to pick the cell, pose
 * the preview and lay out the option buttons. Buttons report back through handleCommand, which
 * opens Game dialogs and sends Network requests. onTick runs once per BoardScreen.update to
 * animate the preview. All buttons and the sprite are static: clears nulls them, and cinitclone
 * recreates only the sprite.
 */
public final class ActionTile extends BoardScreen {

    /**
     * Every constructor reassigns these public static buttons, so they always refer to the buttons
     * of the most recently built ActionTile.
     */
    public static Button mainButton;
    public static Button nextButton;
    public static Button cashButton;
    public static Button closeButton;
    public static Button infoButton;
    public static Button extraButton;
    public static Button okButton;
    public static Button confirmButton;

    /**
     * getExtraItem hands these out: farmButton for tileType 6 and guildButton for 111.
     */
    private static Button farmButton, guildButton;

    /**
     * It is static and shared by every instance; drawBackground draws it, and applyAction,
     * applySprite and onTick change it.
     */
    private static Creature tileSprite;   // 预览用的角色精灵
    /**
     * Case 4 turns each entry into a command-14 button whose extra number is the amount, so
     * pressing "x5" sends a quantity of 5.
     */
    private int[] amounts = new int[]{1, 5, 20}; // 可选的数量
    /**
     * lastFrame holds the last body item id set through applyAction(7), and onTick only cycles
     * frames while it is 772. frameCount advances once per cycle step and is never reset.
     */
    private short lastFrame = -1, frameCount = 0;

    static {
        // Registers the class under 42 with Static, then runs the same static setup that
        // cinitclone offers for reuse.
        Static.regClass(42);
        cinitclone();
    }

    /**
     * Recreates only the preview sprite; the buttons are rebuilt by the constructor instead.
     */
    public static void cinitclone() {
        tileSprite = new Creature();
    }

    /**
     * The item count passed to BoardScreen is itemList.size(), so the padding and grid lines drawn
     * there match the list length at construction.
     */
    public ActionTile(String title, ObjectList itemList, byte tileType, int y) {
        super(title, itemList, itemList.size(), y);
        this.tileType = tileType;
        // BoardScreen.draw shows countdown bubbles only when drawMode is 0, and here it is always
        // 1 or 8, so this grid never draws them.
        drawMode = 1;

        if (tileType == 6) drawMode = 8;

        // Poses the preview as the hero before anything is selected. Action -1 ignores its second
        // argument, and applySprite(-1, null) skips the slot step.
        if (tileType == 103) applyAction(-1, 0);
        else if (tileType == 112) applyAction(-1, 0);
        else if (tileType == 105 || tileType == 113 || tileType == 114) applySprite(-1, null);

        // The command numbers match the cases in handleCommand: 11 and 12 toggle, 13 requests item
        // info, 3 and 4 confirm or pick a quantity, 15 and 16 handle the extra buttons, and 10
        // opens the option popup.
        cashButton = new Button(Strings.cashLabel, 11, this);
        closeButton = new Button(Strings.closeLabel, 12, this);
        infoButton = new Button(Strings.infoLabel, 13, this);
        extraButton = new Button(Strings.extraLabel, 13, this);
        // okButton, mainButton and confirmButton all use command 3 and differ only in the extra
        // numbers 1, 0 and 2, which match the item_idx branches of case 3.
        okButton = new Button(Strings.commonLabel, 3, 1, this);
        nextButton = new Button(Strings.nextLabel, 4, this);
        mainButton = new Button(Strings.nextLabel, 3, 0, this);
        confirmButton = new Button(Strings.commonLabel, 3, 2, this);
        farmButton = new Button(Strings.farmLabel, 15, this);
        guildButton = new Button(Strings.menuTitle, 16, this);
        // With command 10, primaryButton opens every option of the selected item. BoardScreen
        // presses it when an already selected cell is tapped again, and shows it alone when there
        // are more than two options.
        primaryButton = new Button(Strings.commonLabel, 10, this);

        // For tileTypes 113 and 114 okButton carries 3, so confirming takes the short "buy name?"
        // branch of case 3.
        if (this.tileType == 113 || this.tileType == 114)
            okButton = new Button(Strings.commonLabel, 3, 3, this);

        // This must come last: refresh reaches getItemList, getExtraItem and setItemList, which
        // read tileType, farmButton, guildButton and primaryButton.
        this.refresh();
    }

    // 按钮命令分发
    public final void handleCommand(int action, int item_idx) {
        // Actions 3, 4, 5, 6 and 13 return quietly when nothing is selected. Every confirmation
        // dialog opened here carries a command-5 button, so confirming sends exactly one unit.
        switch (action) {
            case 3:     // 确认对话框
                if (selectedItem == null) return;

                // For tileTypes 116 and 118, both confirm and quantity collapse to one message
                // whose cancel-labelled button still carries command 5.
                if (tileType == 116 || tileType == 118) {
                    Game.show(Strings.buyPrefix + selectedItem.name + ".", new Button(Strings.cancelLabel, 5, 1, this), true);
                    return;
                }

                if (item_idx == 1) {
                    // The price text uses gold by default, falls back to gemCost when goldCost is
                    // 0, and is empty when neither cost is positive. For example, goldCost 50
                    // gives "goldLabel 50 goldUnit.".
                    String itemInfo = Strings.goldLabel + " " + selectedItem.goldCost + " " + Strings.goldUnit + ".";
                    if (selectedItem.goldCost == 0)
                        itemInfo = Strings.goldLabel + " " + selectedItem.gemCost + " " + Strings.gemUnit + ".";

                    if (selectedItem.goldCost <= 0 && selectedItem.gemCost <= 0) itemInfo = "";

                    Game.show(Strings.confirmPrefix + selectedItem.name + "?\n" + itemInfo, new Button(Strings.nextLabel, 5, 1, this), true);
                } else if (item_idx == 2) {
                    // item_idx 2 adds the gem price only when gemCost is nonzero.
                    if (selectedItem.gemCost == 0)
                        Game.show(Strings.buyPrefix + selectedItem.name + Strings.buySuffix, new Button(Strings.commonLabel, 5, 1, this), true);
                    else
                        Game.show(Strings.buyPrefix + selectedItem.name + Strings.buySuffix + " " + Strings.goldLabel + " " + selectedItem.gemCost + " " + Strings.gemUnit + ".", new Button(Strings.commonLabel, 5, 1, this), true);
                } else if (item_idx == 3) {
                    Game.show(Strings.buyPrefix + selectedItem.name + "?", new Button(Strings.commonLabel, 5, 1, this), true);
                } else {
                    // item_idx 0, and any value not handled above, asks about a single unit.
                    Game.show(Strings.confirmPrefix + "1 " + selectedItem.name + "?", new Button(Strings.nextLabel, 5, 1, this), true);
                }
                break;
            case 4:     // 选择数量
                if (selectedItem == null) return;

                if (tileType == 116 || tileType == 118) {
                    Game.show(Strings.buyPrefix + selectedItem.name + ".", new Button(Strings.cancelLabel, 5, 1, this), true);
                    return;
                }

                ObjectList amountList = new ObjectList();
                String formatting;
                // The per-unit price shows gold whenever goldCost is positive, and otherwise shows
                // gems.
                if (selectedItem.goldCost > 0)
                    formatting = "(" + selectedItem.goldCost + " " + Strings.goldUnit + " / 1 " + Strings.perUnit + ")";
                else
                    formatting = "(" + selectedItem.gemCost + " " + Strings.gemUnit + " / 1 " + Strings.perUnit + ")";

                for (int i = 0; i < amounts.length; i++) {
                    Button amountBtn = new Button("x" + amounts[i], 14, amounts[i], this);
                    if (Game.smallScreen) amountBtn.style = 3;
                    amountList.add(amountBtn);
                }
                // The popup lists one button per entry of amounts, with the item name as its
                // title.
                Game.show(Strings.quantityTitle + "\n" + formatting, amountList, selectedItem.name);
                break;
            case 5:     // 发送单个物品
                if (selectedItem == null) return;
                // The quantity is fixed at 1 whatever dialog led here.
                Network.getInstance().sendAction(tileType, selectedItem.itemId, (short) 1, selectedItem.group);
                Game.show(Strings.closeMessage, true);
                break;
            case 6:     // 发送手动输入的数量
                if (selectedItem == null) return;
                // The amount typed into scrollBar.input is parsed here. Text that does not parse,
                // and negative numbers, become 1, while 0 is sent unchanged. Values above 32767
                // wrap in the short cast, so 40000 is sent as -25536.
                int itemCount = 1;
                try {
                    itemCount = Integer.parseInt(scrollBar.input.getText());
                    if (itemCount < 0) itemCount = 1;
                } catch (Exception ex) {
                    itemCount = 1;
                }
                // The open dialog is closed before the message is shown and the request is sent.
                Game.close();
                Game.show(Strings.closeMessage);
                Network.getInstance().sendAction(tileType, selectedItem.itemId, (short) itemCount, selectedItem.group);
                break;
            case 10:    // 物品选项菜单
                // This reuses getItemList, so the cell is also reselected and the preview updated.
                // An empty cell yields null and no popup opens.
                ObjectList selectItemsList = getItemList();
                if (selectItemsList != null)
                    Game.popupMenu.showList(selectItemsList, 2, Strings.menuTitle);
                break;
            case 11:
                Network.getInstance().sendToggle((byte) 1);
                break;
            case 12:
                Network.getInstance().sendToggle((byte) 0);
                break;
            case 13:    // 查看物品信息
                if (selectedItem == null) return;
                // Asks the server for the selected item by itemId and group, then shows
                // closeMessage.
                Network.getInstance().sendSelect(selectedItem.itemId, selectedItem.group);
                Game.show(Strings.closeMessage);
                break;
            case 14:    // 按所选数量发送，带冷却
                // cooldown is decremented once per BoardScreen.update, so after a send, amount
                // presses are ignored for the next 5 updates.
                if (cooldown <= 0) {
                    Network.getInstance().sendAction(tileType, selectedItem.itemId, (short) item_idx, selectedItem.group);
                    cooldown = 5;
                }
                break;
            case 15:
                // The request depends on ItemGridPanel.typeCache: 18 sends a four-argument
                // sendCraft, 15 sends sendUse, and any other value sends a three-argument
                // sendCraft.
                if (ItemGridPanel.typeCache == 18) Network.getInstance().sendCraft((byte) 7, (short) 0, (byte) 0, (byte) 0);
                else if (ItemGridPanel.typeCache == 15) Network.getInstance().sendUse((byte) 7, (short) 0, (byte) 0, (byte) 0);
                else Network.getInstance().sendCraft((byte) 7, (short) 0, (byte) 0);
                break;
            case 16:
                // Each of the four buttons uses command 17 with 9, 12, 10 or 13, and case 17 sends
                // that number as the first sendCraft argument.
                ObjectList actions = new ObjectList();
                actions.add(new Button(Strings.optionA, 17, 9, this));
                actions.add(new Button(Strings.optionB, 17, 12, this));
                actions.add(new Button(Strings.optionC, 17, 10, this));
                actions.add(new Button(Strings.optionD, 17, 13, this));
                Game.popupMenu.showList(actions, 2, Strings.menuTitle);
                break;
            case 17:
                Network.getInstance().sendCraft((byte) item_idx, (short) 0, (byte) 0);
                break;
        }
    }

    // 选中当前格子的物品并返回其选项列表，同时更新预览精灵
    public final ObjectList getItemList() {
        // A null cell counts as empty. Only a filled cell replaces selectedItem, so an empty cell
        // leaves the previous selection in place while the method returns null, which makes
        // setItemList clear the buttons.
        ObjectList itemsList = null;
        Item2 clickedItem = (Item2) items.get(selectedIndex);

        if (clickedItem != null) {
            selectedItem = clickedItem;
            itemsList = selectedItem.buildOptions(tileType);

            // Tile 103 dresses the preview body with the item's ownerId, tile 112 dresses the
            // head, and tiles 105, 113 and 114 reset to the hero and then apply the item's
            // routines slots.
            if (tileType == 103)
                applyAction(7, selectedItem.ownerId);
            else if (tileType == 112)
                applyAction(6, selectedItem.ownerId);
            else if (tileType == 105 || tileType == 113 || tileType == 114)
                applySprite(7, selectedItem.routines);
        }
        else {
            // On an empty cell, tiles 103 and 112 put the hero's own tool back and tile 105 resets
            // the preview; tiles 113 and 114 keep the last pose.
            if (tileType == 103)
                applyAction(7, GameWorld.hero.gatherTool);
            else if (tileType == 112)
                applyAction(6, GameWorld.hero.craftTool);
            else if (tileType == 105)
                applySprite(-1, null);
        }

        return itemsList;
    }

    public final void drawItemOverlay(Graphics g, Item2 item, int x, int y) {
        // The highlight is drawn only on tileType 101, for the cell whose group and itemId equal
        // lastSelectedItem. BoardScreen passes the cell's bottom-right corner as the position.
        if (lastSelectedItem != null && item.group == lastSelectedItem.group &&
                item.itemId == lastSelectedItem.itemId && tileType == 101)
            g.drawImage(Renderer.itemHighlight, x, y, 40);
    }

    public final void drawBackground(Graphics g, int x, int y) {
        switch (tileType) {
            case 102:   // 装备栏
                // Each hero equipment slot is drawn, except that selectedItem's icon replaces the
                // hero's item in its slotIndex, so the preview shows the selection as if equipped.
                // A final draw uses icon 0 at index 100.
                if (GameWorld.hero.slotItems != null) {
                    for (int i = 0; i < GameWorld.hero.slotItems.length; i++) {
                        if (selectedItem != null && i == selectedItem.slotIndex)
                            DrawableItem.drawItem(g, selectedItem.iconId, selectedItem.slotIndex, x, y, 0, 0);
                        else
                            DrawableItem.drawItem(g, GameWorld.hero.slotItems[i], i, x, y, 0, 0);
                    }
                    DrawableItem.drawItem(g, (short) 0, 100, x, y, 0, 0);
                }
                break;
            case 103:
            case 105:
            case 112:
            case 113:
            case 114:
                // The shadow is drawn before the pose so the pose covers it; both are 4 pixels
                // lower than the given point.
                tileSprite.drawShadow(g, x, y + 4);
                tileSprite.drawPose(g, x, y + 4, true);
                break;
        }
    }

    // 清除指定物品的费用并恢复为闲置状态
    public final void resetItemState(short itemId, byte group) {
        // Only the first item matching both group and itemId is reset. If none matches, nothing
        // changes. pendingText is restored only when it is non-empty.
        for (int i = 0; i < items.size(); i++) {
            Item2 item = (Item2) items.get(i);
            if (item.group == group && item.itemId == itemId) {
                item.goldCost = 0;
                item.gemCost = 0;
                item.timer.reset();
                item.setLabel(Strings.idleLabel, (byte) 1);
                item.dirty = true;
                if (item.pendingText != null && item.pendingText.length() > 0) {
                    item.setText(item.pendingText);
                }
                item.state = 1;
                return;
            }
        }
    }

    // 刷新免费物品的使用中/闲置标签
    public final void refreshStates() {
        // Items with a positive gold or gem cost are skipped in every branch, so only free items
        // get the active (state 4) or idle (state 1) label.
        if (tileType == 103 || tileType == 112) {
            // Tile 103 compares ownerId with the hero's gatherTool, and tile 112 with craftTool.
            short activeGroup = GameWorld.hero.gatherTool;
            if (tileType == 112) activeGroup = GameWorld.hero.craftTool;

            for (int i = 0; i < items.size(); i++) {
                Item2 switched = (Item2) items.get(i);

                if (switched.goldCost > 0 || switched.gemCost > 0) continue;

                switched.timer.reset();
                if (switched.ownerId == activeGroup) {
                    switched.setLabel(Strings.activeLabel, (byte) 4);
                    switched.state = 4;
                } else {
                    switched.setLabel(Strings.idleLabel, (byte) 1);
                    switched.state = 1;
                }
            }
        }
        else if (tileType == 102) {
            for (int i = 0; i < items.size(); i++) {
                Item2 slotTask = (Item2) items.get(i);

                if (slotTask.goldCost > 0 || slotTask.gemCost > 0) continue;

                // Only the slot at the item's slotIndex is compared, so an item whose slotIndex is
                // outside the hero's slot range keeps its timer and label.
                for (int j = 0; j < GameWorld.hero.slotItems.length; j++) {
                    if (slotTask.slotIndex != j) continue;

                    slotTask.timer.reset();
                    if (slotTask.iconId == GameWorld.hero.slotItems[j]) {
                        slotTask.state = 4;
                        slotTask.setLabel(Strings.activeLabel, (byte) 4);
                    } else {
                        slotTask.state = 1;
                        slotTask.setLabel(Strings.idleLabel, (byte) 1);
                    }
                }
            }
        }
        else if (tileType == 105 || tileType == 113) {
            for (int i = 0; i < items.size(); i++) {
                Item2 switchable = (Item2) items.get(i);

                if (switchable.goldCost > 0 || switchable.gemCost > 0) continue;

                switchable.timer.reset();
                // An item is active when its itemId equals Inventory.activeSlotId. Both outcomes
                // mark it dirty and restore any pendingText.
                if (switchable.itemId == Inventory.activeSlotId) {
                    switchable.setLabel(Strings.activeLabel, (byte) 4);
                    switchable.state = 4;
                    switchable.dirty = true;
                    if (switchable.pendingText.length() > 0) {
                        switchable.setText(switchable.pendingText);
                    }
                } else {
                    switchable.setLabel(Strings.idleLabel, (byte) 1);
                    switchable.state = 1;
                    switchable.dirty = true;
                    if (switchable.pendingText.length() > 0) {
                        switchable.setText(switchable.pendingText);
                    }
                }
            }
        }

        // Rebuilds the option buttons and the preview from the current cell, since the labels may
        // have changed.
        setItemList(getItemList());
    }

    // -1：按主角外观重置精灵；7：换身体物品；6：换头部物品
    private void applyAction(int action, int pawnId) {
        // Case -1 does nothing when there is no hero. It copies both tools, looks and bodyKind,
        // then resets the animation before rebuilding.
        if (action == -1) {
            if (GameWorld.hero != null) {
                tileSprite.setHeadItem(GameWorld.hero.craftTool);
                tileSprite.setBodyItem(GameWorld.hero.gatherTool);
                tileSprite.skinTone = GameWorld.hero.skinTone;
                tileSprite.hairTone = GameWorld.hero.hairTone;
                tileSprite.outfitId = GameWorld.hero.outfitId;
                tileSprite.bodyKind = GameWorld.hero.bodyKind;
                tileSprite.animStep = 0;
                tileSprite.animTick = 0;
                tileSprite.rebuildSprite();
            }
        } else if (action == 7) {
            // Recording the id in lastFrame lets onTick start the 772 frame cycle; the head action
            // 6 leaves the animation untouched.
            tileSprite.setBodyItem((short) pawnId);
            lastFrame = (short) pawnId;
            tileSprite.animStep = 0;
            tileSprite.animTick = 0;
        } else if (action == 6) {
            tileSprite.setHeadItem((short) pawnId);
        }
    }

    // 按主角外观重置精灵，header 不为 -1 时再套用 slots
    private static void applySprite(int header, short[] slots) {
        // Unlike applyAction(-1), this also copies weaponId from the hero.
        if (GameWorld.hero != null) {
            tileSprite.setHeadItem(GameWorld.hero.craftTool);
            tileSprite.setBodyItem(GameWorld.hero.gatherTool);
            tileSprite.skinTone = GameWorld.hero.skinTone;
            tileSprite.hairTone = GameWorld.hero.hairTone;
            tileSprite.outfitId = GameWorld.hero.outfitId;
            tileSprite.weaponId = GameWorld.hero.weaponId;
            tileSprite.animStep = 0;
            tileSprite.animTick = 0;
            tileSprite.bodyKind = GameWorld.hero.bodyKind;
            tileSprite.rebuildSprite();
        }

        // Any header other than -1 applies the slots on top of the hero reset. The value of header
        // is not otherwise used.
        if (header != -1) {
            tileSprite.setSlotIds(slots);
            tileSprite.bodyKind = GameWorld.hero.bodyKind;
            tileSprite.rebuildSprite();
        }
    }

    public final Button getExtraItem() {
        // setItemList appends this button to the option list, which can push the count above two
        // and leave only primaryButton on screen.
        if (tileType == 6) return farmButton;

        if (tileType == 111) return guildButton;

        return null;
    }

    public final void onTick() {
        // Only the sprite-preview tile types animate, and only while the sprite exists after
        // clears.
        if (tileType == 103 || tileType == 105 || tileType == 112 || tileType == 113 || tileType == 114) {
            if (tileSprite != null) {
                // 每 100 帧切换一次眨眼状态
                if (Game.tick % 100 == 0) {
                    // With Game.tick at 100, 200 and so on, blinkState flips between 0 and 1.
                    if (tileSprite.blinkState == 1) {
                        tileSprite.blinkState = 0;
                    } else {
                        tileSprite.blinkState = 1;
                    }
                }
                // 物品 772 每 60 帧在三帧之间轮换
                if (tileType == 103) {
                    if (lastFrame == 772) {
                        if (Game.tick % 60 == 0) {
                            // Successive steps with frameCount 0, 1, 2, 3 set body items 772, 773,
                            // 774, 772. lastFrame stays 772, so the cycle continues until another
                            // body item is chosen.
                            tileSprite.setBodyItem((short) (772 + (frameCount % 3)));
                            tileSprite.animStep = 0;
                            frameCount++;
                        }
                    }
                }
            }
        }
    }

    /**
     * applyAction and applySprite use tileSprite without a null check whenever a hero exists, so
     * cinitclone must run before another ActionTile with a preview type is built.
     */
    public static void clears() {
        mainButton = null; nextButton = null; cashButton = null; closeButton = null;
        infoButton = null; extraButton = null; okButton = null; confirmButton = null;
        farmButton = null; guildButton = null; tileSprite = null;
    }
}
