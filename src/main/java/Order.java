
/**
 * Represents one entry in the player's order list, identified by sender name and type and carrying
 * a per-type state and a pending flag. sendMessage is the entry point: it either sends the message
 * to chat as a timestamped line, or finds or creates the Order in Inventory.orders. When it keeps
 * the order, it sets the state for the type, registers new orders with OrderRegistry and recounts
 * active orders. openDialog later clears the pending flag and shows a dialog whose text and
 * buttons depend on the type. findByName and findById are linear lookups, and the setters only
 * copy values into fields.
 */
public final class Order {
  public short itemId;
  public short quantity;
  public String name;
  public String description;
  private String fullText;
  public int id;
  public int weight;
  public int x;
  public int y;
  public int z;
  private int sourceId;
  public int hits;
  public int maxHits;
  public int bonus;
  public byte mode;
  public byte slot;
  public byte type;
  public byte state;
  public byte rank;
  public byte level;

  public short rarity;
  public short cooldown;
  public short duration;

  public boolean pending;
  public boolean locked;

  public int count;
  public Creature icon;
  public String text;
  // shown by ListPanel before the name and under it
  public String prefix = "";
  public String subtitle = "";
  public byte tier;
  public byte flags;
  public byte priority;
  public SlotScroller effect;

  public ListItemWidget owner;

  /**
   * slot and z start at -1 and mode at 0. Only id comes from the caller; everything else is filled
   * in later by sendMessage or the setters.
   */
  public Order(int id) {
    super();
    description = "";
    mode = 0;
    slot = -1;
    pending = false;
    locked = false;
    count = 0;
    this.id = id;
    z = -1;
  }

  public final void setItem(String name, short itemId, byte mode, byte quantity) {
    this.name = name;
    this.itemId = itemId;
    this.mode = mode;
    this.quantity = quantity;
  }

  public final void setStats(short rarity, short cooldown, short duration) {
    this.rarity = rarity;
    this.cooldown = cooldown;
    this.duration = duration;
  }

  public final void setPosition(int x, int y, int z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /**
   * Types 0, 1, 4 and 3 each consult a spam setting (indexes 2, 3, 4 and 5). When that setting
   * reports true, the message goes to chat as a line and nothing else happens. Every other type
   * always goes on to the order update.
   */
  public static void sendMessage(int id, byte type, String name, String description, int sourceId, int level) {
    boolean suppressed;
    if(type == 0) {
      if(SpamSettingsPanel.isAllowed(2, "")) {
        Game.chatScreen.addEntry(Strings.messageTitle, "", name + Strings.spamMessages[2] + Game.timestamp() + "\n", (byte)1, false);
        suppressed = true;
      }
      else {
        suppressed = false;
      }
    }
    else if(type == 1) {
      if(SpamSettingsPanel.isAllowed(3, "")) {
        Game.chatScreen.addEntry(Strings.messageTitle, "", name + Strings.spamMessages[3] + Game.timestamp() + "\n", (byte)1, false);
        suppressed = true;
      }
      else {
        suppressed = false;
      }
    }
    else if(type == 4) {
      if(SpamSettingsPanel.isAllowed(4, "")) {
        Game.chatScreen.addEntry(Strings.messageTitle, "", name + Strings.spamMessages[4] + Game.timestamp() + "\n", (byte)1, false);
        suppressed = true;
      }
      else {
        suppressed = false;
      }
    }
    else if(type == 3 && SpamSettingsPanel.isAllowed(5, "")) {
        Game.chatScreen.addEntry(Strings.messageTitle, "", name + Strings.spamMessages[5] + Game.timestamp() + "\n", (byte)1, false);
        suppressed = true;
    }
    else {
      suppressed = false;
    }

    if(suppressed) {
      return;
    }

    // An existing order with the same name and type is reused and overwritten, so repeated
    // messages from one sender never add a duplicate entry. Only newly created orders are
    // registered and appended.
    Order order = findByName(name, type);
    boolean created = false;
    if(order == null) {
      order = new Order(id);
      created = true;
    }

    order.type = type;
    order.name = name;
    order.pending = true;
    order.description = description;
    order.sourceId = sourceId;
    if(order.type == 0) {
      order.state = 1;
      if(created) {
        OrderRegistry.register(order);
      }
    }
    else if(order.type == 1) {
      order.state = 2;
      if(created) {
        OrderRegistry.register(order);
      }
    }
    else if(order.type == 2) {
      // A type 2 order from the player's own name, or one with an empty description, stays
      // unregistered and not pending. A newly created one is still appended to Inventory.orders
      // below.
      order.state = 0;
      order.pending = false;
      if(name.compareTo(Strings.selfName) != 0 && description.length() > 0) {
        if(created) {
          OrderRegistry.register(order);
        }

        order.pending = true;
      }
    }
    else if(order.type == 3) {
      order.state = 3;
      order.level = (byte)level;
      if(created) {
        OrderRegistry.register(order);
      }
    }
    else if(order.type == 4) {
      order.state = 4;
      if(created) {
        OrderRegistry.register(order);
      }
    }
    else if(order.type == 5) {
      order.state = 2;
      // The whole text is kept in fullText for the dialog, while description holds only the sender
      // name, shortened for the list. For example, a 20-character name keeps its first 15
      // characters, and a 16-character name stays whole.
      order.fullText = name + description;
      order.description = name;
      if(order.description.length() > 16) {
        order.description = order.description.substring(0, 15);
      }

      order.name = Strings.anonymousName;
      if(created) {
        OrderRegistry.register(order);
      }
    }
    else if(order.type == 6) {
      order.state = 5;
      if(created) {
        OrderRegistry.register(order);
      }
    }
    else if(order.type == 7) {
      order.state = 6;
      order.level = (byte)level;
      if(created) {
        OrderRegistry.register(order);
      }
    }

    // Type values outside 0 to 7 get no state and no registration, but are still appended here
    // when new.
    if(created) {
      Inventory.orders.add(order);
    }

    GameWorld.countActiveOrders();
  }

  /**
   * Scans the given list in order and returns the first order with this id, or null when none
   * matches or the list is empty.
   */
  public static Order findById(int id, ObjectList list) {
    int index;
    for(index = 0; index < list.size(); ++index) {
      Order order = (Order)list.get(index);
      if(order.id == id) {
        return order;
      }
    }

    return ((Order) null);
  }

  /**
   * Opening the dialog marks the order as seen, so the active count is refreshed before the dialog
   * appears. Type values outside 0 to 7 show nothing, but they are still marked as seen.
   */
  public final void openDialog() {
    if(pending) {
      pending = false;
    }

    GameWorld.countActiveOrders();
    ObjectList buttons = new ObjectList();
    switch(type) {
        case 0: {
            buttons.add(Game.actions.acceptButton);
            buttons.add(Game.actions.openButton);	// the sender's view (ItemWheelPanel), whose Select accepts
            buttons.add(Game.actions.closeButton);
            Game.show(name + " " + Strings.acceptSuffix, buttons, true);
            break;
        }
        case 1: {
            buttons.add(Game.actions.confirmButton);
            buttons.add(Game.actions.closeButton);
            Game.show(name + Strings.declineSuffix, buttons, true);
            break;
        }
        case 2: {
            // Type 2 does nothing while chat is already showing. On touch devices, or for the
            // player's own name, it opens chat directly instead of asking.
            if(Game.currentScreen == Game.chatScreen) {
                return;
            }

            if(Game.touchMode || name.compareTo(Strings.selfName) == 0) {
                Game.chatScreen.addEntry(name, "", "", (byte)0, true);
                Game.chatScreen.enterFrom(Game.currentScreen instanceof BaseScreen ? (BaseScreen) Game.currentScreen : null);
                return;
            }

            buttons.add(Game.actions.requestButton);
            buttons.add(Game.actions.closeButton);
            Game.show(Strings.requestPrefix + " " + name, buttons, true);
            break;
        }
        case 3: {
            String message;
            buttons.add(CardListScreen.sharedButton);
            buttons.add(Game.actions.tradeButton);
            buttons.add(Game.actions.closeButton);
            // level was copied from the message for type 3. A value of 1 picks the gift wording
            // and anything else the trade wording; sourceId fills the second placeholder in both.
            if(level == 1) {
                message = ResourceStore.format(Strings.giftTemplate, new String[]{name, new StringBuffer().append(sourceId).toString()});
            }
            else {
                message = ResourceStore.format(Strings.tradeTemplate, new String[]{name, new StringBuffer().append(sourceId).toString()});
            }

            Game.show(message, buttons, true);
            break;
        }
        case 4: {
            buttons.add(Game.actions.leaveButton);
            buttons.add(Game.actions.closeButton);
            Game.show(name + " " + Strings.leftSuffix, buttons, true);
            break;
        }
        case 5: {
            buttons.add(Game.actions.replyButton);
            buttons.add(Game.actions.closeButton);
            Game.show(fullText, buttons, true);
            break;
        }
        case 6: {
            buttons.add(Game.actions.receiveButton);
            buttons.add(Game.actions.closeButton);
            Game.show(name + Strings.gotSuffix, buttons, true);
            break;
        }
        case 7: {
            buttons.add(Game.actions.forgetButton);
            buttons.add(Game.actions.keepButton);
            Game.show(name + Strings.forgetSuffix, buttons, true);
            break;
        }
    }
  }

  /**
   * Searches the shared Inventory.orders list and returns the first entry whose name and type both
   * match. One sender can therefore hold several orders of different types.
   */
  public static Order findByName(String name, byte type) {
    int index;
    for(index = 0; index < Inventory.orders.size(); ++index) {
      Order order = (Order)Inventory.orders.get(index);
      if(order.name.compareTo(name) == 0 && order.type == type) {
        return order;
      }
    }

    return ((Order) null);
  }

  /**
   * Any type other than 0, 1 and 2 maps to the fourth label.
   */
  public static String getTypeName(byte type) {
    if(type == 0) {
      return Strings.typeLabel0;
    }

    if(type == 1) {
      return Strings.typeLabel1;
    }

    return type == 2 ? Strings.typeLabel2 : Strings.typeLabel3;
  }
}
