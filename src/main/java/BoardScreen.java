// 物品网格面板
public class BoardScreen extends Assets {
    /**
     * Cells are stored row by row, so index i sits at column i % columns and row i / columns. The
     * constructor replaces this list, and refresh may replace it with a filtered copy.
     */
    public ObjectList items = new ObjectList((byte) 0);
    public ObjectList overlayItems = new ObjectList((byte) 0);
    /**
     * setItemList fills this only on small screens. draw shows these buttons only while
     * Game.dragging, but handleTouch updates them on every touch pass.
     */
    private ObjectList drawnItems = new ObjectList();
    public Item2 selectedItem;
    /**
     * This is static so it outlives a board. update uses it to find the same item again after
     * selectionPending is set, and ActionTile uses it for the 101 highlight.
     */
    public static Item2 lastSelectedItem;
    public static boolean selectionPending;
    public byte tileType = 0;
    public Button primaryButton;
    public Button cursor;
    public TextDialog scrollBar;
    /**
     * cinitclone sets 5 and clears sets 0. Positions here are divided by columns, so cinitclone
     * must run again before a board is used after clears, or an ArithmeticException follows.
     */
    public static int columns;
    public static int rows;
    public ScrollBar scroller;

    public ScrollIndicator effects = new ScrollIndicator();
    /**
     * The next refresh uses this flag to filter items through Item2.filterItems and then clears
     * it.
     */
    public static boolean resetPending;
    /**
     * update counts this down by one per call until it reaches 0; ActionTile uses it to throttle
     * amount sends.
     */
    public int cooldown = 0;
    public static BoardScreen currentBoard;

    static {
        Static.regClass(43);
        cinitclone();
    }

    public static void cinitclone() {
        selectionPending = false;
        columns = 5;
        resetPending = false;
    }

    public BoardScreen(String boardName, ObjectList itemList, int boardItemCount, int boardX) {
        currentBoard = this;
        this.title = boardName;
        this.items = itemList;
        // The grid is centred on the screen width, shifted by boardX and then 10 more pixels.
        this.boardWidth = cellSize * columns;
        this.boardX = boardX + width / 2 - boardWidth / 2 + 10;
        this.boardY = y + 32;
        this.slotCount = boardItemCount;
        // 内容总高度减去可视高度
        int contentHeight = ((boardItemCount - 1) / columns + 1) * cellSize - boardHeight + margin;
        this.scroller = new ScrollBar(this.boardX, this.boardY, this.boardWidth, this.boardHeight, contentHeight, true);
        // The scroll indicator sits one margin to the right of the grid and is two margins shorter
        // than the board.
        this.effects.setBounds(this.boardX + this.boardWidth + margin, this.boardY + margin / 2,
                boardHeight - (margin << 1));
    }

    public final void refresh() {
        tooltipVisible = false;
        pendingFrames = 0;

        // When input is enabled, cell 0 is selected and its options shown. Otherwise selection and
        // buttons are cleared, except on tileType 101, which still selects cell 0.
        if (Game.inputEnabled()) {
            selectedIndex = 0;
            if (items.size() > 0) {
                setItemList(getItemList());
            }
        } else {
            selectedIndex = -1;
            setItemList(null);
            selectedItem = null;

            if (tileType == 101) {
                selectedIndex = 0;
                if (items.size() > 0) {
                    setItemList(getItemList());
                }
            }
        }
        if (resetPending) {
            items = Item2.filterItems(items);
            resetPending = false;
        }
    }

    public final void draw(Graphics g) {
        Game.resetClip(g);

        Renderer.drawPanel(g, boardX, boardY, boardWidth, boardHeight - margin, (byte) 0, 3);
        g.setClip(boardX - 1, boardY + 1, boardWidth + 2, boardHeight - 1 - margin);

        // After these translations, each cell is drawn at its unscrolled position relative to the
        // grid origin.
        g.translate(boardX, boardY);
        g.translate(0, -scroller.offset);

        for (int i = 0; i < items.size(); i++) {
            // 只绘制滚动区域内可见的格子
            if (i / columns * cellSize + cellSize / 2 + cellSize / 2 - 2 >= scroller.offset
                && i / columns * cellSize + cellSize / 2 - cellSize / 2 + 2
                                           <= scroller.offset + (boardHeight - 1 - margin)) {
                Item2 itemInfo = (Item2) items.get(i);
                // Items in groups 3, 102 and 103 get a badge drawn beneath the icon.
                if (itemInfo.group == 3 || itemInfo.group == 102 || itemInfo.group == 103) {
                    itemInfo.drawBadge(g, i % columns * cellSize + cellSize / 2, i / columns * cellSize + cellSize / 2, cellSize);
                }

                itemInfo.drawIcon(g, i % columns * cellSize + cellSize / 2, i / columns * cellSize + cellSize / 2,
                        cellSize);

                if (itemInfo.group == 4 && drawMode == 0) {
                    CountdownBubble countDown = CountdownBubble.getOrCreate(itemInfo.bubbleId);
                    countDown.draw(g, i % columns * cellSize + 1, i / columns * cellSize + 1,
                            cellSize - 1);
                }

                // The overlay hook receives the cell's bottom-right corner.
                drawItemOverlay(g, itemInfo, i % columns * cellSize + cellSize - 1, i / columns * cellSize + cellSize - 1);

                // 选中框
                if (selectedIndex == i && ScreenFocus.isVisible()) {
                    g.setColor(-1);
                    g.drawRect(i % columns * cellSize + 1, i / columns * cellSize + 1, cellSize - 2, cellSize - 2);

                    if (!Game.paused) {
                        g.drawRect(i % columns * cellSize + 2, i / columns * cellSize + 2, cellSize - 4, cellSize - 4);
                    }
                }
            }
        }

        // 用空格子补满最后一行
        if (slotCount % columns != 0) {
            // Padding uses slotCount, not items.size(). With 12 slots and 5 columns, 12 % 5 = 2,
            // so cells 12 to 14 are drawn empty.
            for (int i = slotCount; i < slotCount + (columns - slotCount % columns); i++) {
                g.drawRegion(Renderer.emptySlot, 0, 0,
                        cellSize - 1, cellSize - 1, 0,
                        i % columns * cellSize + 1, i / columns * cellSize + 1,
                        0);
            }
        }

        // 网格线
        g.setColor(-2701384);
        // There are columns - 1 vertical lines spanning every row, and one horizontal line per row
        // boundary, including top and bottom.
        for (int j = 0; j < columns - 1; j++) {
            g.fillRect(cellSize + j * cellSize, 1, 1, cellSize * ((slotCount - 1) / columns + 1));
        }
        for (int i = 0; i <= (slotCount - 1) / columns + 1; i++) {
            g.fillRect(1, i * cellSize, boardWidth - 1, 1);
        }

        Game.resetClip(g);
        g.setColor(-9811158);
        g.drawRect(boardX, boardY + 2, 0, boardHeight - margin - 4);

        drawBackground(g, x + 22, y + headerHeight - 22);

        // The scroll indicator, tooltip, cursor and dragged buttons are drawn only while
        // ScreenFocus is visible; the indicator also needs a positive maxScroll.
        if (ScreenFocus.isVisible()) {
            if (scroller.maxScroll > 0) {
                effects.draw(g);
            }

            if (tooltipVisible && selectedItem != null) {
                drawItemHint(g, selectedItem, overlayItems, tooltipX, tooltipY, false, null,
                        ShopMenu.pendingBonus);
                if (cursor != null) {
                    cursor.draw(g, cursor.posX, cursor.posY);
                }
            }

            if (drawnItems != null && Game.dragging) {
                for (int i = 0; i < drawnItems.size(); i++) {
                    Button button = (Button) drawnItems.get(i);
                    button.draw(g, button.posX, button.posY);
                }
            }

            super.draw(g);
        }
    }

    public void drawItemOverlay(Graphics g, Item2 itemInfo, int x, int y) {
    }

    public void drawBackground(Graphics g, int x, int y) {
    }

    public final void update() {
        // If the scroll moved or is dirty, the tooltip is hidden for this update. Otherwise it is
        // refreshed for the current selection.
        int prevOffset = scroller.offset;
        scroller.update();
        effects.scrollTo(scroller.offset, scroller.maxScroll);

        if (scroller.offset != prevOffset || scroller.dirty) {
            tooltipVisible = false;
        } else {
            if (selectedItem != null) {
                refreshTooltip();
            }
        }

        // A finished item is dropped, and resetSelection rebuilds the buttons from the clamped
        // index.
        if (selectedItem != null && selectedItem.finished) {
            selectedItem = null;
            resetSelection();
        }

        // 重新定位到上次选中的物品
        if (selectionPending) {
            selectionPending = false;
            // Relocation needs both a current and a previous selection. It stops at the first item
            // with the same group and itemId.
            if (selectedItem != null && lastSelectedItem != null) {
                for (int i = 0; i < items.size(); i++) {
                    Item2 itemInfo = (Item2) items.get(i);
                    if (itemInfo.group == lastSelectedItem.group && itemInfo.itemId == lastSelectedItem
                            .itemId) {
                        selectedIndex = i;
                        syncSelection();
                        break;
                    }
                }
            }
        }

        // The subclass tick runs after selection handling and before the cooldown countdown.
        onTick();

        if (cooldown > 0) {
            cooldown--;
        }
    }

    public void onTick() {
    }

    public final void handleInput() {
        boolean selectionChanged = false;

        if (Game.isKeyPressed(0)) {
            // From the left column, Left hands focus away through ScreenFocus.moveSelection
            // instead of wrapping to the previous row.
            if (selectedIndex % columns == 0) {
                ScreenFocus.moveSelection((byte) 0);
            } else {
                selectedIndex--;
            }
            Game.clearKey(0);
            selectionChanged = true;
        }
        else if (Game.isKeyPressed(2)) {
            // Right is not bounded here; resetSelection clamps the index to items.size() - 1
            // afterwards.
            selectedIndex++;
            Game.clearKey(2);
            selectionChanged = true;
        }
        else if (Game.isKeyPressed(1)) {
            if (selectedIndex >= columns) {
                selectedIndex -= columns;
            }
            Game.clearKey(1);
            selectionChanged = true;
        }
        else if (Game.isKeyPressed(3)) {
            // Down moves only if a full row lies below. With 12 items and 5 columns, index 6 moves
            // to 11, but index 7 stays put.
            if (selectedIndex < items.size() - columns) {
                selectedIndex += columns;
            }
            Game.clearKey(3);
            selectionChanged = true;
        }

        if (selectionChanged) {
            resetSelection();
        }

        super.handleInput();
        updateSoftkeys();
    }

    public final void handleTouch() {
        scroller.handlePointer();

        if (Game.wasTapped(boardX, boardY, boardWidth, boardHeight)) {
            // The tap is converted to a cell using the scroll offset. With cellSize 40 and offset
            // 80, a tap at boardX + 45, boardY + 10 gives column 1 and row 2, which is index 11.
            int clickCol = (Game.pointerX - boardX) / cellSize;
            int clickRow = (Game.pointerY - boardY + scroller.offset) / cellSize;
            int targetIndex = clickCol + clickRow * columns;

            if (targetIndex >= 0 && targetIndex < items.size()) {
                // Clearing pointerDown consumes the press so it is not handled again.
                Game.pointerDown = false;

                // 再次点击已选中的格子时执行主按钮
                if (targetIndex == selectedIndex) {
                    primaryButton.press();
                } else {
                    tooltipVisible = false;
                    selectedIndex = targetIndex;
                    setItemList(getItemList());
                }

                if (!ScreenFocus.isVisible()) {
                    ScreenFocus.moveSelection((byte) 1);
                }
            }
            else {
                // A tap inside the board but beyond the last item clears both the selection and
                // the buttons.
                selectedItem = null;
                tooltipVisible = false;
                selectedIndex = -1;
                setItemList(null);
            }
        }

        if (drawnItems != null) {
            for (int i = 0; i < drawnItems.size(); i++) {
                Button button = (Button) drawnItems.get(i);
                button.update();
            }
        }

        if (tooltipVisible && cursor != null) {
            cursor.update();
        }

        super.handleTouch();
    }

    /**
     * The base board has no options; subclasses return the selected item's buttons, or null to
     * clear them.
     */
    public ObjectList getItemList() {
        return null;
    }

    // 把选项列表分配到操作按钮上
    public final void setItemList(ObjectList optionList) {
        // Both soft keys and drawnItems are cleared first, so a null list leaves no buttons. The
        // extra button is added to the list passed in.
        rightSoftKey = null;
        leftSoftKey = null;
        drawnItems.clear();

        if (optionList == null) {
            return;
        }

        Button extraButton = getExtraItem();
        if (extraButton != null) {
            optionList.add(extraButton);
        }

        if (optionList.size() > 2) {
            // 选项多于两个时只显示主按钮
            if (Game.smallScreen) {
                primaryButton = Renderer.placeButton(primaryButton, 0);
                drawnItems.add(primaryButton);
                leftButton = primaryButton;
            } else {
                leftSoftKey = primaryButton;
            }
        } else {
            if (Game.smallScreen) {
                this.drawnItems = optionList;
                for (int i = 0; i < drawnItems.size(); i++) {
                    Button optionButton = Renderer.placeButton((Button) drawnItems.get(i), i);

                    if (i == 0) {
                        leftButton = optionButton;
                    }
                    if (i == 1) {
                        rightButton = optionButton;
                    }
                }
                return;
            }
            for (int i = 0; i < optionList.size(); i++) {
                Button optionButton = (Button) optionList.get(i);

                if (i == 0) {
                    leftSoftKey = optionButton;
                }
                if (i == 1) {
                    rightSoftKey = optionButton;
                }
            }
        }
    }

    public Button getExtraItem() {
        return null;
    }

    public final void placeTooltip() {
        // The tooltip is placed right of the board, just below the selected row and adjusted for
        // scroll.
        showTooltip(selectedItem, boardX + width, boardY + (selectedIndex / columns + 1) * cellSize
                                                               - scroller.offset + 4);
        if (Game.smallScreen) {
            onSelectionChanged();
        }
    }

    public void onSelectionChanged() {
    }

    public final void syncSelection() {
        Item2 trackItem = (Item2) items.get(selectedIndex);
        // This swaps in the item now at selectedIndex only when both items exist and differ; the
        // buttons are not rebuilt.
        if (trackItem != null && selectedItem != null && trackItem != selectedItem) {
            selectedItem = trackItem;
            tooltipVisible = false;
        }
    }

    public final void resetSelection() {
        tooltipVisible = false;

        // The index is clamped to the item range, then the board scrolls to centre its row. With
        // index 11, 5 columns, cellSize 40 and boardHeight 120, the scroll target is 3 * 40 - 60 =
        // 60.
        selectedIndex = Renderer.clampIndex(selectedIndex, items.size() - 1, false);
        scroller.scrollTo((1 + selectedIndex / columns) * cellSize - boardHeight / 2);

        if (selectedIndex >= 0) {
            setItemList(getItemList());
        }
    }

    public static void clears() {
        lastSelectedItem = null;
        selectionPending = false;

        // This zeroes columns, so cinitclone has to run again before any board divides by it.
        BoardScreen.columns = 0;
        BoardScreen.rows = 0;

        resetPending = false;

        currentBoard = null;
    }
}
