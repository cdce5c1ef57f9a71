/*
 * Holds one frame's delay and its byte-sized X and Y offsets.
 */
package app.layout2;

public final class SpriteFrame {
    public short delay;
    public byte offsetX;
    public byte offsetY;
}
