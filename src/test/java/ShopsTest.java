/*
 * Feeds each shop-like screen a server message through Wire and checks what the client queues in
 * reply. It covers the cash shop purchase, market paging, workshop upgrade and enchant, a crafting
 * recipe dialog, and the card list. The @Before builds a new Game canvas for each test, then each
 * test reads the static screen instance the delivered message made current. Fields are written in
 * exactly the order the client reads them, because with data streams one field out of place shifts
 * every field after it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.Test;

// The cash shop, the market lists, the upgrade workshop, the card list
public class ShopsTest {

	@Before
	public void canvas() {
		Wire.game();
	}

	@Test
	public void aPricedCashShopItemIsBoughtAfterTheConfirmAFreeOneOnlyOffersInfo() throws Exception {
		// Kind 36 carries a shop id of 101, a title, a count of 2, then for each item an id, a
		// short, a name, a price and an int.
		DataOutputStream w = Wire.from(36);
		w.writeByte(101);
		w.writeUTF("Cash shop");
		w.writeByte(2);
		for (int i = 0; i < 2; i++) {
			w.writeShort(100 + i);
			w.writeShort(20);
			w.writeUTF("Cola");
			// This makes item 100 cost 500 and item 101 cost 0, which decides whether the row's
			// first button is buy or info.
			w.writeInt(500 * (1 - i));
			w.writeInt(0);
		}
		Wire.deliver();
		ActionTile board = (ActionTile) Game.menuScreen.items.get(0);
		assertEquals(2, board.items.size());
		assertSame(ActionTile.mainButton, board.getItemList().get(0));
		// The confirm's button sends kind 42 with the shop id 101, the item 100 and a 1.
		ActionTile.mainButton.press();	// the confirm, then its button
		board.handleCommand(5, 1);
		DataInputStream buy = Wire.sent(42);
		assertEquals(101, buy.readByte());
		assertEquals(100, buy.readShort());
		assertEquals(1, buy.readShort());
		// Row 1 is the free item, so its first button becomes the info button.
		board.selectedIndex = 1;
		assertSame(ActionTile.infoButton, board.getItemList().get(0));
	}

	@Test
	public void theMarketPagesByTenAndBuysTheRowOfTheShownPage() throws Exception {
		// Kind -28 carries a byte 0, a count of 12, then rows with ids 300 to 311.
		DataOutputStream w = Wire.from(-28);
		w.writeByte(0);
		w.writeByte(12);
		for (int i = 0; i < 12; i++) {
			w.writeShort(300 + i);
			w.writeUTF("Zoro");
			w.writeByte(5);
			w.writeInt(50);
			w.writeUTF("Dial");
			w.writeUTF("");
			w.writeByte(0);
		}
		Wire.deliver();
		ItemListScreen market = ItemListScreen.instance;
		assertSame(market, Game.currentScreen);
		// At ten rows a page, 12 rows make two pages, and row 0 of page 2 is the eleventh row, id
		// 310, which is what -94 carries.
		market.handleCommand(12, 0);	// next page
		market.onBack();	// the row's menu: picks row 0 of page 2
		market.handleCommand(20, 0);	// buy it
		DataInputStream buy = Wire.sent(-94);
		assertEquals(1, buy.readByte());
		assertEquals(310, buy.readShort());
	}

	@Test
	public void theUpgradeFillsItsSlotsFromTheServerSendsAndAnimatesTheResult() throws Exception {
		DataOutputStream w = Wire.from(-48);
		w.writeByte(2);
		// Here i=0 gives a short 2, id 1001 and type 3 (the Vest), and i=1 gives a short 1, id
		// 1002 and type 0 (the Potion).
		for (int i = 0; i < 2; i++) {	// ITEM of PAYLOADS.md: a vest (gear, type 3) and a potion
			w.writeShort(2 - i);
			w.writeShort(1001 + i);
			w.writeShort(1);
			w.writeByte(3 * (1 - i));
			w.writeByte(0);
			w.writeUTF(i == 0 ? "Vest" : "Potion");
			w.writeShort(10);
			w.writeShort(1);
			w.writeShort(1);
			w.writeByte(i);
		}
		Wire.deliver();
		// Kind -34 with 3 and 8 makes AlchemyScreen.instance7 current; with 3 and 9 it opens
		// HistoryPanel.instance3 instead.
		w = Wire.from(-34);
		w.writeByte(3);
		w.writeByte(8);
		Wire.deliver();
		AlchemyScreen screen = AlchemyScreen.instance7;
		assertSame(screen, Game.currentScreen);
		for (int slot = 0; slot < 2; slot++) {
			// Kind 41 puts item 1001+slot into that slot, so slot 1 receives 1002, the Potion.
			w = Wire.from(41);
			w.writeByte(slot);
			w.writeShort(1001 + slot);
			Wire.deliver();
		}
		assertEquals("Potion", ItemGridPanel.slots[1].name);
		screen.startButton.press();
		DataInputStream up = Wire.sent(73);
		// Start sends 17, the item in slot 0, and that item's bag type.
		assertEquals(17, up.readByte());
		assertEquals(1001, up.readShort());
		assertEquals(3, up.readByte());	// the item's class, as the bag's type says
		w = Wire.from(66);
		w.writeByte(0);
		w.writeUTF("Upgrade done.");
		Wire.deliver();
		// Result byte 0 selects animation mode 1; result byte 1 in the enchant test selects mode
		// 3.
		assertEquals(1, screen.mode);
		assertEquals("Upgrade done.", screen.message);
	}

	@Test
	public void theEnchantingOfTheWorkshopsMenuPutsTheChosenRowInAndEnchantsIt() throws Exception {
		DataOutputStream w = Wire.from(-48);
		w.writeByte(1);	// ITEM: a hat (type 4: category 1, the rows of the enchanting)
		w.writeShort(7);
		w.writeShort(1001);
		w.writeShort(1);
		w.writeByte(4);
		w.writeByte(0);
		w.writeUTF("Hat");
		w.writeShort(10);
		w.writeShort(1);
		w.writeShort(1);
		w.writeByte(0);
		Wire.deliver();
		w = Wire.from(-34);
		w.writeByte(3);
		w.writeByte(9);
		Wire.deliver();
		HistoryPanel screen = HistoryPanel.instance3;
		assertSame(screen, Game.currentScreen);
		// Choosing a row sends kind 77 with 9 before the server's kind 41 confirms the slot, and
		// Start then sends kind 77 with 12.
		screen.handleCommand(0, 0);	// Select the first row
		DataInputStream put = Wire.sent(77);
		assertEquals(9, put.readByte());
		assertEquals(1001, put.readShort());
		w = Wire.from(41);
		w.writeByte(0);
		w.writeShort(1001);
		Wire.deliver();
		screen.startButton.press();
		assertEquals(12, Wire.sent(77).readByte());
		w = Wire.from(66);
		w.writeByte(1);
		w.writeUTF("Failed.");
		Wire.deliver();
		assertEquals(3, screen.mode);	// the failed enchanting's animation
	}

	/**
	 * The helper writes item 56 with a trailing byte of -1; the craft test reuses it for the
	 * product and for the ingredient.
	 */
	private static void elixir(DataOutputStream w) throws Exception {	// ITEM of PAYLOADS.md
		w.writeShort(56);
		w.writeShort(0);
		w.writeShort(1);
		w.writeByte(0);
		w.writeByte(0);
		w.writeUTF("Elixir");
		w.writeShort(10);
		w.writeShort(1);
		w.writeShort(1);
		w.writeByte(-1);
	}

	@Test
	public void aRecipeOpensItsDialogWhoseQuantityThenCraftSendsTheMadeItemsAndTheAnswerClosesTheWait() throws Exception {
		// Kind 39 with a leading 0 opens the recipe dialog, and with a leading 1 it is the answer
		// that closes the wait box.
		DataOutputStream w = Wire.from(39);
		w.writeByte(0);
		w.writeUTF("An Elixir takes 2 Potions.");
		w.writeByte(2);
		elixir(w);	// what it makes
		elixir(w);	// what one takes
		Wire.deliver();
		ChoiceDialog dialog = ChoiceDialog.instance;
		assertSame(dialog, Game.currentScreen);
		dialog.handleCommand(3, 0);	// Quantity
		Game.activeDialog.input.setText("3");
		dialog.handleCommand(2, 0);	// its OK
		// The input closes only on the next frame, so OK on the dialog then reopens Quantity,
		// which Game.close dismisses.
		Game.instance.update();	// a frame: the input is gone
		Game.keys[5] = true;
		dialog.update();	// the dialog answers again: OK presses Quantity
		assertTrue(Game.activeDialog != null);
		Game.close();
		dialog.handleCommand(1, 0);	// Craft
		// Kind -62 carries 1, 1, item 56, a byte the test skips, and the quantity 3 typed earlier.
		DataInputStream craft = Wire.sent(-62);
		assertEquals(1, craft.readByte());
		assertEquals(1, craft.readByte());
		assertEquals(56, craft.readShort());
		craft.readByte();
		assertEquals(3, craft.readShort());
		assertTrue(Game.popupMenu.active);	// the wait box
		w = Wire.from(39);
		w.writeByte(1);
		elixir(w);
		Wire.deliver();
		assertFalse(Game.popupMenu.active);
	}

	@Test
	public void theCardListShowsTheCardsTheServerSent() throws Exception {
		// Kind 44 carries a count of 2, then for each card an int, a name, a description and a
		// byte.
		DataOutputStream w = Wire.from(44);
		w.writeByte(2);
		w.writeInt(0);
		w.writeUTF("Luffy");
		w.writeUTF("Captain");
		w.writeByte(0);
		w.writeInt(1);
		w.writeUTF("Zoro");
		w.writeUTF("Swordsman");
		w.writeByte(1);
		Wire.deliver();
		CardListScreen list = (CardListScreen) Game.currentScreen;
		assertEquals(2, list.entries.size());
		assertEquals("Swordsman", ((Order) list.entries.get(1)).description);
		list.selectedRow = 1;
		// Command 15 on row 1 opens that card's ItemCardPanel.
		list.handleCommand(15, 0);	// a card's Select: its details
		assertTrue(Game.currentScreen instanceof ItemCardPanel);
	}
}
