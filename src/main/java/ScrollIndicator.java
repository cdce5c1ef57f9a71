/**
 * Thin vertical scroll indicator: a one-pixel outline track holding a three-pixel-wide thumb whose
 * position comes from scrollTo. When content is scrolled past either end, the thumb is pinned at
 * that end and shortened.
 */
public final class ScrollIndicator
{
    private int posX;
    private int posY;
    private int height;
    private int color;
    private int thumbOffset;
    private int travel;
    public static int thumbSize;
    private static int defaultThumbSize;
    private int scrollOffset = 0;
    
    public static void cinitclone()
    {
        thumbSize = 24;
        defaultThumbSize = 24;
    }

    public final void setBounds(int x, int y, int h)
    {
        posX = x;
        posY = y;
        height = h;
        color = -7967666;
        thumbSize = defaultThumbSize;
        // The thumb top ranges over 0..travel, which is the track height less the thumb.
        travel = h - defaultThumbSize;
    }

    public final void draw(Graphics g)
    {
        g.setColor(color);
        g.fillRect(posX - 2, posY - 1, 3, 1);
        g.fillRect(posX - 3, posY, 1, height - 1);
        g.fillRect(posX + 1, posY, 1, height - 1);
        g.fillRect(posX - 2, posY + height - 1, 3, 1);
        // A negative overshoot shortens the thumb while it stays at the top. A positive one moves
        // its top down by the same amount, so its bottom stays at the track end.
        if (scrollOffset <= 0)
        	g.fillRect(posX - 2, posY + thumbOffset, 3, thumbSize - MathTables.abs(scrollOffset));
        else
        	g.fillRect(posX - 2, (posY + thumbOffset) + MathTables.abs(scrollOffset), 3, thumbSize - MathTables.abs(scrollOffset));
    }

    public final void scrollTo(int current, int total)
    {
        if (total <= 0) return;
        // With travel 76, current 50 and total 100, the thumb sits 38 pixels down; a total of 0 or
        // less leaves the indicator unchanged.
        thumbOffset = current * travel / total;
        if (thumbOffset >= 0 && thumbOffset <= travel)
        {
            scrollOffset = 0;
            return;
        }
        if (thumbOffset > travel)
        {
            // Each 18 pixels of overshoot removes one pixel from the thumb, capped at 12 either
            // way. An offset of 112 with travel 76 overshoots by 36 and shrinks the thumb by 2.
            scrollOffset = (thumbOffset - travel) / 18;
            thumbOffset = travel;
        }
        if (thumbOffset < 0)
        {
            scrollOffset = thumbOffset / 18;
            thumbOffset = 0;
        }
        if (scrollOffset > 12)
        {
        	scrollOffset = 12;
        	return;
        }
        else if (scrollOffset < -12) scrollOffset = -12;
    }
    
    public static void clears()
    {
    	// With the sizes zeroed, a later setBounds gives a zero-size thumb and travel equal to the
    	// full height.
    	thumbSize = 0;
    	defaultThumbSize = 0;
    }

    static
    {
      Static.regClass(85);
      cinitclone();
    }
}
