// Inventory grid UI panel

public class ItemGridPanel extends BaseScreen {
	/**
	 * Panel size in pixels; the constructor starts at 290 by 185 and shrinks either side to fit
	 * the screen.
	 */
	public int width, height;
	/**
	 * Side of one grid cell and of one crafting slot: 24, or 28 in touch mode.
	 */
	public int cellSize;
	public int originX, originY;
	public int padding;
	/**
	 * Index into items of the highlighted cell, or -1 after a tap lands inside the grid but past
	 * the last item; refreshSelection clamps it to the list.
	 */
	public int selectedIndex = 0;
	/**
	 * Screen rectangle of the scrollable item grid; gridWidth is always a whole number of cells.
	 */
	public int gridX, gridY, gridWidth, gridHeight;
	public int columns;
	/**
	 * Top-left corner of the item tooltip, kept at least 8 pixels inside the screen by
	 * positionPopup.
	 */
	private int clampX, clampY;
	/**
	 * Top-left corner of each crafting slot. In the circular layout index 0 is the centre slot; in
	 * the column layout the last index is the slot the others feed into.
	 */
	public int[][] slotPositions;
	/**
	 * True while the tooltip of selectedItem is shown. It turns on after enough idle frames and
	 * turns off on any scroll, drag or new selection.
	 */
	public boolean busy;
	public ScrollBar scrollBar;
	/**
	 * Buttons that are drawn and polled each frame in touch mode; setCommands may swap in the list
	 * it was given.
	 */
	public ObjectList buttons = new ObjectList();
	/**
	 * Item last chosen by selectItem; a tap that clears selectedIndex does not reset it.
	 */
	public Item2 selectedItem;
	public Button useButton;
	public Button closeButton;
	public Button startButton;
	public Button extraButton;
	private Button primaryButton;
	public Button menuButton;
	// buttons that the soft keys and OK of a keypad press in touch mode
	public Button touchLeftSoftkey;
	public Button touchRightSoftkey;
	public Button touchCenterSoftkey;
	/**
	 * Items placed in the crafting slots, shared through a static field and sized to slotPositions
	 * by layoutSlots or replaced by setSlots.
	 */
	public static Item2[] slots;
	/**
	 * Indexed by slots[0].subtype in clampSlots.
	 */
	public static Recipe[] recipes;
	/**
	 * Running Actor effects: ticked and pruned by updateState, painted by drawEffects.
	 */
	public ObjectList effects = new ObjectList((byte)0);
	public String title = "";
	public String message = "";
	/**
	 * Panel phase. 0 means browsing, and only then do input and touch act and the grid is drawn. 1
	 * and 2 run the slot animations, 3 counts down to the result, and tickCrafting also uses 4.
	 */
	public int mode = 0;
	/**
	 * Frames counted in the current mode; compared against timerLimit by both animation ticks.
	 */
	public int timer = 0;
	/**
	 * The selection frame in the grid is drawn only while this is 0.
	 */
	public int extraCount = 0;
	public int labelX;
	/**
	 * Kind passed to the constructor; it picks the layout, the stats text, the frame decorations
	 * and how the animations finish.
	 */
	public byte type;
	/**
	 * Indexed by slots[0].subtype; drawStats shows the entry divided by 10 as a percent.
	 */
	public static short[] levelTable;
	public static short[] costTable;
	public static byte typeCache;
	private SpriteFrames effectImage;
	public static ItemGridPanel instance;
	public byte variant = 0;
	private TextDialog craftTask;
	public ObjectList items = new ObjectList();
	/**
	 * Divisor for the bonus percent in drawStats; 1 after class initialisation.
	 */
	public static int bonusDivisor;
	/**
	 * Percent shown for types 15 and 18, recomputed by selectItem from the slot contents.
	 */
	private static int progressPercent;
	public int extraSlots = 0;
	private ScaledImage hoaVanImage;
	private ScaledImage tronImage;
	/**
	 * Frame of the effect sprite drawn in place of the grid while mode is not 0; advanced in short
	 * random bursts by updateState.
	 */
	private int animFrame = 0;
	private int animLimit = 0;
	private boolean animating = false;
	/**
	 * Count of frames without scrolling before the tooltip opens.
	 */
	private byte idleCounter = 0;
	/**
	 * Next slot index tickAnimation scans for an item to fly into the result slot; reset to 1 when
	 * an animation finishes and to 0 by setSlots.
	 */
	private int nextSlot = 1;
	public int timerLimit;
	/**
	 * Values stored by setLayout and shown by drawStats for types 20 and 18.
	 */
	private static int statA;
	/**
	 * Base percent for type 18; selectItem subtracts extraSlots and a further 20 when slot 3 is
	 * filled.
	 */
	public int gridSpan = 0;
	private static int statB;
	private static int statC;
	private static int statD;

	public ItemGridPanel() {
	}

	/**
	 * Builds the layout from the screen size. With defaults of 290x185 and cellSize 24, gridWidth
	 * is 145 rounded down to 144 and gridHeight is 185-30-5 = 150, giving 6 columns. The scroll
	 * range is the pixel height of all rows minus the visible height. Keypad mode wires menuButton
	 * and startButton to the soft keys; touch mode places the close and primary buttons instead.
	 * layoutSlots then adds the crafting slots, which creates startButton.
	 */
	public ItemGridPanel(byte kind, int count) {
		type = kind;
		// Shares the inventory's list object, so items added to or removed from Inventory.itemList
		// show up here.
		items = Inventory.itemList;
		// Published statically so other code can reach the live panel; command -1 clears instance
		// again.
		typeCache = type;
		instance = this;
		mode = 0;
		padding = 10;
		width = 290;
		height = 185;
		cellSize = 24;
		if (Game.touchMode)
			cellSize = 28;
		if (width > ScreenSize.screenWidth)
			width = ScreenSize.screenWidth;
		// The height leaves room for two soft-key bars (the shift doubles softKeyHeight).
		if (height > ScreenSize.screenHeight - (Game.softKeyHeight << 1))
			height = ScreenSize.screenHeight - (Game.softKeyHeight << 1);
		originX = ScreenSize.centerX - width / 2;
		originY = ScreenSize.centerY - height / 2 + 5;
		gridWidth = width / 2;
		// Rounding down to whole cells keeps every tap inside the grid in a real column. For
		// example, 145 - 145 % 24 = 144, which is 6 columns.
		gridWidth -= gridWidth % cellSize;
		gridHeight = height - padding * 3 - 5;
		columns = gridWidth / cellSize;
		// Centres the grid in the left quarter of the panel, then shifts it 15 pixels right.
		gridX = originX + width / 4 - gridWidth / 2 + 15;
		gridY = originY + height / 2 - gridHeight / 2;
		// Rounds the row count up: 13 items in 6 columns gives 12/6+1 = 3 rows. With 0 items, -1/6
		// truncates to 0, so one empty row is still laid out.
		int rows = (Inventory.itemCount - 1) / columns + 1;
		// Negative when every row fits in gridHeight.
		int scrollRange = cellSize * rows - gridHeight;
		scrollBar = new ScrollBar(gridX, gridY, gridWidth, gridHeight, scrollRange, true);
		closeButton = new Button(Strings.back, -1, this);
		primaryButton = new Button(Strings.confirm, 2, this);
		menuButton = new Button(Strings.cancel, 3, this);
		if (Game.touchMode) {
			closeButton.place(originX + width / 2 + 60, originY - 15 + 10 + 8, Assets.closeIcon, "");
			buttons.add(closeButton);
			// Kind 18 never places the primary button; kinds 6 and 21 place it but leave it out of
			// the drawn list.
			if (kind != 18) {
				Renderer.placeButton(primaryButton, 2);
				if (kind != 6 && kind != 21)
					buttons.add(primaryButton);
				if (Game.isKeyMode()) {
					leftButton = closeButton;
					rightButton = startButton;
				}
			} else if (Game.isKeyMode()) {
				leftButton = closeButton;
				rightButton = startButton;
			}
		} else {
			closeButton.label = Strings.back + " " + Strings.close;
			leftSoftKey = menuButton;
			rightSoftKey = startButton;
		}
		// Text drawn to the right of the grid starts 4 pixels past its edge.
		labelX = gridX + gridWidth + 4;
		// Must run after the grid fields above are set, because the slot layout is measured from
		// originX, gridWidth and padding.
		layoutSlots(kind, count);
		// Relabels the start button that layoutSlots just created.
		if (kind == 20)
			startButton.label = Strings.completeLabel;
	}

	/**
	 * Only sets Game.state to 2; the panel and its statics are left as they are.
	 */
	public final void requestClose() {
		Game.state = 2;
	}

	/**
	 * A negative count builds a ring of ingredient slots around slot 0 and picks the buttons for
	 * kinds 15 and 18 or the default. Otherwise it builds columns of three ingredient slots with
	 * the result slot last. It then reallocates slots, dropping anything placed before, and
	 * reapplies the selection.
	 */
	public void layoutSlots(byte kind, int count) {
		int centerX = originX + gridWidth + (width - padding * 3 - gridWidth) / 2 + 10;
		int centerY = originY + height / 2 - cellSize / 2 - 10;
		if (count < 0) {
			// Ring slots start at angle 270 and step evenly around the circle.
			int angle = 270;
			int radius;
			// The radius is half the free width right of the grid, less 20: with 290 width,
			// (290-30-144)/2 - 20 = 38. It never drops below one cell.
			if ((radius = (width - padding * 3 - gridWidth) / 2 - 20) < cellSize)
				radius = cellSize;
			title = Strings.emptyTitle;
			slotPositions = new int[5][2];
			if (kind == 15) {
				slotPositions = new int[6][2];
				centerY += cellSize / 4;
				title = Strings.titleLucky;
			}

			if (kind == 18) {
				slotPositions = new int[7][2];
				centerY += cellSize / 4;
				title = Strings.titleBlitz;
			}

			slotPositions[0][0] = centerX;
			slotPositions[0][1] = centerY;

			// ingredient slots sit on a circle around the result slot; trig values are scaled by 1000
			for (int slot = 1; slot < slotPositions.length; ++slot) {
				if (kind == 18) {
					slotPositions[slot][0] = centerX + MathTables.cos(MathTables.normalizeAngle(angle)) * radius / 1000;
					slotPositions[slot][1] = centerY + MathTables.sin(MathTables.normalizeAngle(angle)) * radius / 1000;
				} else {
					slotPositions[slot][0] = centerX + MathTables.sin(MathTables.normalizeAngle(angle)) * radius / 1000;
					slotPositions[slot][1] = centerY + MathTables.cos(MathTables.normalizeAngle(angle)) * radius / 1000;
				}

				// Integer step between ring slots: 4 slots step 90 degrees, 5 step 72 (kind 15)
				// and 6 step 60 (kind 18).
				angle += 360 / (slotPositions.length - 1);
			}

			// Each button carries the handleCommand code of its family: 0/1 by default, 4/5 for
			// kind 15, 11/12 for kind 18.
			useButton = new Button(Strings.cancel2, 0, this);
			startButton = new Button(Strings.startLabel, 1, this);
			if (kind == 15) {
				useButton = new Button(Strings.cancel2, 4, this);
				startButton = new Button(Strings.startLabel, 5, this);
			}

			if (kind == 18) {
				useButton = new Button(Strings.cancel2, 11, this);
				startButton = new Button(Strings.startLabel, 12, this);
			}

			// Kind 18 gets no touch start button in the drawn list.
			if (kind != 18 && Game.touchMode) {
				startButton.place(slotPositions[0][0] + cellSize / 2, originY + height - Button.buttonHeight / 2 - 10, null, startButton.label);
				buttons.add(startButton);
			}

			if (!Game.touchMode) {
				leftSoftKey = menuButton;
				rightSoftKey = startButton;
			}
		} else {
			// Slots fill columns top to bottom, 1.25 cells apart: slot s goes in column s/3, row
			// s%3.
			int startX = originX + gridWidth + (width - padding * 3 - gridWidth) / 6 + 5;
			int middleY = originY + height / 2 - cellSize / 2 - 5;
			slotPositions = new int[count + 1][2];
			int parity = count % 2;
			int startY;
			// Up to three ingredients are centred on the panel; larger counts start one step above
			// middleY. For count 3 the rows fall at middleY-30, middleY and middleY+30 with
			// 24-pixel cells.
			if (count <= 3) {
				if (parity == 0)
					startY = originY + height / 2 - 5 - count / 2 * (cellSize + cellSize / 4);
				else
					startY = middleY - count / 2 * (cellSize + cellSize / 4);
			} else
				startY = middleY - (cellSize + cellSize / 4);

			for (int slot = 0; slot < slotPositions.length; ++slot) {
				slotPositions[slot][0] = startX + slot / 3 * (cellSize + cellSize / 4);
				slotPositions[slot][1] = startY + slot % 3 * (cellSize + cellSize / 4);
				if (slot == slotPositions.length - 1) {
					// The final slot moves to four sixths of the free width and to middleY, so it
					// sits to the right of the ingredient columns.
					slotPositions[slotPositions.length - 1][0] = startX + ((width - padding * 3 - gridWidth) / 6 << 2);
					slotPositions[slotPositions.length - 1][1] = middleY;
				}
			}

			// Command 10 acts on the last slot rather than slot 0.
			startButton = new Button(Strings.startLabel, 10, this);
			rightSoftKey = startButton;
		}

		// Static and shared, so a new layout also wipes slots seen by other code holding this
		// array.
		slots = new Item2[slotPositions.length];
		if (selectedIndex >= 0)
			refreshSelection();

	}

	/**
	 * Dispatches button codes. -1 closes the panel. 0, 4 and 11 act on the selected item. 1, 5 and
	 * 12 start with slot 0, and 10 starts with the last slot. 2 is the primary button and 3 opens
	 * a menu. 6, 7 and 8 confirm a quantity typed into craftTask.
	 */
	public void handleCommand(int action, int arg) {
		switch (action) {
			case -1:
				// Cleared before leaving so the static no longer points at a closed panel.
				instance = null;
				if (parent != null)
					parent.enterFrom(parent.parent);
				else
					Game.popScreen();
				break;
			case 0:
				// The first matching branch wins, so a stackable kind-7 item takes the stackable
				// path even if its tier is 3.
				if (selectedItem != null) {
					if (selectedItem.kind == 3) {
						Network.getInstance().sendUpgradeAction((byte)4, selectedItem.itemId, (byte)0);
						return;
					}

					if (selectedItem.kind == 7 && selectedItem.isStackable()) {
						// Only the low 8 bits of arg reach the request.
						Network.getInstance().sendUpgradeAction((byte)5, selectedItem.itemId, (byte)arg);
						return;
					}

					if (selectedItem.kind == 7 && selectedItem.tier == 3) {
						Network.getInstance().sendUpgradeAction((byte)6, selectedItem.itemId, (byte)arg);
						return;
					}
				}
				break;
			case 1:
				// Starting needs an item in slot 0; otherwise a message is shown and nothing is
				// sent.
				if (slots[0] == null) {
					Game.show(Strings.noSelection);
					return;
				}

				Network.getInstance().sendUpgradeAction((byte)1, slots[0].itemId, (byte)0);
				return;
			case 2:
				Network.getInstance().sendUpgradeAction((byte)8, (short)0, (byte)0);
				return;
			case 3:
				ObjectList menuButtons;
				(menuButtons = new ObjectList()).add(primaryButton);
				menuButtons.add(closeButton);
				Game.popupMenu.showList(menuButtons, 2, Strings.close);
				return;
			case 4:
				if (selectedItem != null) {
					if (selectedItem.kind == 3) {
						Network.getInstance().sendLuckyAction((byte)4, selectedItem.itemId, (byte)0, (byte)0);
						return;
					}

					if (selectedItem.kind == 7 && selectedItem.isStackable()) {
						Network.getInstance().sendLuckyAction((byte)5, selectedItem.itemId, (byte)arg, (byte)1);
						return;
					}

					if (selectedItem.kind == 7 && selectedItem.tier == 3) {
						// With arg 0 the request goes out at once. Otherwise a TextDialog opens,
						// prefilled with the item quantity, and its button sends back command 6.
						if (arg == 0) {
							Network.getInstance().sendLuckyAction((byte)6, selectedItem.itemId, (byte)0, (byte)0);
							return;
						}

						craftTask = new TextDialog();
						Button okButton = new Button(Strings.cancel2, 6, this);
						craftTask.showMessage(Strings.promptText, okButton, false, String.valueOf(selectedItem.quantity));
						Game.showPanel(craftTask);
						return;
					}

					if (selectedItem.kind == 7 && selectedItem.tier == 7) {
						Network.getInstance().sendLuckyAction((byte)14, selectedItem.itemId, (byte)arg, (byte)1);
						return;
					}
				}
				break;
			case 5:
				if (slots[0] == null) {
					Game.show(Strings.noSelection);
					return;
				}

				Network.getInstance().sendLuckyAction((byte)1, slots[0].itemId, (byte)0, (byte)0);
				return;
			case 6:
				if (selectedItem != null) {
					int amount;
					try {
						// Negative or unparsable input falls back to 1; 0 passes through. The byte
						// cast keeps only the low 8 bits, so 300 is sent as 44.
						if ((amount = Integer.parseInt(craftTask.input.getText())) < 0)
							amount = 1;
					} catch (Exception e) {
						amount = 1;
					}

					Network.getInstance().sendLuckyAction((byte)6, selectedItem.itemId, (byte)1, (byte)amount);
				}

				// Closes the dialog even when no item is selected.
				Game.close();
				return;
			case 7:
				if (selectedItem != null) {
					int amount;
					try {
						if ((amount = Integer.parseInt(craftTask.input.getText())) < 0)
							amount = 1;
					} catch (Exception e) {
						amount = 1;
					}

					Network.getInstance().sendBlitzAction((byte)5, selectedItem.itemId, (byte)1, (byte)amount);
				}

				Game.close();
				return;
			case 8:
				if (selectedItem != null) {
					int amount;
					try {
						if ((amount = Integer.parseInt(craftTask.input.getText())) < 0)
							amount = 1;
					} catch (Exception e) {
						amount = 1;
					}

					Network.getInstance().sendBlitzAction((byte)6, selectedItem.itemId, (byte)1, (byte)amount);
				}

				Game.close();
				return;
			// Code 9 and unknown codes do nothing.
			case 9:
			default:
				break;
			case 10:
				if (slots[slots.length - 1] == null) {
					Game.show(Strings.noSelection);
					return;
				}

				// Sends the last slot's id and kind, matching the column layout where that slot is
				// the result.
				Network.getInstance().sendItemAction((byte)20, slots[slots.length - 1].itemId, slots[slots.length - 1].kind, (short)0);
				return;
			case 11:
				if (selectedItem != null) {
					if (selectedItem.kind == 3) {
						Network.getInstance().sendBlitzAction((byte)4, selectedItem.itemId, (byte)0, (byte)0);
						return;
					}

					// Both blitz quantity prompts reuse craftTask; command 7 answers the stackable
					// prompt and 8 the tier-3 prompt.
					if (selectedItem.kind == 7 && selectedItem.isStackable()) {
						if (arg == 0) {
							Network.getInstance().sendBlitzAction((byte)5, selectedItem.itemId, (byte)0, (byte)0);
							return;
						}

						craftTask = new TextDialog();
						Button okButton = new Button(Strings.cancel2, 7, this);
						craftTask.showMessage(Strings.promptText, okButton, false, String.valueOf(selectedItem.quantity));
						Game.showPanel(craftTask);
						return;
					}

					if (selectedItem.kind == 7 && selectedItem.tier == 3) {
						if (arg == 0) {
							Network.getInstance().sendBlitzAction((byte)6, selectedItem.itemId, (byte)0, (byte)0);
							return;
						}

						craftTask = new TextDialog();
						Button okButton = new Button(Strings.cancel2, 8, this);
						craftTask.showMessage(Strings.promptText, okButton, false, String.valueOf(selectedItem.quantity));
						Game.showPanel(craftTask);
						return;
					}

					if (selectedItem.kind == 7 && selectedItem.tier == 7) {
						Network.getInstance().sendBlitzAction((byte)14, selectedItem.itemId, (byte)arg, (byte)1);
						return;
					}
				}
				break;
			case 12:
				if (slots[0] == null) {
					Game.show(Strings.noSelection);
					return;
				}

				Network.getInstance().sendBlitzAction((byte)1, slots[0].itemId, (byte)0, (byte)0);
		}

	}

	/**
	 * Paints back to front: the parent screen, the frame, then either the grid (mode 0) or the
	 * effect sprite. After that come the logo, layer -1 effects, the slots, the stats and the
	 * touch buttons. The tooltip, base screen and status bar follow, and the remaining effects go
	 * on top.
	 */
	public void draw(Graphics g) {
		if (parent != null)
			parent.draw(g);
		else
			Game.drawBackground(g);

		Game.resetClip(g);
		this.drawFrame(g);
		int i;
		Item2 item;
		if (mode == 0) {
			// Clips to the grid and shifts by the scroll offset, so cells are drawn in content
			// coordinates. Cell i sits at column i%columns, row i/columns: with 6 columns and
			// cellSize 24, item 8 centres at (60, 36).
			for (g.setClip(gridX - 1, gridY + 1, gridWidth + 2, gridHeight - 1), g.translate(gridX, gridY), g.translate(0, -scrollBar.offset), i = 0; i < items.size(); ++i) {
				item = (Item2)items.get(i);
				// Only kind 3 gets an icon here; every item gets a badge.
				if (item.kind == 3)
					item.drawIcon(g, i % columns * cellSize + cellSize / 2, i / columns * cellSize + cellSize / 2, cellSize);
				item.drawBadge(g, i % columns * cellSize + cellSize / 2, i / columns * cellSize + cellSize / 2, cellSize);

				this.drawSlotBadge(g, i % columns * cellSize + 3, i / columns * cellSize + cellSize - 2, item);
				this.drawSlotOverlay(g, item, i % columns * cellSize + cellSize / 2, i / columns * cellSize + cellSize / 2);
				int cx = i % columns * cellSize + cellSize / 2;
				int cy = i / columns * cellSize + cellSize / 2;
				// grey out items that cannot be used in this panel variant
				boolean hidden = false;
				// Variant 1 leaves kind -8 and kind 4 with ids 44-79, 221-226, 241-270, 362-373 or
				// 493-517. Variant 2 leaves kinds -8 and 3, plus kind 4 with ids 44-79, 221-226,
				// 241-270, 324-326 or 362-373. Variant 3 leaves kinds -8 and 3. Variant 4 leaves
				// kind 3 and kind-4 ids 323 and 339. Variant 5 leaves kind 3 and kind-4 id 457.
				// Any other variant greys nothing.
				if (variant == 1) {
					if (item.kind == -8)
						hidden = false;
					else if (item.kind != 4 || item.itemId < 44 || item.itemId > 79 && item.itemId < 221 || item.itemId > 226 && item.itemId < 241
						|| item.itemId > 270 && item.itemId < 362 || item.itemId > 373 && item.itemId < 493 || item.itemId > 517)
						hidden = true;
				} else if (variant == 2) {
					if (item.kind == -8)
						hidden = false;
					else if (item.kind == 4) {
						if (item.itemId < 44 || item.itemId > 79 && item.itemId < 221 || item.itemId > 226 && item.itemId < 241
							|| item.itemId > 270 && item.itemId < 362 && item.itemId != 324 && item.itemId != 325 && item.itemId != 326
							|| item.itemId > 373)
							hidden = true;
					} else if (item.kind != 3)
						hidden = true;
				} else if (variant == 3) {
					if (item.kind == -8)
						hidden = false;
					else if (item.kind != 3)
						hidden = true;
				} else if (variant == 4) {
					if (item.kind != 3 && (item.kind != 4 || item.itemId != 323 && item.itemId != 339))
						hidden = true;
				} else if (variant == 5 && item.kind != 3 && (item.kind != 4 || item.itemId != 457)) {
					hidden = true;
				}

				if (hidden)
					g.drawRegion(Renderer.lockedOverlay, 0, 0, cellSize, cellSize, 0, cx, cy, 3);

				// The second inner rectangle thickens the frame unless Game.compact is set.
				if (selectedIndex == i && extraCount == 0) {
					g.setColor(-1);
					g.drawRect(i % columns * cellSize + 1, i / columns * cellSize + 1, cellSize - 2, cellSize - 2);
					if (!Game.compact)
						g.drawRect(i % columns * cellSize + 2, i / columns * cellSize + 2, cellSize - 4, cellSize - 4);
				}
			}

			// Fills the rest of the last row with locked cells: 13 items in 6 columns fill cells
			// 13 to 17.
			if (Inventory.itemCount % columns != 0)
				for (i = Inventory.itemCount; i < Inventory.itemCount + (columns - Inventory.itemCount % columns); ++i)
					g.drawRegion(Renderer.lockedOverlay, 0, 0, cellSize - 1, cellSize - 1, 0, i % columns * cellSize + 1, i / columns * cellSize + 1, 0);

			g.setColor(-2701384);

			// Column lines run the full content height; row lines include both the top and bottom
			// edges.
			for (i = 0; i < columns - 1; ++i)
				g.fillRect((i + 1) * cellSize, 1, 1, cellSize * ((Inventory.itemCount - 1) / columns + 1));

			for (i = 0; i <= (Inventory.itemCount - 1) / columns + 1; ++i)
				g.fillRect(1, i * cellSize, gridWidth - 1, 1);
		} else {
			// Loaded on first use as 58x50 frames; animFrame picks the frame.
			if (effectImage == null)
				effectImage = new SpriteFrames(ScaledImage.loadResource("/interface/effupgrade.png"), 58, 50);

			effectImage.drawFrame(animFrame % effectImage.frameCount, gridX + gridWidth / 2 + 10, gridY + gridHeight / 2, 0, 3, g);
		}

		Game.resetClip(g);
		Assets.drawLogo(g, -Assets.logoX + 8, -Assets.logoY + 3);
		this.drawEffects(g, -1);
		this.drawOverlay(g);
		this.drawSlots(g);
		this.drawStats(g);
		if (buttons != null && Game.touchMode)
			for (i = 0; i < buttons.size(); ++i) {
				Button button = (Button)buttons.get(i);
				button.draw(g, button.posX, button.posY);
			}

		// Shown only while browsing, with an item selected and the idle delay passed.
		if (busy && mode == 0 && selectedItem != null)
			Assets.drawItemHint(g, selectedItem, null, clampX, clampY, selectedItem.width, selectedItem.height, false, null, 0);

		super.draw(g);
		Hud.paintStatusBar(g, ScreenSize.centerX - Hud.width / 2, 0 + GameWorld.topOffset, true, 0);
		this.drawExtras(g);
		this.drawEffects(g, 0);
	}

	/**
	 * Type 20 shows statA as a percent plus a box of three money values from setLayout. Type 18
	 * shows the same box with progressPercent. Type 15 shows only progressPercent. Other types
	 * show the levelTable rate for slot 0's subtype, with a bonus term when slot 1 is filled.
	 */
	public void drawStats(Graphics g) {
		int i;
		if (type == 20) {
			Fonts.labelFont.drawString(g, Strings.rateLabel + statA + "%", labelX, gridY, 0);
			// i is reused here as the x of the money box.
			i = gridX + gridWidth + 20;
			int boxY = gridY + gridHeight - 20;
			Renderer.drawPanel(g, i, boxY, Hud.width - 50, 30, (byte)1, 4);
			boxY += 9;
			Renderer.iconSheet.drawFrame(0, i + Hud.labelOffsetX + Renderer.iconSheet.width / 2 - 3, boxY, 0, 3, g);
			Renderer.iconSheet.drawFrame(1, i + Hud.labelOffsetX + Renderer.iconSheet.width / 2 + 45, boxY, 0, 3, g);
			Renderer.iconSheet.drawFrame(7, i + Hud.labelOffsetX + Renderer.iconSheet.width / 2 - 3, boxY + 15, 0, 3, g);
			Fonts.valueFont.drawString(g, " " + Renderer.formatMoney(statB), i + Hud.labelOffsetX + Renderer.iconSheet.width - 4, boxY - 5, 0);
			Fonts.valueFont2.drawString(g, " " + Renderer.formatMoney(statC), i + Hud.labelOffsetX + Renderer.iconSheet.width + 45, boxY - 5, 0);
			Fonts.valueFont3.drawString(g, " " + Renderer.formatMoney(statD), i + Hud.labelOffsetX + Renderer.iconSheet.width - 4, boxY - 5 + 15, 0);
			return;
		}
		if (type == 18 && slots[0] != null) {
			Fonts.labelFont.drawString(g, Strings.chanceLabel + progressPercent + "%", labelX, gridY, 0);
			i = gridX + gridWidth + 20;
			int boxY = gridY + gridHeight - 20;
			Renderer.drawPanel(g, i, boxY, Hud.width - 50, 30, (byte)1, 4);
			boxY += 9;
			Renderer.iconSheet.drawFrame(0, i + Hud.labelOffsetX + Renderer.iconSheet.width / 2 - 3, boxY, 0, 3, g);
			Renderer.iconSheet.drawFrame(1, i + Hud.labelOffsetX + Renderer.iconSheet.width / 2 + 45, boxY, 0, 3, g);
			Renderer.iconSheet.drawFrame(7, i + Hud.labelOffsetX + Renderer.iconSheet.width / 2 - 3, boxY + 15, 0, 3, g);
			Fonts.valueFont.drawString(g, " " + Renderer.formatMoney(statB), i + Hud.labelOffsetX + Renderer.iconSheet.width - 4, boxY - 5, 0);
			Fonts.valueFont2.drawString(g, " " + Renderer.formatMoney(statC), i + Hud.labelOffsetX + Renderer.iconSheet.width + 45, boxY - 5, 0);
			Fonts.valueFont3.drawString(g, " " + Renderer.formatMoney(statD), i + Hud.labelOffsetX + Renderer.iconSheet.width - 4, boxY - 5 + 15, 0);
			return;
		}
		if (type == 15 && slots[0] != null) {
			Fonts.labelFont.drawString(g, Strings.chanceLabel + progressPercent + "%", labelX, gridY, 0);
			return;
		}
		// Nothing is drawn without a slot-0 item whose subtype indexes levelTable.
		if (slots[0] == null || slots[0].subtype >= levelTable.length)
			return;

		if (slots[1] != null) {
			// For example, an entry of 350 with bonusDivisor 7 reads "35% + 50%".
			Fonts.labelFont.drawString(g, Strings.rateLabel + levelTable[slots[0].subtype] / 10 + "% + " + levelTable[slots[0].subtype] / bonusDivisor + "%", labelX, gridY, 0);
			return;
		}
		Fonts.labelFont.drawString(g, Strings.rateLabel + levelTable[slots[0].subtype] / 10 + "%", labelX, gridY, 0);
	}

	public void drawExtras(Graphics g) {
	}

	public void drawOverlay(Graphics g) {
	}

	/**
	 * Draws the panel with a 17-pixel title strip above originY, the grid backing and the title
	 * pill. Types 15 and 18 add corner ornaments and a ring behind slot 0. Type 21 shows
	 * AlchemyScreen state above slot 0 and the slot's label below it.
	 */
	public final void drawFrame(Graphics g) {
		Renderer.drawPanel(g, originX, originY - 17, width, height + 17, 0);
		Renderer.drawPanel(g, gridX, gridY, gridWidth, gridHeight, (byte)0, 3);
		g.setColor(-2573687);
		g.fillRoundRect(originX + width / 2 - 60, originY - 15 + 10, 120, 16);
		Renderer.drawText(g, title, originX + width / 2, originY - 15 + 12, 2, 6, 5);
		if (type == 15 || type == 18) {
			// Both images load together on first use; the null check on one covers the other.
			if (hoaVanImage == null) {
				hoaVanImage = ScaledImage.loadResource("/interface/u_hoavan.png");
				tronImage = ScaledImage.loadResource("/interface/u_tron.png");
			}

			// The same 35x35 region is drawn at all four corners with transforms 0 to 3.
			g.drawRegion(hoaVanImage, 0, 0, 35, 35, 0, originX + width - 35 - 10, originY + height - 35 - 10, 0);
			g.drawRegion(hoaVanImage, 0, 0, 35, 35, 1, originX + width - 35 - 10, originY - 5, 0);
			g.drawRegion(hoaVanImage, 0, 0, 35, 35, 2, originX + 10, originY + height - 35 - 10, 0);
			g.drawRegion(hoaVanImage, 0, 0, 35, 35, 3, originX + 10, originY - 5, 0);
			// Anchor 3 is HCENTER|VCENTER, which centres the ring on the result slot.
			g.drawImage(tronImage, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, 3);
		}

		if (type == 21) {
			FrameInfo frame;
			if ((frame = ImageCache.getImage(AlchemyScreen.instance7.lastAction, (short)0)) != null && frame.image != null)
				g.drawImage(frame.image, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] - cellSize / 6, 33);

			if (AlchemyScreen.instance7.menuItems.size() > 0)
				Fonts.hintFont.drawString(g, AlchemyScreen.instance7.label, slotPositions[0][0] + cellSize / 2, gridY, 2);
			else
				Fonts.labelFont.drawString(g, AlchemyScreen.instance7.label, slotPositions[0][0] + cellSize / 2, gridY, 2);

			if (slots[0] != null && slots[0].label != null) {
				String[] lines;
				// The label wraps at 120 pixels. One line sits 5/4 cell below the slot top, two
				// lines sit 5 pixels either side of that point, and any lines past the second are
				// not drawn.
				if ((lines = Fonts.wrapFont.wrap(slots[0].label, 120)).length == 1)
					Fonts.wrapFont.drawString(g, slots[0].label, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize * 5 / 4, 2);
				else if (lines.length > 1) {
					Fonts.wrapFont.drawString(g, lines[0], slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize * 5 / 4 - 5, 2);
					Fonts.wrapFont.drawString(g, lines[1], slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize * 5 / 4 + 5, 2);
				}
			}
		}
	}

	/**
	 * Draws every slot's backing, then the icon unless the item is hidden. The animations set
	 * hidden once an item has flown into the result slot. Type 20 draws a count only while
	 * extraFlag is set and passes the quantity with it.
	 */
	public void drawSlots(Graphics g) {
		for (int slot = 0; slot < slotPositions.length; ++slot) {
			Renderer.drawPanel(g, slotPositions[slot][0], slotPositions[slot][1], cellSize, cellSize, (byte)1, 3);
			if (slots[slot] != null && !slots[slot].hidden) {
				slots[slot].drawIcon(g, slotPositions[slot][0] + cellSize / 2, slotPositions[slot][1] + cellSize / 2, cellSize - 1);
				if (type == 20) {
					if (slots[slot].extraFlag)
						slots[slot].drawCount(g, slotPositions[slot][0] + cellSize / 2, slotPositions[slot][1] + cellSize / 2, cellSize, slots[slot].level, slots[slot].quantity);
				} else {
					slots[slot].drawCount(g, slotPositions[slot][0] + cellSize / 2, slotPositions[slot][1] + cellSize / 2, cellSize, slots[slot].level);
				}
			}
		}

		this.drawSlotExtras(g);
	}

	public void drawSlotExtras(Graphics g) {
	}

	/**
	 * A call with layer -1 paints only effects on layer -1. A call with 0 paints every effect with
	 * layer 0 or above and also the layer -1 ones again. Effects on other negative layers are
	 * never painted.
	 */
	public final void drawEffects(Graphics g, int layer) {
		for (int i = 0; i < effects.size(); ++i) {
			Actor effect = (Actor)effects.get(i);
			if (layer == 0 && effect.layer >= 0)
				effect.paint(g);
			else if (effect.layer == -1)
				effect.paint(g);
		}

	}

	/**
	 * Marks a grid cell whose item matches slot 0 up to slots.length-3; anchor 36 puts the mark's
	 * bottom-left corner at (x, y).
	 */
	public void drawSlotBadge(Graphics g, int x, int y, Item2 slot) {
		for (int i = 0; i < slots.length - 2; ++i)
			if (slots[i] != null && slots[i].itemId == slot.itemId && slots[i].kind == slot.kind)
				g.drawImage(Renderer.selectedMark, x, y, 36);

	}

	public void drawSlotOverlay(Graphics g, Item2 slot, int x, int y) {
	}

	public void update() {
		updateState();
	}

	// The work of each frame: the screen behind, scrolling, the hint, the effects and the animation.
	public void updateState() {
		if (parent != null)
			parent.update();

		// The tooltip counts up only while the scroll position is unchanged and nothing is
		// dragged; any movement hides it at once.
		int previousPosition = scrollBar.offset;
		scrollBar.update();
		if (scrollBar.offset == previousPosition && !scrollBar.dragging) {
			// show the tooltip once the list has been idle long enough
			if (selectedItem != null) {
				if (!busy) {
					++idleCounter;
					if (idleCounter >= Assets.idleLimit) {
						busy = true;
						this.repositionPopup();
					}
				} else {
					// While the tooltip shows, the counter stays at 0, ready for the next idle
					// period.
					idleCounter = 0;
				}
			}
		} else {
			busy = false;
		}

		for (int i = 0; i < effects.size(); ++i) {
			Actor effect;
			(effect = (Actor)effects.get(i)).tick();
			if (effect.done) {
				effects.remove(effect);
				// Steps back after a removal so the element that shifted into slot i is not
				// skipped.
				--i;
			}
		}

		if (mode != 0) {
			// While idle, a burst starts when nextInt(7) is below 3 and lasts (1 + nextInt(2)) * 3
			// frames, after which animFrame returns to 0.
			if (animFrame == 0 && MathTables.nextInt(7) < 3) {
				animating = true;
				animLimit = (1 + MathTables.nextInt(2)) * 3;
			}

			if (animating)
				++animFrame;

			if (animFrame >= animLimit) {
				animating = false;
				animFrame = 0;
			}
		}

		// Base-screen updates run after the panel's own state; the slot animation ticks last.
		super.update();
		this.tickAnimation();
	}

	public void repositionPopup() {
		// Puts the tooltip just under the selected row on screen. With index 8, 6 columns,
		// cellSize 24 and no scroll, that is gridY + 2*24 + 4.
		this.positionPopup(selectedItem, gridX, gridY + (selectedIndex / columns + 1) * cellSize - scrollBar.offset + 4);
	}

	public final void positionPopup(Item2 item, int x, int y) {
		// Without an item the tooltip is sized 100x50.
		int popupWidth = 100;
		int popupHeight = 50;
		if (item != null) {
			popupWidth = item.width;
			popupHeight = item.height;
		}

		clampX = x - popupWidth / 2;
		// Right edge first, then left, so on a screen narrower than the popup plus 16 the left
		// margin wins. For example, on a 240-wide screen a 100-wide popup at x 220 starts at 170
		// and is pulled back to 132.
		if (clampX + popupWidth > ScreenSize.screenWidth - 8)
			clampX = ScreenSize.screenWidth - popupWidth - 8;

		if (clampX < 8)
			clampX = 8;

		clampY = y;
		// The bottom limit also leaves room for the soft-key bar.
		if (clampY + popupHeight > ScreenSize.screenHeight - Game.softKeyHeight - 8)
			clampY = ScreenSize.screenHeight - Game.softKeyHeight - popupHeight - 8;

		if (clampY < 8)
			clampY = 8;

	}

	/**
	 * Runs only BaseScreen's drawing, without the panel's own layers.
	 */
	public final void drawBase(Graphics g) {
		super.draw(g);
	}

	/**
	 * Only one direction key acts per frame. It is cleared so it does not repeat, and
	 * refreshSelection clamps any index that runs past either end.
	 */
	public void handleInput() {
		if (mode != 0)
			return;

		boolean moved = false;
		if (Game.isKeyPressed(0)) {
			--selectedIndex;
			Game.clearKey(0);
			moved = true;
		} else if (Game.isKeyPressed(2)) {
			++selectedIndex;
			Game.clearKey(2);
			moved = true;
		} else if (Game.isKeyPressed(1)) {
			// Moving up a row is ignored on the first row.
			if (selectedIndex >= columns)
				selectedIndex -= columns;

			Game.clearKey(1);
			moved = true;
		} else if (Game.isKeyPressed(3)) {
			// Moving down a row needs a full row below: with 13 items in 6 columns, index 6 moves
			// to 12 but index 7 stays.
			if (selectedIndex < items.size() - columns)
				selectedIndex += columns;

			Game.clearKey(3);
			moved = true;
		}

		if (moved)
			refreshSelection();

		super.handleInput();
		this.updateSoftkeys();
	}

	public final void callSuperInput() {
		super.handleInput();
	}

	// In touch mode a keypad still works: its soft keys and OK press the buttons of the screen.
	public void updateSoftkeys() {
		if (!Game.touchMode)
			return;
		// Left soft key, then right, then OK; only the first one pressed acts this frame.
		if (touchLeftSoftkey != null && Game.isKeyPressed(12)) {
			Game.clearKey(12);
			touchLeftSoftkey.press();
		} else if (touchRightSoftkey != null && Game.isKeyPressed(13)) {
			Game.clearKey(13);
			touchRightSoftkey.press();
		} else if (touchCenterSoftkey != null && Game.isKeyPressed(5)) {
			Game.clearKey(5);
			touchCenterSoftkey.press();
		}
	}

	/**
	 * A tap on a new cell selects it and shows that item's commands. A second tap on the selected
	 * cell presses useButton for the item kinds handleCommand acts on. A tap in the grid past the
	 * last item clears the selection.
	 */
	public void handleTouch() {
		if (mode != 0)
			return;

		scrollBar.reset();
		if (Game.wasTapped(gridX, gridY, gridWidth, gridHeight)) {
			// For example, a tap 50 pixels right and 30 down with scroll offset 24, cellSize 24
			// and 6 columns gives 50/24 + (30+24)/24*6 = 2 + 12 = 14.
			int index = (Game.pointerX - gridX) / cellSize + (Game.pointerY - gridY + scrollBar.offset) / cellSize * columns;
			int itemCount = this.items.size();
			if (index >= 0 && index < itemCount) {
				// Consumes the press so later handlers do not react to the same tap.
				Game.pointerDown = false;
				if (index == selectedIndex) {
					if (selectedItem != null && (selectedItem.kind == 3 || selectedItem.kind == 7 && (selectedItem.isStackable() || selectedItem.tier == 3 || selectedItem.tier == 7) || selectedItem.kind == 4 && (selectedItem.itemId == 457 || selectedItem.itemId == 323 || selectedItem.itemId == 339)) && useButton != null)
						useButton.press();
				} else {
					busy = false;
					selectedIndex = index;
					this.setCommands(selectItem());
				}
			} else {
				busy = false;
				selectedIndex = -1;
				this.setCommands((ObjectList)null);
			}
		}

		if (buttons != null)
			for (int i = 0; i < buttons.size(); ++i) {
				((Button)buttons.get(i)).handlePointer();
				((Button)buttons.get(i)).update();
			}

		super.handleTouch();
	}

	public void refreshSelection() {
		busy = false;
		// The clamped index is -1 when items is empty, and then no commands are set.
		selectedIndex = Renderer.clampIndex(selectedIndex, items.size() - 1, false);
		if (Game.isKeyMode())
			scrollBar.scrollTo((selectedIndex / columns + 1) * cellSize - height / 2);
		if (selectedIndex >= 0)
			setCommands(selectItem());
	}

	/**
	 * Sets selectedItem from the highlighted cell. The use button is labelled for placing, or for
	 * removal when the item is already in slot 1 or later. The method returns the item's option
	 * buttons, or null for type 20. For types 15 and 18 it also recomputes progressPercent.
	 */
	public ObjectList selectItem() {
		ObjectList commands = null;
		Item2 item;
		if ((item = (Item2)items.get(selectedIndex)) != null) {
			if (type == 20) {
				selectedItem = item;
				return null;
			}
			selectedItem = item;
			useButton.label = Strings.cancel2;
			useButton.state = 1;
			if (hasSlotWith(selectedItem.itemId, selectedItem.kind)) {
				useButton.label = Strings.removeLabel;
				useButton.state = 0;
			}
		}

		if (selectedItem != null)
			commands = selectedItem.buildOptions((byte) 0);

		if (type == 15 || type == 18) {
			// A slot-0 subtype of 10, or of 0 for type 18, forces 0%.
			if (slots[0] != null && (slots[0].subtype == 10 || type == 18 && slots[0].subtype == 0)) {
				progressPercent = 0;
			} else if (type == 18) {
				progressPercent = gridSpan - extraSlots;
				if (slots[3] != null)
					progressPercent -= 20;
			} else {
				// Type 15 starts at 80% and loses 15 per unit in slot 2 and 20 for slot 3, capped
				// at 80. For example, 2 units plus slot 3 gives 80-50 = 30%.
				int penalty = 0;
				if (slots[2] != null)
					penalty = slots[2].quantity * 15;
				if (slots[3] != null)
					penalty += 20;
				if (penalty > 80)
					penalty = 80;
				progressPercent = 80 - penalty;
			}
		}

		return commands;
	}

	/**
	 * Resets the soft keys and button list, then maps the commands. In touch mode the list itself
	 * becomes buttons; the first entry goes to the right position and the second to the left. In
	 * keypad mode the first becomes defaultButton. The second is briefly the right soft key until
	 * the end of the method sets that to startButton.
	 */
	public void setCommands(ObjectList commands) {
		rightSoftKey = null;
		defaultButton = null;
		buttons.clear();
		if (commands != null)
			if (Game.touchMode) {
				// The caller's list is kept and later has the close and start buttons appended to
				// it.
				buttons = commands;

				for (int i = 0; i < buttons.size(); ++i) {
					Button button = (Button)buttons.get(i);
					if (i == 0) {
						button = Renderer.placeButton(button, 1);
						rightButton = button;
					}

					if (i == 1)
						leftButton = Renderer.placeButton(button, 2);
				}
			} else {
				for (int i = 0; i < commands.size(); ++i) {
					Button button = (Button)commands.get(i);
					if (i == 0)
						defaultButton = button;

					if (i == 1)
						rightSoftKey = button;
				}
			}

		if (Game.touchMode) {
			if (type == 20) {
				buttons.add(closeButton);
				rightSoftKey = startButton;
				if (Game.isKeyMode()) {
					leftButton = closeButton;
					rightButton = startButton;
				}
			} else if (type == 18) {
				buttons.add(closeButton);
				leftSoftKey = startButton;
				if (Game.isKeyMode()) {
					leftButton = closeButton;
					rightButton = startButton;
				}
			} else {
				buttons.add(closeButton);
				buttons.add(startButton);
				Button extra;
				if ((extra = primaryButton()) != null)
					buttons.add(extra);

				if (Game.isKeyMode()) {
					leftButton = closeButton;
					rightButton = startButton;
				}
			}
		} else if (type == 20) {
			rightSoftKey = startButton;
		} else {
			leftSoftKey = menuButton;
			rightSoftKey = startButton;
		}

	}

	/**
	 * Hook for the extra touch button in setCommands; subclasses may return another button or
	 * null.
	 */
	public Button primaryButton() {
		return primaryButton;
	}

	/**
	 * Slot 0 is skipped, so only ingredient slots count.
	 */
	public boolean hasSlotWith(short itemId, byte kind) {
		for (int i = 1; i < slots.length; ++i)
			if (slots[i] != null && slots[i].itemId == itemId && slots[i].kind == kind)
				return true;

		return false;
	}

	/**
	 * For slots 1 and 2, re-sends the same placement actions (5 and 6) that command 0 uses, but
	 * only while the inventory still holds a kind-7 item with that id and a quantity above 0.
	 */
	public void consumeSlots() {
		busy = false;
		this.refreshSelection();
		Item2 itemA;
		if (slots[1] != null && (itemA = Item2.findItem((byte)7, slots[1].itemId, items)) != null && itemA.quantity > 0)
			Network.getInstance().sendUpgradeAction((byte)5, itemA.itemId, (byte)1);

		Item2 itemB;
		if (slots[2] != null && (itemB = Item2.findItem((byte)7, slots[2].itemId, items)) != null && itemB.quantity > 0)
			Network.getInstance().sendUpgradeAction((byte)6, itemB.itemId, (byte)1);

	}

	/**
	 * Rebuilds slots 3 onward from the recipe for slot 0's subtype. Each recipe row is read as id,
	 * amount and required level, where -1 matches any level. Rows whose level does not match slot
	 * 0 are skipped. A row gets state 5 when enough is owned and 6 otherwise.
	 */
	public final void clampSlots() {
		if (slots[0] == null)
			return;

		Recipe recipe = recipes[slots[0].subtype];

		for (int i = 3; i < slots.length; ++i)
			slots[i] = null;

		int slot = 3;
		for (int i = 0; i < recipe.ingredients.length; ++i) {
			Item2 template = (SkillItem)Item2.skillTable.get(recipe.ingredients[i][0] + "");
			if (slots[0].level == recipe.ingredients[i][2] || recipe.ingredients[i][2] == -1) {
				int state = 5;
				Item2 owned;
				if ((owned = Item2.findItem((byte)7, recipe.ingredients[i][0], items)) == null || owned.quantity < recipe.ingredients[i][1])
					state = 6;

				Item2 ingredient = new Item2((byte)7, template.itemId, template.name, recipe.ingredients[i][1], (byte)state, (byte)0);
				slots[slot] = ingredient;
				slot++;
			}
		}

	}

	/**
	 * Modes 1 and 2 play the slot animation; mode 3 waits timerLimit frames and then finishes.
	 * Every 5 frames the next filled slot flies into the result slot and is hidden, and timerLimit
	 * is pushed out to cover the flight. Once none are left, success or failure bursts play and
	 * mode 3 starts with a 20-frame wait. The finish step shows the message and acts by type.
	 */
	public void tickAnimation() {
		if (mode != 1 && mode != 2) {
			if (mode == 3) {
				++timer;
				if (timer >= timerLimit) {
					mode = 0;
					timerLimit = 0;
					timer = 0;
					nextSlot = 1;
					Game.show(message);
					if (type == 20) {
						nextSlot = 0;
						// Type 20 refreshes each ingredient's quantity from the inventory, using 0
						// when the item is gone, and shows the counts again.
						for (int i = 0; i < slots.length - 1; ++i) {
							if (slots[i] == null)
								continue;
							Item2 stored;
							if ((stored = Item2.findItem(slots[i].kind, slots[i].itemId, items)) != null)
								slots[i].quantity = stored.quantity;
							else
								slots[i].quantity = 0;
							slots[i].extraFlag = true;
						}
						return;
					}
					if (type == 18) {
						Network.getInstance().sendBlitzAction((byte)4, slots[0].itemId, (byte)0, (byte)0);
						for (int i = 0; i < slots.length; ++i)
							slots[i] = null;
						return;
					}
					if (type == 15) {
						Network.getInstance().sendLuckyAction((byte)4, slots[0].itemId, (byte)0, (byte)0);
						for (int i = 0; i < slots.length; ++i)
							slots[i] = null;
						return;
					}
					// Type 12 finishes without a request; other types ask again about slot 0 and
					// re-place slots 1 and 2.
					if (type != 12) {
						Network.getInstance().sendUpgradeAction((byte)4, slots[0].itemId, (byte)0);
						this.consumeSlots();
					}
				}
			}
			return;
		}

		++timer;
		if (type != 20) {
			int slot;
			if (type == 15 || type == 18) {
				// Two glow bursts on the centre slot every 15 ticks.
				if (Game.tick % 15 == 0 || Game.tick % 15 == 5)
					this.spawnEffect((short)154, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
			} else {
				if (Game.tick % 15 == 0) {
					// Each ring slot sends an effect to the next one, and the last wraps back to
					// slot 1, so the effects chain around the circle.
					for (slot = 1; slot < slotPositions.length; ++slot)
						if (slot == slotPositions.length - 1)
							this.spawnEffect((short)73, slot - 1, slotPositions[slot][0] + cellSize / 2, slotPositions[slot][1] + cellSize / 2, slotPositions[1][0] + cellSize / 2, slotPositions[1][1] + cellSize / 2);
						else
							this.spawnEffect((short)73, slot - 1, slotPositions[slot][0] + cellSize / 2, slotPositions[slot][1] + cellSize / 2, slotPositions[slot + 1][0] + cellSize / 2, slotPositions[slot + 1][1] + cellSize / 2);
				}

				if (Game.tick % 15 == 5)
					for (slot = 1; slot < slotPositions.length; ++slot)
						if (slot == slotPositions.length - 1)
							this.spawnEffect((short)74, slot - 1, slotPositions[slot][0] + cellSize / 2, slotPositions[slot][1] + cellSize / 2, slotPositions[1][0] + cellSize / 2, slotPositions[1][1] + cellSize / 2);
						else
							this.spawnEffect((short)74, slot - 1, slotPositions[slot][0] + cellSize / 2, slotPositions[slot][1] + cellSize / 2, slotPositions[slot + 1][0] + cellSize / 2, slotPositions[slot + 1][1] + cellSize / 2);
			}
		}

		// timerLimit is checked only on multiples of 5.
		if (timer % 5 == 0) {
			if (nextSlot < slots.length) {
				// After 50 frames, remaining slots are skipped so the animation always ends.
				if (timer > 50)
					nextSlot = slots.length;

				int slot;
				if (type == 20) {
					for (slot = nextSlot; slot < slots.length - 1; ++slot)
						if (slots[slot] != null) {
							this.spawnEffect((short)75, 0, slotPositions[slot][0] + cellSize / 2, slotPositions[slot][1] + cellSize / 2, slotPositions[slots.length - 1][0] + cellSize / 2, slotPositions[slots.length - 1][1] + cellSize / 2);
							slots[slot].extraFlag = false;
							nextSlot = slot + 1;
							// Flight time is 11 frames plus a share of the panel width. With 116
							// free pixels it is 11 + (58-15)/5 = 19 frames.
							timerLimit = timer + 11 + ((width - padding * 3 - gridWidth) / 2 - 15) / 5;
							break;
						}
				} else {
					for (slot = nextSlot; slot < slots.length; ++slot) {
						if (slots[slot] != null) {
							this.spawnEffect((short)75, 0, slotPositions[slot][0] + cellSize / 2, slotPositions[slot][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
							slots[slot].hidden = true;
							nextSlot = slot + 1;
							timerLimit = timer + 11 + ((width - padding * 3 - gridWidth) / 2 - 15) / 5;
							break;
						}
					}
				}
			} else if (timer >= timerLimit) {
				if (mode == 1) {
					int effectVariant = 0;
					// Config.difficulty 1 selects variant 2 rather than 0; the failure branch
					// likewise picks 3 rather than 1.
					if (Config.difficulty == 1)
						effectVariant = 2;

					if (type == 20) {
						this.spawnEffect((short)79, effectVariant, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2);
						this.spawnEffect((short)76, 0, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2);
					} else {
						this.spawnEffect((short)79, effectVariant, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
						this.spawnEffect((short)76, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
					}

					this.spawnEffect((short)53, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
				} else if (mode == 2) {
					int effectVariant = 1;
					if (Config.difficulty == 1)
						effectVariant = 3;

					if (type == 20) {
						this.spawnEffect((short)79, effectVariant, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2);
						this.spawnEffect((short)77, 0, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2);
					} else {
						this.spawnEffect((short)79, effectVariant, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
						this.spawnEffect((short)77, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
					}
				}

				mode = 3;
				timer = 0;
				timerLimit = 20;
			}
		}

	}

	public final void spawnEffect(short effectId, int effectVariant, int x1, int y1, int x2, int y2) {
		EffectPacket effect = new EffectPacket(effectId, (byte)effectVariant, x1, y1, x2, y2, (byte)0, null);
		effects.add(effect);
	}

	/**
	 * Modes 1 and 3 run the single-ingredient animation and modes 2 and 4 wait 20 frames before
	 * finishing. On the first frame slot 1 flies into slot 0 and is cleared. When the flight ends,
	 * types 8, 9 and 13 play success (mode 1) or failure (mode 3) bursts, and then mode 2 waits.
	 */
	public final void tickCrafting() {
		if (mode != 1 && mode != 3) {
			if (mode == 2 || mode == 4) {
				++timer;
				if (timer < 20)
					return;

				// Kept so types 10 and 11 can tell whether the wait began in mode 4 after mode is
				// reset.
				int finishedMode = mode;
				mode = 0;
				timer = 0;
				timerLimit = 0;
				Game.show(message);
				// Types 8 and 13 just empty both slots. Type 9 re-places ingredients and asks
				// again about slot 0. Types 10 and 11 repeat only after mode 4. Other types repeat
				// while the stored item's stage is past its stage count, and otherwise empty slot
				// 0.
				if (type != 8 && type != 13) {
					if (type == 9) {
						this.consumeSlots();
						if (slots[0] != null)
							Network.getInstance().sendItemAction((byte)9, slots[0].itemId, slots[0].kind, (short)1);

						slots[0] = null;
						slots[1] = null;
						return;
					}

					if (slots[0] != null) {
						Item2 stored = Item2.findItem(slots[0].kind, slots[0].itemId, items);
						if (type == 10 || type == 11) {
							if (stored != null && finishedMode == 4)
								Network.getInstance().sendTypedAction(type, (byte)1, slots[0].itemId, slots[0].kind, (short)1);
							else
								slots[0] = null;

							return;
						}

						if (stored != null && stored.stages != null && stored.stage > stored.stages.length)
							Network.getInstance().sendTypedAction(type, (byte)1, slots[0].itemId, slots[0].kind, (short)1);
						else
							slots[0] = null;
					}

					return;
				}

				slots[0] = null;
				slots[1] = null;
				return;
			}
		} else {
			++timer;
			if (timerLimit == 0) {
				int centerX = slotPositions[0][0] + cellSize / 2;
				int centerY = slotPositions[0][1] + cellSize / 2;
				EffectPacket effect = new EffectPacket((short)30, (byte)0, centerX, centerY, 1000, (byte)0, null);
				effects.add(effect);
				this.spawnEffect((short)75, 0, slotPositions[1][0] + cellSize / 2, slotPositions[1][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
				slots[1] = null;
				// With 116 free pixels, 116/6 = 19, times 4 is 76, so the flight lasts 11 + 15 =
				// 26 frames.
				timerLimit = timer + 11 + ((width - padding * 3 - gridWidth) / 6 << 2) / 5;
				return;
			}

			if (timer >= timerLimit) {
				if (type == 8 || type == 9 || type == 13) {
					// The mode-3 path returns here, so it skips the closing effect 53 that success
					// and the other types get.
					if (mode != 1) {
						if (mode == 3) {
							int effectVariant = 1;
							if (Config.difficulty == 1)
								effectVariant = 3;

							this.spawnEffect((short)79, effectVariant, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
							this.spawnEffect((short)77, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
						}

						mode = 2;
						timer = 0;
						timerLimit = 0;
						return;
					}

					int effectVariant = 0;
					if (Config.difficulty == 1)
						effectVariant = 2;

					this.spawnEffect((short)79, effectVariant, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
					this.spawnEffect((short)76, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
				}

				this.spawnEffect((short)53, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
				mode = 2;
				timer = 0;
				timerLimit = 0;
			}
		}

	}

	/**
	 * Runs only BaseScreen's touch handling, without the grid or the buttons.
	 */
	public final void callSuperTick() {
		super.handleTouch();
	}

	/**
	 * Stores the four values drawStats shows for types 20 and 18: statA as a percent and the other
	 * three as money.
	 */
	public static void setLayout(int valueA, int valueB, int valueC, int valueD) {
		statA = valueA;
		statB = valueB;
		statC = valueC;
		statD = valueD;
	}

	public final void setSlots(Item2[] newSlots) {
		slots = newSlots;
		// Restarting at 0 lets tickAnimation include the first slot, which is an ingredient in the
		// type-20 layout.
		nextSlot = 0;
	}

	/**
	 * Resets every static field. typeCache ends at 0 and bonusDivisor at 0, unlike the -1 and 1
	 * set by cinitclone.
	 */
	public static void clears() {
		slots = null;
		recipes = null;
		levelTable = null;
		costTable = null;
		typeCache = 0;
		instance = null;
		bonusDivisor = 0;
		progressPercent = 0;
		statA = 0;
		statB = 0;
		statC = 0;
		statD = 0;
	}

	/**
	 * Sets the static starting values; the class initialiser runs it once.
	 */
	public static void cinitclone() {
		slots = null;
		recipes = null;
		levelTable = null;
		costTable = null;
		typeCache = -1;
		bonusDivisor = 1;
		progressPercent = 0;
		statA = 0;
		statB = 0;
		statC = 0;
		statD = 0;
	}

	static {
		Static.regClass(3);
		cinitclone();
	}
}
