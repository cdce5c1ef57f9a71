package app.layout4;

public final class DelayedStarter
implements Runnable {
    private Host host;

    DelayedStarter(Host host) {
        this.host = host;
    }

    public final void run() {
        // wait 20 seconds before acting on a pending start
        try {
            Thread.sleep(20000L);
        }
        catch (InterruptedException interruptedException) {
        }
        // An interrupt ends the wait early, but the pending check still runs.
        if (this.host.state.pending) {
            try {
                Starter.taskFor(this.host.state).begin();
            }
            catch (Exception exception) {
            }
            // This runs even when begin throws. The start then counts as done, and both flags are
            // cleared before the listener is notified.
            Starter.started = true;
            this.host.state.pending = false;
            this.host.state.active = false;
            Starter.listener.update();
        }
    }
}
