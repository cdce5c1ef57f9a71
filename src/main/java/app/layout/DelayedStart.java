/*
 * After a twenty-second sleep, a still-visible queue stage is drawn once, then the renderer is
 * marked ready, the stage hidden and unpaused, and the current view refreshed.
 */
package app.layout;

final public class DelayedStart implements Runnable {
	private QueueScreen screen;
	DelayedStart(QueueScreen screen) {
		this.screen = screen;
	}
	final public void run() {
		// wait 20 seconds before starting
		try {
			// An interrupt cuts the wait short without stopping the steps below.
			Thread.sleep(20*1000);			
		}
		catch (InterruptedException e) {
		}		
		if (screen.stage.visible) {
			try {
				// A failed draw is ignored, so the ready flag and hiding still happen.
				Renderer.draw(screen.stage).refresh();
			}
			catch (Exception e) {
			}
			Renderer.ready = true;
			screen.stage.visible = false;
			screen.stage.paused = false;
			Renderer.current.refresh();
		}
	}
}
