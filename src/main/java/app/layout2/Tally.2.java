/*
 * Set loads four counters, two step sizes (epsilon, zeta) and a flag; each update adds epsilon to
 * alpha and gamma, zeta to beta and delta, and one to eta.
 */
package app.layout2;

public final class Tally {
    public int alpha;
    public int beta;
    public int gamma;
    public int delta;
    private int epsilon;
    private int zeta;
    public int eta;
    public int theta;
    public boolean done = false;

    /**
     * Eta and theta are untouched here, so the update count carries over.
     */
    public final void set(
            int newAlpha,
            int newBeta, int newGamma, int newDelta, int newEpsilon, int newZeta, boolean newDone
    ) {
        alpha = newAlpha;
        beta = newBeta;
        gamma = newGamma;
        delta = newDelta;
        epsilon = newEpsilon;
        zeta = newZeta;
        done = newDone;
    }

    /**
     * After set(0, 10, 5, 20, 2, 3, false), one call gives alpha 2, beta 13, gamma 7, delta 23.
     */
    public final void update() {
        alpha += epsilon;
        gamma += epsilon;
        beta += zeta;
        delta += zeta;
        eta += 1;
    }
}
