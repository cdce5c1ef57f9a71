/*
 * Handles one update step of a list screen's key input: it moves the selection index, clamps it
 * and re-flags entries when it changes; it scrolls a row offset and moves the viewport; it
 * activates the chosen entry; then it refreshes.
 */
package app.codec4;

public class LayoutPass extends Screen {

    public void update() {
        if (items
                != null) {
            int i = items.size();
            if (Keys.isActive()
                    && i > 0) {
                // Saves the index before key handling so entry flags are rewritten only when the
                // index actually changed.
                int i1 = selectedIndex;
                // keys 0 and 2 move the selection up and down
                if (Keys.isPressed(0)) {
                    selectedIndex--;
                    Keys.consume(0);
                } else if (Keys.isPressed(2)) {
                    selectedIndex++;
                    Keys.consume(2);
                }
                selectedIndex = Bounds.clamp(selectedIndex,
                        i - 1, false);
                if (i1 != selectedIndex
                        && Keys.isActive()) {
                    // Marks exactly one entry, the one at the new index, as selected and clears
                    // the rest.
                    for (int i2 = 0; i2 < i; i2++) {
                        Entry ill = (Entry) items.get(i2);
                        if (i2 == selectedIndex) {
                            ill.selected = true;
                        } else {
                            ill.selected = false;
                        }
                    }
                }
            }
        }
        // Records whether a scroll key was handled, so clamping and viewport movement happen only
        // then.
        int i = 0;
        // keys 1 and 3 scroll the rows
        if (Keys.isPressed(1)) {
            scrollRow--;
            Keys.consume(1);
            i = 1;
        } else if (Keys.isPressed(3)) {
            scrollRow++;
            Keys.consume(3);
            i = 1;
        }
        if (i != 0) {
            scrollRow = Bounds.clamp(scrollRow,
                    Rows.count()
                    - 1, false);
            // Targets the bottom of the current row minus half the view height; for example,
            // scrollRow 4, rowHeight 20 and viewHeight 100 give 5*20 - 50 = 50.
            Viewport.scrollTo((scrollRow
                    + 1)
                    * rowHeight
                    - viewHeight
                    / 2);
        }
        // key 5 activates the selected entry
        if (Keys.held[5]) {
            Keys.reset(5);
            // Skips activation when the list is null or the index is past its end.
            if (items
                    != null
                    && selectedIndex
                    < items.size()) {
                ((Entry) items.get(selectedIndex))
                        .activate();
            }
        }
        // Runs on every call, whether or not any key was handled.
        refresh();
    }
}
