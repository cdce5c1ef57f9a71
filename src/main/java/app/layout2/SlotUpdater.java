/*
 * Each call advances the queue screen and last item; every 500 ticks it also updates slot items
 * with positive value and may refresh the queue.
 */
package app.layout2;

import app.layout.Panel;

public final class SlotUpdater extends Panel {

    public final void update() {
        QueueScreen.update();
        if (lastItem != null) lastItem.update();
        // every 500th tick
        if (Creature.tickCount % 500 == 0) {
            updateItems();
            if (QueueScreen.lastSlot == QueueScreen.lastSlotDefault)
                refreshQueue();
        }
    }

    private void updateItems() {
        for (int i = 0; i < Creature.getSlotCount(); i++) {
            Item item;
            // Items whose value is zero or negative are skipped.
            if ((item = (Item) Creature.findAt(i)).value > 0L) item.update();
        }
    }

}
