package app.codec;

public final class Offsets {
	public short duration;
	public byte offsetX;
	public byte offsetY;
}
