/*
 * Checks that choices made through the settings outlast a new session or a restart. The name
 * display must survive PacketHandler.resetSession and a world load, the sound flag must survive
 * Flags.cinitclone and a new LoadScreen, and the auto-use mode must take effect. Wire.newDevice
 * gives this class a fresh in-memory RMS, so a stored choice starts from nothing. openSetting
 * opens the settings list with command 16 and presses the row whose label matches.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
		// Command 55 switches names off.
		new GameWorld().handleCommand(55, 0);
		assertFalse(GameWorld.showNames);

		// resetSession turns showNames back on, so the later false shows that the world load
		// brings back the stored choice.
		PacketHandler.resetSession();
		assertTrue(GameWorld.showNames);
		Wire.hero(7, "Luffy", 1, 100, 100, 50, 0, 0);
		new PacketHandler().handleWorldLoad(Wire.received());
		assertEquals("Luffy", GameWorld.hero.name);
		assertFalse(GameWorld.showNames);
	}

	// the settings list's row of this label, pressed: the panel it opens
	private static Object openSetting(String label) {
		Game.popupMenu = new Dialog();
		Game.close();
		new GameWorld().handleCommand(16, 0);
		int row = 0;
		// The scan has no bound: a label that is not in the list runs past the end, and items.get
		// throws.
		while (!label.equals(((Button) Game.popupMenu.items.get(row)).label))
			row++;
		Wire.fire(row);
		// This is whatever panel the pressed row opened; the caller casts it to the type it
		// expects.
		return Game.activePanel;
	}

	@Test
	public void soundSwitchedOffInTheSettingsStaysOffAfterARestart() {
		OptionsMenu sound = (OptionsMenu) openSetting(Strings.soundTitle);
		Game.keys[2] = true;	// the sound row switched
		sound.handleInput();
		Game.keys[5] = true;	// OK
		sound.handleInput();
		assertFalse(Flags.soundOn);
		// Pressing OK closes the panel as well as storing the choice.
		assertNull(Game.activePanel);

		Flags.cinitclone();	// a new start
		new LoadScreen();
		assertFalse(Flags.soundOn);
		// Only sound was changed, so music is still on after the restart.
		assertTrue(Flags.musicOn);
	}

	@Test
	public void autoUseModeChosenInTheSettingsIsInForce() {
		AutoUsePanel auto = (AutoUsePanel) openSetting(Strings.headerIcon);
		Game.keys[2] = true;	// the mode: MP first
		auto.handleInput();
		for (int i = 0; i < 3; i++) {	// down to the confirm button
			Game.keys[3] = true;
			auto.handleInput();
		}
		Game.keys[5] = true;
		auto.handleInput();
		assertEquals(2, Inventory.autoMode);
	}
}
