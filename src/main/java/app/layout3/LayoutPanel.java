package app.layout3;

public final class LayoutPanel extends LayoutBase {

    public final void arrange() {
        // Find the last item with a positive weight; without one, the last index is kept.
        lastIndex = items.size() - 1;
        // When items is empty, lastIndex stays -1 and the loop body never runs.
        for (int i = lastIndex; i >= 0; i--) {
            Item item = items.at(i);
            if (item.weight > 0) {
                lastIndex = i;
                break;
            }
        }
        prepare();
        commit();
        refresh();
    }
}
