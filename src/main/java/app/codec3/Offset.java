/*
 * Plain mutable holder for two 16-bit offsets and a one-byte mode.
 */
package app.codec3;

public final class Offset {
    public short dx;
    public short dy;
    public byte mode;
}
