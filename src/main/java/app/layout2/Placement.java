/*
 * Holds a position as two 16-bit coordinates plus a one-byte layer.
 */
package app.layout2;

// Placement structure
public final class Placement {
    /**
     * As a short, x only holds values from -32768 to 32767.
     */
    public short x;
    public short y;
    public byte layer;

}
