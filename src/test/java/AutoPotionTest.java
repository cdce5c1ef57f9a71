/*
 * Checks that auto HP/MP, once switched on through its panel's OK, makes the hero's key handling
 * send message 33 for potion 7, the potion the list marks as restoring HP, after a message 28
 * lowers HP under the level. The device, the Game and its 240 by 320 layout are built once for the
 * class. The hero and the potion list are delivered before the panel is confirmed.
 */
import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

// Auto HP/MP, set in its panel, uses a potion once HP falls under the level
public class AutoPotionTest {

	@BeforeClass
	public static void device() {
		Wire.newDevice();
		new Game();
		Game.layout(240, 320);
	}

	@Test
	public void hpUnderTheSetLevelUsesAnHpPotionOncePerCooldown() throws Exception {
		PacketHandler.resetSession();
		Wire.hero(1000, "Nami", 1, 240, 240, 100, 0, 1);
		Wire.deliver();
		DataOutputStream message = Wire.from(48);
		message.writeByte(4);	// the potion list: potion 7 restores HP (effect 1)
		message.writeShort(1);
		message.writeShort(7);
		message.writeShort(7);
		message.writeUTF("Potions");
		message.writeShort(-1);
		message.writeInt(0);
		message.writeShort(10);
		message.writeByte(1);
		message.writeByte(1);
		message.writeShort(3000);
		message.writeShort(0);
		message.writeShort(0);
		message.writeUTF("Restores HP");
		message.writeShort(1);
		Wire.deliver();

		VolumeSettingsScreen.effectVolume = 50;
		new VolumeSettingsScreen().handleCommand(4, 0);	// its OK: auto HP/MP on
		message = Wire.from(28);
		message.writeInt(40);
		message.writeInt(100);
		message.writeInt(100);
		message.writeInt(100);
		Wire.deliver();
		Vector queue = Wire.queue();
		GameWorld.hero.handleKeys();
		// The queue length after the first use is the baseline: an immediate second handleKeys
		// must add nothing, because the cooldown holds the next use back.
		int size = queue.size();
		assertEquals(7, Wire.sent(33).readShort());
		GameWorld.hero.handleKeys();
		assertEquals(size, queue.size());
	}
}
