/*
 * A positioned grid of int cell rows whose visibility check lazily sizes its span from a looked-up
 * frame image, then tests overlap with the screen area offset by the camera position.
 */
package app.codec3;

public class LayoutGrid extends GridBase {
    public byte kind;
    public byte level;
    public short width;
    public short height;
    public int[][] cells;
    public boolean dirty;
    public LayoutGrid() { this.dirty = true; }
    /**
     * Starts with zero cell rows, height and level of -1, origin 0,0 and dirty false, unlike the
     * other constructors.
     */
    public LayoutGrid(short newWidth) {
        this.width = newWidth;
        this.cells = new int[0][2];
        this.height = -1;
        this.level = -1;
        this.originX = 0;
        this.originY = 0;
        this.dirty = false;
    }
    public LayoutGrid(short newWidth, short newHeight, int newX, int newY, int[][] newCells, byte newLevel) {
        this.width = newWidth;
        this.height = newHeight;
        this.originX = newX;
        this.originY = newY;
        this.cells = newCells;
        this.level = newLevel;
        this.dirty = true;
    }
    public void resolve(Item item) {}
    public void tick() {}
    // Measures the frame once if needed, then tests whether the grid overlaps the visible screen area.
    public boolean isValid() {
        Cell p;
        // Sizing runs only while a span is zero and kind is not 1; height serves as the lookup
        // key.
        if ((this.spanHeight == 0 || this.spanWidth == 0) && this.kind != 1
                && (p = Region.lookup(this.height, Region.source, (short) 0)).frame != null) {
            this.spanWidth = Tile.widthOf(p.frame.image);
            this.spanHeight = Tile.heightOf(p.frame.image);
        }
        // The span is added on both sides, so with span 10 and posX+originX 95, camera x 100 still
        // counts as visible.
        if (this.posX + this.originX + this.spanWidth >= Camera.position.x
                && this.posX + this.originX - this.spanWidth <= Camera.position.x + Screen.width
                && this.posY + this.originY + this.spanHeight >= Camera.position.y
                && this.posY + this.originY - this.spanHeight <= Camera.position.y + Screen.height) {
            return true;
        }
        return false;
    }
}
