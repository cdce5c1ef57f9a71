/*
 * Runs one layout pass for a screen panel: state 4 only checks for closing, while other states
 * advance the drag, lay out and paint, save the layout periodically, run one queued action, and
 * snap an off-screen panel back to its saved position before the base update.
 */
package app.layout2;

public final class ScreenLayout extends BaseScreen {

    @Override
    public final void updateLayout() {
        if (state == 4) {
            if (isClosing()) {
                close();
            }
        } else {
            if (dragState != 0) {
                updateDrag();
                if (state != 5) {
                    followDrag();
                }
            }
            updateChildren();
            if (((DisplayConfig) null).mode == 3) {
                fitToScreen();
            }
            // Because the seconds come from integer division, 10999 ms gives 10, which is not
            // greater than 10, so a save needs at least 11 whole elapsed seconds.
            Panel panel = this;
            // Every 20 ticks, at most once per ten seconds
            if (!temporary
                    && Game.tick % 20 == 0
                    && (Game.timeMillis - panel.lastSaveTime) / 1000L > 10L) {
                panel.lastSaveTime = Game.timeMillis;
                LayoutStore.getInstance().save(panel.layoutId);
            }
            if (isClosing()) {
                close();
            } else {
                setActive(false);
                layoutChildren();
                if (state != 2) {
                    paintContents();
                }
            }
            // An action is taken from the queue only when none is pending, and it is removed after
            // being prepared.
            if (pendingAction == null && ActionQueue.size() > 0) {
                pendingAction = (Action) ActionQueue.get(0);
                prepareAction();
                markDragOrigin();
                ActionQueue.remove(0);
            }
            if (pendingAction != null) {
                if (pendingAction.cancelled) {
                    pendingAction = null;
                } else if (((MathUtil) null).abs(x - anchorX) < dragThreshold
                        && ((MathUtil) null).abs(y - anchorY) < dragThreshold) {
                    // The action runs only while the panel lies within dragThreshold of its anchor
                    // on both axes, and otherwise stays pending.
                    beforeAction();
                    pendingAction.execute();
                }
            }
            if (!((Panel) null).isDocked(this)
                    && !((Panel) null).intersectsScreen(anchorX, anchorY, width, height)
                    && !((Panel) null).intersectsScreen(savedX, savedY, width, height)) {
                // This path returns early, so the base updateLayout is skipped for this pass.
                anchorX = savedX;
                anchorY = savedY;
                x = anchorX;
                y = anchorY;
                dragOffsetX = 0;
                dragOffsetY = 0;
                if (state != 4) {
                    state = 0;
                }
                return;
            }
            // Screen placement happens only when no drag is active and the state is not 2.
            if (dragState == 0 && state != 2) {
                clampToScreen();
                setLocation(Game.viewport.toScreenPoint(x + dragOffsetX, y + dragOffsetY));
            }
        }
        super.updateLayout();
    }
}
