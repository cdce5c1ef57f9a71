/*
 * Moves timer along a dip on each update. It goes negative at a rate that rises by one per call,
 * then climbs back, and any positive value resets it to zero.
 */
package app.codec3;

public final class Cooldown {

    public int timer;
    private int dt;
    private boolean anim = false;

    public final void update() {
        if (timer == 0) {
            // One-in-50 chance to start a new countdown
            if (Rng.nextInt(50) == 0) {
                int step = Rng.nextInt(2, 4);
                dt = -step;
                anim = true;
            }
        } else if (timer > 0) {
            anim = false;
            dt = 0;
            timer = 0;
        }
        if (anim || timer != 0) {
            timer += dt;
        }
        // After a start with dt at -3, timer runs -3, -5, -6, -6, -5, -3, 0.
        dt++;
    }
} // app.codec3.Cooldown
