/**
 * Shows a scrolling list of Order entries and runs the actions its buttons trigger. Each button
 * carries a command number, and handleCommand switches on that number. Most commands send a
 * Network request for the selected entry, then drop the entry from the list at once, without
 * waiting for a reply. The constructor sizes the list, builds the buttons and fills rows according
 * to Game.touchMode. drawEntry paints one row and drawCard paints one standalone card. drawCard
 * takes its size from cardWidth and cardHeight, which cinitclone sets and clears zeroes.
 */
public final class CardListScreen extends ScrollListScreen {
  private Button selectButton;
  public Button discardButton;
  public Button sellButton;
  public Button addButton;
  /**
   * Static, so every new screen overwrites it and it holds the button of the screen built last.
   */
  public static Button sharedButton;
  /**
   * drawEntry and drawCard both call drawFrame on this, so it must be assigned before either runs.
   */
  public static SpriteFrames cardRenderer;
  /**
   * Drawn only for pending entries, so it must be set before any pending entry is painted.
   */
  public static ScaledImage badgeImage;
  public Button markButton;
  public Button moveButton;
  public Button openButton;
  public Button renameButton;
  public Button shareButton;
  public Button removeButton;
  public Button toggleButton;
  /**
   * Set to 120 by 40 in cinitclone and zeroed by clears; only drawCard reads them.
   */
  public static int cardWidth;
  public static int cardHeight;
  // as the inbox (Game.orderPanel, Game.actions): its requests and the answers an open request offers (Order.openDialog)
  public ObjectList orders;
  public Button acceptButton, confirmButton, requestButton, tradeButton, leaveButton, replyButton, receiveButton, forgetButton, keepButton, closeButton;

  static {
    Static.regClass(23);
    // Runs once at class load so drawCard has a size at once; after clears, call it again before
    // drawing cards.
    cinitclone();
  }

  public static void cinitclone() {
    cardWidth = 120;
    cardHeight = 40;
  }

  public CardListScreen(ObjectList list) {
    super((byte)-3, list, Strings.labelListTitle, 180, 180);
    // Height left for the list is height minus header minus 10. In key mode another button height
    // is taken off for the button row. With height 180, header 20 and button height 20, that gives
    // 150 in touch mode and 130 in key mode.
    int total = this.height;
    int header = Game.headerHeight;
    this.listHeight = total - header - 10;
    if(!Game.touchMode) {
      total = this.listHeight;
      header = Button.buttonHeight;
      this.listHeight = total - header;
    }

    // Called only once listHeight has its final value.
    this.rebuildLayout();
    this.orders = list;
    // Yes and no answers to the inbox all use command 26 or 27.
    this.acceptButton = new Button(Strings.acceptLabel, 26, this);
    this.confirmButton = new Button(Strings.confirmLabel, 26, this);
    this.requestButton = new Button(Strings.requestLabel, 26, this);
    this.tradeButton = new Button(Strings.tradeText, 26, this);
    this.leaveButton = new Button(Strings.okLabel, 26, this);
    this.replyButton = new Button(Strings.sendText, 26, this);
    this.receiveButton = new Button(Strings.okLabel, 26, this);
    this.forgetButton = new Button(Strings.deleteText, 26, this);
    this.keepButton = new Button(Strings.closeText, 27, this);
    this.closeButton = new Button(Strings.declineLabel, 27, this);
    // Commands 15 to 24 follow, one per button, and handleCommand switches on these numbers.
    String label = Strings.labelSelect;
    byte action = 15;
    this.selectButton = new Button(label, action, this);
    action = 16;
    label = Strings.labelDiscard;
    this.discardButton = new Button(label, action, this);
    action = 17;
    label = Strings.labelOk;
    this.sellButton = new Button(label, action, this);
    action = 18;
    label = Strings.labelAdd;
    this.addButton = new Button(label, action, this);
    action = 19;
    label = Strings.labelOk;
    sharedButton = new Button(label, action, this);
    action = 20;
    label = Strings.labelOk;
    this.markButton = new Button(label, action, this);
    action = 21;
    label = Strings.labelOk;
    this.moveButton = new Button(label, action, this);
    action = 22;
    label = Strings.labelDetails;
    this.openButton = new Button(label, action, this);
    action = 23;
    label = Strings.labelSelect;
    this.renameButton = new Button(label, action, this);
    action = 24;
    label = Strings.labelOk;
    this.shareButton = new Button(label, action, this);
    // Both buttons send command 25 and differ only by their variant, 0 or 1, which handleCommand
    // turns into request 1 or 2.
    short variantAction = 25;
    label = Strings.labelOk;
    this.removeButton = new Button(label, variantAction, 0, this);
    variantAction = 25;
    label = Strings.labelToggle;
    this.toggleButton = new Button(label, variantAction, 1, this);
    // Key mode ends with rows holding select then confirm. Touch mode leaves rows empty and shows
    // confirm as the title button.
    this.rows.clear();
    if(!Game.touchMode) {
      this.rows.add(this.selectButton);
    }

    if(Game.touchMode) {
      this.titleButton = this.confirmWidget;
    } else {
      this.rows.add(this.confirmWidget);
    }

    this.leftSoftKey = this.confirmWidget;
    this.rightSoftKey = this.selectButton;
    int firstItem = 0;
    this.focusIndex = 0;
    this.allowSubmenu = true;
    this.layoutItems(firstItem, this.rows);
  }

  /**
   * Key mode starts again at the first row each time the screen is attached; touch mode keeps its
   * focus.
   */
  public final void onAttach() {
    if(!Game.touchMode) {
      this.focusIndex = 0;
    }

    this.layoutItems(0, this.rows);
  }

  /**
   * Cases that return skip super.handleCommand. Commands 22, 24 and 25, and any number not listed,
   * still reach it.
   */
  public final void handleCommand(int val, int varient) {
    switch(val) {
      default:
        break;
      case 2:
        // Counts orders before leaving, so counts elsewhere match the entries removed here. It
        // then goes back to the parent's own parent, or to the world if there is no parent.
        GameWorld.countActiveOrders();
        if(this.parent != null) {
          this.parent.enterFrom(this.parent.parent);
          return;
        }
        Game.showScreen(Game.world);
        return;
      case 15:
        // selectedItem is taken from selectedRow only when the row is in range; otherwise the
        // earlier selection is kept.
        if(this.selectedRow >= 0 && this.selectedRow < this.entries.size()) {
          Order selected = (Order)this.entries.get(this.selectedRow);
          this.selectedItem = selected;
        }

        if(this.selectedItem != null && this.selectedItem.owner != null) {	// a card: its details
          // The owner check matters because the ItemCardPanel constructor reads order.owner
          // fields.
          new ItemCardPanel((byte)0, this.selectedItem).enterFrom(this);
        } else if(this.selectedItem != null) {
          Order item = this.selectedItem;
          item.openDialog();
        }
        return;
      case 16:
        if(this.selectedItem != null) {
          Order item = this.selectedItem;
          byte command = 3;
          Network.getInstance().requestById(command, item.id);
          this.entries.remove(this.selectedItem);
          this.validateSelection();
          Game.refresh();
        }
        return;
      case 17:
        if(this.selectedItem != null) {
          Order item = this.selectedItem;
          byte command = 4;
          // The id is cast to short here and in commands 19 to 25, so it must fit in 16 bits:
          // 40000 would be sent as -25536. Command 16 passes the full int.
          short itemId = (short)item.id;
          Network.getInstance().requestItem(command, itemId);
          this.entries.remove(this.selectedItem);
          this.validateSelection();
          Game.refresh();
        }
        return;
      case 18:
        Order chosen = this.selectedItem;
        // onEntryChosen ignores null, so this is harmless with nothing selected.
        this.onEntryChosen(chosen);
        Game.refresh();
        return;
      case 19:
        if(this.selectedItem != null) {
          Order item = this.selectedItem;
          short itemId = (short)item.id;
          byte level = item.level;
          Network.getInstance().requestWithLevel((byte)1, itemId, level);
          this.entries.remove(this.selectedItem);
          this.validateSelection();
          Game.refresh();
        }
        return;
      case 20:
        if(this.selectedItem != null) {
          Order item = this.selectedItem;
          byte command = 6;
          short itemId = (short)item.id;
          byte flag = 0;
          int amount = 1;
          Network.getInstance().requestWithText(command, itemId, flag, amount, "");
          this.entries.remove(this.selectedItem);
          this.validateSelection();
          Game.refresh();
        }
        return;
      case 21:
        if(this.selectedItem != null) {
          Order item = this.selectedItem;
          byte command = 6;
          short itemId = (short)item.id;
          Network.getInstance().requestItem(command, itemId);
          this.entries.remove(this.selectedItem);
          this.validateSelection();
          Game.refresh();
        }
        return;
      case 22:
        if(this.selectedItem != null) {
          String name = this.selectedItem.name;
          // Unlike the other request commands, this one keeps the entry in the list and also
          // closes the popup.
          Network.getInstance().requestPlayerInfo(name);
          Order item = this.selectedItem;
          ItemWheelPanel.activeCard = item;
          Game.popupMenu.close();
        }
        break;
      case 23:
        // Skipped while the chat screen is already showing. Otherwise the selected name is added
        // to chat, which is then entered with the current screen as parent, or none if that screen
        // is not a BaseScreen.
        if(this.selectedItem != null && Game.currentScreen != Game.chatScreen) {
          ItemListMenu menu = Game.chatScreen;
          String name = this.selectedItem.name;
          menu.addEntry(name, "", "", (byte)0, true);
          Game.chatScreen.enterFrom(Game.currentScreen instanceof BaseScreen ? (BaseScreen) Game.currentScreen : null);
        }
        return;
      case 24:
        if(this.selectedItem != null) {
          Order item = this.selectedItem;
          byte command = 12;
          short itemId = (short)item.id;
          byte flag = 0;
          Network.getInstance().requestNamed(command, "", itemId, flag);
        }
        break;
      case 26:	// an inbox answer: yes (a friend request: the friend is added), 27: no
      case 27:
        if(this.selectedItem != null) {
          Order item = this.selectedItem;
          // Only a yes to a type 0 entry uses sendRequest 11. Any other pair goes through
          // sendOrder with 1 for yes and 0 for no, so a type 0 entry answered with 27 sends
          // sendOrder(0, id).
          if(val == 26 && item.type == 0) {
            Network.getInstance().sendRequest(11, "", item.id, 0);
          } else {
            Network.getInstance().sendOrder((byte)(val == 26 ? 1 : 0), (short)item.id);
          }
          this.entries.remove(item);
          this.validateSelection();
        }
        // The popup closes even when nothing was selected.
        Game.popupMenu.close();
        return;
      case 25:
        if(this.selectedItem != null) {
          Order item = this.selectedItem;
          byte command;
          if(varient == 0) {
            command = 1;
          } else {
            command = 2;
          }

          short itemId = (short)item.id;
          byte level = this.selectedItem.level;
          // The entry stays in the list; only the screen is refreshed.
          Network.getInstance().requestItemLevel(command, itemId, level);
          Game.refresh();
        }
    }

    super.handleCommand(val, varient);
  }

  public final void onSelect() {
    // Pressing select ends up as command 15.
    this.selectButton.press();
  }

  public final void onBack() {
    if(this.entries.size() != 0) {
      if(this.selectedRow >= 0 && this.selectedRow < this.entries.size()) {
        Order selected = (Order)this.entries.get(this.selectedRow);
        this.selectedItem = selected;
        if(this.selectedItem != null) {
          int itemId = this.selectedItem.id;
          int heroId = GameWorld.hero.typeId;
          // No popup opens for an entry whose id equals the hero's typeId. Row 0 offers only
          // select, and other rows also offer add (command 18).
          if(itemId != heroId) {
            ObjectList options = new ObjectList();
            options.add(this.selectButton);
            if(this.selectedRow != 0) {
              options.add(this.addButton);
            }

            String title = this.selectedItem.name;
            Game.popupMenu.showList(options, 2, title);
          }
        }
      }
    }
  }

  public final void drawEntry(Graphics g, Order entry, int x, int y, int index, int rowWidth) {
    if(entry != null) {
      String name = entry.name;
      // Name sits 25 px in, and the description one line lower at 30 px, beside an icon centred 10
      // px in at half the row spacing.
      Fonts.titleFont.drawString(g, name, x + 25, y, 0);
      String description = entry.description;
      int descriptionY = y + Game.lineHeight;
      Fonts.textFont.drawString(g, description, x + 30, descriptionY, 0);
      int iconX = x + 10;
      int iconY = y + this.spacing / 2;
      cardRenderer.drawFrame(entry.state, iconX, iconY, 0, 3, g);
      if(entry.pending) {
        // The badge sits 8 px right of and 8 px above the icon centre.
        int badgeX = x + 10 + 8;
        int badgeY = y + this.spacing / 2 - 8;
        g.drawImage(badgeImage, badgeX, badgeY, 3);
      }

      // separator below every row except the last
      if(index < this.entries.size() - 1) {
        // The offsets add up to y + spacing - 4, so a spacing of 30 puts the bars at y + 26. A 2
        // px bar and a 1 px narrower 4 px bar together form the separator.
        int lineY = y - 6;
        g.setColor(Renderer.colors[4]);
        g.fillRect(x + 4, lineY + 3 + this.spacing - 1, rowWidth - 8, 2);
        g.fillRect(x + 4 + 1, lineY + 3 + this.spacing - 1 - 1, rowWidth - 8 - 2, 4);
      }

      // In touch mode, every row but the first gets an arrow at its right edge.
      if(index != 0) {
        if(Game.touchMode) {
          g.drawImage(Renderer.arrowImage, x + rowWidth, y + this.spacing / 2, 3);
        }
      }
    }
  }

  public final void onEntryChosen(Order entry) {
    if(entry != null) {
      if(entry.pending) {
        entry.pending = false;
      }

      // A type 2 entry also removes the first chat item whose text equals its name, then clamps
      // the chat selection against the shortened list.
      if(entry.type == 2) {
        ItemListMenu menu = Game.chatScreen;
        String name = entry.name;
        for(int i = 0; i < menu.items.size(); ++i) {
          if(((PlayerSlot)menu.items.get(i)).text.compareTo(name) == 0) {
            menu.items.removeAt(i);
            break;
          }
        }

        menu.selectedIndex = Renderer.clampIndex(menu.selectedIndex, menu.items.size() - 1, false);
      }

      this.entries.remove(entry);
      this.validateSelection();
      // In key mode selectedRow is clamped against the new last index, with wrap off, so it cannot
      // point past the end.
      if(Game.isKeyMode()) {
        int row = this.selectedRow;
        int lastRow = this.entries.size() - 1;
        boolean wrap = false;
        this.selectedRow = Renderer.clampIndex(row, lastRow, wrap);
      }

      // Recounted after the removal so the count covers the shorter list.
      GameWorld.countActiveOrders();
    }
  }

  public static void drawCard(Graphics g, int centerX, int top, Order card) {
    if(card != null) {
      // The card is centred on centerX. Its icon is 15 px in at half height, and text rows are
      // half a line and one and a half lines down. Half the line height is taken first, so a line
      // height of 13 puts the description at top + 18, not 19.
      int left = centerX - cardWidth / 2;
      Renderer.drawPanel(g, left, top, cardWidth, cardHeight, (byte)1, 2);
      int iconX = left + 15;
      int iconY = top + cardHeight / 2;
      cardRenderer.drawFrame(card.state, iconX, iconY, 0, 3, g);
      String name = card.name;
      int nameX = left + 30;
      int nameY = top + Game.lineHeight / 2;
      Fonts.titleFont.drawString(g, name, nameX, nameY, 0);
      String description = card.description;
      int descriptionX = left + 35;
      int descriptionY = top + Game.lineHeight / 2 * 3;
      Fonts.textFont.drawString(g, description, descriptionX, descriptionY, 0);
    }
  }

  public static void clears() {
    sharedButton = null;
    cardRenderer = null;
    badgeImage = null;
    cardWidth = 0;
    cardHeight = 0;
  }
}
