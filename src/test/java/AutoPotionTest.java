import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

// job 35: auto HP/MP, set in its panel, uses a potion once HP falls under the level
public class AutoPotionTest {

	@BeforeClass
	public static void device() {
		org.microemu.app.Headless.main(new String[0]);
		new Game();
		Game.layout(240, 320);
	}

	private static DataOutputStream message;
	private static DataBuffer buffer;

	private static DataOutputStream from(int kind) {
		buffer = new DataBuffer((byte) kind);
		return message = buffer.getDataOutput();
	}

	private static void deliver() {
		Connection2.handlePacket(new DataBuffer(buffer.kind, buffer.toByteArray()));
	}

	@Test
	public void hpUnderTheSetLevelUsesAnHpPotionOncePerCooldown() throws Exception {
		PacketHandler.resetSession();
		from(-10).writeShort(1000);
		message.writeUTF("Nami");
		message.writeByte(1);
		message.writeShort(240);
		message.writeShort(240);
		for (int i = 0; i < 7; i++)
			message.writeInt(100);
		message.writeByte(0);
		message.writeShort(0);
		message.writeShort(1);
		deliver();
		from(48).writeByte(4);	// the potion list: potion 7 restores HP (effect 1)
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
		deliver();

		VolumeSettingsScreen.effectVolume = 50;
		new VolumeSettingsScreen().handleCommand(4, 0);	// its OK: auto HP/MP on
		from(28).writeInt(40);
		message.writeInt(100);
		message.writeInt(100);
		message.writeInt(100);
		deliver();
		Vector queue = Connection2.getPending(Connection2.getInstance()).queue;
		GameWorld.hero.handleKeys();
		int size = queue.size();
		DataBuffer last = (DataBuffer) queue.lastElement();
		assertEquals(33, last.kind);
		DataInputStream sent = new DataBuffer(last.kind, last.toByteArray()).getDataInput();
		assertEquals(7, sent.readShort());
		GameWorld.hero.handleKeys();
		assertEquals(size, queue.size());
	}
}
