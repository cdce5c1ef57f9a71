/*
 * Holds one placement's type, position and size, and starts disabled until enabled is set.
 */
package app.layout3;

public final class Placement {
	public boolean enabled = false;

	public byte type;
	public short x, y, size;

	public Placement(byte t, short x, short y, short s) {
		this.type = t;
		this.x = x;
		this.y = y;
		this.size = s;
	}
}
