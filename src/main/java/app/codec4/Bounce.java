/*
 * Scrolls text wider than a pixel limit: play measures the text and resets state, then repeated
 * tick calls slide offset back and forth.
 */
package app.codec4;

public final class Bounce {
    public int limit;
    public int offset;
    public int frame = 0;
    public int speed;
    public boolean active = false;
    private boolean done = false;
    public int step = 2;

    public Bounce(int limit) {
        this.limit = limit;
    }

    public final void play(String text, TextMetrics fm) {
        int textWidth = fm.measure(text);
        this.offset = 0;
        this.speed = 0;
        this.done = false;
        if (textWidth > this.limit) {
            // Range end is the overflow plus 20, e.g. width 150 and limit 100 give frame 70.
            this.frame = (textWidth - this.limit) + 20;
            this.active = true;
            return;
        }
        this.active = false;
    }

    // After a short delay, moves the offset back and forth between -10 and frame.
    public final void tick() {
        if (this.active) {
            this.speed = this.speed + 1;
            // The first ten ticks after play leave offset unchanged, giving the start delay.
            if (this.speed > 10) {
                if (!this.done) {
                    this.offset = this.offset + this.step;
                } else {
                    this.offset = this.offset - this.step;
                }
            }
            // Direction flips only after offset passes a bound, so it can overshoot by up to step.
            if (this.offset > this.frame || this.offset < -10) {
                this.done = !this.done;
                return;
            }
            return;
        }
        this.offset = 0;
        this.speed = 0;
    }
}
