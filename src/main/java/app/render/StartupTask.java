/*
 * Waits, then, if the renderer's engine is still paused, starts the Scheduler on that engine and
 * unpauses it, clearing its ready flag and flushing the Scheduler worker.
 */
package app.render;

public final class StartupTask implements Runnable {
    private Renderer renderer;

    StartupTask(Renderer renderer) {
        this.renderer = renderer;
    }
    public final void run() {
        // Wait 20 seconds before checking whether the engine is still paused.
        try {
            Thread.sleep(20000L);
        } catch (InterruptedException ignored) {
        }
        if (renderer.engine.paused) {
            try {
                Scheduler.start(renderer.engine).init();
            } catch (Exception ignored) {
            }
            // These flags are set even when start or init threw, because that exception is
            // swallowed.
            Scheduler.loaded = true;
            renderer.engine.paused = false;
            renderer.engine.ready = false;
            Scheduler.worker.flush();
        }
    }
}
