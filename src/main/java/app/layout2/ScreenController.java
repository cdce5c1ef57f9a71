/*
 * Clears the shared busy flag, dropping pending queue work when the queue screen has this
 * controller active, and hands steps to that queue until the flags report ready.
 */
package app.layout2;

public final class ScreenController extends BaseScreen {

    public final void resetFlags() {
        if (QueueScreen.instance.isActive(this)) {
            ScreenFlags.busy = false;
            QueueScreen.instance.clearPending();
        } else {
            ScreenFlags.busy = false;
        }
    }

    public final void handleStep(int step) {
        if (QueueScreen.instance.isActive(this)) {
            if (!ScreenFlags.instance.isReady()) {
                QueueScreen.instance.dispatchStep(step);
                return;
            }
        }
        // Reached when inactive or already ready; any step other than 2 is ignored.
        if (step == 2) finishStep();
    }

}
