public final class OptionsMenu extends Panel {

	public final void onOption(int menuId, int choice) {
		switch (menuId) {
		case 12:
		    byte aOpcode[] = new byte[2];
			aOpcode[0] = (byte)(((Flags) null).soundOn ? 1 : 0);
			aOpcode[1] = (byte)(((Flags) null).musicOn ? 1 : 0);
			((MathTables) null).saveRecord("MAIN_SOUND", aOpcode);
			goBack();
			break;
		}
	}

	public final void draw(Graphics graphics) {
		((Game) null).drawBackground(graphics);
		int y = top;
		int x = left + 20;
		((Renderer) null).drawWindow(graphics, GameCanvas2.centerX - width / 2, y, width, height, 0);
		graphics.setClip(GameCanvas2.centerX - width / 2, 0, width, GameCanvas2.screenHeight);
		y += 12;
		graphics.setColor(-805042);
		graphics.drawRect(left + 10, y, innerWidth - 20, 16);
		y += 3;
		((Renderer) null).drawTitle(graphics, ((Strings) null).soundTitle, left + innerWidth / 2, y, 2, 6, 5);
		y += rowHeight;
		if (((Game) null).hasFocus()) {
			// highlight behind the selected row
			int highlightY = y - rowHeight / 4 - 1;
			int highlightWidth = 58 + rowHeight;
			graphics.setColor(-2458);
			graphics.fillRect(x - rowHeight / 2 + sliderOffset / 2, highlightY + column * rowHeight, highlightWidth - sliderOffset / 2, rowHeight);
		}
		graphics.drawImage(((Renderer) null).sceneIcon, x, y + 5, 3);
		((Fonts) null).smallFont.drawString(graphics, ((Strings) null).soundLabel, x + 12, y, 0);
		if (((Flags) null).soundOn) {
			((Renderer) null).slotScroller.drawFrame(2, x, y + 5, 0, 3, graphics);
		}
		y += rowHeight;
		graphics.drawImage(((Renderer) null).sceneIcon, x, y + 5, 3);
		if (((Flags) null).musicOn) {
			((Renderer) null).slotScroller.drawFrame(2, x, y + 5, 0, 3, graphics);
		}
		((Fonts) null).smallFont.drawString(graphics, ((Strings) null).musicLabel, x + 12, y, 0);
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				Button button = (Button) items.get(i);
				button.draw(graphics, button.x, button.y);
			}

		}
	}

	public final void update() {
		updateTimers();
		if (busy) {
			closeMenu();
			return;
		}
		updateInput();
		if (((Game) null).hasFocus()) {
			handleInput();
		}
		handleClick();
	}

	public final void handleInput() {
		if (((Game) null).isKeyDown(1)) {
			if (column > 0) {
				column--;
			}
			((Game) null).consumeKey(1);
		} else if (((Game) null).isKeyDown(3)) {
			if (column <= 0) {
				column++;
			}
			((Game) null).consumeKey(3);
		} else if (((Game) null).isKeyDown(0) || ((Game) null).isKeyDown(2)) {
			if (column == 0) {
				((Flags) null).soundOn = !((Flags) null).soundOn;
			} else if (column == 1) {
				((Flags) null).musicOn = !((Flags) null).musicOn;
			}
			((Game) null).consumeKey(0);
			((Game) null).consumeKey(2);
		} else if (((Game) null).keys[5]) {
			((Game) null).clearKey(5);
			if (items != null && focusIndex < items.size()) {
				((Button) items.get(focusIndex)).press();
			}
		}
		updateBase();
	}

	public final void handleClick() {
		int y = top;
		int x = left;
		y += (15 + rowHeight) - rowHeight / 4;
		if (((Game) null).wasTapped(x + 10, y, 80, rowHeight)) {
			((Flags) null).soundOn = !((Flags) null).soundOn;
		} else if (((Game) null).wasTapped(x + 10, y + rowHeight, 80, rowHeight)) {
			((Flags) null).musicOn = !((Flags) null).musicOn;
		}
		super.handleClick();
	}
}
