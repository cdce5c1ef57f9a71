package app.codec4;

public final class CodecTable {
    /**
     * Each table starts with three distinct state objects, all built from byte 0.
     */
    public CodecState primary = new CodecState((byte)0);
    public CodecState secondary = new CodecState((byte)0);
    public CodecState tertiary = new CodecState((byte)0);

    public CodecTable() {}

    // The byte argument is not used.
    public CodecTable(byte lv) {}
}
