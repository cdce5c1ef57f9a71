/*
 * Steps a selection index through items on cursor flags, wrapping at both ends, or refreshes the
 * selected item; then, if Cursor.more() holds, moves an empty-labelled selection to index 0 and
 * flags only the selected item current before finish().
 */
package app.codec2;

public final class Decoder extends BaseDecoder {

    // Moves the selected item up or down, activates it, and marks the current one.
    public final void decodeChunks() {
        if (Cursor.has(0)) {
            if (pos > 0) {
                pos--;
            } else {
                // Wraps from the first item to the last; an empty list gives -1.
                pos = items.size() - 1;
            }
            Cursor.seek(0);
        } else if (Cursor.has(2)) {
            if (pos < items.size() - 1) {
                pos++;
            } else {
                pos = 0;
            }
            Cursor.seek(2);
        } else if (Cursor.marks[5]) {
            Cursor.skip(5);

            if (items != null && pos < items.size()) {
                ((Item) items.get(pos)).refresh();
            }
        }
        if (Cursor.more()) {
            // The bounds check guards the label read, so a pos of -1 skips the reset.
            if (pos >= 0 && pos < items.size() && ((Item) items.get(pos)).label.length() == 0) {
                pos = 0;
            }

            // Clearing every other item leaves at most one marked current.
            for (int i = 0; i < items.size(); i++) {
                Item item = (Item) items.get(i);
                if (i == pos) {
                    item.current = true;
                } else {
                    item.current = false;
                }
            }
        }
        finish();
    }
}
