/**
 * Holds three separate ObjectList fields, each created with a zero byte argument.
 */
public final class Items {
	public ObjectList primary = new ObjectList((byte) 0);
	public ObjectList secondary = new ObjectList((byte) 0);
	public ObjectList tertiary = new ObjectList((byte) 0);

	public Items() {
	}

	public Items(byte mode) {
	}
}
