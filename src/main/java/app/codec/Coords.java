package app.codec;

/**
 * Mutable holder, so any caller can change x, y or z.
 */
public final class Coords {

    public int x,y, z;

    // Arguments arrive in z, x, y order
    public Coords(int z, int x, int y) {this.z = z; this.x = x; this.y = y; }

}
