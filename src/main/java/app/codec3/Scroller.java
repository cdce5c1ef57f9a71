/*
 * Moves a scroll position back and forth for a value whose looked-up size exceeds a threshold.
 * start looks up the value and resets the state, then each step call waits ten ticks before moving
 * the position and bounces it between -10 and offset.
 */
package app.codec3;

public final class Scroller {
    public int threshold;
    public int offset = 0;
    public int stepSize = 2;
    public int position;
    public int tick;
    public boolean moved = false;
    private boolean reversed = false;

    public Scroller(int threshold) {
        this.threshold = threshold;
    }

    public final void start(String value, Lookup lookup)
    {
        // Only a result above threshold enables movement; for example, threshold 100 and a result
        // of 130 give an offset of 50.
        int fontHeight = lookup.indexOf(value);
        this.position = 0;
        this.tick = 0;
        this.reversed = false;
        if (fontHeight > this.threshold) {
            this.offset = (fontHeight - this.threshold + 20);
            this.moved = true;
        } else {
            this.moved = false;
        }
    }

    public final void step()
    {
        if (this.moved) {
            this.tick += 1;
            if (this.tick > 10) {
                if (!this.reversed) {
                    this.position += this.stepSize;
                }
                else {
                    this.position -= this.stepSize;
                }
            }
            // Checked on every tick, so the direction flips as soon as the position passes offset
            // or drops below -10.
            if ((this.position > this.offset) || (this.position < -10))
                this.reversed = (!this.reversed);
        } else {
            this.position = 0;
            this.tick = 0;
        }
    }
}
