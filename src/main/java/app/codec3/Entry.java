/*
 * Holds a kind and level given at construction, three int arrays that start empty rather than
 * null, and three coordinates that set assigns together.
 */
package app.codec3;

public final class Entry {

    public short kind;
    public byte level;
    public int[] ids = new int[0];
    public int[] weights = new int[0];
    public int[] codes = new int[0];
    public int x, y, z;

    public Entry(short kind, byte level) {
        this.kind = kind;
        this.level = level;
    }

    public final void set(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
} // app.codec3.Entry
