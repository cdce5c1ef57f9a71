/*
 * Mutable integer 3D point with public fields set in x, y, z argument order.
 */
package app.render;

public final class Vec3 {
    public int y;
    public int z;
    public int x;

    public Vec3(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
