/** An item whose use waits for the server's answer (a target or place to choose). */
public final class ItemUse {
	public static Item pending;
}
