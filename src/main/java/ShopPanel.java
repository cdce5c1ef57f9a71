public final class ShopPanel extends Assets {

  private Button menu;

  private ScrollBar itemScroll;
  private ScrollBar monsterScroll;

  private int lastScrollY = 0;

  private ScrollIndicator itemPainter = new ScrollIndicator();
  private ScrollIndicator monsterPainter = new ScrollIndicator();

  private int targetOffset;
  private int scrollOffset;
  private int scrollSpeed = 20;

  private int rowHeight;

  private int flashTimer;

  private int[] attackSteps = { 1, 2, 10 };

  // false while the monster list is being replaced, so paint skips it
  private static boolean dataLoaded = false;

  static {
    Static.regClass(25);
    initStatics();
  }

  public ShopPanel(String panelTitle) {
    title = panelTitle;
    rebuildMenu();
    itemScroll = new ScrollBar();
    kind = 2;
  }

  public final void layoutScrolls() {
    int itemRange = GameWorld.hero.items.size() * Game.unit - areaHeight + padding * 2;

    itemScroll = new ScrollBar(areaX, areaY, areaWidth, areaHeight, itemRange, true);
    itemPainter.setBounds(areaX + areaWidth + padding, areaY + padding / 2, areaHeight - padding * 2);
    itemScroll.offset = lastScrollY;
    itemScroll.target = lastScrollY;

    rowHeight = Game.unit << 2;
    int monsterRange = Inventory.monsters.length * rowHeight - areaHeight + padding * 2 + Game.unit * 3 / 2;

    monsterScroll = new ScrollBar(areaX, areaY, areaWidth, areaHeight, monsterRange, true);
    monsterPainter.setBounds(areaX + areaWidth + padding, areaY + padding / 2, areaHeight - padding * 2);
  }

  public final void handleAction(int action, int amount) {
    switch(action) {
        case 0: {
            if(selectedIndex >= 0 && selectedIndex < Inventory.monsters.length && Inventory.monsters[selectedIndex].level < 80) {
                if(Inventory.gold > 1) {
                    ObjectList choices = new ObjectList();
                    int lastAmount = 0;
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

                    Game.show(Strings.buyPrefix + Strings.itemNames[selectedIndex] + "?", choices, Strings.confirmLabel);
                    break;
                }

                if(Inventory.gold == 1) {
                    Network.channel().sendPurchase(((byte)selectedIndex), ((short)1));
                    break;
                }

                Game.showMessage(Strings.noGold);
                break;
            }

            break;
        }
        case 1: {
            int quantity;
            try {
                quantity = Integer.parseInt(InputBox.instance.getText());
                if(quantity < 0) {
                    quantity = 1;
                }
            }
            catch(Exception e) {
                quantity = 1;
            }

            Network.channel().sendPurchase(((byte)selectedIndex), ((short)quantity));
            Game.refresh();
            break;
        }
        case 2: {
            Network.channel().sendPurchase(((byte)selectedIndex), ((short) amount));
            Game.refresh();
            break;
        }
    }
  }

  private void rebuildMenu() {
    menu = new Button(Strings.shopTitle, 0, this);

    menu.place(ScreenMetrics.centerX, ScreenMetrics.screenHeight - Button.buttonHeight / 2, null, menu.font);
    if(mode != 1) {
      activeWidget = null;
      focusWidget = null;
    }
    else if(Game.isWide()) {
      activeWidget = menu;
      focusWidget = activeWidget;
    }
  }

  public final void paint(Graphics g) {
    g.setColor(-2573687);
    int tabIcon = 0;
    if(!BaseScreen.isShowing()) {
      Fonts.labelFont.drawText(g, Strings.confirmLabel, left + 22 + (width - 22) / 2 + 15, top + 9, 0);
      Fonts.labelFont.drawText(g, Strings.cancelLabel, left + 22 + (width - 22) / 2 - 15, top + 9, 1);
    }
    else if(mode == 1) {
      g.fillRect(left + 22 + (width - 22) / 2 - width / 4 * 3 / 2, top + 7, width / 4 * 3 / 2, 16);
      tabIcon = 2;
      Renderer.drawLabel(g, Strings.confirmLabel, left + 22 + (width - 22) / 2 + 15, top + 9, 0, 6, 5);
      Fonts.labelFont.drawText(g, Strings.cancelLabel, left + 22 + (width - 22) / 2 - 15, top + 9, 1);
    }
    else if(mode == 0) {
      g.fillRect(left + 22 + (width - 22) / 2, top + 7, width / 4 * 3 / 2, 16);
      tabIcon = 1;
      Fonts.labelFont.drawText(g, Strings.confirmLabel, left + 22 + (width - 22) / 2 + 15, top + 9, 0);
      Renderer.drawLabel(g, Strings.cancelLabel, left + 22 + (width - 22) / 2 - 15, top + 9, 1, 6, 5);
    }

    Renderer.iconSheet.drawIcon(tabIcon, left + 22 + (width - 22) / 2, top + 9 + 6, 0, 3, g);
    if(Inventory.gold > 0 && Game.ticks % 10 < 8) {
      g.drawSprite(CardListScreen.badgeImage, left + 22 + (width - 22) / 2 + 9, top + 9, 3);
    }

    Game.drawScorePopup(g);
    Renderer.drawFrame(g, areaX, areaY, areaWidth, areaHeight - padding, ((byte)0), 4);
    g.setClip(areaX - 1, areaY + 1, areaWidth + 2, areaHeight - 1 - padding - 1);

    g.translate(areaX, areaY);
    if(mode == 1) {
      g.translate(-scrollOffset, -monsterScroll.offset);
      if(Game.isWide()) {
        // outline around the selected row
        g.setColor(-330796);
        g.fillBox(areaWidth + padding / 2, padding / 2 + Game.unit * 3 / 2 + selectedIndex * rowHeight, 1, rowHeight);
        g.fillBox(areaWidth + areaWidth - padding / 2 - 1, padding / 2 + Game.unit * 3 / 2 + selectedIndex * rowHeight, 1, rowHeight);
        g.fillBox(areaWidth + padding / 2 + 1, padding / 2 + Game.unit * 3 / 2 + selectedIndex * rowHeight - 1, areaWidth - padding - 1, 1);
        g.fillBox(areaWidth + padding / 2 + 1, padding / 2 + Game.unit * 3 / 2 + selectedIndex * rowHeight + rowHeight, areaWidth - padding - 1, 1);
      }

      int margin = padding;
      int baseX = areaWidth;

      Fonts.titleFont.drawText(g, Strings.goldLabel + ": " + Inventory.gold, baseX + margin, margin, 0);

      int unit = Game.unit;
        int index = 0;
      int rowY = margin + (unit + unit / 2);
      if(dataLoaded) {
        while(index < Inventory.monsters.length) {
          Monster monster = Inventory.monsters[index];
          Fonts.bodyFont.drawText(g, monster.name + ": " + monster.level, baseX + margin, rowY, 0);
          if(monster.bonus > 0) {
            int nameWidth = Fonts.bodyFont.textWidth(monster.name + ": " + monster.level + " ");
            Fonts.smallFont.drawText(g, "+" + monster.bonus, baseX + margin + nameWidth, rowY, 0);
          }

          for(int drop = 0; drop < monster.drops.length; ++drop) {
            String dropName = ItemCatalog.itemName(monster.drops[drop]);
            Fonts.dropFont.drawText(g, dropName, baseX + padding * 2, rowY + (unit - 2) * (drop + 1), 0);
          }

          if(!Game.paused && !Game.dialogOpen) {
            int buttonFrame = 0;
            if(Inventory.gold > 0 && Inventory.monsters[index].level < 80) {
              if(flashTimer > 0 && index == selectedIndex) {
                buttonFrame = 1;
              }
            }
            else {
              buttonFrame = 2;
            }

            Renderer.metrics.drawIcon(buttonFrame, baseX + areaWidth - Renderer.metrics.height / 2 - (unit * 3 - Renderer.metrics.width / 2) / 2, rowY + unit * 3 / 2 - padding / 2, 0, 3, g);
          }

          rowY += rowHeight;
          ++index;
        }
      }

      if(BaseScreen.isShowing()) {
        super.paint(g);
        if(monsterScroll.range > 0) {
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
    for(int row = 0; row < GameWorld.hero.items.size(); ++row) {
      SlotInfo slot = (SlotInfo)GameWorld.hero.items.get(row);
      String itemName = ItemCatalog.itemName(slot);
      Fonts.nameFont.drawText(g, itemName, padding, padding + row * Game.unit, 0);
      if(GameWorld.hero.categories.size() > 0) {
        byte kind = slot.kind;
        int rowY = padding + row * Game.unit;
        // sum the values of this kind from every category and the equipped list
        int total = 0;
        for(int categoryIndex = 0; categoryIndex < GameWorld.hero.categories.size(); ++categoryIndex) {
          Category category = (Category)GameWorld.hero.categories.get(categoryIndex);
          if(category.slots.size() > 0) {
            for(int slotIndex = 0; slotIndex < category.slots.size(); ++slotIndex) {
              SlotInfo other = (SlotInfo)category.slots.get(slotIndex);
              if(other.kind == kind) {
                total += other.value;
                break;
              }
            }
          }
        }

        for(int equippedIndex = 0; equippedIndex < GameWorld.hero.equipped.size(); ++equippedIndex) {
          SlotInfo other = (SlotInfo)GameWorld.hero.equipped.get(equippedIndex);
          if(other.kind == kind) {
            total += other.value;
            break;
          }
        }

        if(total != 0) {
          int nameWidth = Fonts.nameFont.textWidth(itemName);
          String valueText = new StringBuffer().append(ItemCatalog.formatValue(total, ItemCatalog.effects[kind].cost)).toString();
          if(total > 0) {
            String bonusText = "+" + ItemCatalog.formatValue(total, ItemCatalog.effects[kind].cost);
            Fonts.dropFont.drawText(g, bonusText, padding * 2 + nameWidth, rowY, 0);
            continue;
          }

          Fonts.priceFont.drawText(g, valueText, padding * 2 + nameWidth, rowY, 0);
        }
      }
    }

    if(BaseScreen.isShowing()) {
      super.paint(g);
      if(itemScroll.range > 0) {
        itemPainter.draw(g);
      }
    }
  }

  public final void update() {
    if(mode == 0) {
      itemScroll.step();
      itemPainter.scrollTo(itemScroll.offset, itemScroll.range);
    }
    else if(mode == 1) {
      monsterScroll.step();
      monsterPainter.scrollTo(monsterScroll.offset, monsterScroll.range);
    }

    if(flashTimer > 0) {
      --flashTimer;
    }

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
    if(mode == 0) {
      if(Game.isHeld(1)) {
        Game.consume(1);
        itemScroll.scrollTo(itemScroll.target - step);
        lastScrollY = itemScroll.target;
      }
      else if(Game.isHeld(3)) {
        itemScroll.scrollTo(itemScroll.target + step);
        lastScrollY = itemScroll.target;
        Game.consume(3);
      }
      else if(Game.isHeld(0)) {
        BaseScreen.goBack(((byte)0));
        Game.consume(0);
      }
      else if(Game.isHeld(2)) {
        Game.consume(2);
        mode = 1;
        targetOffset = areaWidth;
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
        scrollOffset = areaWidth;
        mode = 0;
        this.rebuildMenu();
      }

      if(moved) {
        selectedIndex = Renderer.wrapIndex(selectedIndex, Inventory.monsters.length - 1, true);
        if(Game.isWide()) {
          monsterScroll.scrollTo((selectedIndex + 1) * rowHeight - areaHeight / 2);
        }
      }
    }

    super.handleInput();
    this.refreshState();
  }

  public final void handleClick() {
    if(Game.tapped(left + 22 + (width - 22) / 2 - width / 4 * 3 / 2 - 6, top + 7, width / 4 * 3 - 20, 28)) {
      Game.pressed = false;
      if(mode == 0) {
        mode = 1;
        targetOffset = areaWidth;
        scrollOffset = 0;
      }
      else if(mode == 1) {
        mode = 0;
        targetOffset = 0;
        scrollOffset = areaWidth;
      }

      scrollSpeed = 20;
      this.rebuildMenu();
    }

    if(mode == 0) {
      itemScroll.update();
    }
    else if(mode == 1) {
      monsterScroll.update();
      if(Game.pressed && Game.inside(areaX, areaY, areaWidth, areaHeight)) {
        int row = (Game.touchY - (areaY + padding + Game.unit * 3 / 2) + monsterScroll.offset) / rowHeight;
        if(row >= 0 && row < Inventory.monsters.length) {
          selectedIndex = row;
          flashTimer = 5;
          if(Inventory.gold > 0) {
            menu.activate();
          }
        }

        Game.pressed = false;
      }
    }

    super.handleClick();
  }

  public final void toggleMode() {
    if(mode == 0) {
      mode = 1;
    }
    else {
      mode = 0;
    }

    targetOffset = areaWidth;
    scrollSpeed = 20;
    scrollOffset = 0;
    this.rebuildMenu();
  }

  public static void setMonsters(Monster[] monsters) {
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
