/*
 * Shows a panel with two check-box rows tied to Settings.primaryToggle and
 * Settings.secondaryToggle, and lets keys or touches flip them. On command 12 it stores both
 * toggles as two bytes, then closes the screen. update lays out widgets, then either advances the
 * transition or animates and routes input, running handleKeys before handleTouch in key mode. The
 * field selected, shared by render and handleKeys, picks the highlighted row and which toggle a
 * key press flips.
 */
package app.layout;

public final class ScrollListScreen
        extends BaseScreen {
    public final void onCommand(int command, int arg) {
        switch (command) {
            case 12: {
                // Persist both toggles as a pair of 0/1 bytes.
                byte[] bs = new byte[2];
                bs[0] = (byte) (Settings.primaryToggle ? 1 : 0);
                bs[1] = (byte) (Settings.secondaryToggle ? 1 : 0);
                Storage.save("MAIN_SOUND", bs);
                BaseScreen.closeScreen();
                break;
            }
            default:
                break;
        }
    }

    public final void render(Renderer renderer) {
        Input.drawOverlay(renderer);
        int y = panelY;
        int x = panelX + 20;
        Ui.drawPanel(renderer, Display.center - frameWidth / 2, y, frameWidth, panelHeight, 0);
        renderer.fill(Display.center - frameWidth / 2, 0, frameWidth, Display.center, Display.shadeColor);
        y += 12;
        renderer.setColor(-805042);
        renderer.fillRect(panelX + 10, y, panelWidth - 20, 16);
        y += 3;
        Ui.drawLabel(renderer, Texts.title, panelX + panelWidth / 2, y, 2, 6, 5);
        // Rows start one rowHeight below the title line; with panelY 100 and rowHeight 20, the
        // title sits at 115 and the first row at 135.
        int firstRowY = y + rowHeight;
        if (Input.isKeyMode()) {
            // Highlight the currently selected toggle row.
            int cursorY = firstRowY - rowHeight / 4 - 1;
            int cursorWidth = 58 + rowHeight;
            renderer.setColor(-2458);
            renderer.drawRect(x - rowHeight / 2 + padding / 2,
                    cursorY + selected * rowHeight,
                    cursorWidth - padding / 2,
                    rowHeight);
        }
        renderer.drawImage(Ui.checkBox, x, firstRowY + 5, 3);
        Fonts.regular.draw(renderer, Texts.firstToggleLabel, x + 12, firstRowY, 0);
        if (Settings.primaryToggle) {
            Ui.checkMarks.draw(2, x, firstRowY + 5, 0, 3, renderer);
        }
        int secondRowY = firstRowY + rowHeight;
        renderer.drawImage(Ui.checkBox, x, secondRowY + 5, 3);
        if (Settings.secondaryToggle) {
            Ui.checkMarks.draw(2, x, secondRowY + 5, 0, 3, renderer);
        }
        Fonts.regular.draw(renderer, Texts.secondToggleLabel, x + 12, secondRowY, 0);
        if (widgets != null) {
            for (int i = 0; i < widgets.size(); i++) {
                Widget widget = (Widget) widgets.get(i);
                widget.draw(renderer, widget.x, widget.y);
            }
            return;
        }
    }

    public final void update() {
        layoutWidgets();
        if (transitioning) {
            updateTransition();
            return;
        }
        updateAnimation();
        if (Input.isKeyMode()) {
            handleKeys();
        }
        handleTouch();
    }

    public final void handleKeys() {
        if (Input.isPressed(1)) {
            // These two branches keep selected within 0 and 1, since key 1 only lowers it from
            // above 0 and key 3 only raises it from 0 or below.
            if (selected > 0) {
                selected--;
            }
            Input.release(1);
        } else if (Input.isPressed(3)) {
            if (selected <= 0) {
                selected++;
            }
            Input.release(3);
        } else if (!Input.isPressed(0) && !Input.isPressed(2)) {
            // Held key 5 activates the focused widget only when neither key 0 nor key 2 is
            // pressed, and only if focusIndex is within the widget list.
            if (Input.held[5]) {
                Input.clearHeld(5);
                if (widgets != null && focusIndex < widgets.size()) {
                    ((Widget) widgets.get(focusIndex)).activate();
                }
            }
        } else {
            // Key 0 or 2 flips the toggle of the selected row, and both keys are released so a
            // single press flips it only once.
            if (selected == 0) {
                Settings.primaryToggle = !Settings.primaryToggle;
            } else if (selected == 1) {
                Settings.secondaryToggle = !Settings.secondaryToggle;
            }
            Input.release(0);
            Input.release(2);
        }
        afterKeys();
    }

    @Override
    public final void handleTouch() {
        int y = panelY;
        int x = panelX;
        // With rowHeight 20 this gives panelY + 30, matching the top of render's highlight for the
        // first row (firstRowY − 5 − 1 = 129 when panelY is 100) to within one pixel.
        int rowY = y + (15 + rowHeight - rowHeight / 4);
        // Each hit box is 80 wide and starts 10 in from the panel edge; the else-if means one
        // touch flips at most one toggle.
        if (Input.isTouched(x + 10, rowY, 80, rowHeight)) {
            Settings.primaryToggle = !Settings.primaryToggle;
        } else if (Input.isTouched(x + 10, rowY + rowHeight, 80, rowHeight)) {
            Settings.secondaryToggle = !Settings.secondaryToggle;
        }
        super.handleTouch();
    }
}
