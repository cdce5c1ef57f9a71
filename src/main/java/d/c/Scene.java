package d.c;

public class Scene extends SceneBase {

    public void drawOverlay(Surface graphics, GameInterface gameInterface, int pX, int pY, int width, int height) {}

    public void update() {
        // Ticks every update, even while frozen.
        Ticker.tick();
        if (delegate
                != null) {
            delegate.update();
        }

        // Count down only while the game is running and nothing is pending
        if (!app.codec4.GameState.frozen
                && app.codec4.GameState.pendingAction
                == null
                && cooldownTicks
                > 0) {
            // The > 0 guard stops the counter at zero, never negative.
            cooldownTicks--;
        }
    }
}
