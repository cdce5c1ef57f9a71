/*
 * Each refresh advances the scroller and any overlay, then turns a pending click inside the
 * screen's bounds into a row selection, stepping back to the nearest earlier non-empty slot and,
 * for a type-1 slot under an active session and mode 0 to 2, placing a cursor there.
 */
package app.layout2;

public final class SlotScreen extends BaseScreen {

    public final void refresh() {
        scroller.tick();
        if (overlay != null) {
            overlay.refresh();
        }
        // A click inside the list selects the row under the pointer
        if (Registry.clicked
                && slots.size() > 0
                && Registry.isInside(x, y, width, height)) {
            // Clearing the shared flag consumes the click so it is handled only once.
            Registry.clicked = false;
            int i;
            // The row index adds the scroll offset to the pointer's distance from the top; for
            // example, pointerY 130, y 100, offset 20 and rowHeight 25 give (30+20)/25 = 2.
            if ((i = (Registry.pointerY - y + scroller.offset) / Registry.rowHeight) >= 0
                    && i < slots.size()) {
                selectedIndex = i;
                if (selectedIndex >= 0 && selectedIndex < slots.size()) {
                    // Step back to the nearest slot that holds something
                    for (int i1 = selectedIndex; i1 >= 0; i1--) {
                        Slot slot;
                        if ((slot = (Slot) slots.get(i1)).count > 0) {
                            selectedIndex = i1;
                            if (slot.type >= 0
                                    && slot.type == 1
                                    && Session.isActive()
                                    && (Settings.mode == 0 || Settings.mode == 1 || Settings.mode == 2)) {
                                cursor = new Cursor(slot.owner);
                                cursor.x = slot.x;
                                cursor.y = slot.y;
                                panel.update();
                                return;
                            }
                            return;
                        }
                    }
                    // If no slot at or before the clicked row holds anything, the clicked row
                    // stays selected.
                    return;
                }
            }
        }
    }
}
