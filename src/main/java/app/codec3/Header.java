/*
 * Holds a record's size, kind and flags as plain mutable fields.
 */
package app.codec3;

public final class Header {

    public short size;
    public byte kind;
    public byte flags;
}
