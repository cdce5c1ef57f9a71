/*
 * Reads menu key state from Bits to move or activate the selection; then, while focus is held, it
 * moves a selection off an item with empty text and sets each item's selected flag, and it calls
 * update on every call.
 */
package app.codec;

public final class Codec extends BaseCodec {

    // Keys 0 and 2 move the selection and wrap around at the ends; key 5 activates the selected item.
    public final void handleInput() {
        if (app.codec.Bits.isPressed(0)) {
            if (selectedIndex > 0) {
                selectedIndex--;
            } else {
                // Wrapping from the top: with three items and selectedIndex 0, key 0 sets it to 2.
                selectedIndex = items.size() - 1;
            }
            app.codec.Bits.consume(0);
        } else if (app.codec.Bits.isPressed(2)) {
            if (selectedIndex < items.size() - 1) {
                selectedIndex++;
            } else {
                selectedIndex = 0;
            }
            app.codec.Bits.consume(2);
        } else if (app.codec.Bits.keyStates[5]) {
            // Key 5 is released before activation, and the bounds check skips activation when
            // selectedIndex is past the end.
            app.codec.Bits.release(5);
            if (items != null && selectedIndex < items.size()) {
                ((MenuItem) items.get(selectedIndex)).activate();
            }
        }
        if (app.codec.Bits.hasFocus()) {
            // An item without text cannot stay selected.
            if (selectedIndex >= 0
                    && selectedIndex < items.size()
                    && ((MenuItem) items.get(selectedIndex)).text.length() == 0) {
                // Index 0 is chosen without checking its own text.
                selectedIndex = 0;
            }
            // Every flag is rewritten, so only the item at selectedIndex stays selected, and none
            // does if the index is out of range.
            for (int i = 0; i < items.size(); i++) {
                MenuItem item = (MenuItem) items.get(i);
                if (i == selectedIndex) {
                    item.selected = true;
                } else {
                    item.selected = false;
                }
            }
        }
        update();
    }
}
