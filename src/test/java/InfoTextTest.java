/*
 * Exercises three world menu commands of GameWorld.handleCommand. Command 46 shows the bundled
 * text read from ResourceStore. Command 22 sends a -60 request and shows the -69 answer, and
 * command 59 sends a -91 request.
 */
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class InfoTextTest {

	@BeforeClass
	public static void device() {
		Wire.newDevice();
	}

	@Test
	public void noticeButtonShowsTheBundledInfoText() {
		Game.popupMenu = new Dialog();
		new GameWorld().handleCommand(46, 0);
		assertEquals(ResourceStore.readText(ResourceStore.open()), Game.popupMenu.title);
		assertEquals(0, Game.popupMenu.title.indexOf("One Piece\n"));
	}

	@Test
	public void eventsButtonAsksTheServerAndShowsTheEventsItRuns() throws Exception {
		Wire.game();
		Game.world = new GameWorld();
		Game.world.handleCommand(22, 0);	// Events in the world menu
		DataInputStream r = Wire.sent(-60);
		assertEquals(2, r.readByte());
		assertEquals(2, r.readByte());
		assertEquals(0, r.readByte());
		DataOutputStream w = Wire.from(-69);
		w.writeUTF("Events");
		w.writeByte(1);
		w.writeUTF("Brook: Falcon, Race");
		Wire.deliver();
		// The -69 answer becomes its title followed by each of its lines, and every one of them
		// ends with a newline.
		assertEquals("Events\nBrook: Falcon, Race\n", Game.popupMenu.title);
	}

	@Test
	public void reputationButtonAsksTheServer() throws Exception {
		Wire.game();
		new GameWorld().handleCommand(59, 0);	// Reputation in the world menu: its answer is a -69 text, as above
		assertEquals(-91, Wire.sent(-91).readByte());
	}
}
