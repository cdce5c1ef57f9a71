import static org.junit.Assert.assertEquals;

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
}
