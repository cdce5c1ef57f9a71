/*
 * Holds three integer coordinates that the constructor sets and that callers can change through
 * the public fields.
 */
package app.codec3;

public final class Vector3 {
	public Vector3(final int x, final int y, final int z) {
		super();
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int x;
	public int y;
	public int z;
}
