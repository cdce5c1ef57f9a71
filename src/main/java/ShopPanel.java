/**
 * A two-page panel. Page 0 (mode 0) lists the hero's stat slots with summed bonuses; page 1 (mode
 * 1) lists monsters with their level, bonus and drops, where gold buys levels up to 80.
 * layoutScrolls builds one ScrollBar and one ScrollIndicator per page. handleInput and handleTouch
 * switch pages or move the selection, update eases scrollOffset toward targetOffset so the pages
 * slide, and paint draws the page that mode selects. Purchases leave through handleCommand to
 * Network, and the static dataLoaded flag lets paint skip the monster rows while setMonsters swaps
 * the array.
 */
public final class ShopPanel extends Assets {

  private Button menu;

  private ScrollBar itemScroll;
  private ScrollBar monsterScroll;

  /**
   * Item-list scroll target, kept across layoutScrolls, which restores it into the newly built
   * ScrollBar.
   */
  private int lastScrollY = 0;

  private ScrollIndicator itemPainter = new ScrollIndicator();
  private ScrollIndicator monsterPainter = new ScrollIndicator();

  /**
   * Horizontal slide between the pages: scrollOffset moves toward targetOffset by scrollSpeed, and
   * scrollSpeed grows each frame.
   */
  private int targetOffset;
  private int scrollOffset;
  private int scrollSpeed = 20;

  /**
   * Height of one monster row, four units, set in layoutScrolls.
   */
  private int rowHeight;

  /**
   * Number of update calls left during which the selected row shows its pressed button frame after
   * a tap.
   */
  private int flashTimer;

  /**
   * Level amounts offered when buying. Each one is capped by the gold held and by the levels left
   * below 80.
   */
  private int[] attackSteps = { 1, 2, 10 };

  // false while the monster list is being replaced, so paint skips it
  private static boolean dataLoaded = false;

  static {
    // Registers the class under 25 and sets dataLoaded, so monster rows paint from the start.
    Static.regClass(25);
    initStatics();
  }

  public ShopPanel(String panelTitle) {
    title = panelTitle;
    rebuildMenu();
    itemScroll = new ScrollBar();
    kind = 2;
    // The board position must be set before layoutScrolls, which builds both scroll bars from it.
    // The ScrollBar created above is replaced there.
    boardX = left + sideWidth + margin;
    boardY = top + 32;
    layoutScrolls();
  }

  public final void layoutScrolls() {
    // The scroll range is content height minus visible height plus top and bottom padding. For
    // example, 10 slots with unit 16, boardHeight 120 and padding 4 give 160 - 120 + 8 = 48.
    int itemRange = GameWorld.hero.statSlots.size() * Game.unit - boardHeight + padding * 2;

    itemScroll = new ScrollBar(boardX, boardY, boardWidth, boardHeight, itemRange, true);
    itemPainter.setBounds(boardX + boardWidth + padding, boardY + padding / 2, boardHeight - padding * 2);
    itemScroll.offset = lastScrollY;
    itemScroll.target = lastScrollY;

    rowHeight = Game.unit << 2;
    // Monster content also includes a header of one and a half units for the gold line. For
    // example, 5 monsters with unit 16 give rows of 64 and a range of 320 - 120 + 8 + 24 = 232.
    int monsterRange = Inventory.monsters.length * rowHeight - boardHeight + padding * 2 + Game.unit * 3 / 2;

    monsterScroll = new ScrollBar(boardX, boardY, boardWidth, boardHeight, monsterRange, true);
    monsterPainter.setBounds(boardX + boardWidth + padding, boardY + padding / 2, boardHeight - padding * 2);
  }

  /**
   * Action 0 offers the buy choices for the selected monster, and action 1 buys the number typed
   * into Metrics.instance. Action 2 buys amount; the choice buttons built in action 0 are created
   * with action 2 and their own amount.
   */
  public final void handleCommand(int action, int amount) {
    switch(action) {
        case 0: {
            // Nothing happens for an index outside the array or for a monster already at level 80.
            if(selectedIndex >= 0 && selectedIndex < Inventory.monsters.length && Inventory.monsters[selectedIndex].level < 80) {
                if(Inventory.gold > 1) {
                    ObjectList choices = new ObjectList();
                    int lastAmount = 0;
                    // Example with gold 5 and level 75: the steps give +1 and +2, then 10 is
                    // capped to 5, and the loop stops because 10 >= 5. With gold 3 and level 79,
                    // every step caps to 1, so only one +1 choice remains.
                    for(int step = 0; step < attackSteps.length; ++step) {
                        int stepAmount = attackSteps[step];
                        if(stepAmount > Inventory.gold) {
                            stepAmount = Inventory.gold;
                        }

                        if(stepAmount > 80 - Inventory.monsters[selectedIndex].level) {
                            stepAmount = 80 - Inventory.monsters[selectedIndex].level;
                        }

                        Button choice = new Button("+" + String.valueOf(stepAmount), 2, stepAmount, this);
                        if(Game.touchMode) {
                            choice.style = 3;
                        }

                        // capped amounts can repeat; add each one only once
                        if(lastAmount != stepAmount) {
                            lastAmount = stepAmount;
                            choices.add(choice);
                        }

                        if(attackSteps[step] >= Inventory.gold) {
                            break;
                        }
                    }

                    Game.show(Strings.buyPrefix + Inventory.monsters[selectedIndex].name + "?", choices, Strings.confirmLabel);
                    break;
                }

                // With exactly one gold there is nothing to choose, so one level is bought at
                // once. With no gold, a notice is shown instead.
                if(Inventory.gold == 1) {
                    Network.getInstance().sendPurchase(((byte)selectedIndex), ((short)1));
                    break;
                }

                Game.show(Strings.noGold);
                break;
            }

            break;
        }
        case 1: {
            int quantity;
            try {
                // Negative or unparsable text buys 1, and zero is passed on unchanged. The short
                // cast keeps only the low 16 bits of larger numbers.
                quantity = Integer.parseInt(Metrics.instance.getText());
                if(quantity < 0) {
                    quantity = 1;
                }
            }
            catch(Exception e) {
                quantity = 1;
            }

            Network.getInstance().sendPurchase(((byte)selectedIndex), ((short)quantity));
            Game.refresh();
            break;
        }
        case 2: {
            Network.getInstance().sendPurchase(((byte)selectedIndex), ((short) amount));
            Game.refresh();
            break;
        }
    }
  }

  private void rebuildMenu() {
    // The menu button becomes the centre soft key and the default only on page 1 with a wide
    // screen. Page 0 clears both, and page 1 on a narrow screen leaves them as they were.
    menu = new Button(Strings.shopTitle, 0, this);

    menu.place(ScreenSize.centerX, ScreenSize.screenHeight - Button.buttonHeight / 2, null, menu.label);
    if(mode != 1) {
      centerSoftKey = null;
      defaultButton = null;
    }
    else if(Game.isWide()) {
      centerSoftKey = menu;
      defaultButton = centerSoftKey;
    }
  }

  public final void paint(Graphics g) {
    g.setColor(-2573687);
    int tabIcon = 0;
    // The header's filled bar, and which label is drawn with Renderer.drawText, follow the page.
    // tabIcon picks frame 0, 1 or 2 of the icon sheet.
    if(!BaseScreen.isMode()) {
      Fonts.labelFont.drawString(g, Strings.confirmLabel, left + 22 + (width - 22) / 2 + 15, top + 9, 0);
      Fonts.labelFont.drawString(g, Strings.cancelLabel, left + 22 + (width - 22) / 2 - 15, top + 9, 1);
    }
    else if(mode == 1) {
      g.fillRect(left + 22 + (width - 22) / 2 - width / 4 * 3 / 2, top + 7, width / 4 * 3 / 2, 16);
      tabIcon = 2;
      Renderer.drawText(g, Strings.confirmLabel, left + 22 + (width - 22) / 2 + 15, top + 9, 0, 6, 5);
      Fonts.labelFont.drawString(g, Strings.cancelLabel, left + 22 + (width - 22) / 2 - 15, top + 9, 1);
    }
    else if(mode == 0) {
      g.fillRect(left + 22 + (width - 22) / 2, top + 7, width / 4 * 3 / 2, 16);
      tabIcon = 1;
      Fonts.labelFont.drawString(g, Strings.confirmLabel, left + 22 + (width - 22) / 2 + 15, top + 9, 0);
      Renderer.drawText(g, Strings.cancelLabel, left + 22 + (width - 22) / 2 - 15, top + 9, 1, 6, 5);
    }

    Renderer.iconSheet.drawFrame(tabIcon, left + 22 + (width - 22) / 2, top + 9 + 6, 0, 3, g);
    // The gold badge blinks: it is visible on 8 of every 10 ticks while gold is above 0.
    if(Inventory.gold > 0 && Game.tick % 10 < 8) {
      g.drawImage(CardListScreen.badgeImage, left + 22 + (width - 22) / 2 + 9, top + 9, 3);
    }

    Game.resetClip(g);
    Renderer.drawPanel(g, boardX, boardY, boardWidth, boardHeight - padding, ((byte)0), 4);
    // The clip keeps the list inside the board frame while it scrolls or slides.
    g.setClip(boardX - 1, boardY + 1, boardWidth + 2, boardHeight - 1 - padding - 1);

    g.translate(boardX, boardY);
    if(mode == 1) {
      // Monster content is drawn at x = boardWidth, one board width right of the origin. It
      // therefore lands on the board only once scrollOffset reaches boardWidth.
      g.translate(-scrollOffset, -monsterScroll.offset);
      if(Game.isWide()) {
        // outline around the selected row
        g.setColor(-330796);
        // Four one-pixel lines frame the selected row. Its top is padding / 2 plus the header of
        // one and a half units plus selectedIndex rows of rowHeight.
        g.fillRect(boardWidth + padding / 2, padding / 2 + Game.unit * 3 / 2 + selectedIndex * rowHeight, 1, rowHeight);
        g.fillRect(boardWidth + boardWidth - padding / 2 - 1, padding / 2 + Game.unit * 3 / 2 + selectedIndex * rowHeight, 1, rowHeight);
        g.fillRect(boardWidth + padding / 2 + 1, padding / 2 + Game.unit * 3 / 2 + selectedIndex * rowHeight - 1, boardWidth - padding - 1, 1);
        g.fillRect(boardWidth + padding / 2 + 1, padding / 2 + Game.unit * 3 / 2 + selectedIndex * rowHeight + rowHeight, boardWidth - padding - 1, 1);
      }

      int margin = padding;
      int baseX = boardWidth;

      Fonts.titleFont.drawString(g, Strings.goldLabel + ": " + Inventory.gold, baseX + margin, margin, 0);

      int unit = Game.unit;
        int index = 0;
      int rowY = margin + (unit + unit / 2);
      // Rows are skipped while setMonsters is replacing the array.
      if(dataLoaded) {
        while(index < Inventory.monsters.length) {
          Monster monster = Inventory.monsters[index];
          Fonts.bodyFont.drawString(g, monster.name + ": " + monster.level, baseX + margin, rowY, 0);
          if(monster.bonus > 0) {
            int nameWidth = Fonts.bodyFont.stringWidth(monster.name + ": " + monster.level + " ");
            Fonts.smallFont.drawString(g, "+" + monster.bonus, baseX + margin + nameWidth, rowY, 0);
          }

          // Drops are listed under the name, one per line, spaced unit - 2 apart.
          for(int drop = 0; drop < monster.drops.length; ++drop) {
            String dropName = ItemCatalog.itemName(monster.drops[drop]);
            Fonts.dropFont.drawString(g, dropName, baseX + padding * 2, rowY + (unit - 2) * (drop + 1), 0);
          }

          // Frame 2 marks a row that cannot be bought (no gold, or level 80 or more). Frame 1
          // shows on the tapped row while flashTimer runs, otherwise frame 0. The button is hidden
          // while paused or while a menu is open.
          if(!Game.paused && !Game.isMenuOpen()) {
            int buttonFrame = 0;
            if(Inventory.gold > 0 && Inventory.monsters[index].level < 80) {
              if(flashTimer > 0 && index == selectedIndex) {
                buttonFrame = 1;
              }
            }
            else {
              buttonFrame = 2;
            }

            Renderer.metrics.drawFrame(buttonFrame, baseX + boardWidth - Renderer.metrics.height / 2 - (unit * 3 - Renderer.metrics.width / 2) / 2, rowY + unit * 3 / 2 - padding / 2, 0, 3, g);
          }

          rowY += rowHeight;
          ++index;
        }
      }

      // The base panel draws after the rows, and the indicator only when the list can scroll; both
      // are drawn only when BaseScreen.isMode() reports true.
      if(BaseScreen.isMode()) {
        super.paint(g);
        if(monsterScroll.maxScroll > 0) {
          monsterPainter.draw(g);
        }
      }
    }
    else if(mode == 0) {
      g.translate(-scrollOffset, -itemScroll.offset);
      this.paintItems(g);
    }
  }

  private void paintItems(Graphics g) {
    // Draws one row per hero stat slot. When the hero has categories, the value beside the name
    // sums the counts of that slot's kind.
    for(int row = 0; row < GameWorld.hero.statSlots.size(); ++row) {
      SlotInfo slot = (SlotInfo)GameWorld.hero.statSlots.get(row);
      String itemName = ItemCatalog.itemName(slot);
      Fonts.nameFont.drawString(g, itemName, padding, padding + row * Game.unit, 0);
      if(GameWorld.hero.categories.size() > 0) {
        byte kind = slot.kind;
        int rowY = padding + row * Game.unit;
        // sum the values of this kind from every category and the equipped list
        int total = 0;
        // Only the first matching slot in each category counts, because of the break. For example,
        // kind 3 counts of 2 and 1 in two categories and -1 in equipped give a total of 2, drawn
        // as "+" and formatValue(2, cost).
        for(int categoryIndex = 0; categoryIndex < GameWorld.hero.categories.size(); ++categoryIndex) {
          Category category = (Category)GameWorld.hero.categories.get(categoryIndex);
          if(category.slots.size() > 0) {
            for(int slotIndex = 0; slotIndex < category.slots.size(); ++slotIndex) {
              SlotInfo other = (SlotInfo)category.slots.get(slotIndex);
              if(other.kind == kind) {
                total += other.count;
                break;
              }
            }
          }
        }

        // Equipped slots are summed only when categories exist, and again only the first match
        // counts.
        for(int equippedIndex = 0; equippedIndex < GameWorld.hero.equipped.size(); ++equippedIndex) {
          SlotInfo other = (SlotInfo)GameWorld.hero.equipped.get(equippedIndex);
          if(other.kind == kind) {
            total += other.count;
            break;
          }
        }

        // A zero total draws nothing. Positive totals get a plus sign in dropFont, and negative
        // ones keep formatValue's text in priceFont.
        if(total != 0) {
          int nameWidth = Fonts.nameFont.stringWidth(itemName);
          String valueText = new StringBuffer().append(ItemCatalog.formatValue(total, ItemCatalog.effects[kind].cost)).toString();
          if(total > 0) {
            String bonusText = "+" + ItemCatalog.formatValue(total, ItemCatalog.effects[kind].cost);
            Fonts.dropFont.drawString(g, bonusText, padding * 2 + nameWidth, rowY, 0);
            continue;
          }

          Fonts.priceFont.drawString(g, valueText, padding * 2 + nameWidth, rowY, 0);
        }
      }
    }

    if(BaseScreen.isMode()) {
      super.paint(g);
      if(itemScroll.maxScroll > 0) {
        itemPainter.draw(g);
      }
    }
  }

  public final void update() {
    // Only the scroll bar of the current page advances.
    if(mode == 0) {
      itemScroll.update();
      itemPainter.scrollTo(itemScroll.offset, itemScroll.maxScroll);
    }
    else if(mode == 1) {
      monsterScroll.update();
      monsterPainter.scrollTo(monsterScroll.offset, monsterScroll.maxScroll);
    }

    if(flashTimer > 0) {
      --flashTimer;
    }

    // The slide speed starts at 20 and grows by 10 per frame. With boardWidth 200 the offset goes
    // 20, 50, 90, 140, 200 and stops at the target. Each branch runs only on its own page, so a
    // slide moves only toward that page.
    if(scrollOffset < targetOffset && mode == 1) {
      scrollOffset += scrollSpeed;
      scrollSpeed += 10;
      if(scrollOffset > targetOffset) {
        scrollOffset = targetOffset;
      }
    }

    if(scrollOffset > targetOffset && mode == 0) {
      scrollOffset -= scrollSpeed;
      scrollSpeed += 10;
      if(scrollOffset < targetOffset) {
        scrollOffset = targetOffset;
      }
    }
  }

  public final void handleInput() {
    // Keys 1 and 3 scroll page 0 or move the selection on page 1. Key 0 sets BaseScreen mode 0
    // from page 0 and returns to page 0 from page 1. Key 2 on page 0 slides page 1 in.
    if(mode == 0) {
      if(Game.isHeld(1)) {
        Game.consume(1);
        itemScroll.scrollTo(itemScroll.target - step);
        // The target is saved so that layoutScrolls can restore the list position.
        lastScrollY = itemScroll.target;
      }
      else if(Game.isHeld(3)) {
        itemScroll.scrollTo(itemScroll.target + step);
        lastScrollY = itemScroll.target;
        Game.consume(3);
      }
      else if(Game.isHeld(0)) {
        BaseScreen.setMode(((byte)0));
        Game.consume(0);
      }
      else if(Game.isHeld(2)) {
        Game.consume(2);
        mode = 1;
        targetOffset = boardWidth;
        scrollSpeed = 20;
        scrollOffset = 0;
        this.rebuildMenu();
      }
    }
    else if(mode == 1) {
      boolean moved = false;
      if(Game.isHeld(1)) {
        Game.consume(1);
        --selectedIndex;
        moved = true;
      }
      else if(Game.isHeld(3)) {
        Game.consume(3);
        ++selectedIndex;
        moved = true;
      }
      else if(Game.isHeld(0)) {
        Game.consume(0);
        targetOffset = 0;
        scrollSpeed = 20;
        scrollOffset = boardWidth;
        mode = 0;
        this.rebuildMenu();
      }

      if(moved) {
        // clampIndex is given the last monster index. On wide screens the list scrolls so the
        // selected row's bottom edge sits at mid-board: for example, index 2, rowHeight 64 and
        // boardHeight 120 give 192 - 60 = 132.
        selectedIndex = Renderer.clampIndex(selectedIndex, Inventory.monsters.length - 1, true);
        if(Game.isWide()) {
          monsterScroll.scrollTo((selectedIndex + 1) * rowHeight - boardHeight / 2);
        }
      }
    }

    super.handleInput();
    this.updateSoftkeys();
  }

  public final void handleTouch() {
    // A tap on the header area toggles the page and starts the slide from speed 20.
    if(Game.wasTapped(left + 22 + (width - 22) / 2 - width / 4 * 3 / 2 - 6, top + 7, width / 4 * 3 - 20, 28)) {
      Game.pointerPressed = false;
      if(mode == 0) {
        mode = 1;
        targetOffset = boardWidth;
        scrollOffset = 0;
      }
      else if(mode == 1) {
        mode = 0;
        targetOffset = 0;
        scrollOffset = boardWidth;
      }

      scrollSpeed = 20;
      this.rebuildMenu();
    }

    if(mode == 0) {
      itemScroll.update();
    }
    else if(mode == 1) {
      monsterScroll.update();
      if(Game.pointerPressed && Game.pointerIn(boardX, boardY, boardWidth, boardHeight)) {
        // The row comes from the tap's height below the list top plus the scroll offset. For
        // example, boardY 40, padding 4 and unit 16 put the list top at 68, so pointerY 150 with
        // offset 0 gives 82 / 64 = row 1.
        int row = (Game.pointerY - (boardY + padding + Game.unit * 3 / 2) + monsterScroll.offset) / rowHeight;
        // The height check rejects taps on the header above the rows, which integer division would
        // otherwise round to row 0.
        if(Game.pointerY >= boardY + padding + Game.unit * 3 / 2 - monsterScroll.offset && row < Inventory.monsters.length) {
          selectedIndex = row;
          flashTimer = 5;
          // With gold, the tap also presses the menu button. pointerPressed is cleared after any
          // tap inside the board.
          if(Inventory.gold > 0) {
            menu.press();
          }
        }

        Game.pointerPressed = false;
      }
    }

    super.handleTouch();
  }

  /**
   * Both directions start at offset 0 with target boardWidth. Going to page 0, the mode-0 slide in
   * update never runs, so the items appear at once.
   */
  public final void toggleMode() {
    if(mode == 0) {
      mode = 1;
    }
    else {
      mode = 0;
    }

    targetOffset = boardWidth;
    scrollSpeed = 20;
    scrollOffset = 0;
    this.rebuildMenu();
  }

  public static void setMonsters(Monster[] monsters) {
    // dataLoaded is cleared around the swap so that paint skips the rows meanwhile.
    dataLoaded = false;
    Inventory.monsters = monsters;
    dataLoaded = true;
  }

  public static void resetStatics() {
    dataLoaded = false;
  }

  public static void initStatics() {
    dataLoaded = true;
  }
}
