import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameKeysTest {

	@Test
	public void rightThenFireOnTheLoginScreenOpensTheLoginForm() throws Exception {
		Game game = Wire.game(); // MicroEmulator's device without a window: a Canvas can be made
		Game.currentScreen = new LoginScreen();
		// Clears any form left open so the assertion below can only pass because of this key
		// sequence.
		Game.close();
		Game.activeForm = null;
		game.start();
		try {
			// MIDP calls keyPressed / keyReleased; the next frame hands the key to the screen, which polls and clears it
			game.keyPressed(game.getKeyCode(Canvas.RIGHT));
			game.keyReleased(game.getKeyCode(Canvas.RIGHT));
			// Gives the running loop time to hand the RIGHT press to the screen before fire
			// arrives.
			Thread.sleep(300);
			game.keyPressed(Canvas.KEY_NUM5);
			for (int i = 0; i < 40 && Game.activeForm == null; i++)
				Thread.sleep(50);
			// focus moved from Register to Log in: fire opens the login form, not the sign-up form
			assertSame(Game.loginForm, Game.activeForm);
		} finally {
			// Stops the loop started above so it does not keep running into later tests.
			Game.running = false;
		}
	}

	@Test
	public void onePressOfDownInTheAutoHpMpPanelStepsOneRow() {
		Game game = Wire.game();
		Game.layout(240, 320);
		VolumeSettingsScreen panel = new VolumeSettingsScreen();
		game.keyPressed(game.getKeyCode(Canvas.DOWN));
		panel.handleInput();	// the panel reads the key and consumes it: the next frame does not step again
		panel.handleInput();
		assertEquals(1, panel.selectedIndex);	// HP -> MP, not Voice
	}
}
