/*
 * Panel that clears the shared busy flag on each update and passes commands to the current assets
 * when they can run.
 */
package app;

public final class SpeechPanel extends Panel {

    public final void onUpdate() {
        if (Assets.current.canRun(this)) {
            PanelState.busy = false;
            Assets.current.finishRun();
            return;
        }
        PanelState.busy = false;
    }

    public final void onAction(int command) {
        if (Assets.current.canRun(this) && !PanelState.controller.isActive()) {
            Assets.current.runAction(command);
            return;
        }
        // Reached when the assets cannot run or the controller is active; command 2 then closes
        // everything.
        if (command == 2) {
            closeAll();
        }
    }
}
