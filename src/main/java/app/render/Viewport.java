/*
 * Keeps a view position (x, y) that the no-argument setViewport eases toward a target (width,
 * height) on each call. The four-argument form sets the bounds and snaps position and target
 * together, the three-argument form snaps within those bounds, and the two-argument form moves
 * only the target.
 */
package app.render;

public final class Viewport {
    public Viewport() {
    }

    public final void setViewport(int i, int j, int k, int l) {
        maxX = i;
        maxY = j;
        if(maxY < 0) {
            maxY = 0;
        }
        if(maxX < 0) {
            maxX = 0;
        }
        // k is clamped to i before the zero floor, so a negative i still leaves k at 0.
        if(k > i) {
            k = i;
        }
        if(k < 0) {
            k = 0;
        }
        if(l > j) {
            l = j;
        }
        if(l < 0) {
            l = 0;
        }
        x = k;
        y = l;
        width = k;
        height = l;
    }

    public final void setViewport(int i, int j, boolean flag) {
        if(i < 0) {
            i = 0;
        }
        if(i > maxX) {
            i = maxX;
        }
        // With flag false, y may go as low as -50 instead of 0.
        if(flag) {
            if(j < 0) {
                j = 0;
            }
        } else
        if(j < -50) {
            j = -50;
        }
        if(j > maxY) {
            j = maxY;
        }
        x = i;
        y = j;
        width = i;
        height = j;
    }

    public final void setViewport(int i, int j) {
        width = i;
        height = j;
    }

    // Eases x/y toward width/height by an eighth of the distance, carrying the remainder in 1/16 steps.
    public final void setViewport() {
        if(x != width) {
            // Example: x=0 and width=16 give dx=32, so x gains 2 and zoomX returns to 0; the shift
            // floors, so the mask keeps negative remainders in 0..15.
            dx = width - x << 1;
            zoomX += dx;
            x += zoomX >> 4;
            zoomX &= 0xf;
            if(x < 0) {
                x = 0;
            }
            if(x > maxX) {
                x = maxX;
            }
        }
        if(y != height) {
            dy = height - y << 1;
            zoomY += dy;
            y += zoomY >> 4;
            zoomY &= 0xf;
            // y is clamped only from above here.
            if(y > maxY) {
                y = maxY;
            }
        }
    }

    public int x;
    public int y;
    public int width;
    public int height;
    public int maxX;
    public int maxY;
    private int dx;
    private int dy;
    private int zoomX;
    private int zoomY;
}
