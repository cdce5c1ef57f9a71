/** One line of an item's description: its kind (plain, header, section), text, trim and colour. */
public final class ItemEntry {
	/** line kinds: plain text, header line, section head (a gap above it) */
	public static byte KIND_LOW, KIND_MID, KIND_HIGH;

	static {
		Static.regClass(15);
		cinitclone();
	}

	public static void cinitclone() {
		KIND_LOW = 0;
		KIND_MID = 1;
		KIND_HIGH = 2;
	}

	public static void clears() {
	}

	public int kind;
	public String text;
	public byte trim;
	public byte color;

	public ItemEntry(int kind, String text, byte trim, byte color) {
		this.kind = kind;
		this.text = text;
		this.trim = trim;
		this.color = color;
	}
}
