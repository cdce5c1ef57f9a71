package app.layout;

public final class SlotList extends BaseList {
    // Removes the contiguous run of items with the given id, then recomputes the offset.
    public final void removeById(short id) {
        boolean foundTarget = false;
        int i = 0;
        while (i < items.size()) {
            Item item = (Item) items.get(i);
            if (item.id == id) {
                items.remove(i);
                // Step back so the item that shifted into index i is checked next and not skipped.
                i--;
                foundTarget = true;
            } else if (foundTarget) {
                // Stop at the first non-matching item after a match, so only the first run is
                // removed.
                break;
            }
            i++;
        }
        int visibleSlots = limit;
        if (pending != null) {
            visibleSlots -= pending.size;
        }
        // For example, 10 items of size 20 with limit 150 and pending size 30 give 200 - 120 = 80.
        offset = items.size() * Metrics.itemSize - visibleSlots;
        if (offset > 0 && offset != ScrollState.maxScroll) {
            ScrollState.maxScroll = offset;
        }
    }

    // Drops null entries and, once more than 30 items have a running timer, everything older.
    private void expireStale() {
        int remaining = 0;
        int i = items.size();
        while (i >= 0) {
            Item item;
            // Scanning backward, once more than 30 timed items are counted, every lower-index item
            // is removed.
            if ((item = (Item) items.get(i)) == null || remaining > 30) {
                items.remove(i);
            } else {
                if (item.timer > 0)
                    remaining++;
            }
            i--;
        }
        if (remaining > 30) {
            clearEntries();
            if (offset > 0)
                insert(0, (byte) 0);
            notifyChanged();
        }
    }
}
