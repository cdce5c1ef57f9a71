/*
 * Plain mutable holder for grid layout data (slot size, text, spacing, margins, index state and
 * flags), with no methods or checks.
 */
package layout;

public final class LayoutState {
    public short slotHeight;
    public short slotWidth;
    public String label;
    /**
     * Starts as an empty string, unlike the other text fields, which start null.
     */
    public String value = "";
    private String title;
    public String icon;
    public String hint;
    public int rowSpacing;
    public int columnSpacing;
    public int rowCount;
    public int columnCount;
    public int padding;
    private int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public byte status = 0;
    /**
     * Index fields are bytes, so each holds only -128 to 127; this one and focusIndex start at -1,
     * the rest at 0.
     */
    public byte selectedIndex = -1;
    public byte firstIndex;
    public byte lastIndex;
    public byte pageIndex;
    public byte scrollIndex;
    public byte focusIndex = -1;
    public short offsetX;
    public short offsetY;
    public short scale;
    /**
     * Both flags start false until set.
     */
    public boolean enabled = false;
    public boolean visible = false;
}
