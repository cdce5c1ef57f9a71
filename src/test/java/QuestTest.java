import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Test;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

public class QuestTest {

	private static void deliver(DataBuffer m) {
		Connection2.handlePacket(new DataBuffer(m.kind, m.toByteArray()));
	}

	private static DataBuffer list(int state) throws Exception {
		DataBuffer m = new DataBuffer((byte) -74);
		DataOutputStream w = m.getDataOutput();
		w.writeByte(2);
		w.writeShort(1);
		w.writeUTF("Defeat 3 bandits");
		w.writeByte(1);
		w.writeUTF("East of the village.");
		w.writeShort(2);
		w.writeUTF("Visit Chopper");
		w.writeByte(state);
		w.writeUTF("He was hurt.>Go and see him.");
		return m;
	}

	private static void fire(int row) {
		Game.popupMenu.selected = row;
		Game.keys[5] = true;
		Game.popupMenu.update();
	}

	private static void assertSent(int code, int quest) throws Exception {
		Vector queue = Connection2.getPending(Connection2.getInstance()).queue;
		DataBuffer last = (DataBuffer) queue.lastElement();
		assertEquals(-5, last.kind);
		DataInputStream r = new DataBuffer(last.kind, last.toByteArray()).getDataInput();
		assertEquals(code, r.readByte());
		assertEquals(quest, r.readShort());
	}

	@Test
	public void listedQuestIsTalkedThroughAndAcceptedThenTheQuestNpcMovesItOnAndItIsReported() throws Exception {
		if (DeviceFactory.getDevice() == null)
			Headless.main(new String[0]);
		new Game();
		deliver(list(0));
		assertEquals("Visit Chopper (New)", ((Button) Game.popupMenu.items.get(1)).label);
		fire(1);
		assertEquals("He was hurt.", Game.popupMenu.title);
		fire(0);
		assertEquals("Go and see him.", Game.popupMenu.title);
		fire(0);
		assertSent(1, 2);

		// Chopper's quest talk (-23), then the list with the quest ready to report
		DataBuffer talk = new DataBuffer((byte) -23);
		talk.getDataOutput().writeShort(201);
		talk.getDataOutput().writeByte(1);
		talk.getDataOutput().writeUTF("Tell Luffy I am fine.");
		deliver(talk);
		assertEquals("Tell Luffy I am fine.", Game.popupMenu.title);
		deliver(list(2));
		assertEquals("Visit Chopper (Report)", ((Button) Game.popupMenu.items.get(1)).label);
		fire(1);
		fire(0);
		fire(0);
		assertSent(4, 2);
		assertFalse(Game.popupMenu.active);
	}
}
