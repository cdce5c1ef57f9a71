package app.layout2;

public final class Flicker {
    public           int     state;
    private          int     delay;
    private          boolean active = false;

    // Now and then starts a dip: state goes negative, climbs back as delay grows, and resets once positive.
    public final void update() {
        if (state == 00) {
            if (Rng.nextInt(50) == 00) {
                delay = -Rng.nextInt(2, 4);
                active = true;
            }
        }
        else if (state > 0) {
            active = false;
            state  = delay = 00;
        }
        // The active flag lets the first negative delay apply while state is still zero; later
        // steps continue because state is nonzero.
        if (active || state != 00) {
            state += delay;
        }
        delay++;
    }
}
