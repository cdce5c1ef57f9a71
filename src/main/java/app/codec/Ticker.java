package app.codec;

/**
 * Counter that randomly starts a run: the timer first drops by a random
 * amount, then climbs back as the phase increases, and resets once positive.
 */
public final class Ticker {

    public int timer;
    private int phase;
    private boolean ready = false;

    public Ticker() {
    }

    public final void tick() {
        if (timer == 0) {
            if (Randoms.nextInt(50) == 0) {
                phase = -Randoms.between(2, 4);
                ready = true;
            }
        } else if (timer > 0) {
            ready = false;
            phase = 0;
            timer = 0;
        }
        // Ready keeps the run going when timer lands exactly on 0. Phase -3 gives -3, -5, -6, -6,
        // -5, -3, 0, 4, then a reset.
        if (ready || timer != 0) {
            timer += phase;
        }
        phase++;
    }
}
