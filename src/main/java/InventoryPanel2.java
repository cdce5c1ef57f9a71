/**
 * Shows a scrolling list of Order entries, each drawn with a frame icon, its name with an optional
 * level suffix, a detail line and a figure. Selecting a row opens a popup with the help and cancel
 * widgets, unless the row's id equals the hero's type id. The back action opens a popup that
 * always holds the close button and is titled with the selected row's name outside touch mode.
 * Command index 14 closes the panel and sets animating; every other index is passed to the
 * superclass.
 */
public final class InventoryPanel2 extends ScrollListScreen {

    /**
     * Command index 14 must match the case in handleCommand that closes the panel; changing one
     * without the other leaves the button inert.
     */
    private Button closeButton = new Button(Strings.instance.backLabel, 14, this);

    public static InventoryPanel2 instance;

    public InventoryPanel2(byte screenId, ObjectList items, String headingText){
        super(screenId, items, headingText, 200 , 180);
    }

    public final void handleCommand(int index, int action){
        switch(index){
            case 14:
                // close
                Game.closePanel();

                animating = true;

                break;
            default:
                // handle button event
                super.handleCommand(index, action);
        }
    }

    // show item action
    public final void onSelect() {
        // An empty list returns before get(selectedRow), so no entry is read and no popup opens.
        if (entries.size() == 0) {
            return;
        }
        selectedItem = (Order) entries.get(selectedRow);

        // open dialogue to show actions available
        if (selectedItem != null && selectedItem.id != GameWorld.hero.typeId) {
            ObjectList actionButtons;

            actionButtons = new ObjectList();

            actionButtons.add(helpWidget);
            actionButtons.add(cancelWidget);
            if (actionButtons.size() > 0) {
                // The heading is the selected entry's name; the popup offers only help and cancel.
                Game.popupMenu.showList(actionButtons, 2, selectedItem.name);
            }
        }
    }

    public final void onBack() {
        ObjectList actionButtons = new ObjectList();

        // The default title stays when the list is empty, the selected entry is null, or touch
        // mode is on.
        String heading = Strings.instance.defaultTitle;
        if (entries.size() > 0) {
            selectedItem = (Order) entries.get(selectedRow);

            // In touch mode the help widget is left out and the heading is not replaced.
            if (selectedItem != null && !Game.touchMode) {
                actionButtons.add(helpWidget);

                heading = selectedItem.name;
            }
        }

        // The close button is added in every case, so the popup has an option even for an empty
        // list; cancel is offered only without touch.
        actionButtons.add(closeButton);
        if (!Game.touchMode){
            actionButtons.add(cancelWidget);
        }

        Game.popupMenu.showList(actionButtons, 2, heading);
    }

    public final void drawEntry(Graphics g, Order item, int x, int y, int width, int height) {
        if (item == null){
            return;
        }
        // draw text
        String text = item.name;
        // A negative level shows the name alone; for example level 3 gives "name - <levelLabel>
        // 3".
        if (item.level >= 0){
            text += " - " + Strings.instance.levelLabel + " " + item.level;
        }

        Renderer.frameSet.drawFrame(item.slot, x + 25, y + 5, 0, 3, g);

        // draw text
        Fonts.bodyFont.drawString(g, text, x + 30, y, 0);
        Fonts.detailFont.drawString(g, item.description, x + 25, y + Game.lineHeight, 0);

        // The figure is placed 10 pixels in, and half the row spacing plus 32 pixels below the
        // row's top.
        Creature.drawFigure(g, item.rarity, item.cooldown, item.duration, x + 10, y + spacing / 2 + 32, 0);
    }

    static {
        Static.regClass(87);
        cinitclone();
    }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }
}
