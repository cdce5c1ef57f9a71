/*
 * Drives the character list message -4 through PacketHandler.loadObjects. With no slot it opens
 * the creation screen, where Confirm with an empty name raises a box that has one closing button.
 * With one slot it opens the list screen. slots(n) writes the count, then n identical entries with
 * ids from 1000.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class CharacterListTest {

	@BeforeClass
	public static void device() {
		Wire.newDevice();
		Game.layout(240, 320);
		Game.popupMenu = new Dialog();
	}

	private static DataBuffer slots(int n) throws Exception {
		DataOutputStream out = Wire.from(-4);
		out.writeByte(n);
		for (int i = 0; i < n; i++) {
			out.writeShort(1000 + i);
			out.writeUTF("Sanji");
			out.writeByte(1);
			out.writeByte(2);
			out.writeShort(0);
			out.writeShort(24);
		}
		return Wire.received();
	}

	@Test
	public void noCharacterOpensCreationWhichWantsANameThenTheListOpensTheSlots() throws Exception {
		PacketHandler.loadObjects(slots(0));
		assertSame(ShopScreen.getInstance(), Game.currentScreen);
		ShopScreen.getInstance().handleCommand(0, 0);	// Confirm with no name typed
		assertTrue(Game.popupMenu.active);
		assertEquals(Strings.nameRequiredMessage, Game.popupMenu.title);
		assertEquals(1, Game.popupMenu.items.size());	// the box can be closed

		PacketHandler.loadObjects(slots(1));
		assertSame(QueueScreen.getInstance(), Game.currentScreen);
	}
}
