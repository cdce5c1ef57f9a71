/*
 * Holds a short code, a flag byte, three coordinates and three int arrays that start empty rather
 * than null.
 */
package app.render;

public final class Entry {
	public short code;
	public byte flags;
	public int x, y, z;
	public int[] slots = new int[0];
	public int[] tiles = new int[0];
	public int[] hits = new int[0];

	public Entry(short code, byte flags) {
		this.code = code;
		this.flags = flags;
	}

	public void setCoords(int xx, int yy, int zz) {
		this.x = xx;
		this.y = yy;
		this.z = zz;
	}
}
