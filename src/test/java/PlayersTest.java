/*
 * Before each test it builds a world with the hero Zoro (1000) on a map, then adds the second
 * player through message -29. Each test then walks menus and server messages and reads what the
 * client queued with Wire.sent. The helpers pick popup rows by label, open the actions menu on
 * player 900, and read chat lines by tab and row. Several tests clear Inventory.orders or restore
 * static flags because Game's state is static and carries across tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.Test;

// Chat, trade, party, player info and ranking with the second player (Usopp, id 900), as the server's messages
// and the menus drive them.
public class PlayersTest {

	@Before
	public void world() throws Exception {
		Wire.game();
		Game.chatScreen = null;
		Game.currentScreen = new LoginScreen();	// makes the chat tabs
		PacketHandler.resetSession();
		Wire.hero(1000, "Zoro", 1, 240, 240, 100, 0, 0);
		Wire.deliver();
		// The map is delivered before usopp(), because a new map clears the players, as a later
		// test shows.
		Wire.map("Sea", new byte[400]);
		Wire.deliver();
		usopp();
	}

	// the server's line (-29) of the second player, Usopp (900), level 1 at (260, 240)
	private static void usopp() throws java.io.IOException {
		DataOutputStream w = Wire.from(-29);
		w.writeByte(1);
		w.writeShort(900);
		w.writeUTF("Usopp");
		w.writeByte(1);
		w.writeShort(260);
		w.writeShort(240);
		w.writeInt(100);
		w.writeInt(100);
		Wire.deliver();
	}

	// the row of the popup with this label, then fire
	private static void choose(String label) {
		// Falls back to the current row when no button has the label. When several buttons match,
		// the last one wins.
		int row = Game.popupMenu.selected;
		for (int i = 0; i < Game.popupMenu.items.size(); i++)
			if (((Button) Game.popupMenu.items.get(i)).label.equals(label))
				row = i;
		Wire.fire(row);
	}

	private static void actionsOf(String name) {
		// Every call targets player 900 of kind 0 before interact opens the popup.
		GameWorld.target = Creature.find(900, (byte) 0);
		GameWorld.hero.interact();
		assertEquals(Strings.actionsTitle, Game.popupMenu.title);
	}

	private static String line(int tab, int row) {
		// Each tab is a PlayerSlot whose actions hold its chat lines as ListEntry, in arrival
		// order.
		return ((mod.ListEntry) ((PlayerSlot) Game.chatScreen.items.get(tab)).actions.get(row)).text;
	}

	@Test
	public void chatLineIsSentFromItsTabAnEmptyOneIsNotAndLinesArriveByChannel() throws Exception {
		PlayerSlot world = (PlayerSlot) Game.chatScreen.items.get(0);
		assertEquals(Strings.broadcastTitle, world.text);
		// While the editor is still empty, sendInput queues nothing, so the length taken here must
		// stay the same.
		int before = Wire.queue().size();
		world.sendInput("Zoro");
		assertEquals(before, Wire.queue().size());
		world.editor.submit("hello");	// what OkCancelListener hands back from the native text box
		world.sendInput("Zoro");
		DataInputStream r = Wire.sent(-64);
		assertEquals("World", r.readUTF());
		assertEquals("hello", r.readUTF());
		// The sender's own line is added to the tab locally as "name: text".
		assertEquals("Zoro: hello", line(0, 0));
		DataOutputStream w = Wire.from(-64);
		w.writeByte(0);
		w.writeUTF("Usopp");
		w.writeUTF("hi");
		Wire.deliver();
		assertEquals("Usopp: hi", line(0, 1));
		// Channel byte 3 puts the line on a tab of its own, named after the sender (here tab 1),
		// while byte 0 uses the World tab.
		w = Wire.from(-64);
		w.writeByte(3);
		w.writeUTF("Usopp");
		w.writeUTF("psst");
		Wire.deliver();
		assertEquals("Usopp", ((PlayerSlot) Game.chatScreen.items.get(1)).text);
		assertEquals("Usopp: psst", line(1, 0));
	}

	@Test
	public void tradeOffersAnItemAndGoldLocksAndEnds() throws Exception {
		// A -48 bag with one Potion whose id is 77 and quantity 3, which gives the trade an item
		// to offer.
		DataOutputStream w = Wire.from(-48);
		w.writeByte(1);
		w.writeShort(1);
		w.writeShort(77);
		w.writeShort(1);
		w.writeByte(0);
		w.writeByte(0);
		w.writeUTF("Potion");
		w.writeShort(10);
		w.writeShort(1);
		w.writeShort(3);
		w.writeByte(0);
		Wire.deliver();
		w = Wire.from(-49);
		w.writeByte(0);
		w.writeShort(900);
		w.writeUTF("Usopp");
		Wire.deliver();
		Game.close();
		Game.world.handleCommand(40, 0);	// Trade in the world menu
		TradeScreen trade = Game.tradeScreen;
		assertSame(trade, Game.currentScreen);
		trade.refreshSelection();
		trade.handleCommand(0, 0);	// offer the chosen bag item: the amount is asked
		TextDialog amount = Game.activeDialog;
		amount.input.submit("2");
		(amount.leftSoftKey != null ? amount.leftSoftKey : amount.leftButton).press();
		// The offer goes out as -12: the byte 1, the item id 77, a byte the test skips, then the
		// amount 2 as an int.
		DataInputStream r = Wire.sent(-12);
		assertEquals(1, r.readByte());
		assertEquals(77, r.readShort());
		r.readByte();
		assertEquals(2, r.readInt());
		// Sub-message 4 sets infoRight's labelKey to 100, and sub-message 2 sets its offerState to
		// 1.
		w = Wire.from(-49);
		w.writeByte(4);
		w.writeShort(900);
		w.writeInt(100);
		Wire.deliver();
		w = Wire.from(-49);
		w.writeByte(2);
		w.writeShort(900);
		w.writeByte(1);
		Wire.deliver();
		assertEquals(100, trade.infoRight.labelKey);
		assertEquals(1, trade.infoRight.offerState);
		assertEquals("Usopp", trade.infoRight.name);
		assertTrue(TradeScreen.hasPending);
		// Sub-message 3 ends the trade: the world screen returns, and both the partner and the
		// trade screen are cleared.
		w = Wire.from(-49);
		w.writeByte(3);
		w.writeUTF("Trade done");
		Wire.deliver();
		assertSame(Game.world, Game.currentScreen);
		assertNull(GameWorld.hero.partner);
		assertNull(Game.tradeScreen);
	}

	@Test
	public void joiningThePartnerInAPartyMakesItAnAllyAndFillsThePartyTab() throws Exception {
		// The first -90 lists Zoro alone. After Party sends -90 with 1, the second -90 lists both
		// players, which makes 900 an ally and fills tab 1 with "Zoro, Usopp".
		DataOutputStream w = Wire.from(-90);
		w.writeShort(1000);
		w.writeByte(1);
		w.writeShort(1000);
		w.writeUTF("Zoro");
		w.writeByte(1);
		Wire.deliver();
		actionsOf("Usopp");
		choose(Strings.partyText);
		assertEquals(1, Wire.sent(-90).readByte());
		w = Wire.from(-90);
		w.writeShort(1000);
		w.writeByte(2);
		w.writeShort(1000);
		w.writeUTF("Zoro");
		w.writeByte(1);
		w.writeShort(900);
		w.writeUTF("Usopp");
		w.writeByte(1);
		Wire.deliver();
		assertTrue(Creature.find(900, (byte) 0).isAlly());
		assertEquals(Strings.groupTitle, ((PlayerSlot) Game.chatScreen.items.get(1)).text);
		assertEquals("Zoro, Usopp", line(1, 0));
	}

	@Test
	public void inTouchModeTheChatsCloseIconClosesItOnATabWithoutTextField() {
		// Touch mode is static, so finally restores it for the tests that follow.
		Game.touchMode = true;
		try {
			ItemListMenu chat = new ItemListMenu();	// in touch mode: its close icon at the top right
			chat.addEntry(Strings.groupTitle, "", "Zoro", (byte) 2, true);
			chat.enterFrom(Game.world);
			// A point half the margin in from the chat's right edge, 10 px below its top, falls on
			// the close icon.
			Game.pointerX = chat.originX + chat.width - chat.margin / 2;
			Game.pointerY = chat.originY + 10;
			Game.pointerPressed = true;
			chat.handleInput();
			assertSame(Game.world, Game.currentScreen);
		} finally {
			Game.touchMode = false;
		}
	}

	@Test
	public void playerInfoReportAndRankingAskTheServerAndShowItsAnswer() throws Exception {
		actionsOf("Usopp");
		choose(Strings.talkText);
		// Talk asks for -42 by name. The answer raises player 900 to level 4 and opens a popup.
		assertEquals("Usopp", Wire.sent(-42).readUTF());
		DataOutputStream w = Wire.from(-42);
		w.writeShort(900);
		w.writeUTF("Usopp");
		w.writeByte(4);
		w.writeUTF("Straw Hats");
		w.writeInt(7);
		Wire.deliver();
		assertTrue(Game.popupMenu.active);
		assertEquals(4, Creature.find(900, (byte) 0).level);
		w = Wire.from(-20);	// the players' menus offer a report from now on
		w.writeByte(0);
		w.writeInt(1);
		Wire.deliver();
		actionsOf("Usopp");
		choose(Strings.reportText);
		// The report is message 15: a byte the test skips, then the id 900.
		DataInputStream r = Wire.sent(15);
		r.readByte();
		assertEquals(900, r.readShort());
		// The -100 request is read first. The -100 answer then opens RankingScreen with its names
		// in order.
		Game.world.handleCommand(21, 0);	// Ranking
		Wire.sent(-100);
		w = Wire.from(-100);
		w.writeUTF("Ranking");
		w.writeByte(1);
		w.writeUTF("Zoro");
		w.writeInt(9);
		Wire.deliver();
		assertSame(RankingScreen.getInstance(), Game.currentScreen);
		assertEquals("Zoro", RankingScreen.getInstance().names[0]);
	}

	@Test
	public void messageFiltersAreKeptInRmsWhenConfirmed() {
		Game.world.handleCommand(57, 0);	// Settings: Auto message
		SpamSettingsPanel panel = (SpamSettingsPanel) Game.activePanel;
		// Row 6 is the last choice. Key 5 turns it off, and the first button confirms, which
		// stores 0 at SUB_SPAM[0] and closes the panel.
		panel.selectedIndex = 6;
		Game.keys[5] = true;	// the last choice turns off
		panel.handleInput();
		((Button) panel.buttons.get(0)).press();
		assertEquals(0, ResourceStore.load("SUB_SPAM")[0]);
		assertNull(Game.activePanel);
		// The y lands 5 + 6 * 24 + 10 = 159 px below the panel top, which is 10 px into row 6 when
		// rows are 24 px high and start 5 px down. The value read back after sendSpamSettings is
		// 1.
		Game.pointerX = panel.x + 20;	// a tap on that row switches it back, once: the pointer stays there the next frame
		Game.pointerY = panel.y + 5 + 6 * 24 + 10;
		Game.pointerPressed = true;
		panel.handleTouch();
		panel.handleTouch();
		SpamSettingsPanel.sendSpamSettings();
		assertEquals(1, ResourceStore.load("SUB_SPAM")[0]);
	}

	@Test
	public void clanPacketFillsTheClanTabsAndOpensThem() throws Exception {
		// The asserted values trace back to this payload. The byte 3 after the name becomes the
		// guild cost, and the last of the five skill bytes, 2, becomes slots[4]. Usopp is the one
		// member, and his message becomes the info tab's first line.
		DataOutputStream w = Wire.from(-52);
		w.writeByte(1);
		w.writeShort(1);
		w.writeUTF("Straw Hats");
		w.writeByte(3);
		w.writeUTF("Welcome");
		w.writeShort(1);
		for (int i = 0; i < 6; i++)
			w.writeInt(i);
		w.writeByte(0);
		w.writeInt(1);
		w.write(new byte[] { 0, 1, 1, 0, 0, 0, 0, 2, 1 });	// b slot, b levelUp, b points, 5 skills, 1 member:
		w.writeShort(900);
		w.writeUTF("Usopp");
		w.write(new byte[] { 1, 4 });
		for (int i = 0; i < 4; i++)
			w.writeInt(10);
		w.write(new byte[] { 1, 0, 1, 0, 2, -1, -1, 1 });	// b online, s look x3, 1 message:
		w.writeUTF("Usopp: hi");
		w.writeByte(0);
		w.writeUTF("");
		Wire.deliver();
		CardSelectionScreen clan = (CardSelectionScreen) Game.currentScreen;
		assertEquals(3, GameWorld.hero.guildData.cost);
		assertEquals(2, clan.listPanel.playerInfo.slots[4]);
		assertEquals("Usopp", ((Order) clan.scrollBar.actions.get(0)).name);
		assertEquals("Usopp: hi", ((mod.ListEntry) clan.infoPanel.actions.get(0)).text);
		clan.selectTab(2);	// the clan info draws all its rows
		clan.draw(new Graphics(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics()));
		clan.handleCommand(5, 0);
		assertSame(Game.world, Game.currentScreen);
	}

	@Test
	public void challengeIsSentFromThePlayersMenu() throws Exception {
		actionsOf("Usopp");
		// Search opens a submenu whose challenge row sends -55 with 0, the id 900 and 1.
		choose(Strings.searchText);
		choose(Strings.challengeAltText);
		DataInputStream r = Wire.sent(-55);
		assertEquals(0, r.readByte());
		assertEquals(900, r.readShort());
		assertEquals(1, r.readByte());
	}

	@Test
	public void searchOpenedAfterTheFormSendsTheNameTyped() throws Exception {
		Game.world.handleCommand(36, 0);	// the form
		Game.world.handleCommand(33, 0);	// then the search
		TextDialog search = Game.activeDialog;
		search.input.setText("Usopp");
		(Game.touchMode ? search.backCommand : search.leftSoftKey).press();
		DataInputStream r = Wire.sent(-31);
		assertEquals(0, r.readByte());
		assertEquals("Usopp", r.readUTF());
	}

	private void request(int id, int type, String description) throws Exception {
		// An inbox entry is message 62 sub-kind 1: the id, the type, the sender Usopp, the
		// description, the id again and a 1.
		DataOutputStream w = Wire.from(62);
		w.writeByte(1);
		w.writeInt(id);
		w.writeByte(type);
		w.writeUTF("Usopp");
		w.writeUTF(description);
		w.writeInt(id);
		w.writeByte(1);
		Wire.deliver();
	}

	@Test
	public void inboxAcceptsAFriendRequestAndDeclinesAGift() throws Exception {
		Inventory.orders.clear();
		request(900, 0, "");
		request(1, 3, "Apple");
		Game.world.handleCommand(23, 0);	// Inbox
		CardListScreen inbox = Game.orderPanel;
		assertSame(inbox, Game.currentScreen);
		inbox.selectedRow = 0;
		// Command 15 opens the selected entry's popup. Accept on the friend request sends 62 with
		// 11, a string and 900, and decline on the gift sends -49 with 0 and 1, which empties the
		// inbox.
		inbox.handleCommand(15, 0);
		choose(Strings.acceptLabel);
		DataInputStream r = Wire.sent(62);
		assertEquals(11, r.readByte());
		r.readUTF();
		assertEquals(900, r.readInt());
		inbox.selectedRow = 0;
		inbox.handleCommand(15, 0);
		choose(Strings.declineLabel);
		r = Wire.sent(-49);
		assertEquals(0, r.readByte());
		assertEquals(1, r.readShort());
		assertEquals(0, inbox.entries.size());
	}

	// the partner's trade invite (-49, 0)
	private static void invite() throws Exception {
		DataOutputStream w = Wire.from(-49);
		w.writeByte(0);
		w.writeShort(900);
		w.writeUTF("Usopp");
		Wire.deliver();
	}

	@Test
	public void theTradeInviteReadsAsOneInTheInboxAndTradeRequestsScreensItIntoTheChat() throws Exception {
		Inventory.orders.clear();
		invite();
		Game.world.handleCommand(23, 0);	// Inbox
		Game.orderPanel.selectedRow = 0;
		Game.orderPanel.handleCommand(15, 0);
		assertEquals("Usopp wants to trade.", Game.popupMenu.title);
		Game.world.handleCommand(19, 0);	// Settings: Message filters
		SpamSettingsPanel filters = (SpamSettingsPanel) Game.activePanel;
		filters.selectedIndex = 4;	// Trade requests: off
		Game.keys[5] = true;
		filters.handleInput();
		Inventory.orders.clear();
		invite();
		// With the filter off, the invite makes no inbox order for Usopp.
		assertNull(Order.findByName("Usopp", (byte) 4));
		assertTrue((line(1, 0) + " " + line(1, 1)).startsWith("Usopp wants to trade. "));	// the Message tab, wrapped
		// Key 5 again turns the filter back on, leaving it as the test found it.
		Game.keys[5] = true;
		filters.handleInput();	// on again
	}

	@Test
	public void aFriendRequestsDetailsShowTheSenderWhoseSelectAccepts() throws Exception {
		Inventory.orders.clear();
		request(900, 0, "");
		Game.world.handleCommand(23, 0);	// Inbox
		Game.orderPanel.selectedRow = 0;
		Game.orderPanel.handleCommand(15, 0);
		choose(Strings.labelDetails);
		assertEquals("Usopp", Wire.sent(-42).readUTF());
		DataOutputStream w = Wire.from(-42);
		w.writeShort(900);
		w.writeUTF("Usopp");
		w.writeByte(4);
		w.writeUTF("");
		w.writeInt(7);
		Wire.deliver();
		// The -42 answer opens an ItemWheelPanel. Select sends -29 with 1 and 900 and removes the
		// request, and Close clears the panel.
		ItemWheelPanel view = (ItemWheelPanel) Game.activePanel;
		view.leftSoftKey.press();	// Select
		DataInputStream r = Wire.sent(-29);
		assertEquals(1, r.readByte());
		assertEquals(900, r.readShort());
		assertEquals(0, Game.orderPanel.entries.size());
		view.rightSoftKey.press();	// Close
		assertEquals(null, Game.activePanel);
	}

	@Test
	public void garrisonListOpensItsPositionsAndApplySendsTheNewOrder() throws Exception {
		// Message 101 sub-kind 6 carries two entries, each an id, a name and a short: Zoro first,
		// Usopp second. Giving Usopp position 1 and pressing Apply sends -85 with the count 2 and
		// the ids in their new order, 900 then 1000.
		DataOutputStream w = Wire.from(101);
		w.writeByte(6);
		w.writeByte(2);
		w.writeShort(1000);
		w.writeUTF("Zoro");
		w.writeShort(1);
		w.writeShort(900);
		w.writeUTF("Usopp");
		w.writeShort(4);
		Wire.deliver();
		GarrisonPanel garrison = GarrisonPanel.instance;
		assertSame(garrison, Game.currentScreen);
		assertEquals("Usopp", ((Order) garrison.entries.get(1)).name);
		garrison.selectedRow = 1;
		garrison.onSelect();
		choose(Strings.positionPrefix + 1);	// Usopp first
		garrison.rightSoftKey.press();	// Apply
		DataInputStream r = Wire.sent(-85);
		assertEquals(2, r.readByte());
		assertEquals(900, r.readShort());
		assertEquals(1000, r.readShort());
	}

	// -30 with one group of kind k (id 1, tag 3, one item)
	private static void levels(int k) throws Exception {
		// Sub-kind 9 with one group, where k is the third of the four bytes: 1 before taking and 2
		// in the answer.
		DataOutputStream w = Wire.from(-30);
		w.writeByte(9);
		w.writeByte(1);
		w.write(new byte[] { 1, 3, (byte) k, 1 });
		w.writeUTF("Potion");
		w.writeShort(1);
		w.writeUTF("a reward");
		Wire.deliver();
	}

	@Test
	public void levelListOpensItsTakeAsksTheServerAndItsViewShowsTheItems() throws Exception {
		levels(1);
		MemberListScreen list = MemberListScreen.instance;
		assertSame(list, Game.currentScreen);
		assertEquals("Potion", ((Item2) ((Order) list.entries.get(0)).effect.slotList.get(0)).name);
		list.handleCommand(8, 0);	// Take
		assertEquals(1, Wire.sent(-23).readByte());
		levels(2);	// the answer: the group taken, the same list
		assertSame(list, Game.currentScreen);
		list.handleCommand(7, 0);
		assertTrue(Game.currentScreen instanceof MemberPanel);
		((MemberPanel) Game.currentScreen).handleCommand(-1, 0);	// Back
		assertSame(list, Game.currentScreen);
	}

	// a map (a revive, a gate, a game's end) clears the players and drops; their lines sent after it show them again
	@Test
	public void aNewMapClearsThePlayersAndDropsAndTheirLinesAfterItBringThemBack() throws Exception {
		// After a second map, Usopp's line and a message 11 entry with id 1500 and kind 3 make
		// both findable again.
		Wire.map("Sea", new byte[400]);
		Wire.deliver();
		assertNull(Creature.find(900, 0));
		usopp();
		DataOutputStream w = Wire.from(11);
		w.writeByte(1);
		w.writeShort(1500);
		w.writeByte(3);
		w.writeUTF("Apple");
		w.write(new byte[7]);
		Wire.deliver();
		assertEquals("Usopp", Creature.find(900, 0).name);
		assertEquals("Apple", Creature.find(1500, 3).name);
	}

	@Test
	public void aPlayerLongOutOfViewIsDroppedAndTheNearbyListAnsweringTheIdReportBringsItBack() throws Exception {
		// Moving the hero to (20, 20) leaves Usopp at (260, 240) out of view, and 1200 updates at
		// tick 1 drop him.
		DataOutputStream w = Wire.from(-24);	// the hero far off
		w.writeShort(20);
		w.writeShort(20);
		Wire.deliver();
		Game.tick = 1;
		for (int i = 0; i < 1200; i++)
			Game.world.updateWorld();
		assertNull(Creature.find(900, 0));
		// At tick 2100 the update sends the id report, message 22, and none of its ids is 900.
		Game.tick = 2100;	// the client's id report: without him
		Game.world.updateWorld();
		DataInputStream r = Wire.sent(22);
		for (int n = r.readShort(); n > 0; n--)
			assertTrue(r.readShort() != 900);
		Game.tick = 1;
		// The nearby list -32 names 900 at (260, 240) again. The next update asks for his line
		// with message 16, and his -29 brings him back with a frame table.
		w = Wire.from(-32);	// the server's nearby list: he is there
		w.writeByte(1);
		w.writeShort(900);
		w.writeByte(0);
		w.writeShort(260);
		w.writeShort(240);
		Wire.deliver();
		Game.world.updateWorld();
		assertEquals(900, Wire.sent(16).readShort());	// his line asked for
		usopp();
		Creature usopp = Creature.find(900, 0);
		assertEquals("Usopp", usopp.name);
		assertTrue(usopp.frameTable != null);	// drawn as a player, not a bare name
	}
}
