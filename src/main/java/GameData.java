/** The entries listed by MenuScreen3. */
public final class GameData {
	public static ObjectList entryList = new ObjectList((byte) 0);
}
