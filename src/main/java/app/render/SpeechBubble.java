/*
 * Holds one short anchor x and two byte offsets, with no behaviour.
 */
package app.render;

public final class SpeechBubble {
    public short anchorX;
    public byte  offsetX;
    public byte  offsetY;
}
