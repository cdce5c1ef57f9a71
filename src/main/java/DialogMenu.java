/**
 * Shows a two-figure panel with the hero on the left and an optional preview creature on the
 * right, plus wrapped status text and up to two buttons. setState picks the text, flags and
 * buttons for a page number. update slides the figures apart or together and counts the countdown
 * down. Button commands come back through handleCommand, which sends a match action byte over the
 * network. The static instance is re-entered from the world when page 0 is set.
 */
public final class DialogMenu extends BaseScreen {

	private int width;
	private int height;
	private int x;
	private int y;
	private int yBase;
	private int selectedIndex;
	/**
	 * Horizontal distance of each figure from the panel centre; update keeps it between 0 and
	 * width / 4.
	 */
	private int offset;
	/**
	 * Pixels added to offset on each update: positive slides apart, negative slides back, zero is
	 * idle.
	 */
	private int slideSpeed;
	public Creature preview;
	private String[] lines;
	private Button leftButton;
	private Button rightButton;
	private Button thirdButton;
	private Button fourthButton;
	private ObjectList buttons = new ObjectList();
	public boolean hasLeftArrow = false;
	public boolean hasRightArrow = false;
	private boolean animating = false;
	private long lastTick = 0L;
	/**
	 * Seconds still shown after the last text line; only page 3 sets it above zero.
	 */
	private short countdown = 0;
	public short choice;
	public static DialogMenu instance;

	static {
		Static.regClass(11);
		cinitclone();
	}

	public DialogMenu() {
		width = 180;
		height = 190;
		x = ScreenSize.centerX - width / 2;
		y = ScreenSize.centerY - height / 2 + Game.margin / 2;
		yBase = y + 78;
		leftButton = new Button(Strings.searchLabel, 0, this);
		rightButton = new Button(Strings.backLabel, 1, this);
		thirdButton = new Button(Strings.acceptLabel, 2, this);
		fourthButton = new Button(Strings.cancelLabel, 3, this);
		if (Renderer.emptySlotIcon == null || Renderer.versusIcon == null || Renderer.readyIcon == null) {
			Renderer.loadImages();
		}
	}

	public final void requestClose() {
		Game.state = 2;
	}

	/**
	 * Opcodes are the ids given to the four buttons in the constructor, so 0 to 3 map to the
	 * search, back, accept and cancel buttons in that order.
	 */
	public final void handleCommand(int opcode, int arg) {
		switch (opcode) {
			case 0: {
				Network.getInstance().sendMatchAction((byte) 1);
				return;
			}
			case 1: {
				Network.getInstance().sendMatchAction((byte) 5);
				// Besides sending its action, the back button makes the parent screen enter from
				// its own parent.
				if (parent != null) {
					parent.enterFrom(parent.parent);
				}
				return;
			}
			case 2: {
				Network.getInstance().sendMatchAction((byte) 4);
				return;
			}
			case 3: {
				Network.getInstance().sendMatchAction((byte) 2);
				return;
			}
		}
	}

	/**
	 * Each call clears the button list and ends the dots animation before building the page; any
	 * page other than 0 to 4 and 6 leaves no buttons.
	 */
	public final void setState(byte page) {
		animating = false;
		buttons.clear();
		switch (page) {
			case 0: {
				offset = 0;
				slideSpeed = 0;
				countdown = 0;
				hasLeftArrow = false;
				hasRightArrow = false;
				preview = null;
				buttons.add(leftButton);
				buttons.add(rightButton);
				setLines((new StringBuffer()).append(Strings.entryPrefix).append(" ").append(choice).append(Strings.entrySuffix).toString());
				if (instance != null) {
					instance.enterFrom(Game.world);
				}
				break;
			}
			// If neither side is flagged, the text is unchanged and no buttons are added.
			case 4: {
				if (hasLeftArrow && hasRightArrow) {
					countdown = 0;
					setLines(Strings.bothReadyText);
				} else if (hasLeftArrow) {
					countdown = 0;
					setLines(Strings.selfReadyText);
				} else if (hasRightArrow) {
					buttons.add(thirdButton);
					buttons.add(rightButton);
					setLines(Strings.opponentReadyText);
				}
				break;
			}
			case 1: {
				animating = true;
				hasLeftArrow = false;
				hasRightArrow = false;
				slideSpeed = 5;
				setLines(Strings.searchingText);
				buttons.add(fourthButton);
				break;
			}
			case 3: {
				lastTick = Game.currentTime;
				// The countdown starts at 30 and counts from this moment, so the last line first
				// reads "... 30s.".
				countdown = 30;
				setLines(Strings.foundText);
				buttons.add(thirdButton);
				buttons.add(rightButton);
				break;
			}
			case 2: {
				hasLeftArrow = false;
				hasRightArrow = false;
				slideSpeed = -5;
				setLines(Strings.cancelledText);
				buttons.add(leftButton);
				buttons.add(rightButton);
				countdown = 0;
				break;
			}
			case 6: {
				hasLeftArrow = false;
				hasRightArrow = false;
				preview = null;
				slideSpeed = -5;
				buttons.add(leftButton);
				buttons.add(rightButton);
				countdown = 0;
				break;
			}
		}
		selectedIndex = 0;
		// One button is centred at the panel bottom; two buttons sit at centreX minus and plus
		// half a button width, and the first is highlighted.
		if (buttons.size() == 1) {
			Button button = (Button) buttons.get(0);

			button.place(ScreenSize.centerX, (y + height) - Button.buttonHeight, null, button.label);
			if (!Game.paused) {
				button.highlighted = true;
			}
			// Handing the placed buttons to the inherited leftButton and rightButton fields links
			// them to the base screen's own handling.
			super.leftButton = button;
		}
		if (buttons.size() == 2) {
			Button button = (Button) buttons.get(0);

			button.place(ScreenSize.centerX - Button.buttonWidth / 2, (y + height) - Button.buttonHeight, null, button.label);
			if (!Game.paused) {
				button.highlighted = true;
			}
			super.leftButton = button;
			button = (Button) buttons.get(1);
			button.place(ScreenSize.centerX + Button.buttonWidth / 2, (y + height) - Button.buttonHeight, null, button.label);
			if (!Game.paused) {
				button.highlighted = false;
			}
			super.rightButton = button;
		}
	}

	public final void setLines(String text) {
		lines = Fonts.mainFont.wrap(text, width - 10);
	}

	public final void draw(Graphics graphics) {
		if (parent != null) {
			parent.draw(graphics);
		}
		Game.drawBackground(graphics);
		Renderer.drawPanel(graphics, x - 12, y - 20, width + 24, height + 25, 2);
		GameWorld.hero.drawPose(graphics, (x + width / 2) - offset, yBase, true);
		Fonts.mainFont.drawString(graphics, GameWorld.hero.name, (x + width / 2) - offset, yBase - 60, 2);
		if (preview != null) {
			preview.drawPose(graphics, (x + width / 2) + offset, yBase, true);
			Fonts.mainFont.drawString(graphics, preview.name, (x + width / 2) + offset, yBase - 60, 2);
		} else if (offset == width / 4 || slideSpeed != 0) {
			graphics.drawImage(Renderer.emptySlotIcon, (x + width / 2) + offset, yBase + 2, 33);
		}
		// The versus icon appears only after the figures have moved more than 12 pixels apart.
		if (offset > 12) {
			graphics.drawImage(Renderer.versusIcon, x + width / 2, yBase - 24, 3);
		}
		if (hasLeftArrow) {
			graphics.drawImage(Renderer.readyIcon, ((x + width / 2) - offset) - 20, yBase, 33);
		}
		if (hasRightArrow) {
			if (Renderer.readyIcon == null) {
				Renderer.loadImages();
			} else {
				graphics.drawImage(Renderer.readyIcon, (x + width / 2) + offset + 20, yBase, 33);
			}
		}
		int posY = yBase + Game.lineHeight / 2;
		Fonts.mainFont.drawString(graphics, (new StringBuffer()).append(Strings.rankLabel).append(GameWorld.hero.rank).toString(), x + 10, posY, 0);
		posY += Game.lineHeight;
		Fonts.mainFont.drawString(graphics, (new StringBuffer()).append(Strings.recordLabel).append(GameWorld.hero.record[0]).append("/").append(GameWorld.hero.record[1]).toString(), x + 10, posY, 0);
		posY += Game.lineHeight;
		if (lines != null) {
			for (int i = 0; i < lines.length; i++) {
				String line = lines[i];
				if (animating) {
					// Dots cycle every 20 ticks: 0 to 4 add one dot, 5 to 9 two, 10 to 14 three,
					// and 15 to 19 none.
					if (Game.tick % 20 < 5) {
						line = (new StringBuffer()).append(line).append(".").toString();
					} else if (Game.tick % 20 < 10) {
						line = (new StringBuffer()).append(line).append("..").toString();
					} else if (Game.tick % 20 < 15) {
						line = (new StringBuffer()).append(line).append("...").toString();
					}
				}
				if (countdown > 0 && i == lines.length - 1) {
					line = (new StringBuffer()).append(line).append(" ").append(countdown).append("s.").toString();
				}
				Fonts.mainFont.drawString(graphics, line, x + width / 2, posY, 2);
				posY += Game.lineHeight;
			}

		}
		Hud.paintStatusBar(graphics, ScreenSize.centerX - Hud.width / 2, 0 + GameWorld.topOffset, false, 1);
		for (int i = 0; i < buttons.size(); i++) {
			Button button = (Button) buttons.get(i);

			button.draw(graphics, button.posX, button.posY);
		}

	}

	public final void update() {
		if (parent != null) {
			parent.update();
		}
		// At speed 5 and width 180, offset runs 0, 5, …, 45 and the next update snaps it to 45 and
		// stops; sliding back stops the same way at 0.
		if (slideSpeed > 0) {
			if (offset < width / 4) {
				offset += slideSpeed;
			} else {
				slideSpeed = 0;
				offset = width / 4;
			}
		} else if (slideSpeed < 0) {
			if (offset > 0) {
				offset += slideSpeed;
			} else {
				offset = 0;
				slideSpeed = 0;
			}
		}
		if (countdown > 0 && Game.currentTime - lastTick > 1000L) {
			countdown--;
			// lastTick moves forward by exactly one second, not to the current time, so a late
			// update still leaves later seconds timed from the original start.
			lastTick += 1000L;
		}
	}

	public final void handleInput() {
		int buttonCount = buttons.size();
		if (!Game.paused && buttonCount > 0) {
			int previousIndex = selectedIndex;
			if (Game.isKeyPressed(0)) {
				selectedIndex--;
				Game.clearKey(0);
			} else if (Game.isKeyPressed(2)) {
				selectedIndex++;
				Game.clearKey(2);
			}
			selectedIndex = Renderer.clampIndex(selectedIndex, buttonCount - 1, false);
			// Highlights are repainted only in key mode and only when the selection really moved.
			if (previousIndex != selectedIndex && Game.isKeyMode()) {
				for (int i = 0; i < buttonCount; i++) {
					Button button = (Button) buttons.get(i);

					if (i == selectedIndex) {
						button.highlighted = true;
					} else {
						button.highlighted = false;
					}
				}

			}
		}
		// Key 5 presses the selected button even while the game is paused.
		if (Game.keys[5] && selectedIndex < buttons.size()) {
			((Button) buttons.get(selectedIndex)).press();
			Game.clearKey(5);
		}
		super.handleInput();
	}

	public final void stop() {
		// Every listed button is released before the base screen stops.
		for (int i = 0; i < buttons.size(); i++) {
			((Button) buttons.get(i)).release();
		}

		super.stop();
	}

	public static void cinitclone() {

	}

	public static void clears() {
		instance = null;
	}
}
