/*
 * Holds one mutable record: an x, y, z position, a slot and kind from the constructor, and three
 * int arrays.
 */
package app.layout2;

public final class Cell {
    public int x, y, z;
    public short slot;
    public byte kind;
    /**
     * All three arrays start empty rather than null, so length reads work before assignment.
     */
    public int[] values = new int[0];
    public int[] indices  = new int[0];
    public int[] extra  = new int[0];
    
    public Cell(short slot, byte kind) {
        this.slot = slot;
        this.kind = kind;
    }
    
    
    public final void setPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
