/*
 * Drives the mini-games that messages 54 and 80 open, and the score messages that games send at
 * their end. Before each test a fresh game and map are built. Each test then feeds a server
 * message, presses a button, a key or a command, and steps advanceState or update until the state
 * under test is reached. The loops are capped at a few hundred steps so that a stuck screen fails
 * instead of hanging, and fields a screen keeps private are read by reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.Test;

public class MiniGameTest {

	@Before
	public void canvas() {
		Wire.game();
		Game.map = new MapView();	// rewards are placed on the map
	}

	// ITEM of PAYLOADS.md
	private static void item(DataOutputStream w, int icon, int quantity) throws Exception {
		// The icon doubles as the item id base: the id is 1000 + icon, so the claim for icon 5
		// later goes out as 1005.
		w.writeShort(icon);
		w.writeShort(1000 + icon);
		w.writeShort(icon);
		w.writeByte(0);
		w.writeByte(0);
		w.writeUTF("Apple");
		w.writeShort(10);
		w.writeShort(1);
		w.writeShort(quantity);
		w.writeByte(0);
	}

	@Test
	public void theWheelOpensSpinsOnStartAndShowsThePrizeTheServerSent() throws Exception {
		DataOutputStream w = Wire.from(54);
		w.writeByte(0);
		w.writeByte(0);
		w.writeByte(8);
		for (int i = 0; i < 8; i++)
			item(w, i + 1, 1);
		Wire.deliver();
		LuckyWheelScreen wheel = LuckyWheelScreen.instance;
		assertSame(wheel, Game.currentScreen);
		assertEquals(8, LuckyWheelScreen.reels.size());
		((Button) wheel.sprites.get(1)).press();	// start
		assertEquals(1, Wire.sent(-41).readByte());
		w = Wire.from(54);
		w.writeByte(0);
		w.writeByte(1);
		w.writeByte(0);
		w.writeByte(1);
		item(w, 4, 2);
		Wire.deliver();
		// The wheel is stepped until its reward panel opens. Its state must then be back at 0, and
		// the first pending reward's power must equal the quantity 2 written for icon 4.
		for (int i = 0; i < 300 && !(Game.activePanel instanceof BattleMenu); i++)
			wheel.advanceState();
		assertTrue(Game.activePanel instanceof BattleMenu);
		assertEquals(0, wheel.state);
		assertEquals(2, wheel.pendingRewards[0].power);
		((BattleMenu) Game.activePanel).handleCommand(10, 0);	// close
		assertEquals(null, Game.activePanel);
	}

	@Test
	public void aSicBoBetOutsideTheCodesRangeIsRefusedAValidOneIsSentAndTheDiceShownAreTheLastResult() throws Exception {
		DataOutputStream w = Wire.from(54);
		w.writeByte(2);
		w.writeByte(0);
		w.writeUTF("Sic Bo");
		w.writeInt(0);
		w.writeInt(0);
		w.writeInt(0);
		w.writeByte(-1);
		w.writeShort(60);
		Wire.deliver();
		SicBoPanel panel = SicBoPanel.instance2;
		assertSame(panel, Game.currentScreen);
		int queued = Wire.queue().size();
		panel.handleCommand(11, 0);	// a bet on big: the amount box
		Game.activeDialog.input.setText("1500");
		panel.handleCommand(111, 0);
		assertEquals(queued, Wire.queue().size());	// not a multiple of 1000: refused here
		panel.handleCommand(11, 0);
		Game.activeDialog.input.setText("2000");
		panel.handleCommand(111, 0);
		// The accepted 2000 bet goes out as -35: the amount as an int, then the byte 1.
		DataInputStream bet = Wire.sent(-35);
		assertEquals(2000, bet.readInt());
		assertEquals(1, bet.readByte());
		w = Wire.from(54);
		w.writeByte(2);
		w.writeByte(1);
		w.writeInt(2000);
		w.writeInt(0);
		w.writeInt(0);
		w.writeByte(1);	// the side bet: big
		w.writeByte(0);	// the dice's side: small
		w.writeByte(1);
		w.writeByte(2);
		w.writeByte(3);
		Wire.deliver();
		assertEquals(1, panel.state);	// the dice roll
		// One more step after state 4 adds the effect that is checked next.
		for (int i = 0; i < 300 && panel.state != 4; i++)
			panel.advanceState();
		panel.advanceState();
		assertEquals(77, ((EffectPacket) panel.effects.get(panel.effects.size() - 1)).effectId);	// the lost sign
		java.lang.reflect.Field last = SicBoPanel.class.getDeclaredField("resultChoice");
		last.setAccessible(true);
		assertEquals((byte) 0, last.get(panel));	// the last result: the dice's side
	}

	@Test
	public void theLuckyDrawSendsTheClaimThenPlaysTheDrawToTheLostSign() throws Exception {
		DataOutputStream w = Wire.from(54);
		w.writeByte(3);
		w.writeByte(0);
		item(w, 5, 1);
		Wire.deliver();
		LuckyDrawDialog draw = LuckyDrawDialog.instance6;
		assertSame(draw, Game.currentScreen);
		((Button) draw.sprites.get(0)).press();
		assertEquals(1005, Wire.sent(-40).readShort());
		w = Wire.from(54);
		w.writeByte(3);
		w.writeByte(1);
		w.writeByte(0);	// not won
		item(w, 2, 1);
		Wire.deliver();
		assertEquals(1, draw.state);
		for (int i = 0; i < 300 && draw.state != 0; i++)
			draw.advanceState();
		assertTrue(draw.effects.get(draw.effects.size() - 1) instanceof EffectPacket);	// the lost sign
	}

	@Test
	public void aScratchCardIsScratchedThenTheResultShownThenTheNextOneBought() throws Exception {
		DataOutputStream w = Wire.from(80);
		w.writeByte(0);
		w.writeByte(0);
		w.writeUTF("Scratch card");
		w.writeShort(7);
		w.writeInt(20);
		w.writeInt(100);
		w.writeInt(5);
		w.write(new byte[5]);
		Wire.deliver();
		ScratchCard card = ScratchCard.current;
		assertSame(card, Game.currentScreen);
		// Key 5 on an unscratched card sends message 30 with game 80, card 7 and action 0. After
		// sub-messages 2 and 3 mark the card revealed with a result, the same key sends action 1.
		Game.keys[5] = true;
		card.handleInput();
		DataInputStream scratch = Wire.sent(30);
		assertEquals(80, scratch.readByte());
		assertEquals(7, scratch.readShort());
		assertEquals(0, scratch.readByte());
		w = Wire.from(80);
		w.writeByte(0);
		w.writeByte(2);
		w.write(new byte[] { 2, 2, 2, 1 });
		Wire.deliver();
		w = Wire.from(80);
		w.writeByte(0);
		w.writeByte(3);
		w.writeInt(580);
		w.writeInt(100);
		Wire.deliver();
		assertTrue(card.revealed && card.hasResult);
		assertEquals(100, card.won);
		Game.keys[5] = true;
		card.handleInput();
		DataInputStream next = Wire.sent(30);
		next.readByte();
		next.readShort();
		assertEquals(1, next.readByte());	// the next card
	}

	@Test
	public void theTileBoardAsksForPiecesAndIsCompleteWhenEachTileHasItsCount() throws Exception {
		DataOutputStream w = Wire.from(54);
		w.writeByte(5);
		w.writeByte(0);
		w.writeByte(0);
		w.writeByte(2);
		// Two tiles, with ids 1 and 2, are each written as eight shorts.
		for (int i = 1; i <= 2; i++)
			for (int v : new int[] { i, 1, 0, 0, 3, 2, 0, 14 })
				w.writeShort(v);
		Wire.deliver();
		TileBoardScreen board = (TileBoardScreen) Game.activePanel;
		board.handleCommand(0, 0);	// right
		assertEquals(0, Wire.sent(-44).readByte());
		java.lang.reflect.Field complete = TileBoardScreen.class.getDeclaredField("complete");
		complete.setAccessible(true);
		// Counts 2 and 1 leave complete false, while 3 and 2 set it true.
		board.applyWins(new short[] { 1, 2 }, new byte[] { 2, 1 });
		assertEquals(Boolean.FALSE, complete.get(board));
		board.applyWins(new short[] { 1, 2 }, new byte[] { 3, 2 });
		assertEquals(Boolean.TRUE, complete.get(board));
	}

	@Test
	public void aMiniGameTakesTheScreenAndAtTheEndSendsItsScore() throws Exception {
		DataOutputStream w = Wire.from(54);
		w.writeByte(6);
		w.writeByte(0);
		w.writeByte(5);	// falcon
		Wire.deliver();
		assertEquals(5, Config.gameMode);
		assertTrue(!Config.worldLoaded);
		// Game.currentTime moves ahead by 1000 ms 62 times, with an update after each, until the
		// falcon game ends and sends -60 with mode 5 and 1.
		for (int s = 0; s <= 61; s++) {
			Game.currentTime += 1000;
			FalconGame.update();
		}
		DataInputStream end = Wire.sent(-60);
		assertEquals(5, end.readByte());
		assertEquals(1, end.readByte());
	}

	@Test
	public void aChantScoreOverAByteIsSentWholeAndTheFirstPlaceOfARaceScoresMost() throws Exception {
		Config.gameMode = 12;
		ChantGame.update();
		java.lang.reflect.Field row = ChantGame.class.getDeclaredField("row"), score = ChantGame.class.getDeclaredField("score");
		row.setAccessible(true);
		score.setAccessible(true);
		// Every key of the chant row is pressed for eight rows, which pushes the score past 255.
		// The score must then come back whole as a short.
		for (int r = 0; r < 8; r++)
			for (int key : (int[]) row.get(null)) {
				Game.keys[key] = true;
				FalconGame.handleInput();
			}
		DataInputStream end = Wire.sent(-60);
		assertEquals(12, end.readByte());
		assertEquals(1, end.readByte());
		assertTrue(score.getInt(null) > 255);
		assertEquals(score.getInt(null), end.readShort());
		Config.gameMode = 8;
		// 61 updates run the race countdown before the keys are read.
		for (int i = 0; i <= 60; i++)
			RaceGame.update();	// the countdown
		for (int i = 0; i < 100; i++) {
			// i % 2 * 2 alternates keys 0 and 2, so 100 presses switch between them, and the
			// finished race sends the score 4.
			Game.keys[i % 2 * 2] = true;	// left and right in turn
			FalconGame.handleInput();
		}
		end = Wire.sent(-60);
		assertEquals(8, end.readByte());
		assertEquals(1, end.readByte());
		assertEquals(4, end.readShort());
	}
}
