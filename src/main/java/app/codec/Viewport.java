package app.codec;

/**
 * View-space panning state with inertia-style transitions.
 */
public final class Viewport {
    /**
     * Current offset. setLimits and moveTo set the target to the same value, so a jump leaves step
     * with nothing to animate.
     */
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public int maxX;
    public int maxY;

    /**
     * Per-axis working values for step; each velocity keeps its leftover sixteenths between calls.
     */
    private int deltaX;
    private int velocityX;
    private int deltaY;
    private int velocityY;

    /**
     * Negative maxima become zero, and the start position is clamped into range.
     */
    public final void setLimits(int maxViewportX, int maxViewportY, int x, int y) {
        this.maxX = maxViewportX;
        this.maxY = maxViewportY;
        if (maxY < 0) {
            maxY = 0;
        }
        if (maxX < 0) {
            maxX = 0;
        }
        if (x > maxViewportX) {
            x = maxViewportX;
        }
        if (x < 0) {
            x = 0;
        }
        if (y > maxViewportY) {
            y = maxViewportY;
        }
        if (y < 0) {
            y = 0;
        }
        this.x = x;
        this.y = y;
        this.targetX = x;
        this.targetY = y;
    }

    public final void moveTo(int x, int y, boolean clampYToZero) {
        if (x < 0) {
            x = 0;
        }
        if (x > maxX) {
            x = maxX;
        }
        // Without clampYToZero, y may rest up to 50 below zero; maxY still caps it.
        if (clampYToZero) {
            if (y < 0) {
                y = 0;
            }
        } else if (y < -50) {
            y = -50;
        }
        if (y > maxY) {
            y = maxY;
        }
        this.x = x;
        this.y = y;
        this.targetX = x;
        this.targetY = y;
    }

    public final void setTarget(int targetX, int targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
    }

    /**
     * Each axis gains twice its remaining distance in sixteenths and keeps the low four bits as
     * carry; x from 0 toward 10 gives velocity 20, so x becomes 1 with carry 4.
     */
    public final void step() {
        if (x != targetX) {
            deltaX = (targetX - x) << 1;
            velocityX += deltaX;
            x += velocityX >> 4;
            velocityX &= 15;

            if (x < 0) {
                x = 0;
            }
            if (x > maxX) {
                x = maxX;
            }
        }

        // Only the upper bound is applied to y here.
        if (y != targetY) {
            deltaY = (targetY - y) << 1;
            velocityY += deltaY;
            y += velocityY >> 4;
            velocityY &= 15;

            if (y > maxY) {
                y = maxY;
            }
        }
    }
}
