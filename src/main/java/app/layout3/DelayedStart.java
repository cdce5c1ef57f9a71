package app.layout3;

/**
 * Waits for a fixed delay, then starts the {@link Controller} on the owner's
 * screen if that screen is ready.
 */
public final class DelayedStart implements Runnable {
    /**
     * Owner whose screen is started
     */
    private Owner owner;

    /**
     * Constructor.
     *
     * @param owner  Owner of the screen
     */
    DelayedStart( final Owner owner ) {
        super();
        this.owner = owner;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        // Wait 20 seconds before starting
        try {
            // An interrupt ends the wait early, and the ready check below still runs.
            Thread.sleep( 20000 );
        } catch ( InterruptedException ignored ) {
        }
        if( owner.screen.ready ) {
            // Any exception here is dropped, so the flag resets below run whether or not the start
            // succeeded.
            try {
                Controller
                    .start( owner.screen )
                    .update();
            } catch ( Exception e ) {
            }
            Controller.loading = true;
            owner.screen.ready = false;
            owner.screen.done = false;
            Controller.renderer.refresh();
        }
    }
}
