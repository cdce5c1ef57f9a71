/*
 * Drives the public timer through dips: a negative step pulls it below zero, then each tick raises
 * the step until the timer turns positive and resets.
 */
package d.c;

public final class Jitter {
    public int timer;
    
    private int delay;
    private boolean active = false;
    
    public Jitter() { }
    
    public final void tick() {
        if (timer == 0) {
            // occasionally start a dip with a random negative step
            if (Rng.nextInt(50) == 0) {
                delay = -Rng.between(2, 4);
                active = true;
            }
        } else if (timer > 0) {
            active = false;
            delay = 0;
            timer = 0;
        }
        
        if (active || timer != 0) {
            timer += delay;
        }
        
        // The step grows by one each tick, so the dip slows and climbs back.
        delay++;
    }
}
