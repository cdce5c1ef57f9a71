package app.layout3;

public final class LayoutController extends LayoutBase {

    /**
     * Refreshes the owner and the target. On a pending press inside this list,
     * selects the entry under the pointer and highlights it.
     */
    public final void refresh() {
        owner.init();
        if (target != null) {
            target.refresh();
        }
        if (Registry.pressed && entries.size() > 0 && Registry.isWithin(x, y, width, height)) {
            // The press is consumed here, before the row check, so it is handled once even when it
            // lands below the last entry.
            Registry.pressed = false;
            // Scroll offset maps the pointer to a list row, e.g. (130 - 100 + 20) / 10 = row 5.
            int index = (Registry.mouseY - y + owner.offset) / Registry.rowHeight;
            if (index >= 0 && index < entries.size()) {
                selectedIndex = index;
                if (selectedIndex >= 0 && selectedIndex < entries.size()) {
                    // walk back to the nearest entry that has content
                    for (int i = selectedIndex; i >= 0; i--) {
                        Entry entry = (Entry) entries.get(i);
                        // If no entry at or above the row has content, the clicked row stays
                        // selected without a highlight.
                        if (entry.count > 0) {
                            selectedIndex = i;
                            if (entry.kind >= 0 && entry.kind == 1 && Input.isEnabled()
                                    && (Mode.current == 0 || Mode.current == 1 || Mode.current == 2)) {
                                highlight = new Highlight(entry.value);
                                highlight.position = entry.position;
                                highlight.label = entry.label;
                                view.update();
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }
}
