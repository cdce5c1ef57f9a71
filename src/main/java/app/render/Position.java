/*
 * Holds a mutable three-axis coordinate as shorts, plus two byte fields.
 */
package app.render;

public final class Position {
    public short z;
    public short x;
    public short y;
    public byte flags;
    public byte state = 0;

    public Position(int x, int y, int z) {
        // Casting to short wraps values outside its range, so 40000 becomes -25536.
        this.z = (short)z;
        this.x = (short)x;
        this.y = (short)y;
    }
}
