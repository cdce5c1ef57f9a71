// Set when a settings screen is confirmed; SoundPlayer.refresh stores the settings.
public final class Options {

	public static boolean saveRequested;
}
