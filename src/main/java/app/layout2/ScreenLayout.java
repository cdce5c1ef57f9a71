package app.layout2;

public final class ScreenLayout extends LayoutBase {

    // Keys 2 and 8 move the selection up or down to the nearest entry with a positive depth;
    // when the selection changes, the pending entry is rebuilt from the entries above it.
    public final void update() {
        int i = slotCount;
        if (SlotTable.slots[2]) {
            SlotTable.moveSelection(2);
            if (i > 0)
                --i;
        } else if (SlotTable.slots[8]) {
            SlotTable.moveSelection(8);
            if (i < slotList.size() - 1)
                ++i;
        }
        // Only a step that actually moved the index causes a rebuild; a key press at either end
        // changes nothing here.
        if (i != slotCount) {
            Slot slot = null;
            // The search runs in the direction the index moved.
            if (i < slotCount) {
                while (i >= 0) {
                    if ((slot = (Slot) slotList.find(i)).depth > 0) {
                        slotCount = i;
                        break;
                    }
                    --i;
                }
            } else {
                while (i < slotList.size()) {
                    if ((slot = (Slot) slotList.find(i)).depth > 0) {
                        slotCount = i;
                        break;
                    }
                    i++;
                }
            }
            current = slot;
            // Cleared first so it stays null unless the walk below finds a level-1 entry.
            active = null;
            if (GameScene.hasActive()) {
                ScreenLayout layout = this;
                if (slotCount >= 0 && layout.slotCount < layout.slotList.size()) {
                    // Walk upwards until an entry with a negative level is reached.
                    for (int i1 = layout.slotCount; i1 >= 0; --i1) {
                        Slot entry;
                        if ((entry = (Slot) layout.slotList.find(i1)).depth <= 0) continue;
                        if (entry.level < 0) break;
                        // Later matches overwrite earlier ones, so the level-1 entry closest to
                        // the top, before any negative level, supplies the pending entry.
                        if (entry.level == 1) {
                            layout.pending = new PendingSlot(entry.owner);
                            layout.pending.link = entry.next;
                            layout.pending.count = entry.count;
                            layout.active = layout.ready;
                        }
                    }
                }
            }
            refresh();
        }
        super.update();
    }

}
