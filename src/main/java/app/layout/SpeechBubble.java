/*
 * A speech bubble widget that keeps its text and layout limits from construction. It paints a
 * frame image, then the base widget painting, then extras. Its content drawing places an optional
 * portrait at the left, with text lines to its right.
 */
package app.layout;

public final class SpeechBubble extends Widget
{

    /**
     * Lines start as null, so drawContents draws only the portrait until lines is assigned.
     */
    public SpeechBubble(String text, byte newMaxWidth, short newMaxLines, short newLineWidth, byte dialogIndex) 
    {
        lines = null;
        message = text;
        maxWidth = newMaxWidth;
        maxLines = newMaxLines;
        lineWidth = newLineWidth;
        textStyle = dialogIndex;
    }

    public final void paint(Painter g, int x, int y, int mode)
    {
        g.drawImage(UiKit.bubbleFrame, x, y, 3);
        super.paint(g, x, y, mode);
        paintExtras(g, x, y);
    }

    public final void drawContents(Painter g, int x, int y)
    {
        RMSprite rmsprite;
        if ((rmsprite = getPortrait()) != null && rmsprite.image != null)
        {
            // The portrait is clipped to its top-left 20x20 pixels at a 4-pixel inset, so text at
            // x + 30 clears it.
            g.drawRegion(rmsprite.image, 0, 0, 20, 20, 0, x + 4, y + 4, 0);
        }
        if (lines != null)
        {
            // A single line gets extra top padding
            if (lines.length == 1)
            {
                UiKit.drawText(g, lines[0], x + 30, y + 4 + 4, 0, textStyle);
                return;
            }
            // Lines step down 13 pixels each from y + 4; for example, three lines land at y + 4, y
            // + 17 and y + 30.
            int k = y + 4;
            for (int j = 0; j < lines.length; j++)
            {
                UiKit.drawText(g, lines[j], x + 30, k, 0, textStyle);
                k += 13;
            }

            return;
        }
    }

    /**
     * Null means no text is drawn.
     */
    public String lines[];
    public int offsetX;
    public int offsetY;
    public int timer;
}
