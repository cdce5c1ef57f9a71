/** The characters of the account, to choose one and enter the world, or to create a new one. */
public final class QueueScreen extends BaseScreen {
	// the slot chosen last, -1 after a new login
	public static int lastSlot;
	private static QueueScreen instance;

	private ObjectList slots = new ObjectList((byte) 0);
	private int selected;
	private Button playButton;
	private Button newButton;

	static {
		// The class is registered under 12, then cinitclone sets lastSlot to -1 and drops any held
		// instance.
		Static.regClass(12);
		cinitclone();
	}

	public static void cinitclone() {
		lastSlot = -1;
		instance = null;
	}

	/**
	 * Unlike cinitclone, this keeps lastSlot, so a screen rebuilt by the next getInstance still
	 * preselects the character chosen before.
	 */
	public static void clears() {
		instance = null;
	}

	public static QueueScreen getInstance() {
		if (instance == null) {
			instance = new QueueScreen();
		}
		return instance;
	}

	private QueueScreen() {
		playButton = new Button(Strings.startLabel, 0, this);
		newButton = new Button(Strings.cancel2, 1, this);
		leftSoftKey = playButton;
		rightSoftKey = newButton;
	}

	/** The characters of the account (AnimatedActor with name, level and looks). */
	public final void setSlots(ObjectList list) {
		slots = list;
		// A remembered slot outside the new list falls back to the first one: lastSlot -1, or
		// lastSlot 2 with only two characters, both give 0.
		selected = lastSlot >= 0 && lastSlot < list.size() ? lastSlot : 0;
		// Each character gets an equal column and stands at its centre: a 240-wide screen with 3
		// characters gives columns of 80 and x = 40, 120, 200. The Math.max keeps an empty list
		// from dividing by zero.
		int w = ScreenSize.screenWidth / Math.max(1, list.size());
		for (int i = 0; i < list.size(); ++i) {
			Creature c = (Creature) list.get(i);
			c.smoothX = c.x = w * i + w / 2;
			c.smoothY = c.y = ScreenSize.centerY + 20;
		}
	}

	public final void handleCommand(int command, int arg) {
		// With no characters, selected is 0, which is not below size 0, so nothing is sent.
		// lastSlot is stored before the request so the same slot comes back preselected.
		if (command == 0 && selected < slots.size()) {
			lastSlot = selected;
			Creature c = (Creature) slots.get(selected);
			Network.getInstance().selectCharacter(c.armorY);
		} else if (command == 1) {
			ShopScreen.getInstance().enterFrom(this);
		}
	}

	public final void update() {
		if (Game.scenery != null) {
			Game.scenery.update();
		}
	}

	public final void handleInput() {
		if (slots.size() > 0) {
			if (Game.isKeyPressed(0)) {
				Game.clearKey(0);
				// Adding size - 1 instead of subtracting 1 keeps the modulo operand non-negative,
				// so moving left from 0 with 3 slots lands on 2.
				selected = (selected + slots.size() - 1) % slots.size();
			} else if (Game.isKeyPressed(2)) {
				Game.clearKey(2);
				selected = (selected + 1) % slots.size();
			} else if (Game.isKeyPressed(5)) {
				Game.clearKey(5);
				handleCommand(0, 0);
				// Returning here skips both the tap checks and super.handleInput for this frame,
				// so the selection cannot change after the play command is sent.
				return;
			}
			for (int i = 0; i < slots.size(); ++i) {
				Creature c = (Creature) slots.get(i);
				// The hit box is 50 wide, centred on the figure, from 60 above its feet to 10
				// below.
				if (Game.wasTapped(c.x - 25, c.y - 60, 50, 70)) {
					// The first tap on a character only selects it; a tap on the one already
					// selected enters with it.
					if (selected == i) {
						handleCommand(0, 0);
					}
					selected = i;
				}
			}
		}
		super.handleInput();
	}

	public final void draw(Graphics g) {
		if (Game.scenery != null) {
			Game.scenery.drawBack(g);
			Game.scenery.drawMiddle(g);
			Game.scenery.drawFront(g);
		}
		for (int i = 0; i < slots.size(); ++i) {
			Creature c = (Creature) slots.get(i);
			if (i == selected) {
				c.drawSelection(g, 0xffd000, 2);
			}
			Creature.drawFigure(g, c.partA, c.partB, c.partC, c.x, c.y, 0);
			Fonts.regular.drawString(g, c.name, c.x, c.y + 6, 2);
			Fonts.regular.drawString(g, "Lv " + c.level, c.x, c.y + 20, 2);
		}
		super.draw(g);
	}
}
