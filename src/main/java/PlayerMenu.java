/**
 * Shows the entries of Inventory.items as one scrolling list, each drawn with its name and
 * quantity, a bar, a money amount and a rank name. Choosing a row (onSelect) or backing on it
 * (onBack) opens a popup built from the label buttons. Which buttons appear depends on touch mode
 * and on the mode of the hero's own entry. Those buttons come back through handleCommand as
 * network commands, a chat entry or a gold panel. Every 100th tick, update copies the positions of
 * world creatures of kind 0 into the entries whose id matches their typeId.
 */
public final class PlayerMenu extends ScrollListScreen {
   private Button costLabel = new Button(Strings.cost, 3, 0, this);
   private Button nameLabel = new Button(Strings.name + " " + Strings.menu, 7, 0, this);
   private Button levelLabel = new Button(Strings.level + " " + Strings.menu, 8, 0, this);
   private Button rateLabel = new Button(Strings.rate + " " + Strings.menu, 9, 0, this);
   private Button sellLabel = new Button(Strings.sell, 10, 0, this);
   public static PlayerMenu instance;

   /**
    * Built lazily from Inventory.items on first use; after clears() sets instance to null, the
    * next call builds a fresh list from the current items.
    */
   public static PlayerMenu getInstance() {
      if(instance == null) {
         instance = new PlayerMenu(Inventory.items);
      }

      return instance;
   }

   private PlayerMenu(ObjectList title) {
      super((byte)-1, title, Strings.title, 180, 180);
      this.defaultButton = this.confirmWidget;
      this.layoutItems(0, this.rows);
      this.leftSoftKey = this.closeWidget;
   }

   public final void onAttach() {
      if(Game.touchMode) {
         this.focusIndex = 0;
      }

      this.layoutItems(0, this.rows);
   }

   /**
    * The types are the ids given to the label buttons above: 3 cost, 7 name, 8 level, 9 rate, 10
    * sell. For 3 with no selected entry, break leaves the switch and the method ends without
    * reaching the superclass.
    */
   public final void handleCommand(int type, int name) {
      switch(type) {
      case 3:
         if(this.selectedItem != null) {
            // Same command byte as case 7, but sends the chosen entry's id instead of the hero's
            // typeId.
            Network.getInstance().sendCommand((byte)2, (short)this.selectedItem.id);
            return;
         }
         break;
      case 7:
         Network.getInstance().sendCommand((byte)2, GameWorld.hero.typeId);
         return;
      case 8:
         Network.getInstance().sendCommand((byte)3, GameWorld.hero.typeId);
         return;
      case 9:
         Game.chatScreen.addEntry(Strings.menu, "", "", (byte)0, true);
         Game.chatScreen.enterFrom(getInstance());
         return;
      case 10:
         Panel panel;
         (panel = new Panel()).add(GameWorld.hero.gold);
         Game.showScreen(panel);
         return;
      default:
         super.handleCommand(type, name);
         return;
      }

   }

   /**
    * The entry at selectedRow is cast to Order; the hero's own entry (id equal to the hero's
    * typeId) opens no popup. Cost is offered only when the hero's entry has mode 1, or when the
    * hero has no entry, since mode starts at 1.
    */
   public final void onSelect() {
      if(this.entries.size() != 0) {
         this.selectedItem = (Order)this.entries.get(this.selectedRow);
         if(this.selectedItem != null) {
            if(this.selectedItem.id == GameWorld.hero.typeId) {
               return;
            }

            ObjectList e = new ObjectList();
            Order playerOrder = Order.findById(GameWorld.hero.typeId, Inventory.items);
            byte mode;
            mode = 1;
            if(playerOrder != null) {
               mode = playerOrder.mode;
            }

            e.add(this.helpWidget);
            e.add(this.deleteWidget);
            e.add(this.editWidget);
            if(mode == 1) {
               e.add(this.costLabel);
            }

            Game.popupMenu.showList(e, 2, this.selectedItem.name);
            return;
         }
      }

   }

   /**
    * Unlike onSelect this also acts on the hero's own row. Name, rate and sell are always listed;
    * with mode 1 level is added, and cost too in key mode; help, delete and edit appear only
    * outside touch mode.
    */
   public final void onBack() {
      if(this.entries.size() != 0) {
         this.selectedItem = (Order)this.entries.get(this.selectedRow);
         if(this.selectedItem != null) {
            ObjectList e;
            (e = new ObjectList()).add(this.nameLabel);
            e.add(this.rateLabel);
            e.add(this.sellLabel);
            Order playerOrder = Order.findById(GameWorld.hero.typeId, Inventory.items);
            byte mode;
            mode = 1;
            if(playerOrder != null) {
               mode = playerOrder.mode;
            }

            if(mode == 1) {
               e.add(this.levelLabel);
               if(!Game.touchMode) {
                  e.add(this.costLabel);
               }
            }

            if(!Game.touchMode) {
               e.add(this.helpWidget);
               e.add(this.deleteWidget);
               e.add(this.editWidget);
            }

            Game.popupMenu.showList(e, 2, this.selectedItem.name);
         }
      }
   }

   public final void drawEntry(Graphics g, Order n, int y, int x, int w, int h) {
      String name = n.name;
      // A negative quantity hides the count: quantity 3 gives "name - 3", quantity -1 gives just
      // "name".
      if(n.quantity >= 0) {
         name = name + " - " + n.quantity;
      }

      // w only chooses how the name is drawn: 0 uses Renderer.drawText, any other value the plain
      // font.
      if(w == 0) {
         Renderer.drawText(g, name, y, x);
      } else {
         Fonts.plainFont.drawString(g, name, y, x, 0);
      }

      Hud.drawBar(g, (byte)1, n.x, n.y, y, x + 12, 0, 6, 66, -1, false, 0, false, 0);
      Fonts.detailFont.drawString(g, Renderer.formatMoney(n.itemId) + " " + Strings.gold + " " + Hud.getName((byte)n.rank), y + this.padding, x + 19, 0);
   }

   public final void update() {
      super.update();
      // Runs once per 100 ticks and compares every entity with every entry, so the work grows with
      // both list sizes.
      if(Game.tick % 100 == 0) {
         for(int i = 0; i < GameWorld.entities.size(); ++i) {
            Creature player = (Creature)GameWorld.entities.get(i);

            for(int j = 0; j < Inventory.items.size(); ++j) {
               Order n = (Order)Inventory.items.get(j);
               if(n.id == player.typeId && player.kind == 0) {
                  n.setPosition(player.posX, player.posY, player.posZ);
               }
            }
         }
      }

   }

   public static void clears() {
      instance = null;
   }

   static {
      Static.regClass(53);
      cinitclone();
   }

   public static void cinitclone() {
   }
}
