/*
 * Keeps a 2D position that eases toward a target: reset and setPosition move both position and
 * target at once, setTarget moves only the target, and each update call covers part of the
 * remaining gap.
 */
package app.codec4;

public final class Camera {

    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public int maxX;
    public int maxY;
    private int deltaX;
    private int velocityX;
    private int deltaY;
    private int velocityY;

    public final void reset(int maxX, int maxY, int x, int y) {
        this.maxX = maxX;
        this.maxY = maxY;
        if (this.maxY < 0) this.maxY = 0;
        if (this.maxX < 0) this.maxX = 0;
        // Clamps against the raw maxX and maxY arguments, so a negative max gives zero.
        if (x > maxX) x = maxX;
        if (x < 0) x = 0;
        if (y > maxY) y = maxY;
        if (y < 0) y = 0;
        this.x = x; this.y = y;
        targetX = x; targetY = y;
    }

    public final void setPosition(int x, int y, boolean clampYZero) {
        if (x < 0) x = 0;
        if (x > maxX) x = maxX;
        // When clampYZero is false, y may go as low as -50.
        if (clampYZero) { if (y < 0) y = 0; }
        else { if (y < -50) y = -50; }
        if (y > maxY) y = maxY;
        this.x = x; this.y = y;
        targetX = x; targetY = y;
    }

    public final void setTarget(int x, int y) {
        targetX = x; targetY = y;
    }

    // Moves the position toward the target; the low 4 bits of the
    // accumulator carry the fractional remainder between steps.
    public final void update() {
        if (x != targetX) {
            // Twice the gap in sixteenths, so a step covers about one eighth of it; a gap of 40
            // gives 80, moves x by 5 and leaves a remainder of 0.
            deltaX = targetX - x << 1;
            velocityX += deltaX;
            x += velocityX >> 4;
            velocityX &= 0xF;
            if (x < 0) x = 0;
            if (x > maxX) x = maxX;
        }
        if (y != targetY) {
            deltaY = targetY - y << 1;
            velocityY += deltaY;
            y += velocityY >> 4;
            velocityY &= 0xF;
            if (y > maxY) y = maxY;
        }
    }
}
