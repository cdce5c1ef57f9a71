/*
 * Tests the XOR-framed link of ServerConnection, first over a loopback socket and then over
 * in-memory streams. The first test plays the server: it reads the key request sent in the clear,
 * answers with a four-byte key, sends one XORed login result and reads back the client's XORed
 * login. The second test checks that the send and receive cursors run on from one message to the
 * next instead of restarting at key[0]. It also shows that outgoing lengths are shorts while
 * incoming ones are ints.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class ConnectionTest {

	/**
	 * XORs in place and returns the same array. The key index restarts at 0 on each call, so the
	 * result matches the client's only when the bytes given start at the client's key[0].
	 */
	private static byte[] xor(byte[] b, byte[] key) {
		for (int i = 0; i < b.length; i++)
			b[i] ^= key[i % key.length];
		return b;
	}

	@Test
	public void keyExchangeThenOneXoredMessageEachWay() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(5000);
		LoginScreen.statusLabel = new Button("", 3, null);
		ServerConnection conn = ServerConnection.getInstance();
		conn.connect("127.0.0.1", server.getLocalPort());
		Socket peer = server.accept();
		peer.setSoTimeout(5000);
		DataInputStream in = new DataInputStream(peer.getInputStream());
		DataOutputStream out = new DataOutputStream(peer.getOutputStream());
		try {
			// ConnectTask asks for the key in the clear; the answer is [-27][n][n key bytes]
			assertEquals(-27, in.readByte());
			assertEquals(0, in.readShort());
			byte[] key = { 3, -77, 41, 8 };
			out.write(new byte[] { -27, 4 });
			out.write(key);
			// then -59 (login result 0 and its text) as [kind][int length][payload], XORed from key[0]
			ByteArrayOutputStream plain = new ByteArrayOutputStream();
			DataOutputStream p = new DataOutputStream(plain);
			p.writeByte(-59);
			p.writeInt(8);
			p.writeByte(0);
			p.writeUTF("Queue");
			out.write(xor(plain.toByteArray(), key));
			// Polls up to 100 times at 50 ms, about five seconds, until the status label shows the
			// text that was sent.
			for (int i = 0; i < 100 && !"Queue".equals(LoginScreen.statusLabel.label); i++)
				Thread.sleep(50);
			assertEquals("Queue", LoginScreen.statusLabel.label);

			// the client's queued login goes out as [kind][short length][payload], XORed from key[0]
			Network.getInstance().login("luffy", "gomu");
			// Three header bytes, the kind and a short length, plus 13 payload bytes: writeUTF
			// costs 2 + 5 for "luffy" and 2 + 4 for "gomu".
			byte[] got = new byte[3 + 13];
			in.readFully(got);
			DataInputStream r = new DataInputStream(new ByteArrayInputStream(xor(got, key)));
			assertEquals(-59, r.readByte());
			assertEquals(13, r.readShort());
			assertEquals("luffy", r.readUTF());
			assertEquals("gomu", r.readUTF());
		} finally {
			conn.disconnect();
			peer.close();
			server.close();
		}
	}

	@Test
	public void cursorsRunOnAcrossMessagesAndWrapAtTheKeysEnd() throws Exception {
		ServerConnection c = new ServerConnection();
		byte[] key = { 7, -100, 55 };
		c.key = key;
		c.encrypted = true;
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		ServerConnection.setOutput(c, new DataOutputStream(sent));
		DataBuffer a = new DataBuffer((byte) 12);
		a.getDataOutput().writeShort(300);
		DataBuffer b = new DataBuffer((byte) -5);
		b.getDataOutput().writeInt(-2);
		ServerConnection.sendPacket(c, a);
		ServerConnection.sendPacket(c, b);
		// Worked frame: a is kind 12, length 2 and 300 as 0x012C, giving bytes 1, 44. b is kind
		// -5, length 4 and -2 as -1, -1, -1, -2. A single xor over all 12 bytes matches only if
		// b's kind was XORed with key[5 % 3] = key[2], so the cursor continued from a.
		byte[] framed = { 12, 0, 2, 1, 44, -5, 0, 4, -1, -1, -1, -2 };
		assertEquals(new String(framed, "ISO-8859-1"), new String(xor(sent.toByteArray(), key), "ISO-8859-1"));

		// incoming: the same two messages with 4-byte lengths, one decode cursor over both
		byte[] incoming = { 12, 0, 0, 0, 2, 1, 44, -5, 0, 0, 0, 4, -1, -1, -1, -2 };
		c.input = new DataInputStream(new ByteArrayInputStream(xor(incoming, key)));
		byte kind = ServerConnection.decodeByteOf(c, c.input.readByte());
		assertEquals(300, ServerConnection.readPacket(c, kind).getDataInput().readShort());
		kind = ServerConnection.decodeByteOf(c, c.input.readByte());
		assertEquals(-5, kind);
		assertEquals(-2, ServerConnection.readPacket(c, kind).getDataInput().readInt());
	}
}
