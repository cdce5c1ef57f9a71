package app.layout3;

/**
 * Tracks slot selections taken from a {@link BaseScreen}.
 */
public final class LayoutQueueScreen {

    public BaseScreen screen;
    public short   selectedIndex;
    public short   lastSlot;
    public short   pendingSlot = -1; // -1 until handleInput() has run with a screen
    public long    lastFrame = -1L;
    public int     count     = 0;

    public LayoutQueueScreen() {}

    public LayoutQueueScreen(BaseScreen base) {
        screen          = base;
        lastFrame       = 0L;
        // base must not be null, since base.screen is read directly. The short casts keep only the
        // low 16 bits of each int result.
        selectedIndex   = (short) BaseScreen.computeSlot(base.screen);
        lastSlot        = (short) BaseScreen.pickSlot(base.screen);
    }

    /** Refreshes the tracked selections from the base screen. */
    public final void update() {
        if (screen == null) return;

        selectedIndex = (short) BaseScreen.computeSlot(screen.screen);
        lastSlot      = (short) BaseScreen.pickSlot(screen.screen);
    }

    /** Refreshes the tracked selections and derives pendingSlot from them. */
    public final void handleInput() {
        // After the no-argument constructor there is no screen, so pendingSlot stays -1.
        if (screen == null) return;

        // Integer division truncates: lastSlot 7 over selectedIndex 2 gives pendingSlot 3.
        lastSlot = (short) BaseScreen.pickSlot(screen.screen);
        selectedIndex  = (short) BaseScreen.computeSlot(screen.screen);

        // Falls back to 1 when there is no positive divisor
        pendingSlot = selectedIndex > 0 ? (short)(lastSlot / selectedIndex) : (short)1;
    }
}
