/*
 * Mutable record of public counters and sizes, where advance increments count and shifts width and
 * height by gain and bias.
 */
package c.c;

public final class Tracker {

    public int count = 0;
    public int total, width, height;
    public int offsetX, offsetY;
    public int scale, speed, limit, gain, bias, ticks, rank, level, index, step, delay, phase, bonus, mode;
    public String label;
    public boolean enabled = false, visible = false;
    public Owner owner;
    public Cursor cursor;

    public Tracker() {}

    public Tracker(int w, int h) {
        width = w;
        height = h;
    }

    // Counts one step and moves width/height by gain/bias.
    public final void advance() {
        // Int fields wrap on overflow, and gain and bias start at zero, so the size stays
        // unchanged until they are set.
        count += 1;
        width += gain;
        height += bias;
    }
}
