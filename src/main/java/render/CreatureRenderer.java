/*
 * Sets up a creature renderer from delay, time and shield values, then draws each frame: a badge
 * when the looked-up player slot has an owner, otherwise the action bar slot's buffs behind the
 * creature.
 */
package render;

public final class CreatureRenderer
extends RenderBase {
    public CreatureRenderer(short baseDelay, short timeFactor,
                            int shieldMob) {
        // The sum is cast to short, so it wraps above 32767; for example, 100 + 1500 gives 1600.
        difficulty = (short) (timeFactor + shieldMob);
        anchorX = baseDelay;
        anchorY = timeFactor;
        frameRate = 9;
        // Only a shieldMob of exactly 1500 gives a six-tick delay; any other value gives none.
        if (shieldMob == 1500)
            delayTicks = 6;
        else
            delayTicks = 0;
    }

    public final void drawFrame(Creature creature, int xMin, int yMin,
                                int tileCols, int tileRows) {
        PlayerSlot buffSlot;

        // Falls back to drawing buffs when the slot is null or has no owner.
        if ((buffSlot = getBuffSlot()) != null
        && buffSlot.owner != null) {
            creature.drawBadge(buffSlot.owner, xMin, yMin, 3);
        }
        else {
            // The step modulo the slot width picks a frame from 0 to width minus one, so width
            // must be nonzero.
            ActionBar.slot.drawBuffsBehind(
                    GameClock.step %
                            ActionBar.slot.width, xMin, yMin,
                    0, 3, creature);
        }
    }

    public final PlayerSlot getBuffSlot() {
        // The lookup key is anchorX, which holds the constructor's baseDelay.
        return SlotRegistry.getSlot(
                anchorX, SlotRegistry.portal, (short) 0x1194);
    }
}
