/*
 * Stores the screen's origin and sizing, then builds a bottom panel and four indexed slots.
 */
package app.layout2;

public final class LayoutScreen extends BaseScreen {

    /**
     * Stores the screen bounds, places the bottom panel and creates the four slot widgets.
     */
    public final void layoutWidgets(int x, int y, int width, int height, int slotCount, int iconSize) {

        this.originX = x;
        this.originY = y;
        this.panelWidth = width;
        this.panelHeight = height;
        this.slotCount = slotCount;
        this.iconSize = iconSize;

        // Shifted right by 60 and narrowed by 60, so the right edge still lines up; the top sits
        // one bar height above the bottom, e.g. y 0, height 400, bar 40 gives 360.
        this.panel = new Panel(x + 60, y + height - Panel.getBarHeight(),
                               width - 60);
        this.panel.setStyle(Assets.PANEL_STYLE);
        this.panel.setVisible(true);

        setupSlot(0, (byte) 0);

        // Create the four slot widgets.
        this.slot0 = new Widget(Assets.ICON_ZERO, 0, this);
        this.slot1 = new Widget(Assets.ICON_ONE, 1, this);
        this.slot2 = new Widget(Assets.ICON_TWO, 2, this);
        this.slot3 = new Widget(Assets.ICON_THREE, 3, this);

        // When Config.ready is false, slot3 starts selected; otherwise selectedItem keeps its
        // earlier value.
        if (!Config.ready) {
            this.selectedItem = this.slot3;
        }

    }

}
