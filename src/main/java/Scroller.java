// 滑动器模拟类 (the world camera: BaseScreen.scroller)
public final class Scroller
{

    public int x;
    public int y;
    public int maxX;
    public int maxY;
    public int targetX;
    public int targetY;
    private int deltaX;
    private int deltaY;
    private int stepX;
    private int stepY;

    /**
     * Sets the extents and places the view at once; the targets equal the position, so update has
     * nothing to move.
     */
    public final void setBounds(int i, int j, int k, int l)
    {
        maxX = i;
        maxY = j;
        if (maxY < 0)
        {
            maxY = 0;
        }
        if (maxX < 0)
        {
            maxX = 0;
        }
        // The start position is clamped against the raw extents, so a negative extent leaves the
        // start at 0.
        if (k > i)
        {
            k = i;
        }
        if (k < 0)
        {
            k = 0;
        }
        if (l > j)
        {
            l = j;
        }
        if (l < 0)
        {
            l = 0;
        }
        x = k;
        y = l;
        targetX = x;
        targetY = y;
    }

    public final void lookAt(int i, int j, boolean flag)
    {
        if (i < 0)
        {
            i = 0;
        }
        if (i > maxX)
        {
            i = maxX;
        }
        // With flag set, y stays at or above 0; otherwise it may go as low as -50.
        if (flag)
        {
            if (j < 0)
            {
                j = 0;
            }
        } else
        if (j < -50)
        {
            j = -50;
        }
        if (j > maxY)
        {
            j = maxY;
        }
        x = i;
        y = j;
        targetX = x;
        targetY = y;
    }

    /**
     * Sets only the target, unclamped; update then eases toward it.
     */
    public final void lookAt(int i, int j)
    {
        targetX = i;
        targetY = j;
    }

    // 以1/16为单位累积余量，逐步向目标位置移动
    public final void update()
    {
        if (x != targetX)
        {
            // Doubling the gap in 1/16 units moves about 1/8 of it per call: x=0 and targetX=100
            // give stepX=200, so x becomes 12 with 8 left over.
            deltaX = (targetX - x) << 1;
            stepX = stepX + deltaX;
            x = x + (stepX >> 4);
            // Keeps the leftover from 0 to 15, so gaps under 8 still close over several calls.
            stepX = stepX & 0xf;
            if (x < 0)
            {
                x = 0;
            }
            if (x > maxX)
            {
                x = maxX;
            }
        }
        if (y != targetY)
        {
            deltaY = (targetY - y) << 1;
            stepY = stepY + deltaY;
            y = y + (stepY >> 4);
            stepY = stepY & 0xf;
            // Only an upper clamp applies to y, so a negative targetY is reached.
            if (y > maxY)
            {
                y = maxY;
            }
        }
    }
}
