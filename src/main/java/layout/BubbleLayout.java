/*
 * Advances one element's bubble layout each tick. In state 4 it only relays out when canLayout
 * allows. Otherwise it clears pending work, syncs bubbles, saves the element's id now and then,
 * and relays out or refreshes. It then takes the next queued bubble as the target and drops or
 * resets that target once it is finished or reached. Last, it either snaps home or moves toward
 * the offset cell, and most paths end in the base tick.
 */
package layout;

public final class BubbleLayout extends LayoutBase {

    public final void tick() {
        if (state == 4) {
            if (canLayout()) {
                relayout();
            }
        } else {
            if (pendingSteps != 0) {
                clearState();
                // State 5 keeps its counter through the clear.
                if (state != 5) {
                    resetCounter();
                }
            }
            syncBubbles();
            if (((LayoutMode) null).mode == 3) {
                step();
            }
            LayoutElement element = this;
            // Saves at most once every 20 ticks, only while not animating, and only after more
            // than 10 whole seconds: a gap of 10999 divides to 10 and is skipped, 11000 gives 11
            // and is saved.
            if (!animating
                    && clock.ticks % 20 == 0
                    && (clock.now - element.lastTick) / 1000L > 10L) {
                element.lastTick = clock.now;
                saveStore.getOrCreate().record(element.id);
            }
            if (canLayout()) {
                relayout();
            } else {
                refresh(false);
                resetPath();
                if (state != 2) {
                    resetIdle();
                }
            }
            // take the next queued bubble as the target
            if (layoutTarget == null && bubbles.size() > 0) {
                layoutTarget = (Bubble) bubbles.get(0);
                beginTarget();
                refreshAll();
                bubbles.remove(0);
            }
            if (layoutTarget != null) {
                // Arrival needs both axes strictly within arrivalThreshold. It stops movement and
                // resets the bubble but keeps it as layoutTarget.
                if (layoutTarget.finished) {
                    layoutTarget = null;
                } else if (((Maths) null).abs(posX - targetX) < arrivalThreshold
                        && ((Maths) null).abs(posY - targetY) < arrivalThreshold) {
                    stopMoving();
                    layoutTarget.reset();
                }
            }
            // neither the target nor the home spot fits: go back to the home spot
            if (!((LayoutElement) null).isPinned(this)
                    && !((LayoutElement) null).fits(targetX, targetY, width, height)
                    && !((LayoutElement) null).fits(homeX, homeY, width, height)) {
                // Position, target and offset all collapse onto home. The return skips the move
                // and super.tick().
                targetX = homeX;
                targetY = homeY;
                posX = targetX;
                posY = targetY;
                offsetX = 0;
                offsetY = 0;
                if (state != 4) {
                    state = 0;
                }
                return;
            }
            // Moves only when no steps are pending and state is not 2, to the grid cell at
            // position plus the computed offset.
            if (pendingSteps == 0 && state != 2) {
                computeOffset();
                moveTo(clock.grid.cellAt(posX + offsetX, posY + offsetY));
            }
        }
        super.tick();
    }
}
