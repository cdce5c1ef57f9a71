/*
 * Plain holder of width, height and depth values with no behavior.
 */
package app.render;

public final class Size {

    public short width;
    public short height;
    public byte depth;
}
