/*
 * Hands the three world-entry packets, hero, map and entities, straight to PacketHandler's
 * handlers rather than through ServerConnection.handlePacket. It then checks that the world screen
 * is current, the hero stands where his packet placed him, and monster 500 is findable at its
 * coordinates.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class WorldEntryTest {

	@BeforeClass
	public static void device() {
		Wire.newDevice();
		Game.layout(240, 320);
		Game.popupMenu = new Dialog();
	}

	@Test
	public void worldPacketsPlaceTheHeroTheMapAndTheMonster() throws Exception {
		PacketHandler.resetSession();
		Wire.hero(1000, "Sanji", 3, 240, 200, 100, 2, 24);
		new PacketHandler().handleWorldLoad(Wire.received());
		// The 400 zero bytes give a 20 x 20 map with no walls.
		Wire.map("Foosha Village", new byte[400]);
		PacketHandler.handleMapData(Wire.received());
		// Kind 16 carries a count of 1, id 500, kind 1, x 120, y 300, and two ints of 30.
		DataOutputStream out = Wire.from(16);
		out.writeByte(1);
		out.writeShort(500);
		out.writeShort(1);
		out.writeShort(120);
		out.writeShort(300);
		out.writeInt(30);
		out.writeInt(30);
		PacketHandler.loadEntities(Wire.received());

		assertSame(Game.world, Game.currentScreen);
		assertTrue(Config.worldLoaded);	// the world, not a mini-game, is drawn
		// The hero's posX and posY are checked only after one update.
		GameWorld.hero.update();
		assertEquals(240, GameWorld.hero.posX);
		assertEquals(200, GameWorld.hero.posY);
		// The monster is looked up by its id and the kind byte that followed it in the packet.
		Creature monster = Creature.find(500, 1);
		assertNotNull(monster);
		assertEquals(120, monster.x);
		assertEquals(300, monster.y);
	}
}
