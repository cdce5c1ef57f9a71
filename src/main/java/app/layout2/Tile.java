/*
 * Holds public mutable state for one tile: position, size, motion amounts, flags and linked Shape
 * and Bubble objects, with advance moving it one step.
 */
package app.layout2;

public final class Tile {
    public Tile(int px, int py) {
        x = px;
        y = py;
    }

    public Tile() {
    }

    /**
     * Counts one frame, then shifts x by speed and y by depth; at (10,5) with speed 2 and depth
     * -1, one call gives (12,4).
     */
    public final void advance() {
        frame++;
        x += speed;
        y += depth;
    }

    public int x;
    public int y;


    public int width;

    public int height;
    public int count = 0;

    public int index;
    public int speed;
    public int depth;
    public int scale;
    public int phase;
    public int rate;
    public int ticks;
    public int stepX;
    public int frame;
    public int alpha;
    public int beta;
    public int gamma;
    public int delta;
    public int epsilon;
    public int zeta;

    public String label;


    public boolean visible = false;
    public boolean active = false;

    public Shape shape;
    public Bubble bubble;
}
