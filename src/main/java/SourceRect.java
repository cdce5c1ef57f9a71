public final class SourceRect {
	/**
	 * Each field is a signed byte, holding -128 to 127.
	 */
	public byte srcX;
	public byte srcY;
	public byte srcW;
	public byte srcH;
	public byte id;

	// The first argument is the id; the other four are the source rectangle.
	public SourceRect(byte id, byte srcX, byte srcY, byte srcW, byte srcH) {
		this.id = id;
		this.srcX = srcX;
		this.srcY = srcY;
		this.srcW = srcW;
		this.srcH = srcH;
	}
}
