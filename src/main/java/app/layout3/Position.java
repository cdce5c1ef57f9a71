/*
 * Mutable coordinate record with three 16-bit axes and two byte tags.
 */
package app.layout3;

public final class Position {
    public short z, x, y;
    public byte kind, state = 0;
    /**
     * Casts keep the low 16 bits, so x=40000 is stored as -25536.
     */
    public Position(int x, int y, int z) { this.z = (short) z; this.x = (short) x; this.y = (short) y; }
}
