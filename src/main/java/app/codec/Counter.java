/*
 * Holds public mutable counters; advance adds scale and bias to stepX and stepY and counts one
 * tick.
 */
package app.codec;

final public class Counter {
    public boolean paused = false;
    public byte level;
    public int limit, angle, velocity, stepX, stepY, loops, radius;
    public int ticks, scale, bias, speed, phase, total, first, second;
    public Node next = null;

    /**
     * Other fields stay zero, so advance only counts ticks until scale or bias is set.
     */
    public Counter(int stepX, int stepY) {
        this.stepX = stepX;
        this.stepY = stepY;
    }

    public Counter() {}

    public final void advance() {
        ticks++;
        stepX += scale;
        stepY += bias;
    }
}
