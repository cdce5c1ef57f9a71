/*
 * Drives a back-and-forth offset when the size a Track reports for a key exceeds depth: load sets
 * the travel limit and resets state, then each advance call moves the offset by step.
 */
package app.render;

public final class MotionTimer {

    public int frame;
    public int depth;
    public int step;
    public int offset;
    public int counter;
    public boolean moving;
    private boolean loaded;

    public MotionTimer(int depth) {

        frame = 0;
        step = 2;
        moving = false;
        loaded = false;
        this.depth = depth;
    }

    public final void load(String animationKey,
            Track track) {

        int size = track.sizeOf(animationKey);
        offset = 0;
        counter = 0;
        loaded = false;

        if (size > depth) {
            // The travel limit is the overflow plus 20; for example, size 50 and depth 30 give
            // frame 40.
            frame = size - depth + 20;
            moving = true;
        } else {

            moving = false;
        }
    }

    // After a short delay, moves the offset back and forth between -10 and frame.
    public final void advance() {
        if (moving) {

            counter++;

            if (counter > 10) {
                // The loaded flag acts as the direction: false increases the offset and true
                // decreases it.
                if (!loaded) {
                    offset += step;
                } else {
                    offset -= step;
                }
            }

            if (offset > frame || offset < -10) {
                loaded = !loaded;
            }

        } else {
            offset = 0;
            counter = 0;
        }
    }

}
