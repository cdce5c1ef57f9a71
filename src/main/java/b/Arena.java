/*
 * Shows a sound and effects settings panel whose two checkboxes toggle the static flags in
 * Settings. They can be toggled by arrow keys on the highlighted row or by tapping a row. Saving
 * happens only when drawBody receives screen id 12, which writes both flags and then applies them.
 * The update method drives everything each frame: it skips input while a transition runs, and
 * otherwise handles keys in key mode and the pointer always.
 */
package b;

public final class Arena extends BaseScreen {

	@Override
    protected void drawBody(int screenId, int screenHeight){
        switch (screenId) {
		case 12:
			// store both sound flags and apply them
			byte[] x= new byte[2];
			// Each flag becomes 1 or 0, with sound at index 0 and effects at index 1.
			x[0]=(byte) (Settings.soundEnabled ? 1 : 0);x[1]=(byte) (Settings.effectsEnabled ? 1 : 0);
			Storage.save("MAIN_SOUND", x);
			BaseScreen.applySettings();
			break;
		default:
			break;
		}

    }

	public final void paint(Renderer renderer) {
		Input.prepare(renderer);
		int y = top;
		int x = left + 20;
		Ui.drawPanel(renderer, Screen.centerX - panelWidth / 2, y, panelWidth, panelHeight, 0);
		renderer.setClip(Screen.centerX - panelWidth / 2, 0, panelWidth, Screen.height);
		y += 12;
		renderer.setColor(-805042);
		renderer.drawRect(left + 10, y, width - 20, 16);
		y += 3;
		Ui.drawTitle(renderer, Texts.title, left + width / 2, y, 2, 6, 5);
		// Option rows sit one rowHeight apart below the title, sound first and effects second.
		int soundY = y + rowHeight;
		if (Input.isKeyMode()) {
			// highlight the selected option row
			int rowTop = soundY - rowHeight / 4 - 1;
			int highlightWidth = 58 + rowHeight;
			renderer.setColor(-2458);
			// The highlight shifts down by selected times rowHeight, so selected 1 covers the
			// effects row.
			renderer.fillRect(x - rowHeight / 2 + margin / 2, rowTop + selected * rowHeight,
					highlightWidth - margin / 2, rowHeight);
		}
		renderer.drawImage(Ui.checkboxImage, x, soundY + 5, 3);
		Fonts.main.drawString(renderer, Texts.soundLabel, x + 12, soundY, 0);
		if (Settings.soundEnabled) {
			Ui.checkMark.drawFrame(2, x, soundY + 5, 0, 3, renderer);
		}
		int effectsY = soundY + rowHeight;
		renderer.drawImage(Ui.checkboxImage, x, effectsY + 5, 3);
		if (Settings.effectsEnabled) {
			Ui.checkMark.drawFrame(2, x, effectsY + 5, 0, 3, renderer);
		}
		Fonts.main.drawString(renderer, Texts.effectsLabel, x + 12, effectsY, 0);
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				MenuItem item = (MenuItem) items.get(i);
				item.draw(renderer, item.x, item.y);
			}
		}
	}

	public final void update() {
		updateItems();
		// Returning here ignores all keys and taps until the transition ends.
		if (inTransition) {
			updateTransition();
			return;
		}
		animatePanel();
		if (Input.isKeyMode()) {
			handleKeys();
		}
		handlePointer();
	}

	public final void handleKeys() {
		if (Input.isPressed(1)) {
			// Together with the check below, these keep selected at 0 or 1, matching the two rows.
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
			// Key 5 activates the focused menu item only when focusIndex is inside the item list.
			if (Input.pressed[5]) {
				Input.clear(5);
				if (items != null && focusIndex < items.size()) {
					((MenuItem) items.get(focusIndex)).activate();
				}
			}
		} else {
			// left/right toggles the selected option
			if (selected == 0) {
				Settings.soundEnabled = !Settings.soundEnabled;
			} else if (selected == 1) {
				Settings.effectsEnabled = !Settings.effectsEnabled;
			}
			Input.release(0);
			Input.release(2);
		}
		updateFocus();
	}

	@Override
	public final void handlePointer() {
		int y = top;
		int x = left;
		// For example, with rowHeight 20 the sound row's tap area starts at top + 30 and the
		// effects row at top + 50, each 80 wide.
		int rowY = y + (15 + rowHeight - rowHeight / 4);
		if (Input.isTapped(x + 10, rowY, 80, rowHeight)) {
			Settings.soundEnabled = !Settings.soundEnabled;
		} else if (Input.isTapped(x + 10, rowY + rowHeight, 80, rowHeight)) {
			Settings.effectsEnabled = !Settings.effectsEnabled;
		}
		super.handlePointer();
	}
}
