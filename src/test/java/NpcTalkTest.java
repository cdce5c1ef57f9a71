import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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
		Network.getInstance().syncEntities(GameWorld.entities);	// the ids shown, as the server knows them
		DataInputStream r = Wire.sent(22);
		boolean listed = false;
		for (int n = r.readShort(); n > 0; n--)
			listed |= r.readShort() == 202;
		assertTrue(listed);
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
		r = Wire.sent(-58);
		assertEquals(202, r.readShort());
		assertEquals(0, r.readByte());
		// The choice goes back as the NPC id, the menu byte from the server (0), and the chosen
		// row (1).
		assertEquals(1, r.readByte());

		w = Wire.from(-54);
		w.writeShort(202);
		// \b splits the talk into pages, and each fire shows the next page until the dialog
		// closes.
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
		// Sending closes the prompt.
		assertTrue(Game.activeDialog == null);

		w = Wire.from(60); // a Yes/No box: No answers 0
		w.writeUTF("Heal?");
		Wire.deliver();
		Wire.fire(1);
		assertEquals(0, Wire.sent(60).readByte());
	}

	@Test
	public void onTheKeypadFireEditsTheFieldThatUpMovedTo() throws Exception {
		boolean touch = Game.touchMode;
		Game.touchMode = false;
		try {
			DataOutputStream w = Wire.from(-63);
			w.writeShort(2);
			w.writeUTF("Crew");
			w.writeUTF("");
			w.writeByte(2);
			w.writeUTF("Captain");
			w.writeUTF("Ship");
			Wire.deliver();
			TextDialog form = Game.activeDialog;
			Game.keys[2] = true; // Up on the first field goes round to the last
			form.handleInput();
			assertTrue(form.inputs[1].hasFocus());
			assertSame(form.inputs[1].submitButton, form.defaultButton); // what fire presses: the editor of that field
		} finally {
			Game.touchMode = touch;
		}
	}

	@Test
	public void theFoundMatchCountsDownThenTheServerClosesIt() throws Exception {
		// The hero must be in place before the match dialog opens.
		Wire.hero(1000, "Zoro", 1, 240, 240, 100, 0, 0);
		Wire.deliver();
		match(0); // Luffy's Duel opens the dialog
		Component menu = DialogMenu.instance; // its buttons: the screen's soft keys
		assertTrue(Game.currentScreen == menu);
		match(3); // found: the 30 seconds run after the last line
		assertEquals("Accept", menu.leftButton.label);
		assertEquals("Back", menu.rightButton.label);
		// The menu is drawn once before the press, as a frame would draw it.
		menu.draw(new Graphics(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics()));
		menu.leftButton.press();
		// Accept sends -11 with 4.
		assertEquals(4, Wire.sent(-11).readByte());
		match(5); // not accepted in time: the server ends it
		assertTrue(DialogMenu.instance == null && Game.currentScreen == Game.world);
	}

	/**
	 * The page byte selects the step of the match dialog. The same three shorts follow every time.
	 */
	private static void match(int page) throws Exception {
		DataOutputStream w = Wire.from(-95);
		w.writeByte(page);
		w.writeShort(1);
		w.writeShort(0);
		w.writeShort(-1);
		Wire.deliver();
	}
}
