/*
 * Holds a rectangle plus per-axis deltas; each step shifts it and counts the call.
 */
package c.c;

public final class Sprite {
    public int x, y, width, height;
    private int speed, count;
    public int frames, extra;
    public boolean enabled = false;

    public final void set(int X, int Y, int W, int H, int S, int C, boolean E) {
        x = X;
        y = Y;
        width = W;
        height = H;
        speed = S;
        count = C;
        enabled = E;
    }

    /**
     * With x=10, width=20, speed=3, one call gives x=13, width=23.
     */
    public final void step() {
        x += speed;
        width += speed;
        y += count;
        height += count;
        frames += 1;
    }
}
