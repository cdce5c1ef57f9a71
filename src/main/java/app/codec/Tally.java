/*
 * Holds twenty public int counters, two flags that start false, and links to a Partner and a
 * Handler; advance changes three counters in place.
 */
package app.codec;

public final class Tally {
    public String title;

    public int count1;
    public int count2;
    public int count3;
    public int count4;
    public int count5 = 0;
    public int count6;
    public int count7;
    public int count8;
    public int count9;
    public int count10;
    public int count11;
    public int count12;
    public int count13;
    public int count14;
    public int count15;
    public int count16;
    public int count17;
    public int count18;
    public int count19;
    public int count20;

    public boolean enabled = false;
    public boolean ready = false;

    public Partner partner;
    public Handler handler;

    public Tally() {
    }

    /**
     * Sets only count1 and count2, so every other counter starts at zero.
     */
    public Tally(int p1, int p2) {
        this.count1 = p1;
        this.count2 = p2;
    }

    // One step: bumps the step counter and adds the per-step increments.
    public final void advance() {
        count14++;
        // With count7 = 3 and count1 = 10, two calls leave count1 at 16 and raise count14 by 2.
        count1 += count7;
        count2 += count8;
    }
}
