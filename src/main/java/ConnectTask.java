public final class ConnectTask
implements Runnable {
    private final String host;
    private final int port;
    final Connection2 owner;

    ConnectTask(Connection2 owner, String host, int port) {
        this.owner = owner;
        this.host = host;
        this.port = port;
    }

    public final void run() {
        Connection2.paused = false;
        new Thread(new DelayedShutdown(this)).start();
        this.owner.connecting = true;
        Thread.currentThread().setPriority(1);
        this.owner.connected = true;
        try {
            String string = this.host;
            int port = this.port;
            ConnectTask connectTask = this;
            Connection2.setQueue(connectTask.owner, new SocketLink(string, port));
            Connection2.setOutput(connectTask.owner, Connection2.getQueue(connectTask.owner).openOutput());
            connectTask.owner.input = Connection2.getQueue(connectTask.owner).openInput();
            new Thread(Connection2.getPending(connectTask.owner)).start();
            connectTask.owner.ioThread = new Thread(new ReceiveTask(connectTask.owner));
            connectTask.owner.ioThread.start();
            connectTask.owner.timestamp = System.currentTimeMillis();
            Connection2.sendPacket(connectTask.owner, new DataBuffer((byte)-27));
            connectTask.owner.connecting = false;
            return;
        }
        catch (Exception exception) {
            try {
                Thread.sleep(500L);
            }
            catch (InterruptedException interruptedException) {
            }
            if (Connection2.paused) {
                return;
            }
            if (Connection2.callback != null) {
                this.owner.disconnect();
                TitleScreen titleScreen = Connection2.callback;
                TitleScreen.showNotice();
                return;
            }
            return;
        }
    }
}
