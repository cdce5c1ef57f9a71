// Stand-in for the game's server, which cannot be had: a plain Java SE socket server that speaks the client's
// protocol (PROTOCOL.md: key exchange, XOR stream, [kind][length][payload] framing) and answers each request from
// what it received and a small state of its own (World). Start: java -cp target/classes server.GameServer [port]
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;

public final class GameServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 19128;
		ServerSocket server = new ServerSocket(port, 50, java.net.InetAddress.getLoopbackAddress());
		System.out.println("stand-in game server on 127.0.0.1:" + port);
		World world = new World();
		while (true) {
			final Session session = new Session(server.accept(), world);
			new Thread(session::run).start();
		}
	}

	/** One client: its socket, its key cursors and what it is logged in as. */
	public static final class Session {
		final Socket socket;
		final World world;
		private final DataInputStream in;
		private final DataOutputStream out;
		private byte[] key;
		private int readPos, writePos;
		String user;
		Hero hero;

		Session(Socket socket, World world) throws IOException {
			this.socket = socket;
			this.world = world;
			this.in = new DataInputStream(socket.getInputStream());
			this.out = new DataOutputStream(socket.getOutputStream());
		}

		void run() {
			try {
				while (true) {
					byte kind = decode(in.readByte());
					int length = (decode(in.readByte()) & 0xff) << 8 | decode(in.readByte()) & 0xff;
					byte[] payload = new byte[length];
					in.readFully(payload);
					for (int i = 0; i < length; i++)
						payload[i] = decode(payload[i]);
					if (kind == -27 && key == null)
						sendKey();
					else
						world.handle(this, kind, new DataInputStream(new java.io.ByteArrayInputStream(payload)));
				}
			} catch (IOException e) {
				world.leave(this);
			}
		}

		/** The answer to -27: the key, sent in the clear; from then on both directions are XORed with it. */
		private void sendKey() throws IOException {
			byte[] k = new byte[8 + new Random().nextInt(8)];
			new Random().nextBytes(k);
			synchronized (out) {
				out.writeByte(-27);
				out.writeByte(k.length);
				out.write(k);
				out.flush();
				key = k;
			}
		}

		private byte decode(byte b) {
			if (key == null)
				return b;
			byte r = (byte) (b ^ key[readPos++]);
			readPos %= key.length;
			return r;
		}

		private byte encode(byte b) {
			byte r = (byte) (b ^ key[writePos++]);
			writePos %= key.length;
			return r;
		}

		/** Sends one message: [kind][4-byte length][payload], all XORed. */
		public void send(int kind, Msg msg) {
			byte[] payload = msg.bytes.toByteArray();
			synchronized (out) {
				try {
					out.writeByte(encode((byte) kind));
					int n = payload.length;
					out.writeByte(encode((byte) (n >> 24)));
					out.writeByte(encode((byte) (n >> 16)));
					out.writeByte(encode((byte) (n >> 8)));
					out.writeByte(encode((byte) n));
					for (int i = 0; i < n; i++)
						payload[i] = encode(payload[i]);
					out.write(payload);
					out.flush();
				} catch (IOException e) {
					world.leave(this);
				}
			}
		}
	}

	/** A message being written: Java Data stream fields. */
	public static final class Msg {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream data = new DataOutputStream(bytes);

		public Msg b(int v) throws IOException {
			data.writeByte(v);
			return this;
		}

		public Msg s(int v) throws IOException {
			data.writeShort(v);
			return this;
		}

		public Msg i(int v) throws IOException {
			data.writeInt(v);
			return this;
		}

		public Msg u(String v) throws IOException {
			data.writeUTF(v);
			return this;
		}

		public Msg raw(byte[] v) throws IOException {
			data.write(v);
			return this;
		}
	}
}
