/**
 * 3D integer coordinate value stored as shorts.
 */
public final class Coords {
	public short x;
	public short y;
	public short z;
	public byte kind;
	public byte state = 0;

	/**
	 * The third argument lands in x and the first in y; each is cut to 16 bits.
	 */
	public Coords(int xx, int zz, int yy) {
		x = (short) yy;
		y = (short) xx;
		z = (short) zz;
	}
}
