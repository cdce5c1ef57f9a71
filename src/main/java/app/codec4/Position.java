/*
 * Mutable holder for a mode, flags and three short coordinates.
 */
package app.codec4;

public final class Position {
    public byte mode;
    public byte flags;
    public short x;
    public short y;
    public short z;

    public Position(
        int x,
        int y,
        int z
    ) {
        mode = 0;
        // Casting keeps the low 16 bits, so 70000 becomes 4464.
        this.x = (short) x;
        this.y = (short) y;
        this.z = (short) z;
    }
}
