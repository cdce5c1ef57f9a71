package app.layout2;

public final class LayoutBuilder extends BaseLayout {

    // Walks the list from the end, dropping null entries and, once more than
    // 30 weighted items have been counted, every entry before them.
    private void trimOverflow() {
        int weightedCount = 0;
        int i = list.getSize();
        while (i >= 0) {
            Item existing = (Item) list.getItem(i);
            // Walking downward keeps the indices of entries not yet visited valid after each
            // removal.
            if (existing == null || weightedCount > 30) {
                list.remove(i);
            } else {
                if (existing.critical > 0) {
                    weightedCount++;
                }
            }
            i--;
        }
        // Reset and refresh run only when the limit was passed.
        if (weightedCount > 30) {
            reset();
            if (load > 0) {
                showOverlay(0, (byte) 0);
            }
            refresh();
        }
    }

    public final void syncTitle() {
        if (activeScreen == null) {
            return;
        }
        String title = activeScreen.getTitle();
        if (title.length() > 0 &&
                mode == 3) {
            Window.getActiveScreen().showAt((byte) 15, title, 0);
            // Cleared so the title shows only once.
            activeScreen.setTitle("");
        }
    }
}
