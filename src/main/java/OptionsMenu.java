/**
 * Shows a panel with two toggles, sound and music, that can be changed with the arrow keys or by
 * tapping a row. Command 12 stores both flags and closes the panel.
 */
public final class OptionsMenu extends Panel {

	public final void handleCommand(int menuId, int choice) {
		switch (menuId) {
		case 12:
		    // Stored as two bytes, sound then music, each 1 for on and 0 for off.
		    byte aOpcode[] = new byte[2];
			aOpcode[0] = (byte)(Flags.soundOn ? 1 : 0);
			aOpcode[1] = (byte)(Flags.musicOn ? 1 : 0);
			ResourceStore.save("MAIN_SOUND", aOpcode);
			closePanel();
			break;
		}
	}

	public final void paint(Graphics graphics) {
		Game.drawBackground(graphics);
		int y = this.y;
		int x = this.x + 20;
		Renderer.drawPanel(graphics, ScreenSize.centerX - width / 2, y, width, height, 0);
		graphics.setClip(ScreenSize.centerX - width / 2, 0, width, ScreenSize.screenHeight);
		y += 12;
		graphics.setColor(-805042);
		graphics.drawRect(this.x + 10, y, innerWidth - 20, 16);
		y += 3;
		Renderer.drawText(graphics, Strings.soundTitle, this.x + innerWidth / 2, y, 2, 6, 5);
		y += rowHeight;
		// In key mode, a highlight bar is drawn behind the row given by column: 0 is sound and 1
		// is music.
		if (Game.isKeyMode()) {
			// highlight behind the selected row
			int highlightY = y - rowHeight / 4 - 1;
			int highlightWidth = 58 + rowHeight;
			graphics.setColor(-2458);
			graphics.fillRect(x - rowHeight / 2 + sliderOffset / 2, highlightY + column * rowHeight, highlightWidth - sliderOffset / 2, rowHeight);
		}
		graphics.drawImage(Renderer.sceneIcon, x, y + 5, 3);
		Fonts.smallFont.drawString(graphics, Strings.soundLabel, x + 12, y, 0);
		// Frame 2 of slotScroller is drawn over a row's icon only while that flag is on.
		if (Flags.soundOn) {
			Renderer.slotScroller.drawFrame(2, x, y + 5, 0, 3, graphics);
		}
		y += rowHeight;
		graphics.drawImage(Renderer.sceneIcon, x, y + 5, 3);
		if (Flags.musicOn) {
			Renderer.slotScroller.drawFrame(2, x, y + 5, 0, 3, graphics);
		}
		Fonts.smallFont.drawString(graphics, Strings.musicLabel, x + 12, y, 0);
		if (buttons != null) {
			for (int i = 0; i < buttons.size(); i++) {
				Button button = (Button) buttons.get(i);
				button.draw(graphics, button.posX, button.posY);
			}

		}
	}

	public final void update() {
		updateBase();
		if (closing) {
			closePanel();
			return;
		}
		updateBase();
		if (Game.isKeyMode()) {
			handleInput();
		}
		handleTouch();
	}

	public final void handleInput() {
		if (Game.isKeyPressed(1)) {
			// Keys 1 and 3 move column only between 0 and 1; keys 0 and 2 toggle the flag of the
			// current row.
			if (column > 0) {
				column--;
			}
			Game.clearKey(1);
		} else if (Game.isKeyPressed(3)) {
			if (column <= 0) {
				column++;
			}
			Game.clearKey(3);
		} else if (Game.isKeyPressed(0) || Game.isKeyPressed(2)) {
			if (column == 0) {
				Flags.soundOn = !Flags.soundOn;
			} else if (column == 1) {
				Flags.musicOn = !Flags.musicOn;
			}
			Game.clearKey(0);
			Game.clearKey(2);
		} else if (Game.keys[5]) {
			Game.clearKey(5);
			if (buttons != null && selectedIndex < buttons.size()) {
				((Button) buttons.get(selectedIndex)).press();
			}
		}
		updateBase();
	}

	public final void handleTouch() {
		int y = this.y;
		int x = this.x;
		// The sound text row starts at y + 15 + rowHeight, as in paint, and the tap area begins a
		// quarter row above it. Each tap area is 80 pixels wide and one row high, with music one
		// row lower.
		y += (15 + rowHeight) - rowHeight / 4;
		if (Game.wasTapped(x + 10, y, 80, rowHeight)) {
			Flags.soundOn = !Flags.soundOn;
		} else if (Game.wasTapped(x + 10, y + rowHeight, 80, rowHeight)) {
			Flags.musicOn = !Flags.musicOn;
		}
		super.handleTouch();
	}
}
