package app.codec4;

public class PathFinder extends BasePathFinder {

    /**
     * Only the single-argument constructor sets this false; the other two constructors leave it
     * true.
     */
    public boolean ready = true;
    public short startX;
    public short startY;
    public byte mode;
    public byte kind;
    public int[][] route;

    public PathFinder() {
    }

    /**
     * Builds an unplaced entry with an empty route, startY and kind set to -1, zero offsets, and
     * ready false.
     */
    public PathFinder(short startX) {
        this.startX = startX;
        int i = 0;
        route = new int[0][2];
        startY = -1;
        kind = -1;
        offsetX = 0;
        offsetY = 0;
        ready = false;
    }

    public PathFinder(short startX, short startY, int offsetX, int offsetY, int[][] route,
            byte kind) {
        // The route array is stored as the caller's reference, not a copy.
        this.startX = startX;
        this.startY = startY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.route = route;
        this.kind = kind;
        this.ready = true;
    }

    public void handleStep(Cell target) {
    }

    public void reset() {
    }

    /**
     * The sizes are filled from the tile frame only when either one is zero, mode is not 1 and the
     * frame exists. They then act as half-extents around costB+offsetX and costC+offsetY. For
     * example, with centre x 100, countB 10, view left 0 and screen width 800, the horizontal test
     * passes because 110>=0 and 90<=800.
     */
    public boolean canMove() {
        Tile tile;
        // Take the size from the tile's frame while it is still unknown
        if ((countA == 0 || countB == 0)
                && mode != 1
                && (tile = TileIndex.lookup(startY, TileIndex.table, (short) 0)).frame != null) {
            countB = Sizes.width(tile.frame.image);
            countA = Sizes.height(tile.frame.image);
        }
        // True when the bounds overlap the current view
        if (costB + offsetX + countB >= View.current.left
                && costB + offsetX - countB <= View.current.left + Screen.width
                && costC + offsetY + countA >= View.current.top
                && costC + offsetY - countA <= View.current.top + Screen.height) {
            return true;
        }
        return false;
    }

}
