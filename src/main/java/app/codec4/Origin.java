/*
 * Plain data holder: short x and y coordinates plus a byte layer.
 */
package app.codec4;

public final class Origin {
    public short originX;
    public short originY;
    public byte layer;
}
