/**
 * Runs a lucky-wheel panel drawn over its parent screen: a ring of reel item icons around a center
 * piece, the quantity of one inventory item, and three image buttons whose commands become
 * Network.sendLuckyWheel requests. update ticks the effects and then advanceState, which walks
 * state from 1 through 2, 3 and 4 back to 0: a flying effect, icons hidden one by one, three icons
 * scrolling past the center, then a reward menu built from pendingRewards. stateTicks and frame
 * are shared counters that index the frameSteps, reelFrames and reelRows tables, and transitions
 * set stateTicks negative so a new animation holds its first frame for a few ticks. This class
 * never moves state from 0 to 1 or gives reels a list; those fields are public or static.
 */
public class LuckyWheelScreen extends BaseScreen {
	public static LuckyWheelScreen instance;
	/**
	 * Buttons in the order exit, start, stop, spin, added in the constructor; selectedIndex
	 * indexes this list, so keys reach only the first three.
	 */
	public ObjectList sprites = new ObjectList(); //<Button>
	public ObjectList effects = new ObjectList((byte) 0); //<Actor>
	protected int left;
	protected int top;
	protected int width;
	protected int height;
	protected int selectedIndex = -1;
	/**
	 * Index into frameSteps during state 2 and into reelFrames and reelRows during state 3;
	 * advanceState clamps it to the last entry of the table in use.
	 */
	protected int frame;
	protected int reelX;
	protected int reelY;
	protected int infoX;
	protected int infoY;
	protected int rowHeight;
	protected int spinOffset = 0;
	public int stateTicks;
	public int resultIndex;
	public int state;

	protected Button spinButton;
	protected Button startButton;
	protected Button stopButton;
	private Button exitButton;
	
	protected SpriteFrames lucky8Image;
	protected SpriteFrames lucky6Image;
	protected SpriteFrames lucky7Image;
	
	public static ScaledImage[] images;
	/**
	 * Row (0 or 1) of the 33-pixel center sprite images[2] for each frame of state 2.
	 */
	protected int[] frameSteps = new int[] {
			0,0,0,0,0,1,1,0,0,0,0,0,1,1,0,0,0,1,1,1,0,0,1,1,
			0,0,0,0,0,0,0,0,0,0,0,0,0,0
	};
	protected int[] reelFrames = new int[] {
			0,0,0,1,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,
			0,0,0,
			1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,
			1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,
			1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,
			1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,
			1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0
	};
	protected int[] reelRows = new int[] {
			0,0,0,1,1,1,0,0,
			1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,
			1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,
			1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,
			1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,
			1,1
	};
	/**
	 * Static wheel items; the first eight are laid out on the outer circle, any further ones on
	 * the inner circle.
	 */
	public static ObjectList reels; //<Item2>
	public int revealCount=0; //Number of leading items no longer drawn around the wheel
	private Item2 luckyItem;
	public static boolean lookupDirty;
	public Projectile[] pendingRewards;

	public LuckyWheelScreen() {
		this.state = 0; //STATE_IDLE
		this.width = 260;
		this.height = 215;
		this.left = ScreenSize.centerX - this.width / 2;
		this.top = ScreenSize.centerY - this.height / 2;
		this.reelX = this.left + 100;
		this.reelY = this.top + this.height / 2 + 12;
		// Example: height 215 gives rowHeight (215 - 25) / 5 + 5 = 43, so infoY is top + 58 and
		// the three image buttons sit at infoY + 48, + 86 and + 129.
		this.rowHeight = (this.height - 25) / 5 + 5;
		this.infoX = this.left + this.width - 40;
		this.infoY = this.top + 15 + this.rowHeight;
		this.loadImages();
		// spinButton carries command -1, which handleCommand treats as leaving the screen; in
		// touch mode it is the close icon.
		this.spinButton = new Button(Strings.close, -1, this);
		
		this.exitButton = new Button("", 1, this);
		this.startButton = new Button("", 2, 1, this);
		this.stopButton = new Button("", 2, 2, this);
		this.exitButton.place(this.infoX, this.infoY + this.rowHeight + 5, this.lucky8Image, "");
		this.startButton.place(this.infoX, this.infoY + (this.rowHeight << 1), this.lucky6Image, "");
		this.stopButton.place(this.infoX, this.infoY + this.rowHeight * 3, this.lucky7Image, "");
		this.sprites = new ObjectList();
		this.sprites.add(this.exitButton);
		this.sprites.add(this.startButton);
		this.sprites.add(this.stopButton);
		this.sprites.add(this.spinButton);
		if (Game.touchMode) {
			int sx = this.left + this.width - 13;
			if (sx > ScreenSize.screenWidth - 9) {
				sx = ScreenSize.screenWidth - 9;
			}

			this.spinButton.place(sx, this.top + 13, Assets.closeIcon, "");
		} else {
			Renderer.placeButton(this.spinButton, 2);
			centerSoftKey = this.spinButton;
			// Key mode starts on index 1, the start button, and lights it to match, since
			// handleInput only refreshes highlights after a move.
			this.selectedIndex = 1;
			this.startButton.highlighted = true;
		}
		
		updateReels();
		
		this.pendingRewards = null;
	}

	static {
		Static.regClass(32);
		cinitclone();
	}

	public static void cinitclone() {
		reels = null;
		lookupDirty = false;
	}
	
	/**
	 * Command -1 hands control to the parent's own parent, or pops the screen when there is no
	 * parent; command 1 sends request code 4, command 2 forwards arg2 as the code, and other ids
	 * are ignored.
	 */
	public void handleCommand(int arg1, int arg2) {
		switch (arg1) {
		case -1: //Exit
			if(this.parent != null) {
				this.parent.enterFrom(this.parent.parent);
			}
			else {
				Game.popScreen();
			}
			 break;
		case 1: //Close
			Network.getInstance().sendLuckyWheel((byte) 4);
			return;
		case 2:
			Network.getInstance().sendLuckyWheel((byte) arg2);
			break;
		}
	}
	
	public static void updateReels() {
		for (int i = 0; i < Inventory.items.size(); i++) {
			Item2 item = (Item2) Inventory.items.get(i);
			if (item.category == 4 && item.itemId == 0) {
				return;
			}
		}
	}

	/**
	 * Places each reel icon around (reelX, reelY): indexes 0 to 7 on a radius-66 circle every 45
	 * degrees, later ones on a radius-32 circle every 60 degrees offset by 30 and one pixel right,
	 * dividing the sin and cos table values by 1000.
	 */
	public void layoutReels() {
		for (int index = 0; index < reels.size(); ++index) {
			Item2 reel = (Item2) reels.get(index);
			if (index < 8) {
				reel.drawX = this.reelX
						+ MathTables.cos(MathTables.normalizeAngle(index * 360 / 8)) * 66 / 1000;
				reel.drawY = this.reelY
						+ MathTables.sin(MathTables.normalizeAngle(index * 360 / 8)) * 66 / 1000;
			} else {
				// << 5 multiplies by 32; for index 8 the angle is 30 + 8 * 360 / 6 = 510 before
				// normalizeAngle.
				reel.drawX = this.reelX + 1
						+ (MathTables.cos(MathTables.normalizeAngle(30 + index * 360 / 6)) << 5) / 1000;
				reel.drawY = this.reelY
						+ (MathTables.sin(MathTables.normalizeAngle(30 + index * 360 / 6)) << 5) / 1000;
			}
		}
	}

	// The screen below (parent), the wheel, the buttons and the effects.
	public void draw(Graphics g) {
		if (this.parent != null) {
			this.parent.draw(g);
		}
		Game.resetClip(g);
		if (!Game.skipFrame) {
			Renderer.drawPanel(g, this.left, this.top, this.width, this.height);
		}
		this.paintReels (g);
		for (int i = 0; i < this.sprites.size(); ++i) {
			Button p = (Button) this.sprites.get(i);
			p.draw(g, p.posX, p.posY);
		}
		this.paintEffects(g);
	}

	/**
	 * On a frame where the shared images are missing it only loads them and draws nothing, so the
	 * wheel appears from the next frame.
	 */
	public void paintReels(Graphics g) {
		if (images == null) {
			loadImages();
		} else {
			g.drawImage(images[5], infoX, infoY, 3);
			Renderer.drawText(g, new StringBuffer().append(getLuckyValue()).toString(),
					this.infoX, this.infoY + 12, 2, 5);
			//Draw the three items around the current spin offset
			if (this.state == 3 && reels != null) {
				// Wraps the neighbour index around the list: with 10 reels and spinOffset 0, k =
				// -1 gives item 9, and with spinOffset 9, k = 1 gives item 0; each icon goes at
				// reelY - k * 14, so k = -1 lands 14 pixels below center.
				for (int k = -1; k < 2; ++k) {
					int item = spinOffset + k, j = reels.size();
					if (item < 0) {
						item = j + item;
					} else if (item >= j) {
						item = item - j;
					}
					((Item2) reels.get(item)).drawIcon(g, reelX, reelY - k * 14,
							24, (byte) 0);
				}
			}
			int v11 = 0;
			int v12 = 0;
			if (this.state == 3) {
				v11 = this.reelFrames[this.frame];
				v12 = this.reelRows[this.frame];
			}
			//Draw outer ring
			g.drawRegion(images[0], 95 * v11, 0, 95, 190, 0, this.reelX - 94,
					this.reelY - 94, 0);
			// The right half is the same 95x190 region drawn with transform 2 (mirror), so the
			// strip holds only the left half of the ring.
			g.drawRegion(images[0], 95 * v11, 0, 95, 190, 2, this.reelX, this.reelY
					- 94, 0);
			g.drawRegion(images[1], 0, 99 * v12, 99, 99, 0, this.reelX, this.reelY, 3);

			
			// Center piece by state: images[3] while idle or starting, frameSteps rows of
			// images[2] for the first 23 ticks of state 2, then images[4] with its second frame
			// one pixel lower, and images[4]'s first frame in any other state.
			if (this.state == 1 || this.state == 0) {
				g.drawRegion(images[3], 0, 0, 33, 33, 0, this.reelX, this.reelY, 3);
			} else if (this.state == 2) {
				int y2 = this.reelY;
				if (this.stateTicks <= 23) {
					g.drawRegion(images[2], 0, this.frameSteps[this.frame] * 33, 33, 33,
							0, this.reelX, y2, 3);
				} else {
					g.drawRegion(images[4], 0, 33, 33, 33, 0, this.reelX,
							this.reelY + 1, 3);
					g.drawRegion(images[4], 0, 0, 33, 33, 0, this.reelX, this.reelY, 3);
				}
			} else {
				g.drawRegion(images[4], 0, 0, 33, 33, 0, this.reelX, this.reelY, 3);
			}
			// Icons ring the wheel only in states 0 to 2, skipping the first revealCount; state 3
			// shows only the three scrolling icons drawn above.
			if (this.state == 2 || this.state == 0 || this.state == 1) {
				for (int i = 0; i < reels.size(); ++i) {
					Item2 item = (Item2) reels.get(i);
					if (i >= this.revealCount) {
						item.drawIcon(g, item.drawX, item.drawY, 24, (byte) 0);
					}
				}
				return;
			}
		}
	}

	public final void paintEffects(Graphics g) {
		for (int i = 0; i < this.effects.size(); ++i) {
			Actor s = (Actor) this.effects.get(i);
			if (s.layer >= 0) {
				s.paint(g);
			} else if (s.layer == -1) {
				s.paint(g);
			}
		}
	}

	public void loadImages() {
		if (images == null) {
			images = new ScaledImage[6];
			for (int i = 0; i < images.length; ++i) {
				images[i] = ScaledImage.loadResource(new StringBuffer().append(
						"/interface/lucky").append(i).append(".png").toString());
			}
		}
		if (this.lucky8Image == null) {
			this.lucky8Image = new SpriteFrames(
					ScaledImage.loadResource("/interface/lucky8.png"), 37, 27);
			this.lucky6Image = new SpriteFrames(
					ScaledImage.loadResource("/interface/lucky6.png"), 40, 42);
			this.lucky7Image = new SpriteFrames(
					ScaledImage.loadResource("/interface/lucky7.png"), 40, 42);
		}
	}

	// The screen below, the effects, then the wheel's state (advanceState).
	public void update() {
		if (this.parent != null) {
			this.parent.update();
		}

		for (int i  = 0; i < this.effects.size(); i++) {
			Actor e = (Actor) this.effects.get(i);
			e.tick();
			if (e.done) {
				this.effects.remove(e);
				i--;
			}
		}

		this.advanceState();
	}

	public void advanceState() {
		++this.stateTicks;
		// On tick 5 an effect (id 78) flies from the start button when resultIndex is 0, otherwise
		// from the stop button, toward a point 5 pixels up and left of the wheel center.
		if (this.state == 1) {
			if (this.stateTicks == 5) {
				if (this.resultIndex == 0) {
					this.effects.add(Effects.create(
							(short) 78,
							1, this.startButton.posX,
							this.startButton.posY, this.reelX - 5, this.reelY - 5));
				} else {
					this.effects.add(Effects.create(
							(short) 78,
							2, this.stopButton.posX,
							this.stopButton.posY, this.reelX - 5, this.reelY - 5));
				}
			}

			// Tick 33 begins state 2; stateTicks -10 keeps frame at 0 for the next 10 updates, and
			// revealCount 0 shows every icon again.
			if (this.stateTicks == 33) {
				this.state = 2;
				this.stateTicks = -10;
				this.frame = 0;
				this.effects.add(Effects.create((short) 53, 0, this.reelX, this.reelY, this.reelX, this.reelY));
				this.revealCount = 0;
			}

			if (this.stateTicks >= 100) {
				this.state = 2;
				this.stateTicks = -10;
				this.frame = 0;
				this.effects.add(Effects.create((short) 53, 0, this.reelX, this.reelY, this.reelX, this.reelY));
				this.revealCount = 0;
				return;
			}
		} else if (this.state == 2) {
			if (this.stateTicks >= 0) {
				++this.frame;
			}

			if (this.frame >= this.frameSteps.length) {
				this.frame = this.frameSteps.length - 1;
			}

			// After 30 ticks state 3 starts with a 5-tick hold; the reveal block below then sees a
			// negative stateTicks and does nothing on this tick.
			if (this.stateTicks >= 30) {
				this.state = 3; //TURNING
				this.stateTicks = -5;
				this.frame = 0;
			}

			//Hide items slowly at first, then faster.
			if (this.stateTicks >= 0) {
				int prevRevealCount = this.revealCount;
				if (this.stateTicks < 6) {
					if (this.stateTicks % 5 == 0) {
						++this.revealCount;
					}
				} else if (this.stateTicks < 16) {
					if (this.stateTicks % 3 == 0) {
						++this.revealCount;
					}
				} else if (this.stateTicks % 2 == 0) {
					++this.revealCount;
				}
				if (this.revealCount != prevRevealCount) {
					return;
				}
			}
		} else if (this.state == 3) { //TURNING
			// spinOffset moves one reel every second global Game.tick, not every update, and wraps
			// at the end of reels.
			if (Game.tick % 2 == 0) {
				++this.spinOffset;
			}

			if (reels != null && this.spinOffset >= reels.size()) {
				this.spinOffset = 0;
			}

			if (this.stateTicks >= 0) {
				++this.frame;
			}
			if (this.frame >= this.reelFrames.length) {
				this.frame = reelFrames.length - 1;
			}
			if (this.stateTicks >= 100) {
				this.state = 4; //RESULT
				this.stateTicks = 0;
				return;
			}
		} else if (this.state == 4) { //RESULT
			// revealCount 0 brings every ring icon back; after 5 ticks state returns to 0 and the
			// reward menu opens with pendingRewards.
			this.revealCount = 0;
			if (this.stateTicks >= 5) {
				this.state = 0; //IDLE
				this.stateTicks = 0;
				BattleMenu menu = new BattleMenu();
				menu.open((byte) 20, Strings.luckyWheelReward, "", this.pendingRewards, (short) -1);
				Game.showPanel(menu);
			}
		}
	}

	public final void handleInput() {
		boolean pressed = false;
		if (Game.isKeyPressed(1)) { // up
			if (this.selectedIndex > 0) {
				--this.selectedIndex;
			}
			Game.clearKey(1);
			pressed = true;
		} else if (Game.isKeyPressed(3)) { //down
			if (this.selectedIndex < 2) {
				++this.selectedIndex;
			}
			Game.clearKey(3);
			pressed = true;
		}
		if (Game.keys[5] && this.selectedIndex != -1) {
			Game.releaseKey(5);
			((Button) this.sprites.get(this.selectedIndex)).press();
		}
		if (pressed) {
			for (int i = 0; i < this.sprites.size(); ++i) {
				Button s = (Button) this.sprites.get(i);
				if (i == this.selectedIndex) {
					s.highlighted = true;
				} else {
					s.highlighted = false;
				}
			}
		}
		super.handleInput();
	}

	// taps on the wheel's buttons (touch mode)
	public void handleTouch() {
		for (int i = 0; i < this.sprites.size(); ++i) {
			((Button) this.sprites.get(i)).handlePointer();
		}
	}

	/**
	 * While the wheel is not idle the call returns at once, so the screen is neither stopped nor
	 * are its buttons released.
	 */
	public void stop() {
		if (this.state != 0) {
			return;
		}
		if (this.sprites != null) {
			for (int i = 0; i < this.sprites.size(); ++i) {
				((Button) this.sprites.get(i)).release();
			}
		}
		super.stop();
	}

	/**
	 * Caches the first inventory item with category 4 and id 232 and returns its quantity, or 0 if
	 * none; lookupDirty forces a rescan but is cleared only when the item is found.
	 */
	public int getLuckyValue() {
		if (this.luckyItem == null || lookupDirty) {
			for (int i = 0; i < Inventory.items.size(); i++) {
				Item2 item = (Item2) Inventory.items.get(i);
				if (item.category == 4 && item.itemId == 232) {
					this.luckyItem = item;
					lookupDirty = false;
					break;
				}
			}
		}
		if (this.luckyItem != null) {
			return luckyItem.quantity;
		}
		return 0;
	}

	public final void addEffect(String spriteId, int frame, int x, byte frames, SpriteFrames spawnSprite, int cycleDuration) {
		FloatingText effect = new FloatingText(spriteId, frame, x, frames, spawnSprite, cycleDuration);
		// An index equal to the list size appends; any other index from Effects.findSlot is
		// overwritten in place.
		int idx = Effects.findSlot(this.effects);
		if (idx == this.effects.size()) {
			this.effects.add(effect);
		} else {
			this.effects.set(effect, idx);
		}
	}
	
	public static void clears() {
		instance = null;
		images = null;
		reels = null;
		lookupDirty = false;
	}
}
