/*
 * Checks whether measured text is wider than a fixed width and, if so, moves a position back and
 * forth on each update call; measure sets the range and resets the position, so it must run before
 * update.
 */
package app.layout3;

public final class PageLayout {
    public int base;
    public int offset = 0;
    public int velocity;
    public int counter;
    public boolean resolved = false;
    public int step = 2;
    private boolean busy = false;

    public PageLayout(int width) {
        this.base = width;
    }

    public final void measure(String string, NameResolver state) {
        int measured = state.measure(string);
        this.counter = 0;
        this.velocity = 0;
        this.busy = false;
        if (measured > this.base) {
            // With base 100 and measured 130, offset becomes 50, which is 20 past the overflow.
            this.offset = (measured - this.base) + 20;
            this.resolved = true;
        } else {
            this.resolved = false;
        }
    }

    // After a short delay, moves back and forth between -10 and offset, reversing at each end.
    public final void update() {
        if (this.resolved) {
            this.counter++;
            // The position stays at 0 for the first 10 updates after measure.
            if (this.counter > 10) {
                if (!this.busy) {
                    this.velocity += this.step;
                } else {
                    this.velocity -= this.step;
                }
            }
            // Once past a bound, the direction flips for the next update.
            if (this.velocity > this.offset || this.velocity < -10) {
                this.busy = !this.busy;
                return;
            }
            return;
        }
        this.counter = 0;
        this.velocity = 0;
    }
}
