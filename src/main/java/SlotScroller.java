/**
 * A horizontal strip of slot widgets, 29 pixels wide with 3-pixel gaps, that slides back and forth
 * when it is wider than its 93-pixel view. update moves the offset one pixel per call and reverses
 * with a pause at each end. draw shifts every slot by that offset, or shows only the first three
 * at rest.
 */
public final class SlotScroller {
    public int tag;
    public byte kind;
    public short slotCount;
    public ObjectList slotList = new ObjectList();
    private int offset;
    public boolean scrolling = false;
    // the row of this group is the selected one in the member list
    public boolean selected;
    private boolean reverse = false;
    private int ticks;
    private int step = 1;
    private int maxOffset = 0;
    private int slotSize = 29;
    private int viewLength = 93;
    private int pauseTicks = 20;
    private boolean paused = false;
    private int pauseUntil;

    public SlotScroller(int n, byte by, short s) {
        this.tag = n;
        this.kind = by;
        this.slotCount = s;
        // The strip length has no trailing gap. Four slots give 32 * 4 - 3 = 125, 32 over the
        // view, so maxOffset is 32; three slots give exactly 93 and stay still.
        int n2 = (this.slotSize + 3) * this.slotCount - 3;
        this.offset = 0;
        this.ticks = 0;
        this.reverse = false;
        // scroll only when the slots do not fit into the view
        if (n2 > this.viewLength) {
            this.maxOffset = n2 - this.viewLength;
            this.scrolling = true;
        } else {
            this.scrolling = false;
        }
    }

    public final void draw(Graphics graphics, int n, int n2) {
        // Sliding is drawn only for more than 3 slots; otherwise the first three entries are drawn
        // in place, skipping nulls.
        if (this.scrolling && this.slotCount > 3) {
            for (int i = 0; i < this.slotCount; ++i) {
                ((ListItemWidget)this.slotList.get(i)).drawBackground(graphics, n - this.offset + (this.slotSize + 3) * i + this.slotSize / 2, n2 + this.slotSize / 2, this.slotSize);
            }
        } else {
            for (int i = 0; i < 3; ++i) {
                ListItemWidget listItemWidget = (ListItemWidget)this.slotList.get(i);
                if (listItemWidget == null) continue;
                listItemWidget.drawBackground(graphics, n + (this.slotSize + 3) * i + this.slotSize / 2, n2 + this.slotSize / 2, this.slotSize);
            }
        }
    }

    public final void update() {
        if (this.scrolling) {
            ++this.ticks;
            if (this.paused) {
                if (this.ticks <= this.pauseUntil) {
                    return;
                }
                this.paused = false;
            }
            // ticks is not reset while scrolling, so only the first 10 calls after creation hold
            // the strip still.
            if (this.ticks > 10) {
                if (!this.reverse) {
                    this.offset+=this.step;
                } else {
                    this.offset-=this.step;
                }
            }
            // turn around at either end and wait a moment
            if (this.offset > this.maxOffset || this.offset < 0) {
                // The offset overshoots by one step, to maxOffset + 1 or -1, before it turns, and
                // the pause lasts 20 calls.
                this.reverse = !this.reverse;
                this.paused = true;
                this.pauseUntil = this.ticks + this.pauseTicks;
            }
        } else {
            // Without scrolling, the strip is held at rest.
            this.offset = 0;
            this.ticks = 0;
            this.paused = false;
        }
    }
}
