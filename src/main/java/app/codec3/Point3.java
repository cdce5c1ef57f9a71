/*
 * Holds three short coordinates plus flag and state bytes.
 */
package app.codec3;

public final class Point3
{
    public Point3(int x, int y, int z)
    {
        // Each cast keeps only the low 16 bits, so 70000 becomes 4464.
        this.z = (short)z;
        this.x = (short)x;
        this.y = (short)y;
    }
	
	public short z;
	public short x;
    public short y;
    public byte flags;
	public byte state = 0;
}
