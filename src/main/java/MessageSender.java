/*
 * A background loop that sends queued DataBuffer packets through ServerConnection.sendPacket,
 * oldest first. Every 10 ms it checks the connection: buffers stay queued until it is both
 * connected and encrypted, and then the whole queue is drained. The loop ends when running turns
 * false or a send throws IOException.
 */
import java.io.IOException;
import java.util.Vector;

public final class MessageSender implements Runnable {

    private ServerConnection connection;
    public final Vector queue;

    public MessageSender(final ServerConnection connection) {
        this.connection = connection;
        this.queue = new Vector();
    }

    @Override
    public final void run() {
        Label_0105:
        {
            try {
                while (true) {
                    if (!this.connection.running) {
                        break Label_0105;
                    }
                    if (this.connection.connected && this.connection.encrypted) {
                        while (this.queue.size() > 0) {
                            final DataBuffer dataBuffer = (DataBuffer) this.queue.elementAt(0);
                            // Because the buffer is removed before sending, one whose send throws
                            // is dropped.
                            this.queue.removeElementAt(0);
                            ServerConnection.sendPacket(this.connection, dataBuffer);
                        }
                    }
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException ex) {
                    }
                }
            } catch (IOException ex2) {
                ex2.printStackTrace();
            }
        }
    }
}
