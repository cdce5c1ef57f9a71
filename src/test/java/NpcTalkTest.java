import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

public class NpcTalkTest {

	private DataBuffer message;

	@Before
	public void canvas() {
		if (DeviceFactory.getDevice() == null)
			Headless.main(new String[0]); // the device's fonts lay the dialogs out
		new Game();
	}

	// a message from the server: its fields go to the stream, deliver() hands it on as the reader does
	private DataOutputStream from(int kind) {
		message = new DataBuffer((byte) kind);
		return message.getDataOutput();
	}

	private void deliver() {
		Connection2.handlePacket(new DataBuffer(message.kind, message.toByteArray()));
	}

	// the last message the client queued for the server
	private static DataInputStream sent(int kind) {
		Vector queue = Connection2.getPending(Connection2.getInstance()).queue;
		DataBuffer last = (DataBuffer) queue.lastElement();
		assertEquals(kind, last.kind);
		return new DataBuffer(last.kind, last.toByteArray()).getDataInput();
	}

	// the row under the cursor, then fire
	private static void fire(int row) {
		Game.popupMenu.selected = row;
		Game.keys[5] = true;
		Game.popupMenu.update();
	}

	@Test
	public void menuChoiceIsSentThenTheTalkPagesOnThenAPromptSendsTheTypedText() throws Exception {
		DataOutputStream w = from(-56);
		w.writeByte(1);
		w.writeShort(202);
		w.writeUTF("Luffy");
		w.writeShort(450);
		w.writeShort(150);
		w.writeShort(3);
		deliver();
		w = from(-58);
		w.writeShort(202);
		w.writeByte(0);
		w.writeUTF("Luffy");
		w.writeByte(3);
		w.writeUTF("Quests");
		w.writeUTF("Talk");
		w.writeUTF("Name the ship");
		deliver();
		fire(-1); // Return before a row is chosen (a touch device): the menu stays
		assertTrue(Game.popupMenu.active);
		fire(1);
		DataInputStream r = sent(-58);
		assertEquals(202, r.readShort());
		assertEquals(0, r.readByte());
		assertEquals(1, r.readByte());

		w = from(-54);
		w.writeShort(202);
		w.writeUTF("Ahoy!\bTake care.");
		deliver();
		assertEquals("Ahoy!", Game.popupMenu.title);
		fire(0);
		assertEquals("Take care.", Game.popupMenu.title);
		fire(0);
		assertFalse(Game.popupMenu.active);

		w = from(-26);
		w.writeShort(1);
		w.writeUTF("Our ship");
		w.writeUTF("Its name");
		deliver();
		TextDialog prompt = Game.activeDialog;
		prompt.inputs[0].submit("Going Merry"); // what OkCancelListener hands back from the native text box
		(prompt.leftSoftKey != null ? prompt.leftSoftKey : prompt.leftButton).press();
		r = sent(-26);
		assertEquals(1, r.readShort());
		assertEquals(1, r.readByte());
		assertEquals("Going Merry", r.readUTF());
		assertTrue(Game.activeDialog == null);

		w = from(60); // a Yes/No box: No answers 0
		w.writeUTF("Heal?");
		deliver();
		fire(1);
		assertEquals(0, sent(60).readByte());
	}
}
