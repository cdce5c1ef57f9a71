import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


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
		Wire.hero(7, "Luffy", 1, 100, 100, 50, 0, 0);
		new PacketHandler().handleWorldLoad(Wire.received());
		assertEquals("Luffy", GameWorld.hero.name);
		assertFalse(GameWorld.showNames);
	}
}
