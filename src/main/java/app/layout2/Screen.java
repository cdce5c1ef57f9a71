/*
 * Drives a screen's per-frame update: it runs any pending item, and on every 500th frame it
 * refreshes creature buffs, then resets the screen when the current stage equals the last stage.
 */
package app.layout2;

public final class Screen
        extends Layout {

    public final void update() {
        state.getPending();
        if (pending != null) {
            pending.update();
        }
        // Every 500 frames the creatures are refreshed
        if (World.frame % 500 == 0) {
            this.rebuildIndex();
            if (state.stage == state.lastStage) {
                reset();
            }
        }
    }

    private void rebuildIndex() {
        for (int i = 0; i < World.getSize(); i++) {
            Creature creature;
            // Only creatures with a positive timer get their buffs updated.
            if ((creature = (Creature) World.findAt(i)).timer > 0L) {
                creature.updateBuffs();
            }
        }
    }
}
