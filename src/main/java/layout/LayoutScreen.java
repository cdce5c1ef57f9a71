/*
 * Holds public layout, text and state fields for a screen that extends BaseScreen, with no methods
 * of its own; most fields start at zero or null.
 */
package layout;

public class LayoutScreen extends BaseScreen {

    public int slotCount = 5;
    public int columns;
    public int rows;
    public int cellWidth;
    public int cellHeight;
    public int offsetX;
    public int offsetY;
    public int spacing;

    public Widget widget;
    public Panel panel = new Panel((byte) 0);

    public String title;
    public String subtitle;
    public String footer;

    /**
     * Starts at -1, below any index counted from zero.
     */
    public byte activeSlot = -1;
    public boolean enabled = false;
    public Animation timeline;
    public byte mode = 0;

    public int cursor = 0;
    private int scrollOffset = 0;
    private byte state = 0;
    public Timeline sequence = new Timeline();
}
