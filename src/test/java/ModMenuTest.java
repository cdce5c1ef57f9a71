import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModMenuTest {

	@BeforeClass
	public static void device() {
		Wire.newDevice();
	}

	@Test
	public void pressedMenuRowPassesTheModHookAndSwitchesItsEntry() {
		Game.popupMenu = new Dialog();
		ObjectList rows = new ObjectList();
		rows.add(new Button("Mod", mod.ModMenu.COMMAND, 1, new GameWorld()));
		Game.popupMenu.items = rows;
		Game.popupMenu.selected = 0;
		assertFalse(mod.ModConfig.enabled[1]);
		Game.popupMenu.handleCommand(0, 0);
		assertTrue(mod.ModConfig.enabled[1]);
		assertEquals(1, mod.ModMenu.selected);
	}
}
