package layout;

public final class LayoutRefresher extends LayoutBase {

    /**
     * Moves the cursor to the last row with a positive height (or the last
     * row if none has one), then updates the view.
     */
    public final void refresh() {
        cursor = rows.count() - 1;
        // With no rows, cursor stays at -1 and this loop never runs.
        for (int i = cursor; i >= 0; i--) if (((Row) rows.rowAt(i)).height > 0) { cursor = i; break; }
        clearPending();
        scrollToCursor();
        redraw();
    }
}
