// A short message that floats over the screen.
public final class MessageBox {
	public static void show(String text, Fonts font) {
		FloatingMessage message = new FloatingMessage(text, (byte) 0);
		message.show(font);
		// Queued on the HUD after its font is set.
		Hud.messageQueue.add(message);
	}
}
