/*
 * Holds three dimensions as shorts, narrowing int constructor arguments by cast, plus kind and
 * flags bytes.
 */
package app.codec;

public final class Header {

    public short width, height, depth;
    public byte kind, flags = 0;

    public Header(int w, int h, int d) {
        width = (short) d;
        height = (short) w;
        depth = (short) h;
    }

}
