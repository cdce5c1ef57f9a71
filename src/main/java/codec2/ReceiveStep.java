/*
 * Runs one receive step: reset when ready, otherwise prepare, maybe drain, then finish.
 */
package codec2;

public final class ReceiveStep extends PanelBase {

    public final void step() {
        if (ready) {
            resetState();
            return;
        }
        prepareBuffer();
        // finishStep runs even when nothing is pending.
        if (ReceiveTask.hasPending()) {
            drainBuffer();
        }
        finishStep();
    }
}
