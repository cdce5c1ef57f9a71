/*
 * Holds a kind byte plus width and height as public mutable fields.
 */
package app.codec;

public final class Header {
    public byte kind;
    public short width;
    public short height;
}
