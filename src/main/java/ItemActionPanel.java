
/**
 * Presents a board of items using the inventory layout and turns numbered button commands into
 * dialogs, popup menus and network requests about the selected item. getItemList sets
 * selectedItem, which the later commands read. Buttons carry the code of the next step: code 2
 * shows a confirmation whose button sends code 3, code 11 offers codes 12 and 5, and code 5 opens
 * an amount prompt whose OK button sends code 6. The six static buttons are shared by all
 * instances and reset by clears.
 */
public final class ItemActionPanel
extends BoardScreen {
    public static Button slotM;
    public static Button slotN;
    public static Button slotO;
    public static Button slotP;
    public static Button slotQ;
    public static Button slotR;

    static {
        Static.regClass(62);
        ItemActionPanel.cinitclone();
    }

    public ItemActionPanel(String string, ObjectList objectList, int n) {
        super(string, objectList, Inventory.layout, n);
        this.iconIndex = 7;
        // Each construction replaces the shared slotP, so getPanel and the case 9 menu use the
        // button of the latest instance, which carries command 8.
        slotP = new Button(Strings.requestLabel, 8, this);
        this.primaryButton = new Button(Strings.menu, 10, this);
    }

    /**
     * n is the command code carried by the pressed button; n2 is read only by case 12.
     */
    public final void handleCommand(int n, int n2) {
        switch (n) {
            case 2: {
                if (this.selectedItem == null) {
                    return;
                }
                // The quantity is turned into text first so it can fill the format's first
                // placeholder, with the item name in the second.
                Game.show(ResourceStore.format(Strings.confirmFormat, new String[]{new StringBuffer().append(this.selectedItem.quantity).toString(), this.selectedItem.name}), new Button(Strings.confirmLabel, 3, 1, this), true);
                return;
            }
            case 3: {
                if (this.selectedItem == null) {
                    return;
                }
                Game.close();
                Network.getInstance().send((byte)4, this.selectedItem.itemId, this.selectedItem.kind, 1);
                return;
            }
            case 4: {
                if (this.selectedItem == null) {
                    return;
                }
                Network.getInstance().send((byte)2, this.selectedItem.itemId, this.selectedItem.kind, 1);
                return;
            }
            case 5: {
                Game.close();
                if (this.selectedItem == null) {
                    return;
                }
                // A single item skips the amount prompt and is sent at once with a count of 1.
                if (this.selectedItem.quantity == 1) {
                    Network.getInstance().send((byte)2, this.selectedItem.itemId, this.selectedItem.kind, 1);
                    return;
                } else {
                    // The input dialog is kept in scrollBar so that case 6 can read the typed
                    // amount later.
                    this.scrollBar = Game.openInput(Strings.amountTitle, new Button(Strings.okLabel, 6, 0, this), this.selectedItem.name);
                }
                Game.activeDialog = this.scrollBar;
                return;
            }
            case 6: {
                int n3;
                if (this.selectedItem == null) {
                    return;
                }
                try {
                    int n4;
                    // Negative or unparsable text becomes 1; for example, "-3" or "abc" gives 1,
                    // while "0" passes through as 0.
                    n3 = n4 = Integer.parseInt(this.scrollBar.input.getText());
                    if (n4 < 0) {
                        n3 = 1;
                    }
                }
                catch (Exception exception) {
                    n3 = 1;
                }
                // Stock is looked up again in the inventory list; if the item is gone, nothing is
                // sent and the dialog stays open.
                Item2 stock = Item2.findItem(this.selectedItem.kind, this.selectedItem.itemId, Inventory.itemList);
                if (stock != null) {
                    // never ask for more than is held
                    if (n3 > stock.quantity) {
                        // For example, asking for 50 while holding 12 sends 12.
                        n3 = stock.quantity;
                    }
                    Game.close();
                    Network.getInstance().send((byte)2, this.selectedItem.itemId, this.selectedItem.kind, n3);
                    return;
                }
                return;
            }
            case 7: {
                Inventory.rebuild();
                return;
            }
            case 8: {
                // This request needs no selected item; all its arguments are zero.
                Network.getInstance().send((byte)5, (short)0, (byte)0, 0);
                return;
            }
            case 9: {
                ObjectList objectList = new ObjectList();
                objectList.add(slotP);
                objectList.add(slotO);
                objectList.add(slotR);
                Game.popupMenu.showList(objectList, 2, Strings.emptyText);
                return;
            }
            case 10: {
                // getItemList also updates selectedItem, so opening this menu is what picks the
                // item that the other commands act on.
                ObjectList objectList = this.getItemList();
                if (objectList != null) {
                    Game.popupMenu.showList(objectList, 2, Strings.emptyText);
                    return;
                }
                return;
            }
            case 11: {
                if (this.selectedItem == null) {
                    return;
                }
                if (this.selectedItem.quantity == 1) {
                    Network.getInstance().send((byte)2, this.selectedItem.itemId, this.selectedItem.kind, 1);
                    return;
                }
                ObjectList objectList = new ObjectList();
                objectList.add(new Button(Strings.useLabel, 12, 0, this));
                objectList.add(new Button(Strings.dropLabel, 5, 0, this));
                // The menu title is the quantity prefix followed by the item name; Use leads to
                // case 12 and Drop to case 5.
                Game.openMenu(new StringBuffer().append(Strings.quantityPrefix).append(this.selectedItem.name).toString(), objectList, this.selectedItem.name);
                return;
            }
            case 12: {
                if (this.selectedItem == null) {
                    return;
                }
                // Only n2 == 0 sends the whole stack's quantity; the dialog closes in either case.
                if (n2 == 0) {
                    Network.getInstance().send((byte)2, this.selectedItem.itemId, this.selectedItem.kind, this.selectedItem.quantity);
                }
                Game.close();
                return;
            }
            case 13: {
                Inventory.close();
                return;
            }
        }
    }

    // The count of a stack in the lower right corner (x, y) of its cell.
    public final void drawItemOverlay(Graphics g, Item2 item, int x, int y) {
        // Shifting by half a cell gives drawCount its start; for example, x = 40 with cellSize 32
        // gives 24.
        item.drawCount(g, x - cellSize / 2, y - cellSize / 2, cellSize);
    }

    public final ObjectList getItemList() {
        ObjectList objectList = null;
        // If the entry at selectedIndex is null, selectedItem keeps its earlier value and null is
        // returned, so case 10 shows no menu.
        Item2 item2 = (Item2)this.items.get(this.selectedIndex);
        if (item2 != null) {
            this.selectedItem = item2;
            objectList = this.selectedItem.buildOptions(this.tileType);
        }
        return objectList;
    }

    public final Button getPanel() {
        return slotP;
    }

    public static void cinitclone() {
    }

    /**
     * After this call, getPanel and the case 9 menu see null buttons until a constructor assigns
     * slotP again.
     */
    public static void clears() {
        slotQ = null;
        slotM = null;
        slotR = null;
        slotO = null;
        slotP = null;
        slotN = null;
    }
}
