/*
 * Plain mutable record whose four constructors each fill a different subset of fields and leave
 * the rest at their defaults.
 */
package app.codec4;

public final class CodecEntry {
    public byte tag;
    public int count;
    /**
     * Slot reads -1 unless set; only the (tag, count, slot) constructor changes it.
     */
    public byte slot = -1;
    public String label;
    public byte flags;
    public byte level;
    public CodecEntry(byte t, int c) { tag = t; count = c; }
    public CodecEntry(byte t, int c, byte s) { tag = t; count = c; slot = s; }
    public CodecEntry(String l, byte f, byte lv) { label = l; flags = f; level = lv; slot = -1; }
    public CodecEntry(String l, int c) { label = l; count = c; }
}
