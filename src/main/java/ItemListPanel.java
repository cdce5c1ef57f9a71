/**
 * Shows a scrolling column of item tiles, one per row of rowHeight pixels, with a hint popup for
 * the tile at selectedIndex. Key presses and pointer taps move selectedIndex.
 * updateSelectedPosition then caches the chosen Item2, builds its details list and places the
 * popup inside an 8-pixel screen margin. paint only reads those cached fields. Tapping the already
 * selected row, or command 3, sends that item's id and type through Network and closes the panel.
 * onClose updates the scroll bar, then runs key handling before pointer handling.
 */
public final class ItemListPanel extends Panel
{
	/**
	 * Holds Item2 entries, cast on every read; the list index equals the row index and
	 * selectedIndex.
	 */
	ObjectList items;
	/**
	 * Set only by updateSelectedPosition, and null when selectedIndex is out of range; paint draws
	 * the hint only while it is non-null.
	 */
	private Item2 selectedItem;
    private ObjectList hintPanel;
    /**
     * Top-left corner of the hint popup, kept at least 8 pixels inside the screen and, vertically,
     * above the soft-key bar.
     */
    private int popupX;
    private int popupY;
    private int popupWidth = 100;
    private int popupHeight = 40;
    /**
     * Zero puts the popup left of the list; any other value puts it to the right.
     */
    int alignment;

    public final void handleCommand(int action, int arg)
    {
        switch(action)
        {
        // Command 3 acts on the row at selectedIndex; a null entry leaves the panel open and sends
        // nothing.
        case 3:
            Item2 item = (Item2)items.get(selectedIndex);
            if(item != null)
            {
            	Network.getInstance().sendItemAction(item.id, item.type);
            	Game.closePanel();
            }
            return;
            
        default:
            super.handleCommand(action, arg);
        }
    }

    public final void paint(Graphics graphics)
    {
    	Game.resetClip(graphics);
    	Renderer.drawPanel(graphics, x - 2, y - 2, width + 2, height + 2, (byte)1, 2);
        graphics.setClip(x, y, width, height);
        // Shifting by the scroll offset lets rows be drawn at i * rowHeight in content
        // coordinates, while the clip keeps them inside the list box.
        graphics.translate(0, -scrollBar.offset);
        // Starts one row above the first visible row and spans height / rowHeight + 2 rows, so
        // part-visible rows at both edges are drawn; with rowHeight 20, offset 50 and height 100,
        // rows 1 to 7 are visited.
        int i = scrollBar.offset / rowHeight - 1;
        for(int l = i + height / rowHeight + 2; i < l; i++)
        {
            if(i < 0 || i >= items.size())
                continue;
            Item2 item = (Item2)items.get(i);
            item.drawIcon(graphics, x + rowHeight / 2, y + rowHeight / 2 + i * rowHeight, rowHeight - 3);
            item.drawIcon(graphics, x + rowHeight / 2, y + rowHeight / 2 + i * rowHeight, rowHeight - 2);
            item.drawCount(graphics, x + rowHeight / 2, y + rowHeight / 2 + i * rowHeight, rowHeight - 2);
            int bx = x + 1;
            // The two rowHeight / 2 terms cancel, so the frame starts one pixel below the row top.
            int by = y + 1 + rowHeight / 2 - rowHeight / 2 + i * rowHeight;
            int size = rowHeight - 3;
            int size2 = rowHeight - 3;
            int sizeX = size;
            int sizeY = by;
            int baseX = bx;
            Graphics graphics1 = graphics;
            graphics.setColor(-330796);
            // Draws a one-pixel outline just outside the tile, with shortened edge lines and
            // corner pixels set one step inward, which rounds the corners.
            graphics1.fillRect(baseX + 1, sizeY - 1, sizeX - 2, 1);
            graphics1.fillRect(baseX + 1, sizeY + size2, sizeX - 2, 1);
            graphics1.fillRect(baseX - 1, sizeY + 1, 1, size2 - 2);
            graphics1.fillRect(baseX + sizeX, sizeY + 1, 1, size2 - 2);
            graphics1.fillRect(baseX, sizeY, 1, 1);
            graphics1.fillRect(baseX + sizeX - 1, sizeY, 1, 1);
            graphics1.fillRect(baseX, sizeY + size2 - 1, 1, 1);
            graphics1.fillRect(baseX + sizeX - 1, sizeY + size2 - 1, 1, 1);
            // The selected row gets two nested rectangles in two colours.
            if(i == selectedIndex)
            {
                graphics.setColor(-1);
                graphics.drawRect(x + 1, y + rowHeight / 2 - rowHeight / 2 + 1 + i * rowHeight, rowHeight - 4, rowHeight - 4);
                graphics.setColor(-2423758);
                graphics.drawRect(x, y + rowHeight / 2 - rowHeight / 2 + i * rowHeight, rowHeight - 2, rowHeight - 2);
            }
        }

        // The clip is reset first so the hint can draw outside the list box.
        Game.resetClip(graphics);
        if(selectedItem != null)
            Assets.drawItemHint(graphics, selectedItem, hintPanel, popupX, popupY, popupWidth, popupHeight, false, null, 0);
        // Soft-key buttons are painted only outside touch mode, while the buttons list is drawn at
        // each button's own position in both modes.
        if(!Game.touchMode)
            paintButtons(graphics);
        if(buttons != null)
        {
            for(int i1 = 0; i1 < buttons.size(); i1++)
            {
                Button button = (Button)buttons.get(i1);
                button.draw(graphics, button.posX, button.posY);
            }

        }
    }

    public final void onClose()
    {
        if(scrollBar != null)
            scrollBar.update();
        handleInput();
        handleTouch();
    }

    public final void handleInput()
    {
        boolean flag = false;
        // Only one key is handled per call, and clearing it stops the same press from being seen
        // again.
        if(Game.isKeyPressed(1))
        {
            selectedIndex--;
            Game.clearKey(1);
            flag = true;
        } else
        {
            if(Game.isKeyPressed(3))
            {
                selectedIndex++;
                Game.clearKey(3);
                flag = true;
            }
        }
        if(flag)
        {
            selectedIndex = Renderer.clampIndex(selectedIndex, items.size() - 1, false);
            updateSelectedPosition();
            // With selectedIndex 4, rowHeight 20 and width 100, the target offset is 5 * 20 - 50 =
            // 50.
            scrollBar.scrollTo((selectedIndex + 1) * rowHeight - width / 2);
        }
        super.handleInput();
        updateSoftKeys();
    }

    public final void handleTouch()
    {
        // The scroll bar sees the pointer first, so offset is current when the row is computed.
        scrollBar.handlePointer();
        if(Game.isPointerReleasedIn(x, y, width, height))
        {
            // With pointerY - y of 30, offset 50 and rowHeight 20, this gives row 4.
            int row = (Game.pointerY - y + scrollBar.offset) / rowHeight;
            // A second tap on the selected row confirms it as command 3; a tap on another valid
            // row only selects it.
            if(row == selectedIndex)
            {
                handleCommand(3, 0);
            } else
            if(row >= 0 && row < items.size())
            {
                selectedIndex = row;
                updateSelectedPosition();
            }
            // Consuming the release stops the outside-tap check below from closing the panel on
            // the same release.
            Game.pointerReleased = false;
        }
        // A release anywhere outside the list acts as a press of the close button.
        if(Game.pointerReleased && !Game.pointerIn(x, y, width, height))
            closeButton.press();
    }

    public final void updateSelectedPosition()
    {
        // Out-of-range indexes, including -1 and any index into an empty list, clear the selection
        // so no hint is drawn.
        if(selectedIndex < 0 || selectedIndex >= items.size())
        {
            selectedItem = null;
            return;
        }
        Item2 item = (Item2)items.get(selectedIndex);
        if(item != null)
        {
            selectedItem = item;
            hintPanel = Item2.buildDetails(selectedItem);
            // The right-side offset is two rows plus half the default popup width: with rowHeight
            // 20 and popupWidth 100 it is 90, and alignment 0 gives -20 - 50 - 2 = -72.
            int offset = (rowHeight << 1) + popupWidth / 2;
            if(alignment == 0)
                offset = -rowHeight - popupWidth / 2 - 2;
            Item2 target = selectedItem;
            int baseX = x + offset;
            int baseY = y;
            int tx = baseX;
            Item2 item1 = target;
            ItemListPanel panel = this;
            int width = panel.popupWidth;
            int height = panel.popupHeight;
            if(item1 != null)
            {
                width = item1.hintWidth;
                height = item1.hintHeight;
            }
            // Centres the popup on x + offset using the item's own hint size, then clamps the
            // right edge before the left, so a popup wider than the screen ends at the left
            // margin.
            panel.popupX = tx - width / 2;
            if(panel.popupX + width > ScreenSize.screenWidth - 8)
                panel.popupX = ScreenSize.screenWidth - width - 8;
            if(panel.popupX < 8)
                panel.popupX = 8;
            // The top aligns with the list top, is pushed up above the soft-key bar if needed, and
            // is then pushed back down to the top margin if needed.
            panel.popupY = baseY;
            if(panel.popupY + height > ScreenSize.screenHeight - Game.softKeyHeight - 8)
                panel.popupY = ScreenSize.screenHeight - Game.softKeyHeight - height - 8;
            if(panel.popupY < 8)
                panel.popupY = 8;
        }
    }    
}
