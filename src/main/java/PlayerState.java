/** Set when the player changed a setting that has to be sent to the server. */
public final class PlayerState {
	public static boolean settingsChanged;
}
