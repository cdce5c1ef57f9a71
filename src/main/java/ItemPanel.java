/**
 * Shows a small panel for one member entry, with a figure, name, type and four stat lines, and a
 * column of buttons chosen when the panel is built. Another player's entry gets trade and options
 * buttons, while the hero's own entry gets a set that depends on Inventory.mode, plus dismiss.
 * Pressing a button passes its action code to handleCommand. That method opens sub-lists,
 * confirmation dialogs, a shop menu or a rename dialog, or sends a network request and closes.
 * update routes keys to handleKeys and the pointer to the buttons, or only runs the close step
 * once closing is set.
 */
public final class ItemPanel extends Panel
{
  private int buttonWidth = 120;
  private Order item;
  private Button primaryButton;
  private Button sendButton;
  private Button infoButton;
  private Button tradeButton;
  private Button sellButton;
  private Button useButton;
  private Button equipButton;
  private Button upgradeButton;
  private Button dismissButton;
  private Button unlockButton;
  private Button renameButton;
  private Button confirmButton;
  private TextDialog nameDialog;

  public ItemPanel(Order source)
  {
    this.item = source;
    // With no entry the constructor stops here, so no buttons, size or position are set.
    if (source == null) {
      return;
    }
    this.buttons.clear();

    this.closeButton = new Button(Strings.closeText, 1, this);

    // Another player's entry gets the interaction buttons, the own entry the management buttons.
    if (source.name.compareTo(GameWorld.hero.name) != 0) {
      // Only trade and options are listed directly; the other buttons built here appear in the
      // sub-list opened by action 2.
      this.primaryButton = new Button(Strings.optionsText, 2, this);
      this.sendButton = new Button(Strings.sendText, 10, this);
      this.tradeButton = new Button(Strings.tradeText, 4, this);
      this.sellButton = new Button(Strings.sellText, 5, this);
      this.useButton = new Button(Strings.useText, 6, this);
      this.equipButton = new Button(Strings.equipText, 7, this);
      this.infoButton = new Button(Strings.infoText, 8, this);

      this.buttons.add(this.tradeButton);
      this.buttons.add(this.primaryButton);
    } else {
      // Mode 0 offers unlock, rename and confirm, mode 1 offers unlock, upgrade and rename, and
      // any other mode offers upgrade alone; dismiss follows in every case.
      if (Inventory.mode == 0) {
        this.unlockButton = new Button(Strings.unlockText, 14, this);
        this.buttons.add(this.unlockButton);

        this.renameButton = new Button(Strings.renameText, 15, this);
        this.buttons.add(this.renameButton);

        this.confirmButton = new Button(Strings.confirmText, 17, this);
        this.buttons.add(this.confirmButton);
      } else if (Inventory.mode == 1) {
        this.unlockButton = new Button(Strings.unlockText, 14, this);
        this.buttons.add(this.unlockButton);

        this.upgradeButton = new Button(Strings.upgradeText, 11, this);
        this.buttons.add(this.upgradeButton);

        this.renameButton = new Button(Strings.renameText, 15, this);
        this.buttons.add(this.renameButton);
      } else {
        this.upgradeButton = new Button(Strings.upgradeText, 11, this);
        this.buttons.add(this.upgradeButton);
      }

      this.dismissButton = new Button(Strings.dismissText, 12, this);
      this.buttons.add(this.dismissButton);
    }

    // In key mode close joins the list before layout, so it is laid out and selectable like the
    // other buttons.
    if (!Game.touchMode) {
      this.buttons.add(this.closeButton);
    }

    this.width = this.frameWidth = 160;
    this.height = 120;

    // The panel grows by the soft key bar plus 10 pixels in modes 0 and 1, or in any mode without
    // touch; with a soft key height of 20 it is 150 pixels tall instead of 120.
    if ((Inventory.mode == 1) || (Inventory.mode == 0)) {
      this.height += Game.softKeyHeight + 10;
    }
    else if (!Game.touchMode) {
      this.height += Game.softKeyHeight + 10;
    }
    this.x = (ScreenSize.centerX - this.width / 2);
    this.y = (ScreenSize.centerY - this.height / 2);

    this.headerHeight = 27;
    layout(10, false);
    // In touch mode close is added after layout, so layout leaves it out, and it is placed as an
    // icon above the panel.
    if (Game.touchMode) {
      this.buttons.add(this.closeButton);
      Button button = this.closeButton;
      button.place(ScreenSize.centerX + (this.width - 50) / 2, this.y - Game.softKeyHeight / 2, Assets.closeIcon, "");
    }
    this.backCommand = this.closeButton;
  }

  public final void handleCommand(int action, int index) {
    switch (action) {
    // Builds the options sub-list from the buttons made for another player's entry; info and send
    // are added only in modes 0 and 1.
    case 2:
      ObjectList buttons = new ObjectList();
      buttons.add(this.sellButton);
      buttons.add(this.useButton);
      buttons.add(this.equipButton);

      if ((Inventory.mode == 0) || (Inventory.mode == 1)) {
        buttons.add(this.infoButton);
        buttons.add(this.sendButton);
      }
      Game.popupMenu.showList(buttons, 2, this.item.name);

      break;
    // Sending and upgrading need a second step: 10 asks for confirmation with a button for action
    // 3, and 11 asks with a button for action 9.
    case 10:
      Game.show(Strings.confirmPrefix + this.item.name + " " + Strings.confirmSuffix, new Button(Strings.sendText, 3, this), true);
      break;
    case 11:
      Game.show(Strings.confirmPrefix + Strings.confirmSuffix, new Button(Strings.upgradeText, 9, this), true);
      break;
    case 12:
      Network.getInstance().sendRequest((byte)15, "", 0, (byte)0);
      Game.close();
      break;
    case 13:
      // Sends request 3 with the entry's name and id, and with the number carried by the choice
      // picked from the action 8 list.
      Network.getInstance().sendRequest((byte)3, this.item.name, (short)this.item.id, (byte)index);
      break;
    case 1:
      Game.close();
      break;
    case 3:
      Network.getInstance().sendRequest((byte)1, this.item.name, (short)this.item.id, (byte)0);
      Game.close();
      break;
    case 4:
      Network.getInstance().sendRequest((byte)2, this.item.name, (short)this.item.id, (byte)0);
      break;
    case 5:
      GameWorld.addBlocked(this.item.name);
      break;
    case 6:
      GameWorld.removeBlocked(this.item.name);
      break;
    case 7:
      Network.getInstance().sendMemberCommand((byte)0, this.item.id);
      break;
    case 8:
      // Mode 0 offers the choices 1, 2 and 10, mode 1 offers only 2 and 10, and other modes get an
      // empty list; each button carries action 13 and its number.
      ObjectList infoButtons = new ObjectList();
      if (Inventory.mode == 0) {
        Button t1 = new Button(Strings.choiceOneText, 13, 1, this);
        Button t2 = new Button(Strings.choiceTwoText, 13, 2, this);
        Button t3 = new Button(Strings.choiceTenText, 13, 10, this);
        infoButtons.add(t1);
        infoButtons.add(t2);
        infoButtons.add(t3);
      }

      if (Inventory.mode == 1) {
        Button t2 = new Button(Strings.choiceTwoText, 13, 2, this);
        Button t3 = new Button(Strings.choiceTenText, 13, 10, this);
        infoButtons.add(t2);
        infoButtons.add(t3);
      }
      Game.popupMenu.showList(infoButtons, 2, this.item.name);
      break;
    case 9:
      Network.getInstance().sendRequest((byte)4, "", (short)this.item.id, (byte)0);
      Game.close();
      break;
    case 14:
      // Closes this panel and opens a fresh menu screen over the world, holding one shop menu
      // built from the inventory's shop items.
      Game.close();
      Game.menuScreen = new MenuScreen(Assets.menuStyle);
      ObjectList menus = new ObjectList();
      Game.menuScreen.confirmed = true;
      Game.shopMenu = new ShopMenu(Strings.unlockText, Inventory.shopItems, (byte)4, Assets.menuStyle);
      Game.shopMenu.buildLabels();
      menus.add(Game.shopMenu);
      Game.menuScreen.setItems(menus);
      Game.menuScreen.selectedIndex = 0;
      Game.menuScreen.parent = Game.world;
      Game.menuScreen.mode = 1;
      Game.menuScreen.open();
      break;
    case 15:
      // The dialog is made once and reused; on reuse its text is cleared, so the previous name is
      // not shown again. Its OK button is action 16, which sends the text.
      if (this.nameDialog == null) {
        this.nameDialog = new TextDialog();
        Button okBtn = new Button(Strings.okText, 16, this);
        this.nameDialog.showMessage(Strings.renamePrompt, okBtn, false, Strings.renameText);
      } else {
        this.nameDialog.input.setText("");
      }
      Game.showScreen(this.nameDialog);
      break;
    case 16:
      Network.getInstance().sendName((byte)1, this.nameDialog.input.getText());
      Game.close();
      break;
    case 17:
      Network.getInstance().sendCommand((byte)-95, (byte)1);
    }
  }

  public final void paint(Graphics graphics)
  {
    Game.resetClip(graphics);
    int baseY = this.y + 4;
    int baseX = this.x + this.padding * 3;

    // The frame reaches 32 pixels above the panel and 5 pixels past each side, to hold the title
    // band drawn next.
    Renderer.drawPanel(graphics, this.x - 5, this.y - 32, this.frameWidth + 10, this.height + 44);
    graphics.setColor(-805042);
    // The title band is buttonWidth pixels wide, centred on the panel and 16 pixels tall.
    graphics.fillRect(this.x + this.width / 2 - this.buttonWidth / 2, this.y - 20, this.buttonWidth, 16);
    Renderer.drawText(graphics, Strings.titleText, this.x + this.frameWidth / 2, this.y - 18, 2, 6, 5);

    Creature.drawFigure(graphics, this.item.rarity, this.item.cooldown, this.item.duration, baseX + (this.padding << 1), baseY + this.padding + 45, 2);
    Renderer.drawText(graphics, this.item.name, baseX + (this.padding << 1) + 16, baseY + this.padding / 2, 0, 0, 7);

    Fonts.smallFont.drawString(graphics, Order.getTypeName(this.item.type), baseX + (this.padding << 1) + 16, baseY + Game.lineHeight - 1, 0);

    // Stat lines step down one text line each, starting two lines below the name.
    Fonts.smallFont.drawString(graphics, Strings.firstStatText + ": " + this.item.hits, baseX, baseY + (Game.lineHeight << 1) - 1, 0);

    Fonts.smallFont.drawString(graphics, Strings.secondStatText + ": " + this.item.maxHits, baseX, baseY + Game.lineHeight * 3 - 1, 0);

    Fonts.smallFont.drawString(graphics, Strings.thirdStatText + ": " + this.item.weight, baseX, baseY + (Game.lineHeight << 2) - 1, 0);

    Fonts.smallFont.drawString(graphics, Strings.dismissText + ": " + this.item.count + " " + Strings.unitText, baseX, baseY + Game.lineHeight * 5 - 1, 0);

    if (this.buttons != null)
      for (int i = 0; i < this.buttons.size(); ++i) {
        Button obj = (Button)this.buttons.get(i);
        obj.draw(graphics, obj.posX, obj.posY);
      }
  }

  public final void update()
  {
    if (this.closing) {
      closePanel();
    } else {
      updateCommon();
      if (Game.isKeyMode()) {
        handleKeys();
      }
      updateButtons();
    }
  }

  public final void handleKeys()
  {
    // Keys 0 and 2 move up and down with wrap-around: up from the first button goes to the last,
    // and down from the last goes to the first. Key 5 presses the selected button.
    if (Game.isHeld(0)) {
      if (this.selectedIndex > 0) {
        this.selectedIndex -= 1;
      } else {
        this.selectedIndex = (this.buttons.size() - 1);
      }
      Game.releaseKey(0);
    } else if (Game.isHeld(2)) {
      if (this.selectedIndex < this.buttons.size() - 1) {
        this.selectedIndex += 1;
      } else {
        this.selectedIndex = 0;
      }
      Game.releaseKey(2);
    }
    else if (Game.keys[5]) {
      Game.clearKey(5);
      if ((this.buttons != null) && (this.selectedIndex < this.buttons.size())) {
        Button o = (Button)this.buttons.get(this.selectedIndex);
        o.press();
      }
    }

    if (Game.isKeyMode()) {
      // A button with an empty label cannot stay selected, so selection jumps back to the first
      // button; then only the selected button is highlighted.
      if ((this.selectedIndex >= 0) && (this.selectedIndex < this.buttons.size()) && (((Button)this.buttons.get(this.selectedIndex)).label.length() == 0))
      {
        this.selectedIndex = 0;
      }
      for (int i = 0; i < this.buttons.size(); ++i) {
        Button o = (Button)this.buttons.get(i);
        if (i == this.selectedIndex)
          o.highlighted = true;
        else
          o.highlighted = false;
      }
    }
    updateSoftKeys();
  }

  public final void updateButtons()
  {
    // updateBase runs before the buttons see the pointer.
    super.updateBase();
    if (this.buttons != null)
      for (int i = 0; i < this.buttons.size(); ++i) {
        Button o = (Button)this.buttons.get(i);
        o.handlePointer();
      }
  }
}
