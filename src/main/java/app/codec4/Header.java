/*
 * Holds five public, mutable single-byte header fields, all set at once by the constructor.
 */
package app.codec4;

public final class Header {
    public byte version;
    public byte length;
    public byte flags;
    public byte count;
    public byte tag;

    /**
     * Arguments come in tag, version, length, flags, count order, not the field declaration order.
     */
    public Header(final byte t, final byte v, final byte l, final byte f, final byte c) {
        tag = t;
        version = v;
        length = l;
        flags = f;
        count = c;
    }
}
