import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

// What the tests share: MicroEmulator's headless device, messages from the server handed to the client as the
// reader does, and the messages the client queued for the server.
final class Wire {

	private static DataBuffer message;	// the message from() started

	private Wire() {
	}

	// MicroEmulator's device without a window, made once for all tests: a Canvas can be made, fonts measure text
	static void device() {
		// Headless.main runs only when no device exists yet, so every test class after the first
		// shares that device.
		if (DeviceFactory.getDevice() == null)
			Headless.main(new String[0]);
	}

	// a new device with an empty in-memory RMS, even when one is up already
	static void newDevice() {
		Headless.main(new String[0]);
	}

	// the device, then a new Game canvas
	static Game game() {
		device();
		// Every call makes a new Game canvas.
		return new Game();
	}

	// starts a message from the server of this kind: its fields go to the stream returned
	static DataOutputStream from(int kind) {
		// Only one message is kept: a new from() drops the one before it, delivered or not.
		message = new DataBuffer((byte) kind);
		return message.getDataOutput();
	}

	// starts the world packet -10: the hero id at (x, y), its seven stats (hp, max hp, mp, max mp, sp, max sp,
	// gold) all `stat`, its style and look
	static void hero(int id, String name, int level, int x, int y, int stat, int style, int look) throws java.io.IOException {
		DataOutputStream out = from(-10);
		out.writeShort(id);
		out.writeUTF(name);
		out.writeByte(level);
		out.writeShort(x);
		out.writeShort(y);
		for (int i = 0; i < 7; i++)
			out.writeInt(stat);
		out.writeByte(style);
		// A short 0 always sits between the style and the look.
		out.writeShort(0);
		out.writeShort(look);
	}

	// starts the map packet -72: map 1 named `name`, 20 x 20 cells (400 bytes, 1 a wall)
	static void map(String name, byte[] cells) throws java.io.IOException {
		DataOutputStream out = from(-72);
		out.writeShort(1);
		out.writeUTF(name);
		out.writeByte(20);
		out.writeByte(20);
		out.write(cells);
	}

	// the message from() started, as the reader hands it on: its kind and bytes in a new DataBuffer
	static DataBuffer received() {
		// Each call builds a new DataBuffer from the bytes written so far, so the same message can
		// be handed on more than once.
		return new DataBuffer(message.kind, message.toByteArray());
	}

	// hands the message from() started to the client
	static void deliver() {
		ServerConnection.handlePacket(received());
	}

	// the messages the client queued for the server
	static Vector queue() {
		return ServerConnection.getPending(ServerConnection.getInstance()).queue;
	}

	// the last message the client queued, which must be of this kind: its fields
	static DataInputStream sent(int kind) {
		// An empty queue throws NoSuchElementException here, before the kind is checked.
		DataBuffer last = (DataBuffer) queue().lastElement();
		assertEquals(kind, last.kind);
		// The fields are read through a new DataBuffer built from the last message's bytes.
		return new DataBuffer(last.kind, last.toByteArray()).getDataInput();
	}

	// the popup's row under the cursor, then fire
	static void fire(int row) {
		Game.popupMenu.selected = row;
		Game.keys[5] = true;
		Game.popupMenu.update();
	}
}
