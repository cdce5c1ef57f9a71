/*
 * Runs one input step for a scrollable list screen. Keys 4 and 6 move the selected index within
 * the catalogue's bounds, and keys 2 and 8 shift the shared Scroller offset by scrollStep, clamped
 * to 0..maxOffset. Only one of these four keys is handled per call. If the selection changed,
 * selectIndex runs and the viewport scrolls. The base update then runs before the command keys are
 * checked.
 */
package b.c;

public class CreatureController extends ScrollScreen {

    public void update() {
        // Saves the index from before input, so selectIndex and scrolling run only when it
        // actually changes.
        int i = selectedIndex;
        if (app.layout3.KeyInput.keysDown[4]) {
            // The key is released before the bounds check, so it is consumed even when the first
            // item is already selected.
            app.layout3.KeyInput.releaseKey(4);
            if (selectedIndex
                    > 0) {
                selectedIndex--;
            }
        } else if (app.layout3.KeyInput.keysDown[6]) {
            app.layout3.KeyInput.releaseKey(6);
            // With an empty catalogue the bound is -1, so the index never increments.
            if (selectedIndex
                    < ItemCatalog.getCount()
                    - 1) {
                selectedIndex++;
            }
        } else if (app.layout3.KeyInput.keysDown[2]) {
            app.layout3.KeyInput.releaseKey(2);
            // The offset can go negative first; for example, offset 5 with scrollStep 8 gives -3,
            // which is reset to 0.
            Scroller.offset -= app.layout3.KeyInput.scrollStep;
            if (Scroller.offset
                    < 0) {
                Scroller.offset = 0;
            }
        } else if (app.layout3.KeyInput.keysDown[8]) {
            app.layout3.KeyInput.releaseKey(8);
            Scroller.offset += app.layout3.KeyInput.scrollStep;
            if (Scroller.offset
                    > Scroller.maxOffset) {
                Scroller.offset = Scroller.maxOffset;
            }
        }
        if (i != selectedIndex) {
            selectIndex(selectedIndex);
            // centre the newly selected item in the view
            Viewport.scrollTo(listTop
                    + selectedIndex
                    * itemHeight
                    / 2
                    + itemHeight
                    / 2
                    - viewHeight
                    / 2);
        }
        super.update();
        Screen screen = this;
        // Only the first pressed key in the order 5, 12, 13 is considered, and keys 12 and 13 are
        // checked only while softKeysEnabled.
        if (app.layout3.KeyInput.isKeyPressed(5)) {
            if (screen.fireCommand != null) {
                // If no fireCommand is set, the press is left unconsumed and keys 12 and 13 are
                // not checked.
                app.layout3.KeyInput.consumeKeyPress(5);
                app.layout3.KeyInput.releaseKey(5);
                screen.fireCommand.execute();
                return;
            }
        } else if (app.layout3.KeyInput.softKeysEnabled
                && app.layout3.KeyInput.isKeyPressed(12)) {
            if (screen.leftSoftCommand != null) {
                app.layout3.KeyInput.consumeKeyPress(12);
                app.layout3.KeyInput.releaseKey(12);
                screen.leftSoftCommand.execute();
                return;
            }
        } else if (app.layout3.KeyInput.softKeysEnabled
                && app.layout3.KeyInput.isKeyPressed(13)
                && screen.rightSoftCommand != null) {
            app.layout3.KeyInput.consumeKeyPress(13);
            app.layout3.KeyInput.releaseKey(13);
            screen.rightSoftCommand.execute();
        }
    }
}
