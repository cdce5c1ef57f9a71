/*
 * Runs one connection attempt: it clears the shared stop flag, starts a watchdog, opens a
 * Connection to the stored host and port, hands its input and output to the Client, starts the
 * poller and receiver threads, then sends an initial command. On any exception it waits half a
 * second and, unless a stop was requested meanwhile, disconnects the client and tells the shared
 * listener.
 */
package app;

public final class ReceiveLoop implements Runnable {
    private final String host;
    private final int port;
    final Client client;

    ReceiveLoop(Client client, String host, int port) {
        this.client = client;
        this.host = host;
        this.port = port;
    }

    public final void run() {
        // Reset first so a stop left from an earlier attempt does not suppress this attempt's
        // failure report.
        Client.stopRequested = false;
        new Thread(new ConnectWatchdog(this)).start();
        client.connecting = true;
        Thread.currentThread().setPriority(1);
        client.active = true;
        try {
            String address = host;
            int portNumber = port;
            String target = address;
            ReceiveLoop loop = this;
            Client.assign(loop.client, new Connection(target, portNumber));
            Client.assign(loop.client, Client.connectionOf(loop.client).getInput());
            loop.client.output = Client.connectionOf(loop.client).getOutput();
            new Thread(Client.pollerOf(loop.client)).start();
            loop.client.receiverThread = new Thread(new ReceiverTask(loop.client));
            loop.client.receiverThread.start();
            loop.client.connectedAt = System.currentTimeMillis();
            Client.assign(loop.client, new Command((byte) -27));
            // Cleared only after every step above has finished without throwing.
            loop.client.connecting = false;
            return;
        } catch (Exception e) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ignored) {}
            // a cancelled attempt is not reported as a failure
            if (Client.stopRequested) {
                return;
            }
            if (Client.listener != null) {
                client.disconnect();
                Client.listener.onConnectFailed();
            }
            return;
        }
    }
}
