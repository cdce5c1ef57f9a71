/*
 * Tests the packet handler from end to end in JUnit. Each test writes a server message through
 * Wire and hands the resulting DataBuffer to a PacketHandler method, or lets Wire deliver it. It
 * then checks the static state in Inventory, Game and GameWorld, or reads back what the client
 * sent. Because that state is shared, four of the five tests first load the bag with a one-item
 * packet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class BagPacketTest {

	@BeforeClass
	public static void device() {
		// Runs once before any test, so every test shares one device.
		Wire.newDevice();
	}

	// ITEM of PAYLOADS.md: itemId, id, icon, type, subtype, name, price, weight, quantity, bagIndex
	private static void item(DataOutputStream w, int quantity) throws Exception {
		w.writeShort(1);
		w.writeShort(1001);
		w.writeShort(1);
		w.writeByte(0);
		w.writeByte(0);
		w.writeUTF("Potion");
		w.writeShort(10);
		w.writeShort(1);
		w.writeShort(quantity);
		w.writeByte(0);
	}

	/**
	 * The title is written only when non-null and the count byte only when count is zero or more.
	 * For example, packet(-50, null, -1, 2) carries just the item, with quantity 2.
	 */
	private static DataBuffer packet(int kind, String title, int count, int quantity) throws Exception {
		DataOutputStream w = Wire.from(kind);
		if (title != null)
			w.writeUTF(title);
		if (count >= 0)
			w.writeByte(count);
		item(w, quantity);
		return Wire.received();
	}

	@Test
	public void usedPotionCountDropsAndTheLastOneLeavesTheBag() throws Exception {
		PacketHandler handler = new PacketHandler();
		handler.handleBagPacket(packet(-48, null, 1, 3));
		assertEquals(1, Inventory.itemList.size());
		assertEquals(1, ((Item2) Inventory.itemList.get(0)).itemId);	// the boards send the catalog id the server knows
		// The -50 packets carry only the item, so the existing entry's quantity is replaced: 3
		// becomes 2, and a later 0 removes the entry.
		handler.handleBagPacketExtended(packet(-50, null, -1, 2));
		assertEquals(2, ((Item) Inventory.itemList.get(0)).quantity);
		handler.handleBagPacketExtended(packet(-50, null, -1, 0));
		assertEquals(0, Inventory.itemList.size());
	}

	@Test
	public void keyOfTheQuickSlotGivenTheItemUsesIt() throws Exception {
		new PacketHandler().handleBagPacket(packet(-48, null, 1, 3));
		DataOutputStream w = Wire.from(29);	// the quick slots: two skills and a free one
		w.writeByte(3);
		w.writeShort(1);
		w.writeShort(2);
		w.writeShort(-1);
		Wire.deliver();
		w = Wire.from(-25);	// the answer to 77: the potion goes on slot 2
		w.writeByte(2);
		w.writeShort(1001);
		Wire.deliver();
		Game.keys[7] = true;	// keypad 7
		GameWorld.hero.handleKeys();
		// Pressing the key makes the client send message 33, whose first short must be the item id
		// 1001 placed on slot 2.
		assertEquals(1001, Wire.sent(33).readShort());
	}

	@Test
	public void equippedGearIsMarkedAndGoesOnTheCharacterTab() throws Exception {
		new PacketHandler().handleBagPacket(packet(-48, null, 1, 1));
		GameWorld.hero.id = 1000;
		DataOutputStream w = Wire.from(19);
		w.writeShort(1000);
		w.writeByte(1);
		w.writeShort(1001);
		// Message 19 names the hero by id 1000 with one equipped id, 1001, which matches the bag
		// item's id.
		new PacketHandler().readUnitStats(Wire.received());
		Item item = (Item) Inventory.itemList.get(0);
		assertTrue(item.equipped);
		assertSame(item, GameWorld.hero.shortcuts.get("0"));
	}

	@Test
	public void shopListOpensAsRowsBoughtByIndex() throws Exception {
		new PacketHandler().readUpdateBatch(packet(-19, "Nami's shop", 1, 1));
		assertEquals("Potion", Inventory.monsters[0].name);
		assertEquals(10, Inventory.monsters[0].level);
		assertTrue(Game.menuScreen.selected instanceof ShopPanel);
		new PacketHandler().handleBagPacket(packet(-48, null, 1, 1));	// the other tab lists stat lines, not the bag
		ShopPanel shop = (ShopPanel) Game.menuScreen.selected;
		shop.toggleMode();
		// Painting onto a 240 by 320 image must not throw once the shop is toggled to its other
		// tab.
		shop.paint(new Graphics(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics()));
	}

	@Test
	public void droppingTheLastOneOpensNoAmountFormAgain() throws Exception {
		new PacketHandler().handleBagPacket(packet(-48, null, 1, 3));
		ItemActionPanel bag = new ItemActionPanel("Bag", Inventory.itemList, Assets.menuStyle);
		bag.selectedItem = (Item2) Inventory.itemList.get(0);
		bag.handleCommand(5, 0);	// drop three: the amount form
		assertSame(bag.scrollBar, Game.activeDialog);
		Game.close();
		// With one left, command 5 takes the other branch: message -48 goes out at once with 2 as
		// its first byte, and no dialog opens.
		bag.selectedItem.quantity = 1;
		bag.handleCommand(5, 0);	// drop the last one: sent at once
		assertEquals(2, Wire.sent(-48).readByte());
		assertNull(Game.activeDialog);
	}
}
