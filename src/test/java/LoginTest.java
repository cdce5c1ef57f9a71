import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoginTest {

	@BeforeClass
	public static void device() {
		Wire.newDevice();
		Game.layout(240, 320);
	}

	@Test
	public void accountSavedAtLoginFillsTheLoginScreenOfTheNextStart() throws Exception {
		DataOutputStream out = Wire.from(-57);
		out.writeUTF("nami");
		out.writeUTF("tangerine");
		// The -57 packet stores the account and password in RMS.
		PacketHandler.saveLoginCredentials(Wire.received());

		// the next start: a new login screen reads RMS back
		LoginForm.lastUser = "";
		Game.loginForm = null;
		LoginScreen screen = new LoginScreen();
		assertEquals("nami", LoginForm.lastUser);
		screen.handleCommand(1, 0);	// Log in: the form holds the saved account and password
		assertSame(Game.loginForm, Game.activeForm);
		assertEquals("nami", Game.loginForm.firstField.getText());
		assertEquals("tangerine", Game.loginForm.secondField.getText());
		screen.handleCommand(2, 0);	// Register: the empty sign-up form
		assertSame(Game.signupForm, Game.activeForm);
		// The sign-up form does not take the saved account.
		assertEquals("", Game.signupForm.firstField.getText());
	}
}
