/*
 * Mutable record of a position, a kind byte, ten counters and ammo, score and timer values,
 * optionally joined to a StatsLink, which tick advances one step.
 */
package app.codec3;

public final class Stats {
    public boolean flag = false;

    public byte kind;

    public int x;
    public int y;

    public int stat1;
    public int stat2;
    public int stat3;
    public int stat4;
    public int stat5;
    public int stat6;
    public int stat7;
    public int stat8;
    public int stat9;
    public int stat10;

    public int ammo;
    public int score;
    public int timer;

    public StatsLink link = null;

    public Stats(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Stats() {}

    /**
     * Each call adds one to ammo and moves the position by score and timer, so score 2 and timer
     * -1 take (5,5) to (7,4).
     */
    public final void tick() {
        ammo++;
        x += score;
        y += timer;
    }
}
