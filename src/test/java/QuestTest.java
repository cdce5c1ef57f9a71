/*
 * Walks a quest through the client's popup, from the offer to the accept and then to the report.
 * Each server message is built field by field with Wire.from and handed over with Wire.deliver.
 * Popup rows are pressed with Wire.fire. The client's reply is read back with Wire.sent. list()
 * builds the same two-quest list each time, varying only the second quest's state, so one helper
 * serves both the offer and the report phase.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class QuestTest {

	// the quest list (-74), Visit Chopper in this state
	private static void list(int state) throws Exception {
		// The layout is a quest count of 2, then for each quest a short id, a title, a state byte
		// and a text.
		DataOutputStream w = Wire.from(-74);
		w.writeByte(2);
		w.writeShort(1);
		w.writeUTF("Defeat 3 bandits");
		w.writeByte(1);
		w.writeUTF("East of the village.");
		w.writeShort(2);
		w.writeUTF("Visit Chopper");
		w.writeByte(state);
		// The '>' splits the text into pages, which the test then sees one at a time as popup
		// titles.
		w.writeUTF("He was hurt.>Go and see him.");
	}

	private static void assertSent(int code, int quest) throws Exception {
		// Wire.sent fails unless the last queued message is of kind -5, so a different reply ends
		// the test here.
		DataInputStream r = Wire.sent(-5);
		assertEquals(code, r.readByte());
		assertEquals(quest, r.readShort());
	}

	@Test
	public void listedQuestIsTalkedThroughAndAcceptedThenTheQuestNpcMovesItOnAndItIsReported() throws Exception {
		Wire.game();
		list(0);
		Wire.deliver();
		// With state 0 the second quest's row is labelled "(New)".
		assertEquals("Visit Chopper (New)", ((Button) Game.popupMenu.items.get(1)).label);
		Wire.fire(1);
		assertEquals("He was hurt.", Game.popupMenu.title);
		Wire.fire(0);
		assertEquals("Go and see him.", Game.popupMenu.title);
		Wire.fire(0);
		// Firing past the last page sends code 1 for quest 2.
		assertSent(1, 2);

		// Chopper's quest talk (-23), then the list with the quest ready to report
		DataOutputStream w = Wire.from(-23);
		w.writeShort(201);
		w.writeByte(1);
		w.writeUTF("Tell Luffy I am fine.");
		Wire.deliver();
		assertEquals("Tell Luffy I am fine.", Game.popupMenu.title);
		list(2);
		Wire.deliver();
		// The same quest with state 2 is relabelled "(Report)".
		assertEquals("Visit Chopper (Report)", ((Button) Game.popupMenu.items.get(1)).label);
		Wire.fire(1);
		Wire.fire(0);
		Wire.fire(0);
		// The same pages, walked again, now send code 4, and the popup closes.
		assertSent(4, 2);
		assertFalse(Game.popupMenu.active);
	}
}
