/**
 * Holds a duration and x and y offsets in byte range, -128 to 127.
 */
public final class KeyFrame {
	public short duration;
	public byte offsetX;
	public byte offsetY;
}
