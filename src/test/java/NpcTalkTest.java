import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.Test;

public class NpcTalkTest {

	@Before
	public void canvas() {
		Wire.game(); // the device's fonts lay the dialogs out
	}

	@Test
	public void menuChoiceIsSentThenTheTalkPagesOnThenAPromptSendsTheTypedText() throws Exception {
		DataOutputStream w = Wire.from(-56);
		w.writeByte(1);
		w.writeShort(202);
		w.writeUTF("Luffy");
		w.writeShort(450);
		w.writeShort(150);
		w.writeShort(3);
		Wire.deliver();
		w = Wire.from(-58);
		w.writeShort(202);
		w.writeByte(0);
		w.writeUTF("Luffy");
		w.writeByte(3);
		w.writeUTF("Quests");
		w.writeUTF("Talk");
		w.writeUTF("Name the ship");
		Wire.deliver();
		Wire.fire(-1); // Return before a row is chosen (a touch device): the menu stays
		assertTrue(Game.popupMenu.active);
		Wire.fire(1);
		DataInputStream r = Wire.sent(-58);
		assertEquals(202, r.readShort());
		assertEquals(0, r.readByte());
		assertEquals(1, r.readByte());

		w = Wire.from(-54);
		w.writeShort(202);
		w.writeUTF("Ahoy!\bTake care.");
		Wire.deliver();
		assertEquals("Ahoy!", Game.popupMenu.title);
		Wire.fire(0);
		assertEquals("Take care.", Game.popupMenu.title);
		Wire.fire(0);
		assertFalse(Game.popupMenu.active);

		w = Wire.from(-26);
		w.writeShort(1);
		w.writeUTF("Our ship");
		w.writeUTF("Its name");
		Wire.deliver();
		TextDialog prompt = Game.activeDialog;
		prompt.inputs[0].submit("Going Merry"); // what OkCancelListener hands back from the native text box
		(prompt.leftSoftKey != null ? prompt.leftSoftKey : prompt.leftButton).press();
		r = Wire.sent(-26);
		assertEquals(1, r.readShort());
		assertEquals(1, r.readByte());
		assertEquals("Going Merry", r.readUTF());
		assertTrue(Game.activeDialog == null);

		w = Wire.from(60); // a Yes/No box: No answers 0
		w.writeUTF("Heal?");
		Wire.deliver();
		Wire.fire(1);
		assertEquals(0, Wire.sent(60).readByte());
	}
}
