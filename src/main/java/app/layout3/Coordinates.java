package app.layout3;

/**
 * Three integer coordinates.
 */
public final class Coordinates {
    /** Horizontal position */
    public int x;

    /** Vertical position */
    public int y;

    /** Depth position */
    public int z;

    /**
     * Constructor.
     *
     * @param z  Depth position
     * @param x  Horizontal position
     * @param y  Vertical position
     */
    public Coordinates( final int z, final int x, final int y ) {
        super();
        // Argument order is depth first, then horizontal, then vertical, unlike the order the
        // fields are declared.
        this.z = z;
        this.x = x;
        this.y = y;
    }
}
