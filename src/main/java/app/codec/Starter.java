/*
 * Waits twenty seconds, then, if the target's view is ready, launches and refreshes it, marks the
 * engine busy, clears both ready flags and commits output.
 */
package app.codec;

final public class Starter implements Runnable {

    private Target target;

    Starter(Target target) { this.target = target;  }

    public final void run() {
        // An interrupt only cuts the wait short; the ready check still runs.
        try {
            Thread.sleep(20000L);
        } catch (InterruptedException e) {
        }

        if (target.view.ready) {
            try {
                Engine.launch(target.view).refresh();
            } catch (Exception e) {

            }

            // Reached even when launch or refresh throws.
            Engine.busy = true;

            target.view.ready = false;
            target.view.readyFlag = false;
            Engine.output.commit();

        }
    }
}
