/**
 * Builds a character panel with up to ten shortcut slots beside the hero's pose, a block of hp,
 * mp, sp, timer and points readouts, and a grid of attribute names and values, and lets keys or
 * taps choose a slot. The constructor works out every position once from the inherited x, y,
 * width, height and margin, and keeps each slot's corner in the static slotPositions table, which
 * paint, input, tooltips and the gear list all read. Choosing a slot loads its item from the
 * hero's shortcuts, keyed by the slot number as a string. handleCommand then opens a list of
 * carried gear for that slot, edits the chat filters, or sends an action for the menu item. update
 * moves the blink phase and the change counters that paint reads, and clears empties the static
 * table until the next constructor rebuilds it.
 */
public final class HotbarPanel extends Assets {
  private Item2 selectedItem = null;
  private Button firstTab;
  private Button secondTab;
  private Button closeTab;
  /**
   * Static and shared by all instances: [slot][0] is the x and [slot][1] the y of each slot's
   * top-left corner, and every constructor builds it anew.
   */
  public static int[][] slotPositions;
  private int lineSpacing = 0;
  private int offsetAdjust = 0;
  private byte[] keyIds;
  private int colWidth;
  private int rowHeight;
  private int columns;
  /**
   * Slots sit two to a row, even indexes on the left and odd on the right, so up and down move the
   * index by this many.
   */
  private int step;
  /**
   * How many columns the attribute grid uses: the attribute count divided by columns, rounded up.
   */
  private int pageCount;
  public static int slotCount;
  private int firstSlotY;
  private int firstSlotX;
  private int labelX;
  private int labelY;
  private int lineHeight;
  // The rows of an item's menu (GearItem, PotionItem): each acts on the item chosen on the item board on screen,
  // else on the item of the selected slot here.
  public Button useCommand;
  public Button hotkeyCommand;
  public Button itemInfoCommand;
  public Button gearInfoCommand;
  public Button storeCommand;
  public Button gearStoreCommand;
  public Button sendCommand;
  public Button sendAllCommand;
  public Button retrieveCommand;
  public Button repairCommand;
  
  static {
    // Runs once on class load and sets the shared slot count before any instance exists.
    Static.regClass(2);
    cinitclone();
  }
  
  public static void cinitclone() {
    slotCount = 10;
  }
  
  public HotbarPanel(String title) {
    // item slot type matched by each of the first nine slots
    keyIds = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
    this.title = title;
    if (Game.touchMode) {
      // In touch mode nothing is selected at first (-1), and handleCommand and the hint drawing in
      // paint both skip that case.
      selectedIndex = -1;
    } else {
      selectedIndex = 0;
    }
    cellSize = Assets.gridCell;
    if (Game.touchMode) {
      if (Game.highResolution) {
        cellSize = 32;
      } else {
        cellSize = 28;
      }
    }
    // colWidth is a third of the panel height and acts as the vertical unit: the top area is two
    // of them tall and the attribute strip the third. rowHeight, a fifth of the width, is the
    // horizontal unit.
    colWidth = height / 3;
    rowHeight = width / 5;
    lineSpacing = Game.lineHeight;
    int padding = margin;
    // Caps the cell so four rows of slots fit: a height of 180 allows at most 31.
    if (cellSize > height / 6 + 1) {
      cellSize = height / 6 + 1;
    }
    // On touch screens a cell under 23 switches the game to its compact layout, sets the cell to
    // 23 and lifts every slot by 3 pixels.
    if ((Game.touchMode) && (cellSize < 23)) {
      Game.setCompactLayout();
      cellSize = 23;
      offsetAdjust = 3;
    } 
    // Even sizes lose one pixel, so 32 becomes 31 and 28 becomes 27.
    if (cellSize % 2 == 0) {
      cellSize--;
    }
    lineHeight = Game.lineHeight;
    if (Game.smallScreen) {
      padding = 2;
      lineHeight = Game.lineHeight - 4;
      offsetAdjust = 2;
    } 
    labelX = x + padding;
    labelY = y + (colWidth << 1) + padding;
    slotCount = 10;
    // Number of attribute lines that fit in one column of the strip.
    columns = colWidth / lineHeight;
    pageCount = (Inventory.attributes.length - 1) / columns + 1;
    // Only reached with no attributes and one line per column: (0 - 1) / 1 + 1 = 0.
    if (pageCount <= 0) {
      pageCount = 1;
    }
    step = 2;
    // Vertical centering counts at most eight slots, which is four rows, because slots 8 and 9 sit
    // outside the grid.
    int displaySlots = slotCount;
    if (displaySlots > 8) {
      displaySlots = 8;
    }
    // Centers four rows in the top area: with colWidth 60 and cellSize 27, (120 - 3 * 27) / 2 - 2
    // = 17, so the first row starts at y + 17.
    firstSlotY = y + ((colWidth << 1) - ((displaySlots + 1) / 2 - 1) * cellSize) / 2 - 2;
    // Centers a cell on the point half a rowHeight in from the left edge.
    firstSlotX = x + rowHeight / 2 - cellSize / 2;
    mode = 1;
    slotPositions = new int[slotCount][2];
    for (int i = 0; i < slotPositions.length; i++) {
      // slots 8 and 9 sit beside the top row
      if (i == 8) {
        // Slot 8, being even, starts from the left column and moves a cell and a quarter right;
        // slot 9 below starts from the right column and moves the same amount left. Both sit a
        // cell and a quarter above where a fifth row would be.
        slotPositions[i][0] = (firstSlotX + i % 2 * ((rowHeight << 2) + 3) + cellSize * 5 / 4);
        slotPositions[i][1] = (firstSlotY - cellSize / 2 + i / 2 * cellSize - cellSize * 5 / 4 - offsetAdjust);
      } 
      else if (i == 9) {
        slotPositions[i][0] = (firstSlotX + i % 2 * ((rowHeight << 2) + 3) - cellSize * 5 / 4);
        slotPositions[i][1] = (firstSlotY - cellSize / 2 + i / 2 * cellSize - cellSize * 5 / 4 - offsetAdjust);
      } else {
        // Column from i % 2 (the right column is 4 * rowHeight + 3 further right) and row from i /
        // 2. Slot 5, for example, lands in the right column, third row.
        slotPositions[i][0] = (firstSlotX + i % 2 * ((rowHeight << 2) + 3));
        slotPositions[i][1] = (firstSlotY - cellSize / 2 + i / 2 * cellSize - offsetAdjust);
      } 
    } 
    // The right soft key opens the gear list (command 0), the left opens the chat filter menu
    // (command 1), and closeTab clears every filter (command 3).
    firstTab = new Button(Strings.equipLabel, 0, this);
    firstTab = Renderer.placeButton(firstTab, 0);
    secondTab = new Button(Strings.chatFilterLabel, 1, this);
    secondTab = Renderer.placeButton(secondTab, 1);
    closeTab = new Button(Strings.clearFilterLabel, 3, this);
    useCommand = new Button(Strings.useLabel, 10, this);
    hotkeyCommand = new Button(Strings.hotkeyLabel, 11, this);
    itemInfoCommand = new Button(Strings.infoLabel, 12, this);
    // Both info rows send command 12, and both store rows send command 13 with action 2, so each
    // pair behaves the same.
    gearInfoCommand = new Button(Strings.labelDetails, 12, this);
    storeCommand = new Button(Strings.storeLabel, 13, 2, this);
    gearStoreCommand = new Button(Strings.storeLabel, 13, 2, this);
    sendCommand = new Button(Strings.sendText, 13, 4, this);
    sendAllCommand = new Button(Strings.sendAllLabel, 13, 5, this);
    retrieveCommand = new Button(Strings.labelFifth, 13, 3, this);
    repairCommand = new Button(Strings.repairLabel, 13, 6, this);
  }

  // The item that the item menu acts on.
  private Item2 menuItem() {
    // An item chosen on the board on screen wins over the selected slot's item.
    if (BoardScreen.currentBoard != null && BoardScreen.currentBoard.selectedItem != null) {
      return BoardScreen.currentBoard.selectedItem;
    }
    return selectedItem;
  }
  
  public final void onSelected() {
    tooltipVisible = false;
    if (Game.isKeyMode()) {
      selectedIndex = 0;
      // Key mode starts on slot 0 and loads whatever the hero has in shortcut "0".
      selectedItem = ((Item2)GameWorld.hero.shortcuts.get(new StringBuffer().append(selectedIndex).toString()));
    } else {
      selectedIndex = -1;
      selectedItem = null;
    } 
    rightSoftKey = firstTab;
    // Worked out again on every selection from the current attribute count, with the same guard as
    // the constructor.
    pageCount = (Inventory.attributes.length - 1) / columns + 1;
    if (pageCount <= 0) {
      pageCount = 1;
    }
    leftSoftKey = secondTab;
  }
  
  public final void handleCommand(int command, int value) {
    switch (command) {
    case 0: 
      // Nothing selected (touch mode before any tap), so no list opens.
      if (selectedIndex < 0) {
        return;
      }
      ObjectList list = new ObjectList();
      byte cmpId;
      if (selectedItem != null) {
        // The slot's current item gives the type to match; an empty slot falls back to keyIds for
        // its index.
        cmpId = selectedItem.slotType;
      } else {
        cmpId = keyIds[selectedIndex];
      }
      for (int k = 0; k < Inventory.items.size(); k++) {
        Item2 item = (Item2)Inventory.items.get(k);
        // Keeps carried items of category 3 whose slot type matches and whose requiredClass is 0
        // or the hero's class.
        if (item.category == 3) {
          if ((item.slotType == cmpId) && (
            (item.requiredClass == 0) || (item.requiredClass == GameWorld.hero.classId))) {
            list.add(item);
          }
        }
      }
      // With no match only a message shows and no panel opens.
      if (list.size() == 0) {
        Game.show(Strings.noItemsMessage);
        return;
      }
      ItemListPanel panel = new ItemListPanel();
      int panelX = slotPositions[selectedIndex][0];
      int panelY = slotPositions[selectedIndex][1] + itemHeight / 2;
      int panelWidth = cellSize;
      // Left-column (even) slots get alignment 2 and a list to their right; right-column slots get
      // 0 and a list to their left.
      int align = selectedIndex % 2 == 0 ? 2 : 0;
      
      panel.alignment = align;
      panel.items = list;
      if ((panel.items != null) && (panel.items.size() != 0)) {
        panel.closeButton = new Button(Strings.back, -1, panel);
        panel.closeButton = Renderer.placeButton(panel.closeButton, 2);
        Button selectButton = new Button(Strings.selectLabel, 3, panel);
        selectButton = Renderer.placeButton(selectButton, 0);
        panel.width = panelWidth;
        // One row per item, capped at five rows: 7 items with a cell of 27 would need 189, which
        // becomes 135.
        panel.height = (panel.items.size() * panelWidth);
        if (panel.height > panelWidth * 5) {
          panel.height = (panelWidth * 5);
        }
        panel.x = (panelX + panelWidth + 2);
        if (align == 0) {
          panel.x = (panelX - panelWidth - 4);
        }
        // Centered on the slot, then kept 2 pixels below the top and clear of the soft-key bar.
        panel.y = (panelY - panel.height / 2);
        if (panel.y < 2) {
          panel.y = 2;
        }
        if (panel.y + panel.height + 2 > ScreenSize.screenHeight - Game.softKeyHeight) {
          panel.y = (ScreenSize.screenHeight - panel.height - 2 - Game.softKeyHeight);
        }
        // The scroll range is the full list height minus the visible height, 189 - 135 = 54 in the
        // example above.
        panel.scrollBar = new ScrollBar(panel.x, panel.y, panel.width, panel.height, panel.items.size() * panelWidth - panel.height, true);
        panel.rowHeight = panelWidth;
        // Key mode selects the first row and sets Back and Select as its soft keys. Touch mode
        // leaves the list without a selection.
        if (Game.isKeyMode()) {
          panel.selectedIndex = 0;
          panel.updateSoftKeys();
          panel.leftSoftKey = panel.closeButton;
          panel.rightSoftKey = selectButton;
          panel.backCommand = panel.leftSoftKey;
          panel.defaultButton = selectButton;
        } else {
          panel.selectedIndex = -1;
        }
      }
      Game.showPanel(panel);
      break;
    case 1: 
      ObjectList tabButtons = new ObjectList();
      // One popup row per filter name, each sending command 2 with its index as the value, then
      // the clear row.
      for (int k = 0; k < Strings.chatFilterNames.length; k++) {
        tabButtons.add(new Button(Strings.chatFilterNames[k], 2, k, this));
      }
      tabButtons.add(closeTab);
      Game.popupMenu.showList(tabButtons, 2, Strings.chatFilterLabel);
      break;
    case 2: 
      for (int k = 0; k < Inventory.chatFilters.size(); k++) {
        ChatTab tab = (ChatTab)Inventory.chatFilters.get(k);
        // A tab of that type already present is set again rather than added twice. Either way, the
        // filters are reapplied and saved.
        if (tab.type == value) {
          tab.setType((byte)value);
          ChatTab.applyFilters(false);
          Preferences.save();
          return;
        }
      }
      ChatTab tab = new ChatTab();
      tab.setType((byte)value);
      Inventory.chatFilters.add(tab);
      ChatTab.applyFilters(false);
      Preferences.save();
      break;
    case 3: 
      // Clears every filter, saves, and only then applies the empty set, passing true.
      Inventory.chatFilters.clear();
      Preferences.save();
      ChatTab.applyFilters(true);
      break;
    case 10: // use
      Item2 used = menuItem();
      // Potions handle use themselves. Any other item goes to the server by id.
      if (used instanceof PotionItem) {
        ((PotionItem) used).onSelect();
      } else if (used != null) {
        Network.getInstance().useItem(used.id);
      }
      break;
    case 11: // put on the hotkey
      if (menuItem() != null) {
        // Action 1 for this item with quantity 1.
        Network.getInstance().sendItemAction(1, menuItem().id, menuItem().kind, 1);
      }
      break;
    case 12: // info
      Item2 shown = menuItem();
      if (shown != null) {
        Game.show(shown.name + (shown.description != null ? "\n" + shown.description : ""));
      }
      break;
    case 13: // 2 store, 3 take out, 4 send one, 5 send all, 6 repair
      Item2 item = menuItem();
      if (item != null) {
        // Only send-all (5) passes the whole stack; every other action passes 1.
        Network.getInstance().sendItemAction(value, item.id, item.kind, value == 5 ? item.quantity : 1);
      }
      break;
    }
  }
  
  public final void paint(Graphics g) {
    int shift = 0;
    if (Game.smallScreen) {
      shift = 3;
    }
    // Stat box three rowHeights wide, centered on the panel, shifted 3 pixels left on small
    // screens.
    Renderer.drawPanel(g, x + width / 2 - rowHeight * 3 / 2 - shift, y + margin - offsetAdjust, rowHeight * 3, (colWidth << 1) - (margin << 1) + offsetAdjust, (byte)0, 3);
    

    int infoX = x + width / 2 - rowHeight * 3 / 2 - shift + 3 + 14;
    int infoY = y + margin + 4 - offsetAdjust;
    
    // value changes blink with the current value during the second half of each cycle
    Renderer.statIcons.drawFrame(2, infoX - 8, infoY + 5, 0, 3, g);
    // blinkPhase is tick % 120, set in update, so a positive hp change replaces the hp text for
    // phases 60 to 119 only.
    if ((Assets.hpChange.value > 0) && (Assets.blinkPhase >= 60)) {
      Assets.hpChange.paint(g, Fonts.numberFont, infoX, infoY);
    } else {
      Fonts.textFont.drawString(g, new StringBuffer().append(GameWorld.hero.hp).append("/").append(GameWorld.hero.maxHp).toString(), infoX, infoY, 0);
    } 
    Renderer.statIcons.drawFrame(4, infoX - 8, infoY + lineSpacing + 5, 0, 3, g);
    if ((Assets.mpChange.value > 0) && (Assets.blinkPhase >= 60)) {
      Assets.mpChange.paint(g, Fonts.numberFont, infoX, infoY + lineSpacing);
    } else {
      Fonts.textFont.drawString(g, new StringBuffer().append(GameWorld.hero.mp).append("/").append(GameWorld.hero.maxMp).toString(), infoX, infoY + lineSpacing, 0);
    } 
    Renderer.statIcons.drawFrame(3, infoX - 8, infoY + (lineSpacing << 1) + 5, 0, 3, g);
    if ((Assets.spChange.value > 0) && (Assets.blinkPhase >= 60)) {
      Assets.spChange.paint(g, Fonts.numberFont, infoX, infoY + (lineSpacing << 1));
    } else {
      Fonts.textFont.drawString(g, new StringBuffer().append(Inventory.sp).append("/").append(Inventory.maxSp).toString(), infoX, infoY + (lineSpacing << 1), 0);
    } 
    Renderer.statIcons.drawFrame(6, infoX - 8, infoY + lineSpacing * 3 + 5, 0, 3, g);
    // The timer shows whenever it is positive, with no blinking, and reads "00:00" otherwise.
    if (Assets.timer.value > 0) {
      
      Assets.timer.paint(g, Fonts.numberFont, infoX, infoY + lineSpacing * 3);
    } else {
      Fonts.textFont.drawString(g, "00:00", infoX, infoY + lineSpacing * 3, 0);
    } 
    Renderer.statIcons.drawFrame(5, infoX - 8, infoY + 5 + (lineSpacing << 2), 0, 3, g);
    Fonts.textFont.drawString(g, new StringBuffer().append(GameWorld.hero.points).toString(), infoX, infoY + (lineSpacing << 2), 0);
    // Slots 8 and 9 get no frame; an empty slot shows frame i of the slot icon strip, if that
    // strip is loaded.
    for (int i = 0; i < slotCount; i++) {
      if (i < 8) {
        Renderer.drawPanel(g, slotPositions[i][0] - 1, slotPositions[i][1] - 1, cellSize - 2, cellSize - 2, (byte)0, 3);
      }
      Item2 item = (Item2)GameWorld.hero.shortcuts.get(String.valueOf(i));
      if (item != null) {
        item.drawIcon(g, slotPositions[i][0] + cellSize / 2 - 1, slotPositions[i][1] + cellSize / 2 - 1, cellSize - 3);
        item.drawBadge(g, slotPositions[i][0] + cellSize / 2 - 1, slotPositions[i][1] + cellSize / 2 - 1, cellSize);
      }
      else if (Renderer.slotIcons != null) {
        Renderer.slotIcons.drawFrame(i, slotPositions[i][0] + cellSize / 2 - 1, slotPositions[i][1] + cellSize / 2 - 1, 0, 3, g);
      }
      // The selected slot gets two nested rectangles in color -1, which is white.
      if ((selectedIndex == i) && (BaseScreen.isMode())) {
        g.setColor(-1);
        g.drawRect(slotPositions[i][0], slotPositions[i][1], cellSize - 4, cellSize - 4);
        g.drawRect(slotPositions[i][0] + 1, slotPositions[i][1] + 1, cellSize - 6, cellSize - 6);
      } 
    } 
    // Shadow first, then the hero's pose on top, at three fifths of the width.
    g.drawImage(Creature.shadow, x + width / 5 * 3 + 1 - shift, y + colWidth + GameWorld.hero.spriteHeight / 4, 3);
    GameWorld.hero.drawPose(g, x + width / 5 * 3 - shift, y + colWidth + GameWorld.hero.spriteHeight / 4, true);
    // Attribute strip: the last third of the height, below the two colWidths of the top area.
    Renderer.drawPanel(g, x, y + (colWidth << 1), width, colWidth - margin, (byte)0, 4);
    if ((Game.smallScreen) || (columns == 2)) {
      // names and values take turns in the same place when there is no room for both
      if (!Game.smallScreen) {
        Game.setCompactLayout();
      }
      for (int i = 0; i < Inventory.attributes.length; i++) {
        // Names show for 20 of every 60 ticks and values for the other 40.
        if (Game.tick % 60 < 20) {
          Fonts.textFont.drawString(g, Strings.attributeNames[i], labelX + i / columns * width / pageCount, labelY + i % columns * lineHeight, 0);
        } else {
          Fonts.textFont.drawString(g, new StringBuffer().append(Inventory.attributes[i]).toString(), labelX + i / columns * width / pageCount, labelY + i % columns * lineHeight, 0);
        }
      } 
    } else {
      for (int i = 0; i < Inventory.attributes.length; i++) {
        Fonts.labelFont.drawString(g, Strings.attributeNames[i], labelX + i / columns * width / pageCount, labelY + i % columns * lineHeight, 0);
        // Value drawn 25 pixels right of its name.
        Fonts.textFont.drawString(g, new StringBuffer().append(Inventory.attributes[i]).toString(), labelX + i / columns * width / pageCount + 25, labelY + i % columns * lineHeight, 0);
      }
    } 
    Game.resetClip(g);
    // The hint and the base painting show only in that mode, with no popup, no chat screen and a
    // slot selected.
    if ((BaseScreen.isMode()) && (!Game.popupMenu.active) && (Game.chatScreen == null) && (selectedIndex >= 0)) {
      if ((tooltipVisible) && (selectedItem != null)) {
        drawItemHint(g, selectedItem, null, tooltipX, tooltipY, false, GameWorld.hero, 0);
      }
      super.paint(g);
    } 
  }
  
  public final void update() {
    if (selectedItem != null) {
      updateTooltip();
    }
    // Cycles 0 to 119; paint shows the change values in the upper half.
    Assets.blinkPhase = (Game.tick % 120);
    Assets.hpChange.update();
    Assets.mpChange.update();
    Assets.spChange.update();
    Assets.timer.update();
  }
  
  public final void handleInput() {
    boolean moved = false;
    int oldIndex = selectedIndex;
    if (Game.isKeyPressed(0)) {
      // Left: slot 8 goes to 6, a left-column slot hands focus back to mode 0, and any other slot
      // moves one left.
      if (selectedIndex == 8) {
        selectedIndex = 6;
      } 
      else if (selectedIndex % step == 0) {
        BaseScreen.setMode((byte)0);
      } else {
        selectedIndex -= 1;
      } 
      Game.clearKey(0);
      moved = true;
    } 
    else if (Game.isKeyPressed(2)) {
      // Right: slot 9 goes to 7, and any other slot moves one right.
      if (selectedIndex == 9) {
        selectedIndex = 7;
      } else {
        selectedIndex += 1;
      } 
      Game.clearKey(2);
      moved = true;
    } 
    else if (Game.isKeyPressed(1)) {
      if (selectedIndex >= step) {
        selectedIndex -= step;
      } 
      Game.clearKey(1);
      moved = true;
    } 
    else if (Game.isKeyPressed(3)) {
      // Down only moves while a full row remains below, so 6 goes to 8 and 7 goes to 9, while 8
      // and 9 stay put.
      if (selectedIndex < slotCount - step) {
        selectedIndex += step;
      } 
      Game.clearKey(3);
      moved = true;
    } 
    if (moved) {
      tooltipVisible = false;
      // Keeps the index within 0 to 9.
      selectedIndex = Renderer.clampIndex(selectedIndex, slotCount - 1, false);
      // slots 8 and 9 can only be selected while they hold an item
      if (selectedIndex == 8) {
        // An empty slot 8 passes focus to 9 if 9 holds an item. With both empty, the old index
        // comes back and the method returns before the base input handling.
        if ((Item2)GameWorld.hero.shortcuts.get(new StringBuffer().append(selectedIndex).toString()) == null) {
          if ((Item2)GameWorld.hero.shortcuts.get("9") == null) {
            selectedIndex = oldIndex;
            return;
          } 
          selectedIndex = 9;
        } 
      } 
      else if ((selectedIndex == 9) && ((Item2)GameWorld.hero.shortcuts.get(new StringBuffer().append(selectedIndex).toString()) == null)) {
        if ((Item2)GameWorld.hero.shortcuts.get("8") == null) {
          selectedIndex = oldIndex;
          return;
        } 
        selectedIndex = 8;
      }
      selectedItem = ((Item2)GameWorld.hero.shortcuts.get(new StringBuffer().append(selectedIndex).toString()));
    } 
    super.handleInput();
  }
  
  public final void handleTouch() {
    if (Game.pointerIn(x, y, width, height)) {
      for (int i = 0; i < slotCount; i++) {
        // Each slot's hit box starts 2 pixels up and left of its corner, and only the first slot
        // hit counts.
        if (Game.wasTapped(slotPositions[i][0] - 2, slotPositions[i][1] - 2, cellSize, cellSize)) {
          // A tap on an empty slot 8 or 9 is used up and selects nothing.
          if (((i == 8) || (i == 9)) && 
            ((Item2)GameWorld.hero.shortcuts.get(String.valueOf(i)) == null)) {
            Game.pointerPressed = false;
            break;
          } 
          if (i != selectedIndex) {
            selectedIndex = i;
            selectedItem = ((Item2)GameWorld.hero.shortcuts.get(new StringBuffer().append(selectedIndex).toString()));
            rightSoftKey = firstTab;
            defaultButton = rightSoftKey;
            tooltipVisible = false;
          } else {
            // A second tap on the selected slot acts as the right soft key and opens the gear
            // list.
            firstTab.press();
          } 
          Game.pointerPressed = false;
          break;
        } 
      } 
    }
    super.handleTouch();
  }
  
  public final void placeTooltip() {
    // Screens at least 400 wide put the hint at a fixed offset from the panel's left edge.
    // Narrower ones put it right of a left-column slot or left of a right-column one, one cell
    // down.
    if (ScreenSize.screenWidth >= 400) {
      showTooltip(selectedItem, x + Assets.popupOffset, slotPositions[selectedIndex][1] + 1);
    }
    else if (selectedIndex % 2 == 0) {
      showTooltip(selectedItem, slotPositions[selectedIndex][0] + cellSize + selectedItem.width / 2 + 2, slotPositions[selectedIndex][1] + cellSize);
    } else {
      showTooltip(selectedItem, slotPositions[selectedIndex][0] - selectedItem.width / 2 - 6, slotPositions[selectedIndex][1] + cellSize);
    }
  }
  
  public final void refreshSelection() {
    Item2 item = (Item2)GameWorld.hero.shortcuts.get(new StringBuffer().append(selectedIndex).toString());
    // Takes the slot's new item and hides the hint only if both items exist and differ; a slot
    // that has become empty leaves the selection as it is.
    if ((item != null) && (selectedItem != null) && 
      (item != selectedItem)) {
      selectedItem = item;
      tooltipVisible = false;
    }
  }
  
  public static void clears() {
    // After this, paint and input loops see zero slots until a new panel is built.
    slotCount = 0;
    slotPositions = null;
  }
}
