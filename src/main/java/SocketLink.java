/*
 * Wraps a socket connection opened through lib.Connector from a host and port, and hands out its
 * data streams. Every IOException is printed and swallowed: a failed open leaves the connection
 * null, and a failed stream open returns null.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class SocketLink {
    private SocketConnection connection;

    public SocketLink(String connString, int port) {
        try {
            SocketConnection socketConnection = (SocketConnection)Connector.open(new StringBuffer().append("socket://").append(connString).append(":").append(port).toString());
            this.connection = socketConnection;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The connection is cleared after closing, so a second call does nothing.
     */
    public final void close() {
        try {
            if (this.connection != null) {
                this.connection.close();
                this.connection = null;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final DataOutputStream openOutput() {
        try {
            return this.connection.openDataOutputStream();
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final DataInputStream openInput() {
        try {
            return this.connection.openDataInputStream();
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
