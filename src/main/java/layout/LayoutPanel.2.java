package layout;

public class LayoutPanel extends Panel {

    // Mode 0 rebuilds the scroller and jumps to the end of the list. Mode 1 refreshes the
    // scroll range: a scroller at either end follows the end, one far from the end keeps its
    // position, and one close to the end moves on by step items.
    public final void updateScroller(int step, byte mode) {
        int viewport = viewHeight;
        if (titleBar != null) {
            viewport -= titleBar.height;
        }
        if (mode == 1) {
            int position = 0;
            int action;
            // Position is read before maxScroll is recomputed, so "at the end" means the old end.
            // A scroller at 0 also follows the new end.
            if (scroller != null && (position = scroller.position) != 0 && position != scroller.maxScroll) {
                // Far means more than the full viewHeight, title bar included, short of the old
                // end.
                if (position < scroller.maxScroll - viewHeight) {
                    action = 1;
                } else {
                    action = 2;
                }
            } else {
                action = 0;
            }
            if (scroller == null) {
                scroller = new Scroller(left, top, width, viewport,
                        Items.getCount() * Items.itemHeight - viewport, true);
            } else {
                scroller.maxScroll = Items.getCount() * Items.itemHeight - viewport;
                if (scroller.maxScroll < 0) {
                    scroller.maxScroll = 0;
                }
            }
            if (action == 0) {
                scroller.scrollTo(scroller.maxScroll);
                return;
            }
            if (action == 1) {
                scroller.scrollTo(position);
                scroller.anchor = position;
                return;
            }
            // With step 2 and itemHeight 20, this moves 40 pixels past the old position.
            scroller.scrollTo(position + step * Items.itemHeight);
            return;
        }
        if (mode == 0) {
            scroller = new Scroller(left, top, width, viewport,
                    Items.getCount() * Items.itemHeight - viewport, true);
            scroller.scrollTo(scroller.maxScroll);
            scroller.anchor = scroller.maxScroll;
            // On an empty list this is -1.
            lastIndex = Items.getCount() - 1;
        }
    }
}
