package app.layout2;

public final class SelectionScreen
        extends BaseScreen {

    public final void update() {
        // Keys 2 and 8 move the selected index down and up
        int i = selectedIndex;
        if (Input.keys[2]) {
            Input.clearKey(2);
            i = (i > 0) ? i - 1 : i;
        } else if (Input.keys[8]) {
            Input.clearKey(8);
            i = (i < entries.size()
                    - 1) ? i + 1 : i;
        }
        if (i != selectedIndex) {
            Entry hit = null;
            // Skip entries with no count, searching in the direction of the move
            if (i < selectedIndex) {
                // If no entry this way has a positive count, selectedIndex keeps its old value.
                for (; i >= 0; i--) {
                    if ((hit = (Entry) entries.get(i)).count > 0) {
                        selectedIndex = i;
                        break;
                    }
                }
            } else {
                for (; i < entries.size(); i++) {
                    if ((hit = (Entry) entries.get(i)).count > 0) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
            selectedEntry = hit;
            // Cleared on every move and set again only if the walk finds a type 1 entry.
            scene = null;
            if (Settings.isEnabled()) {
                if (selectedIndex >= 0 && selectedIndex < entries.size()) {
                    // Walk back from the selection until an entry with a negative type;
                    // each entry of type 1 on the way replaces the slot info
                    for (int j = selectedIndex; j >= 0; j--) {
                        Entry entry;
                        if ((entry = (Entry) entries.get(j)).count > 0) {
                            if (entry.type < 0) {
                                break;
                            }
                            if (entry.type == 1) {
                                // The walk runs toward index 0, so the type 1 entry farthest from
                                // the selection wins. With type 1 entries at 2 and 5 and the
                                // selection at 6, the slot info comes from entry 2. Zero-count
                                // entries neither stop the walk nor count.
                                slotInfo = new SlotInfo(entry.id);
                                slotInfo.name = entry.name;
                                slotInfo.value = entry.value;
                                scene = defaultScene;
                            }
                        }
                    }
                }
            }
            refreshSelection();
        }
        super.update();
    }
}
