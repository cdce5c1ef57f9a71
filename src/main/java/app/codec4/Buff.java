/*
 * Holds an id and level for a sprite and draws it at a position, either as the badge of the
 * creature found by id or as a frame of a shared looping animation.
 */
package app.codec4;

public final class Buff
        extends Sprite {
    public Buff(short id,
                short level,
                int duration) {
        // Narrowed to short, so level 3 with duration 40 gives 43.
        this.remaining = (short) (level + duration);
        this.id = id;
        this.level = level;
        this.state = 9;
        // Only a duration of exactly 1500 selects stage 6.
        if (duration == 1500)
            stage = 6;
        else
            stage = 0;
    }

    public final void drawBuffs(Renderer renderer, int x, int y, int stat, int y2) {

        Creature creature = getBuffs();
        // A null lookup or a missing badge falls back to the animation, whose frame index wraps by
        // the modulo.
        if (creature != null && creature.badge != null) {
            renderer.drawBadge(creature.badge, x, y, 3);
        } else
            BuffDisplay.buffs.drawBuffsBehind(Ticker.frame % BuffDisplay.buffs.frame, x, y, 0, 3, renderer);


    }

    public final Creature getBuffs() {
        return TaskRegistry.getTask(id, TaskRegistry.tasks, (short) 4500);
    }


}
