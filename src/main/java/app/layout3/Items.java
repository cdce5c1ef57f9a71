package app.layout3;

public final class Items {
	public ItemType primary = new ItemType((byte) 0);
	public ItemType secondary = new ItemType((byte) 0);
	public ItemType tertiary = new ItemType((byte) 0);

	public Items() {
	}

	public Items(byte mode) {
	}
}
