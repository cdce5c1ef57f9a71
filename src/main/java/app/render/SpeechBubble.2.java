/*
 * Stores one speech bubble's text, style bytes and placement values. The constructor fixes the
 * anchor, and three set overloads, told apart only by parameter types, fill the offset, label and
 * target groups independently in any order.
 */
package app.render;

/**
 * Speech bubble state: text, style bytes and the values set through the
 * {@code set} overloads.
 */
public final class SpeechBubble
{
    public int
            frameIndex = 0;
    public int
            frameCount = 0;
    public Attachment
                                                           attachment;
    String  text;
    public byte style;
    public byte color;
    public byte size;
    public Extent
                                                           width;
    public LineInfo
                                                      lineCount;

    public SpeechBubble(int anchorX)
    {
        this.anchorX = anchorX;
        // Lifetime stays -1 until set(int, int, int) replaces it.
        this.lifetime = -1;
    }

    /**
     * A call like set(1, 2, 3) with int literals resolves to the int overload, so arguments must
     * be cast to short to reach this one.
     */
    public final void set(short offsetX, short offsetY, short depth)
    {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.depth = depth;
    }

    public final void set(String label, short labelWidth, byte labelStyle, byte labelColor)
    {
        this.label = label;
        this.labelWidth = labelWidth;
        this.labelStyle = labelStyle;
        this.labelColor = labelColor;
    }

    public final void set(int targetX, int targetY, int lifetime)
    {
        this.targetX = targetX;
        this.targetY = targetY;
        this.lifetime = lifetime;
    }
}
