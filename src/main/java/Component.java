// Base of everything the canvas shows and steers: screens, dialogs, chat slots and bubbles. It holds the buttons
// bound to the soft keys and to OK, draws them, and hands their presses to handleCommand.
public class Component implements Button.Listener {

	// buttons pressed by the left and right soft keys and by OK, drawn on the bottom bar
	public Button leftSoftKey;
	public Button rightSoftKey;
	public Button centerSoftKey;
	// buttons drawn at the bottom corners in touch mode
	public Button leftButton;
	public Button rightButton;
	// the button that OK presses when no soft key is bound to it, and the close button of the title bar
	public Button defaultButton;
	public Button titleButton;
	// the button that the right soft key presses when no right soft key is shown
	public Button backCommand;
	// scroll states that are reset when the screen opens
	public ScrollBar slotA;
	public ScrollBar slotB;
	public ScrollBar slotC;

	public void draw(Graphics g) {
		// The centre line of the bottom bar, one pixel above the screen edge.
		int y = ScreenSize.screenHeight - Button.buttonHeight / 2 - 1;
		if (leftSoftKey != null)
			leftSoftKey.draw(g, Button.buttonWidth / 2 + 1, y);
		if (rightSoftKey != null)
			rightSoftKey.draw(g, ScreenSize.screenWidth - Button.buttonWidth / 2 - 1, y);
		if (centerSoftKey != null)
			centerSoftKey.draw(g, ScreenSize.centerX, y);
		// A corner button can be the same object as a soft key. This test keeps it from being
		// drawn twice.
		if (leftButton != null && leftButton != leftSoftKey)
			leftButton.draw(g);
		if (rightButton != null && rightButton != rightSoftKey)
			rightButton.draw(g);
		if (titleButton != null)
			titleButton.draw(g);
	}

	public void update() {
	}

	// Called by the canvas each frame when no dialog, popup or panel takes the input.
	public void handleInput() {
		updateCommon();
	}

	public void step() {
		updateCommon();
	}

	public void handleCommand(int command, int arg) {
	}

	// Soft keys, OK and taps on the bound buttons.
	public void updateCommon() {
		// Only one of the three keys is handled per call. Each key is cleared before press, so the
		// same press is not handled twice.
		if (Game.isKeyPressed(12) && leftSoftKey != null) {
			Game.clearKey(12);
			leftSoftKey.press();
		} else if (Game.isKeyPressed(13) && (rightSoftKey != null || backCommand != null)) {
			Game.clearKey(13);
			(rightSoftKey != null ? rightSoftKey : backCommand).press();
		} else if (Game.isKeyPressed(5) && (centerSoftKey != null || defaultButton != null)) {
			Game.clearKey(5);
			(centerSoftKey != null ? centerSoftKey : defaultButton).press();
		}
		if (leftButton != null)
			leftButton.handlePointer();
		if (rightButton != null)
			rightButton.handlePointer();
		if (titleButton != null)
			titleButton.handlePointer();
		// draw centres each soft key on its bar position. With a width of 240 and a buttonWidth of
		// 60, the right key spans 179 to 239, which is the rectangle tested here.
		int y = ScreenSize.screenHeight - Button.buttonHeight - 1;	// taps on the soft keys where draw() shows them
		if (leftSoftKey != null && Game.wasTapped(1, y, Button.buttonWidth, Button.buttonHeight))
			leftSoftKey.press();
		else if (rightSoftKey != null && Game.wasTapped(ScreenSize.screenWidth - Button.buttonWidth - 1, y, Button.buttonWidth, Button.buttonHeight))
			rightSoftKey.press();
		else if (centerSoftKey != null && Game.wasTapped(ScreenSize.centerX - Button.buttonWidth / 2, y, Button.buttonWidth, Button.buttonHeight))
			centerSoftKey.press();
	}

	// Press animation of the bound buttons.
	public void animateCommon() {
		if (leftSoftKey != null)
			leftSoftKey.update();
		if (rightSoftKey != null)
			rightSoftKey.update();
		if (centerSoftKey != null)
			centerSoftKey.update();
		if (titleButton != null)
			titleButton.update();
	}
}
