/*
 * Runs one frame for a scrolling list screen: it refreshes the scroll bar, runs the base update
 * and ticks each widget, then turns a mouse click inside the list into a row-button action or a
 * new selection.
 */
package d.c;

public class EntityLoop extends BaseScreen {
    public void update() {
        scrollBar.refresh();
        super.update();
        if (widgets != null) {
            for (int i = 0; i < widgets.size(); i++) {
                ((Widget) widgets.get(i)).tick();
            }
        }
        // The shared click flag is cleared first, so this click is consumed even when it lands
        // below the last row.
        if (Input.mouseClicked && entries.size() > 0 && Input.isMouseOver(x, y + Input.yOffset, width, height)) {
            Input.mouseClicked = false;
            int i;
            // Row under the mouse, taking the scroll position into account
            if ((i = (Input.mouseY - (y + Input.yOffset) + scrollBar.offset) / entryHeight) >= 0
                    && i < entries.size()) {
                if (hasEntryButtons) {
                    // Click on the button area near the right edge of a row
                    if (Input.mouseX < x + 30 + (width - 60) + 15 && Input.mouseX > x + 30 + (width - 60) - 15 && i > 0) {
                        onEntryButton((Entry) entries.get(i));
                        return;
                    }
                    selectedIndex = i;
                    onSelectionChanged(); clickCooldown = 5; return;
                }
                selectedIndex = i;
                onSelectionChanged(); clickCooldown = 5;
            }
        }
    }
}
