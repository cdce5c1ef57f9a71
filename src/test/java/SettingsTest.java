import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsTest {

	@BeforeClass
	public static void device() {
		Wire.newDevice();
	}

	@Test
	public void namesSwitchedOffStayOffWhenTheWorldIsEnteredAgain() throws Exception {
		Game.popupMenu = new Dialog();
		new GameWorld().handleCommand(55, 0);
		assertFalse(GameWorld.showNames);

		PacketHandler.resetSession();
		assertTrue(GameWorld.showNames);
		DataOutputStream out = Wire.from(-10);
		out.writeShort(7);
		out.writeUTF("Luffy");
		out.writeByte(1);
		out.writeShort(100);
		out.writeShort(100);
		for (int i = 0; i < 7; i++)
			out.writeInt(50);
		out.writeByte(0);
		out.writeShort(0);
		out.writeShort(0);
		new PacketHandler().handleWorldLoad(Wire.received());
		assertEquals("Luffy", GameWorld.hero.name);
		assertFalse(GameWorld.showNames);
	}
}
