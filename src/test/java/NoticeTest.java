/*
 * Checks how server notices reach the dialog, the chat tabs and the ticker. A notice is shown
 * again when TitleScreen.showNotice runs after the link drops, and Game.pendingNotice is then
 * emptied. Before each test a fresh chat screen and an empty ticker queue are set, so tab indexes
 * and queue sizes start from nothing. The second test checks that Game.show lays two buttons side
 * by side without overlap.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.Test;

public class NoticeTest {

	@Before
	public void canvas() {
		Wire.game(); // the device's fonts lay the boxes out
		Game.chatScreen = new ItemListMenu();
		Hud.messageQueue.clear();
	}

	private static String tab(int i) {
		return ((PlayerSlot) Game.chatScreen.items.get(i)).text;
	}

	@Test
	public void noticesShowAndTheServerNoticeIsShownAgainWhenTheLinkDrops() throws Exception {
		Wire.from(-41).writeByte(43);
		Wire.deliver();
		assertEquals("Welcome back!", Game.popupMenu.title);
		DataOutputStream w = Wire.from(-60);
		w.writeUTF("Luffy");
		w.writeUTF("The ship is the Sunny!");
		Wire.deliver();
		assertEquals("World", tab(0));
		assertEquals("Luffy: The ship is the Sunny!", ((FloatingMessage) Hud.messageQueue.get(0)).text);
		String notice = "Your account was opened on another device.";
		Wire.from(-53).writeUTF(notice);
		Wire.deliver();
		assertEquals(notice, Game.popupMenu.title);
		assertEquals("System", tab(1));
		assertEquals(1, Hud.messageQueue.size()); // a chat line asks for nothing on the ticker
		Game.currentScreen = Game.chatScreen;
		Game.popupMenu.active = false;
		TitleScreen.showNotice(); // the link dropped
		assertEquals(notice, Game.popupMenu.title);
		assertEquals("", Game.pendingNotice);
	}

	@Test
	public void twoButtonsOfAMessageStandApart() {
		ObjectList buttons = new ObjectList();
		buttons.add(new Button("Yes", 1));
		buttons.add(new Button("No", 1));
		Game.show("Sure?", buttons, true);
		Button yes = (Button) buttons.get(0), no = (Button) buttons.get(1);
		// The right edge of Yes, its centre plus half its width, must lie left of the left edge of
		// No.
		assertTrue(yes.posX + yes.width / 2 < no.posX - no.width / 2);
	}
}
