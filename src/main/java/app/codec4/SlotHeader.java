/*
 * Public mutable fields for a tag, row and column indices, byte size, flags and labels, on top of
 * `HeaderBase`.
 */
package app.codec4;

public class SlotHeader extends HeaderBase {
    public int tag;
    public int rowIndex;
    public int columnIndex;
    public int sizeBytes;
    public int flags;
    public String[] labels;
    public void apply(final int i) {
    }
}
