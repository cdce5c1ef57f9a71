import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// Move, monsters, fight, loot, transform; the server's messages go through ServerConnection.handlePacket
public class WorldTest {

	private static Inventory hero;

	@BeforeClass
	public static void device() {
		Wire.newDevice();
		new Game();
		Game.layout(240, 320);
	}

	// the hero 1000 at (240, 240) on a 20 x 20 map with a wall in column 14
	@Before
	public void enter() throws Exception {
		PacketHandler.resetSession();
		Wire.hero(1000, "Zoro", 1, 240, 240, 100, 0, 1);
		Wire.deliver();
		byte[] cells = new byte[400];
		// i = 14, 34, 54 and so on: cell 14 of every row of 20, so the wall spans x 336..359 at 24
		// pixels a cell.
		for (int i = 14; i < 400; i += 20)
			cells[i] = 1;
		Wire.map("Foosha Village", cells);
		Wire.deliver();
		hero = GameWorld.hero;
	}

	// template 1 (a figure of parts, ItemRecord level 1), then monster 500 of it at (x, y) with 30 HP
	private static Creature monster(int x, int y) throws Exception {
		DataOutputStream w = Wire.from(-7);
		w.writeShort(1);
		w.writeShort(1);
		w.writeUTF("Bandit");
		w.writeShort(1);
		w.writeShort(10);
		w.writeInt(1000);
		w.write(new byte[] { 1, 1, 0 });
		w.writeShort(301);
		w.writeShort(311);
		w.writeByte(0);
		w.writeShort(1);
		Wire.deliver();
		w = Wire.from(16);
		w.writeByte(1);
		w.writeShort(500);
		w.writeShort(1);
		w.writeShort(x);
		w.writeShort(y);
		w.writeInt(30);
		w.writeInt(30);
		Wire.deliver();
		return Creature.find(500, 1);
	}

	@Test
	public void tapWalksTheHeroUpToTheWallTheCameraFollowsAndTheTravelRouteOpens() throws Exception {
		// The pointer is in screen coordinates, so the map point has the camera offset taken off.
		Game.pointerX = 400 - BaseScreen.scroller.x;	// beyond the wall at x 336..359
		Game.pointerY = 240 - BaseScreen.scroller.y;
		Game.pointerPressed = true;
		hero.handleKeys();
		Game.pointerPressed = false;
		assertEquals(244, hero.x);	// moveSpeed 4 a frame
		for (int i = 0; i < 40; i++)
			hero.handleKeys();
		// 244 + 22 * 4 = 332, so the other frames of the 40 leave him there.
		assertEquals(332, hero.x);	// the next step would enter the wall
		// Stopping sends the move (13) with where he stands.
		DataInputStream r = Wire.sent(13);
		assertEquals(332, r.readShort());
		assertEquals(240, r.readShort());
		for (int i = 0; i < 80; i++)
			Game.world.updateWorld();
		assertEquals(332 - 120, BaseScreen.scroller.x);	// 480 - 240: within the map's width

		DataOutputStream w = Wire.from(-34);	// through a gate the server shows the travel route
		// The route has two stops, each a name and a short status; -1 is the status of the second.
		w.writeByte(4);
		w.writeByte(2);
		w.writeUTF("Voyage");
		w.writeUTF("Foosha");
		w.writeShort(600);
		w.writeUTF("Shells Town");
		w.writeShort(-1);
		Wire.deliver();
		assertSame(TravelRouteScreen.instance, Game.currentScreen);
		assertEquals(-1, TravelRouteScreen.instance.statuses[1]);
	}

	@Test
	public void heroPlacedByTheServerOrANewMapStaysInsteadOfWalkingOnToTheTapTarget() throws Exception {
		for (int i = 0; i < 2; i++) {
			Game.pointerX = 300 - BaseScreen.scroller.x;
			Game.pointerY = 200 - BaseScreen.scroller.y;
			Game.pointerPressed = true;
			hero.handleKeys();
			Game.pointerPressed = false;
			// Either placing has to drop the tap target set just before, or he would walk on.
			if (i == 0) {	// through the gate, or a revive: the server places him
				DataOutputStream w = Wire.from(-24);
				w.writeShort(100);
				w.writeShort(120);
			} else
				Wire.map("Shells Town", new byte[400]);
			Wire.deliver();
			int x = hero.x, y = hero.y;
			for (int k = 0; k < 10; k++)
				hero.handleKeys();
			assertEquals(x, hero.x);
			assertEquals(y, hero.y);
		}
	}

	@Test
	public void keysAndTapsInAMiniGameDoNotMoveTheHeroNorSendAMove() throws Exception {
		DataOutputStream w = Wire.from(54);	// the chant takes the screen
		// Kind 54 with 6 starts the chant mini-game.
		w.writeByte(6);
		w.writeByte(0);
		w.writeByte(12);
		Wire.deliver();
		// The count is taken after the chant opens, so only messages sent during the mini-game
		// would change it.
		int queued = Wire.queue().size();
		Game.pointerX = 10;
		Game.pointerY = 10;
		for (int i = 0; i < 10; i++) {
			Game.keys[0] = true;
			Game.pointerPressed = true;
			Game.world.tick();
		}
		Game.keys[0] = Game.pointerPressed = false;
		assertEquals(240, hero.x);
		assertEquals(240, hero.y);
		assertEquals(queued, Wire.queue().size());
	}

	@Test
	public void spawnedMonsterWandersNearItsHome() throws Exception {
		Creature m = monster(260, 250);
		assertTrue(m instanceof FigureMonster);
		boolean moved = false;
		for (int i = 0; i < 400; i++) {
			m.update();
			moved |= m.x != 260 || m.y != 250;
			// For all 400 updates the monster never strays more than 100 from its home at (260,
			// 250).
			assertTrue(Creature.distance(m.x, m.y, 260, 250) <= 100);
		}
		assertTrue(moved);
	}

	@Test
	public void attackSentHitsLowerHpMonsterDiesHeroDiesAndRevives() throws Exception {
		Creature m = monster(250, 240);
		GameWorld.target = m;
		hero.attack();
		// The attack (12) is the target's id, its type 1, then the skill, where 0 is the plain
		// blow.
		DataInputStream r = Wire.sent(12);
		assertEquals(500, r.readShort());
		assertEquals(1, r.readByte());
		assertEquals(0, r.readShort());	// the plain blow
		DataOutputStream w = Wire.from(-78);	// skill 7, cooldown 1500 ms, in quick slot 0 (keypad 1)
		w.writeByte(1);
		w.writeShort(7);
		w.writeUTF("Oni Giri");
		w.writeShort(1);
		w.writeShort(1500);
		Wire.deliver();
		// Skill 7 goes into quick slot 0, which keys[4] fires.
		hero.slotItems = new short[] { 7 };
		Vector queue = Wire.queue();
		int before = queue.size();
		for (int i = 0; i < 2; i++) {
			Game.keys[4] = true;
			hero.handleKeys();
		}
		r = Wire.sent(12);
		r.readShort();
		r.readByte();
		assertEquals(7, r.readShort());
		assertEquals(before + 1, queue.size());	// the second press waits for the cooldown
		// HP update for monster 500: 18 of 30.
		w = Wire.from(-5);
		w.writeShort(500);
		w.writeInt(18);
		w.writeInt(30);
		Wire.deliver();
		assertEquals(18, m.hp);
		// Kind 53 with 4 kills the monster and clears the target.
		w = Wire.from(53);
		w.writeShort(500);
		w.writeByte(4);
		Wire.deliver();
		assertNull(GameWorld.target);
		for (int i = 0; i < 20; i++)
			m.update();
		assertTrue(m.removed);	// faded out

		// HP 0 puts the hero into deadState 1.
		w = Wire.from(28);
		w.writeInt(0);
		w.writeInt(100);
		w.writeInt(50);
		w.writeInt(50);
		Wire.deliver();
		assertEquals(1, GameWorld.deadState);
		Game.keys[5] = true;	// OK on the death screen
		Hud.handleDeadInput();
		// OK on the death screen sends kind 8.
		assertEquals(8, ((DataBuffer) Wire.queue().lastElement()).kind);
		// The revive is the hero id 1000, a byte 0, then HP 100.
		w = Wire.from(24);
		w.writeShort(1000);
		w.writeByte(0);
		w.writeInt(100);
		Wire.deliver();
		assertEquals(0, GameWorld.deadState);
		assertEquals(100, hero.hp);
	}

	@Test
	public void aHitOnAMonsterGoneDoesNotHoldBackTheNextHit() throws Exception {
		Creature m = monster(250, 240);
		DataOutputStream w = Wire.from(12);	// monster 501 is not on the map
		w.writeShort(501);
		w.writeByte(1);
		w.writeInt(5);
		w.writeInt(5);
		w.writeShort(0);
		w.writeByte(0);
		// This hit is for a monster that does not exist; the hit on 500 after it must still be
		// applied.
		Wire.deliver();
		w = Wire.from(12);
		w.writeShort(500);
		w.writeByte(1);
		w.writeInt(12);
		w.writeInt(30);
		w.writeShort(0);
		w.writeByte(0);
		Wire.deliver();
		Game.worldActive = true;	// as Game.update sets it while the world is up
		Game.world.updateWorld();
		assertEquals(12, m.hp);
	}

	@Test
	public void itemDroppedNearTheHeroIsPickedUpIntoTheBag() throws Exception {
		// A ground item, id 1500, type 3, at (250, 240), 10 pixels from the hero.
		DataOutputStream w = Wire.from(11);
		w.writeByte(1);
		w.writeShort(1500);
		w.writeByte(3);
		w.writeUTF("Sword");
		w.writeShort(250);
		w.writeShort(240);
		w.writeShort(2);
		w.writeByte(0);
		Wire.deliver();
		GameWorld.target = null;
		hero.interact();	// OK with nothing chosen: the item within reach
		DataInputStream r = Wire.sent(11);
		assertEquals(1500, r.readShort());
		assertEquals(3, r.readByte());
		// The bag update (-50) carries the sword with item id 1500.
		w = Wire.from(-50);
		w.writeShort(2);
		w.writeShort(1500);
		w.writeShort(2);
		w.writeByte(1);
		w.writeByte(0);
		w.writeUTF("Sword");
		w.writeShort(50);
		w.writeShort(1);
		w.writeShort(1);
		w.writeByte(0);
		Wire.deliver();
		// Kind 13 takes item 1500 off the ground.
		w = Wire.from(13);
		w.writeShort(1500);
		w.writeByte(3);
		Wire.deliver();
		assertEquals("Sword", ((Item) Inventory.bagItems.get(Inventory.bagItems.size() - 1)).name);
		assertNull(Creature.find(1500, 3));
	}

	@Test
	public void itemLeftLyingGoesAfterItsLifetime() throws Exception {
		DataOutputStream w = Wire.from(11);
		w.writeByte(1);
		w.writeShort(1501);
		w.writeByte(3);
		w.writeUTF("Apple");
		// At (400, 400) the item lies out of the hero's reach, so only its lifetime can remove it.
		w.writeShort(400);
		w.writeShort(400);
		w.writeShort(4);
		w.writeByte(0);
		Wire.deliver();
		Creature item = Creature.find(1501, 3);
		Game.currentTime += 60000;	// 60 s later
		item.update();
		assertNull(Creature.find(1501, 3));
	}

	// the Menu key opens the side menu (LevelSelectScreen): its Social row offers the world's quests button, which opens
	// the quest log; Menu pressed in the side menu opens the main menu
	@Test
	public void menuKeyOpensTheSideMenuWhoseRowsPressTheWorldsButtons() throws Exception {
		// keys[13] is the Menu key.
		Game.keys[13] = true;
		Game.world.tick();
		LevelSelectScreen side = LevelSelectScreen.getInstance();
		assertSame(side, Game.activePanel);
		side.selected = 5;	// Social: the chat and quests buttons
		Game.keys[5] = true;
		side.update();
		assertSame(Game.world.menuQuest, Game.popupMenu.items.get(1));
		assertEquals(((Button) side.items.get(5)).label, Game.popupMenu.title);	// titled as its row
		Wire.fire(1);
		assertEquals(Strings.questTitleText, Game.popupMenu.title);	// no quest yet
		Game.close();
		Game.tick++;
		Game.keys[13] = true;
		Game.world.tick();
		Game.tick++;
		Game.keys[13] = true;
		side.update();
		assertNull(Game.activePanel);
		assertTrue(Game.popupMenu.items.indexOf(Game.world.menuTeam) >= 0);	// the main menu, with Settings
	}

	@Test
	public void transformEffectOffersTheKeyWhichSendsTheModeAndTheNewLookShows() throws Exception {
		// The transform effect for hero 1000 (type 0) is transform 63.
		DataOutputStream w = Wire.from(74);
		w.writeShort(1000);
		w.writeByte(0);
		w.writeShort(63);
		w.writeByte(1);
		Wire.deliver();
		assertTrue(hero.transformReady);
		Game.keys[5] = true;
		Game.world.tick();
		DataInputStream r = Wire.sent(-47);
		assertEquals(1, r.readByte());	// transforms 63..65 are mode 1
		assertFalse(hero.transformReady);
		w = Wire.from(-67);
		w.writeShort(1000);
		w.writeByte(0);
		w.writeByte(1);
		// The new look is subType 51.
		w.writeShort(51);
		Wire.deliver();
		assertEquals(51, hero.subType);
		// The hero is still found under his id with type 0.
		assertSame(hero, Creature.find(1000, 0));
	}
}
