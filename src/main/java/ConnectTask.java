/**
 * Opens the server link on its own thread. Once the socket and its streams are up, it starts the
 * reader threads and sends a first packet. The owner's connecting flag is set while this runs and
 * is cleared only on success. On failure it waits half a second; then, unless a pause was flagged
 * meanwhile and a callback is set, it disconnects the owner and the title screen shows a notice.
 */
public final class ConnectTask
implements Runnable {
    private final String host;
    private final int port;
    final ServerConnection owner;

    ConnectTask(ServerConnection owner, String host, int port) {
        this.owner = owner;
        this.host = host;
        this.port = port;
    }

    public final void run() {
        ServerConnection.paused = false;
        new Thread(new DelayedShutdown(this)).start();
        this.owner.connecting = true;
        Thread.currentThread().setPriority(1);
        this.owner.connected = true;
        try {
            String string = this.host;
            int port = this.port;
            ConnectTask connectTask = this;
            ServerConnection.setQueue(connectTask.owner, new SocketLink(string, port));
            ServerConnection.setOutput(connectTask.owner, ServerConnection.getQueue(connectTask.owner).openOutput());
            connectTask.owner.input = ServerConnection.getQueue(connectTask.owner).openInput();
            // The streams are stored on the owner before the pending and ReceiveTask threads
            // start, so those threads find them set.
            new Thread(ServerConnection.getPending(connectTask.owner)).start();
            connectTask.owner.ioThread = new Thread(new ReceiveTask(connectTask.owner));
            connectTask.owner.ioThread.start();
            connectTask.owner.timestamp = System.currentTimeMillis();
            ServerConnection.sendPacket(connectTask.owner, new DataBuffer((byte)-27));
            connectTask.owner.connecting = false;
            return;
        }
        catch (Exception exception) {
            // A socket that failed to open leaves SocketLink without a connection, so the stream
            // calls throw and land here.
            try {
                Thread.sleep(500L);
            }
            catch (InterruptedException interruptedException) {
            }
            if (ServerConnection.paused) {
                return;
            }
            if (ServerConnection.callback != null) {
                this.owner.disconnect();
                TitleScreen titleScreen = ServerConnection.callback;
                TitleScreen.showNotice();
                return;
            }
            return;
        }
    }
}
