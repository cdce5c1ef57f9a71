/**
 * Drives a sprite that stays near a Creature looked up by spawnId, animating it from static frame
 * tables and steering it to spots near that creature. init picks the frame table, the number of
 * frames in the sprite strip (animLimit), the speed and the offsets by variant. update retries the
 * creature lookup until it succeeds, then moves, animates and calls updateStackBonus to choose new
 * targets. render crops the current frame from a vertical strip whose frame height is the image
 * height divided by animLimit. The tables are static and shared by all instances; cinitclone
 * builds them when the class loads and clears releases them.
 */
public final class EnemyActor extends BaseMonster {

	/**
	 * Frame tables with five rows each, indexed by state 0 to 4; each value is a frame number in
	 * the vertical sprite strip.
	 */
	public static int[][] stateFramesA;
	private static int[][] stateFramesB;
	private static int[][] stateFramesC;
	private static int[][] stateFramesD;
	public static int[][] stateFramesE;
	/**
	 * Alternate state 0 sequence for variant 0, used while idleFlag is set.
	 */
	private static int[] idleFrames;
	/**
	 * render reads these values as frame numbers for typeCodes 55 and 56 of variant 21, in place
	 * of the state 0 row while idle.
	 */
	public static int[] frameDurations;
	
	/**
	 * spawnId is stored before init because init looks the creature up by it.
	 */
	public EnemyActor(final short sprite, final short spawnId, final short typeCode, final byte variant) {
		this.spawnId = spawnId;
		this.init(sprite, typeCode, variant);
	}

	/**
	 * Resets animation and movement state, then configures the actor from variant in two passes;
	 * the second pass adds the animLimit, speed and offsets that variant groups share.
	 */
	public void init(final short sprite, final short typeCode, final byte variant) {
		this.sprite = sprite;
		this.variant = variant;
		this.typeCode = typeCode;
		// Negative sizes make render measure the frame from the image on its next draw.
		this.frameHeight = -1;
		this.frameWidth = -1;
		this.layer = 5;
		this.creature = Creature.find(this.spawnId, (byte)0);
		if (this.creature != null) {
			this.snapToSpawn();
		}
		this.frameIndex = 0;
		this.stepTicks = 10;
		this.state = 0;
		this.setSpeed(5, 5);
		this.facing = 1;
		this.spawnOffset = 0;
		switch (this.variant) {
			case 1: {
				this.stateFrames = SheetMonster.frameSetN;
				this.currentFrames = SheetMonster.frameSetN[0];
				this.animLimit = 9;
				break;
			}
			case 3:
			case 5: {
				this.stateFrames = EnemyActor.stateFramesC;
				this.currentFrames = EnemyActor.stateFramesC[0];
				break;
			}
			case 0: {
				this.stateFrames = EnemyActor.stateFramesA;
				this.currentFrames = EnemyActor.idleFrames;
				this.animLimit = 9;
				break;
			}
			case 4: {
				this.stateFrames = EnemyActor.stateFramesD;
				this.currentFrames = EnemyActor.stateFramesD[0];
				break;
			}
			case 2: {
				this.stateFrames = EnemyActor.stateFramesB;
				this.currentFrames = EnemyActor.stateFramesB[0];
				break;
			}
			case 21: {
				this.setSpeed(6, 6);
				this.stateFrames = EnemyActor.stateFramesE;
				this.currentFrames = EnemyActor.stateFramesE[0];
				// TypeCodes 55 and 56 switch to a seven-frame strip with frameDurations as their
				// idle sequence and return before the second switch, so its animLimit of 5 never
				// applies to them; 56 also faces 0.
				if (typeCode == 55 || typeCode == 56) {
					this.animLimit = 7;
					this.currentFrames = EnemyActor.frameDurations;
					if (typeCode == 56) {
						this.facing = 0;
					}
					return;
				}
				break;
			}
		}
		switch (this.variant) {
			case 2:
			case 21: {
				this.animLimit = 5;
				break;
			}
			case 4: {
				this.animLimit = 3;
				// heightOffset lifts the drawn frame and the name; spawnOffset raises the start
				// and target above the creature in snapToSpawn.
				this.heightOffset = 20;
				this.spawnOffset = 15;
				break;
			}
			case 3:
			case 5: {
				this.animLimit = 6;
				this.setSpeed(3, 3);
				this.heightOffset = 10;
				// A facing of -1 makes render skip the shadow.
				this.facing = -1;
				this.spawnOffset = 10;
				break;
			}
		}
	}

	/**
	 * Draws the shadow, the current frame and the name. Returns after the shadow when no creature
	 * is linked, and in mode 4 when the creature's state is 4.
	 */
	public void render(final Graphics g) {
		final FrameInfo info = ImageCache.loadCachedImage(this.typeCode, ImageCache.iconCache, (short)1000);
		final int mode = Config.mode;
		if (facing >= 0) {
			if (mode != 4) {
				this.drawShadow(g, this.posX, -3, facing);
			}
		}
		if (this.creature == null) {
			return;
		}
		if (mode == 4 && this.creature.state == 4) {
			return;
		}
		// An out-of-range state falls back to row 0, and an overrun frameIndex wraps to 0, so the
		// lookup below stays inside the chosen sequence.
		int state = this.state;
		if (state > this.stateFrames.length - 1) {
			state = 0;
		}
		if (this.idleFlag && this.state == 0) {
			if (this.frameIndex > this.currentFrames.length - 1) {
				this.frameIndex = 0;
			}
		}
		else if (this.frameIndex > this.stateFrames[state].length - 1) {
			this.frameIndex = 0;
		}
		if (info.image != null) {
			// Frame height is the strip's scaled height divided by animLimit. Example: a 540-pixel
			// strip with animLimit 9 gives 60-pixel frames, so frame 2 is cropped from y 120.
			if (this.frameWidth < 0) {
				this.frameHeight = ScaledImage.getScaledHeight(info.image.image) / this.animLimit;
				this.frameWidth = ScaledImage.getScaledWidth(info.image.image);
			}
			final int index = (this.idleFlag && this.state == 0) ? this.currentFrames[this.frameIndex] : this.stateFrames[state][this.frameIndex];
			// State 4 draws no body, only the name. Direction 2 draws with transform 2, and the
			// body is raised by a tenth of the creature's elevation.
			if (this.state != 4) {
				g.drawRegion(info.image, 0, this.frameHeight * index, this.frameWidth, this.frameHeight, (this.direction == 2) ? 2 : 0, this.posX, this.posY - this.heightOffset - this.creature.elevation / 10, 33);
			}
		}
		if (mode != 4) {
			Renderer.drawText(g, this.creature.name, this.posX, this.posY - this.heightOffset - 1 - this.frameHeight - 10, 2, (int)this.layer);
		}
	}

	/**
	 * Until the creature exists, the lookup is retried every 100 ticks and nothing else runs.
	 */
	@Override
	public void update() {
		if (this.creature == null) {
			if (Game.tick % 100 == 0) {
				this.creature = Creature.find(this.spawnId, (byte)0);
				if (this.creature != null) {
					this.snapToSpawn();
				}
			}
			return;
		}
		// At the start of each state 0 cycle, idleFlag is set with a 1 in 6 chance, choosing
		// currentFrames over the state 0 row for that cycle.
		if (this.frameIndex == 0 && this.state == 0) {
			if (MathTables.nextInt(6) == 0) {
				this.idleFlag = true;
			}
			else {
				this.idleFlag = false;
			}
		}
		this.posX += this.velX;
		this.posY += this.velY;
		this.applyMovement(true);
		this.updateAnimation();
		if (this.route == null) {
			this.planRoute();
		}
		boolean shouldUpdateStack = false;
		// New targets are considered only while idle, or while walking within 24 units of the
		// current target.
		if (this.state == 0 || (this.state == 1 && Creature.distance(this.posX, this.posY, this.targetX, this.targetY) <= 24)) {
			shouldUpdateStack = true;
		}
		if (shouldUpdateStack) {
			this.updateStackBonus();
		}
		if (this.state != 0 && this.idleFlag) {
			this.idleFlag = false;
		}
	}

	/**
	 * Chooses a speed by distance to the creature and, when a tier applies, a new target near it.
	 * Above 250 gives speed 14, above 150 speed 8, above 100 moveSpeed; when nearer, a 2 in 100
	 * roll, or a 25 in 100 roll beyond 48, also picks moveSpeed. Example: distance 180 gives speed
	 * 8.
	 */
	private void updateStackBonus() {
		final Creature stackTarget = this.creature;
		if (stackTarget.moveLock != 0) {
			return;
		}
		final int mode = Config.mode;
		// In mode 4 the actor is placed 30 units beside the partner, on the side set by the
		// partner's direction, with its target equal to its position; a walking state 1 is reset
		// to 0.
		if (mode == 4) {
			if (stackTarget.partner != null) {
				if (stackTarget.partner.direction == 0) {
					this.posX = stackTarget.partner.x + 30;
				}
				else {
					this.posX = stackTarget.partner.x - 30;
				}
				this.posY = stackTarget.partner.y + 1;
				this.waitTimer = 5;
				this.targetX = this.posX;
				this.targetY = this.posY;
				this.direction = stackTarget.partner.direction;
			}
			if (this.state == 1) {
				this.state = 0;
			}
			return;
		}
		boolean handled = false;
		final int distance = Creature.distance(this.posX, this.posY, stackTarget.x, stackTarget.y);
		final int randomRole = MathTables.nextInt(100);
		if (!handled && distance > 250) {
			this.setSpeed(14, 14);
			handled = true;
		}
		if (!handled && distance > 150) {
			this.setSpeed(8, 8);
			handled = true;
		}
		if (!handled && distance > 100) {
			this.setSpeed(this.moveSpeed, this.moveSpeed);
			handled = true;
		}
		if (!handled && randomRole < 2) {
			this.setSpeed(this.moveSpeed, this.moveSpeed);
			handled = true;
		}
		if (!handled && distance > 48 && randomRole < 25) {
			this.setSpeed(this.moveSpeed, this.moveSpeed);
			handled = true;
		}
		if (handled) {
			int tx;
			int ty;
			int attempt;
			// try up to ten spots near the creature until one lands on tile 0 or 2
			for (attempt = 1; ; ++attempt) {
				tx = stackTarget.x + MathTables.randomRange(12, 48);
				ty = stackTarget.y + MathTables.randomRange(12, 24);
				// While walking, the y offset is replaced: 12 above the creature for attempts 1 to
				// 4 and 12 below from attempt 5.
				if (this.state == 1) {
					if (attempt < 5) {
						ty = stackTarget.y - 12;
					}
					else {
						ty = stackTarget.y + 12;
					}
				}
				final int collisionFlag;
				if ((collisionFlag = Game.map.tileAt(tx, ty)) == 0) {
					break;
				}
				if (collisionFlag == 2) {
					break;
				}
				// After ten attempts the last spot is used even if its tile is neither 0 nor 2.
				if (attempt >= 10) {
					break;
				}
			}
			this.targetX = tx;
			this.targetY = ty;
		}
	}

	/**
	 * Places the actor and its target at the creature, raised by spawnOffset, so it starts without
	 * walking. It marks the creature as followed and puts the actor on layer 0 when following the
	 * hero.
	 */
	private void snapToSpawn() {
		this.posX = this.creature.x;
		this.posY = this.creature.y - this.spawnOffset;
		this.targetX = this.creature.x;
		this.targetY = this.creature.y - this.spawnOffset;
		this.creature.hasFollower = true;
		if (this.creature == GameWorld.hero) {
			this.layer = 0;
		}
	}

	/**
	 * Starts state 2 from its first frame unless state 2 or 4 is already running, so repeated
	 * calls do not restart it.
	 */
	public void onSpawn() {
		if (this.state != 2 && this.state != 4) {
			this.state = 2;
			this.frameIndex = 0;
		}
	}

	static {
		// Tables are built once at class load, before any instance can read them.
		Static.regClass(24);
		cinitclone();
	}

	// builds the animation frame tables for each state
	public static void cinitclone() {
		// Unset array slots default to 0, so such rows begin with frame 0, and repeated values
		// hold a frame over several steps; stateFramesA row 0 shows frame 0 for 9 entries, then
		// frame 1 for 5. The highest frame in each table is one below the animLimit its variants
		// get (A 8 of 9, B 4 of 5, C 5 of 6, D 2 of 3, E 4 of 5), so every crop stays inside the
		// strip.
		final int[][] tableA = new int[5][];
		final int rowA0Frame = 1;
		final int[] rowA0 = new int[14];
		rowA0[9] = rowA0Frame;
		rowA0[10] = rowA0Frame;
		rowA0[11] = rowA0Frame;
		rowA0[12] = rowA0Frame;
		rowA0[13] = rowA0Frame;
		tableA[0] = rowA0;
		tableA[1] = new int[] { 3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6 };
		tableA[2] = new int[] { 7, 7, 7, 7, 7, 8, 8, 8 };
		tableA[3] = new int[] { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 };
		tableA[4] = new int[] { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 };
		EnemyActor.stateFramesA = tableA;
		final int[][] tableB = new int[5][];
		final int rowB0Frame = 1;
		final int[] rowB0 = new int[14];
		rowB0[9] = rowB0Frame;
		rowB0[10] = rowB0Frame;
		rowB0[11] = rowB0Frame;
		rowB0[12] = rowB0Frame;
		rowB0[13] = rowB0Frame;
		tableB[0] = rowB0;
		tableB[1] = new int[] { 1, 1, 1, 2, 2, 2, 1, 1, 1, 3, 3, 3 };
		tableB[2] = new int[] { 1, 1, 4, 4, 4, 4, 4, 4 };
		tableB[3] = new int[] { 1, 1, 1, 1, 1, 1, 1, 1 };
		tableB[4] = new int[] { 1, 1, 1, 1, 1, 1, 1, 1 };
		EnemyActor.stateFramesB = tableB;
		final int[][] tableC = new int[5][];
		final int rowC0Mid = 1;
		final int rowC0High = 2;
		final int rowC0Tail = 1;
		// stateFramesC row 0 runs frames 0, 1, 2, 1 for six entries each over 24 steps; rows 2 to
		// 4 repeat that pattern with three entries each.
		final int[] rowC0 = new int[24];
		rowC0[6] = rowC0Mid;
		rowC0[7] = rowC0Mid;
		rowC0[8] = rowC0Mid;
		rowC0[9] = rowC0Mid;
		rowC0[10] = rowC0Mid;
		rowC0[11] = rowC0Mid;
		rowC0[12] = rowC0High;
		rowC0[13] = rowC0High;
		rowC0[14] = rowC0High;
		rowC0[15] = rowC0High;
		rowC0[16] = rowC0High;
		rowC0[17] = rowC0High;
		rowC0[18] = rowC0Tail;
		rowC0[19] = rowC0Tail;
		rowC0[20] = rowC0Tail;
		rowC0[21] = rowC0Tail;
		rowC0[22] = rowC0Tail;
		rowC0[23] = rowC0Tail;
		tableC[0] = rowC0;
		tableC[1] = new int[] { 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5 };
		final int rowC2Mid = 1;
		final int rowC2High = 2;
		final int rowC2Tail = 1;
		final int[] rowC2 = new int[12];
		rowC2[3] = rowC2Mid;
		rowC2[4] = rowC2Mid;
		rowC2[5] = rowC2Mid;
		rowC2[6] = rowC2High;
		rowC2[7] = rowC2High;
		rowC2[8] = rowC2High;
		rowC2[9] = rowC2Tail;
		rowC2[10] = rowC2Tail;
		rowC2[11] = rowC2Tail;
		tableC[2] = rowC2;
		final int rowC3Mid = 1;
		final int rowC3High = 2;
		final int rowC3Tail = 1;
		final int[] rowC3 = new int[12];
		rowC3[3] = rowC3Mid;
		rowC3[4] = rowC3Mid;
		rowC3[5] = rowC3Mid;
		rowC3[6] = rowC3High;
		rowC3[7] = rowC3High;
		rowC3[8] = rowC3High;
		rowC3[9] = rowC3Tail;
		rowC3[10] = rowC3Tail;
		rowC3[11] = rowC3Tail;
		tableC[3] = rowC3;
		final int rowC4Mid = 1;
		final int rowC4High = 2;
		final int rowC4Tail = 1;
		final int[] rowC4 = new int[12];
		rowC4[3] = rowC4Mid;
		rowC4[4] = rowC4Mid;
		rowC4[5] = rowC4Mid;
		rowC4[6] = rowC4High;
		rowC4[7] = rowC4High;
		rowC4[8] = rowC4High;
		rowC4[9] = rowC4Tail;
		rowC4[10] = rowC4Tail;
		rowC4[11] = rowC4Tail;
		tableC[4] = rowC4;
		EnemyActor.stateFramesC = tableC;
		final int[][] tableD = new int[5][];
		final int rowD0Mid = 1;
		final int rowD0High = 2;
		// stateFramesD rows climb 0, 1, 2 and do not return: six entries per frame in row 0, three
		// in rows 1 to 4.
		final int[] rowD0 = new int[18];
		rowD0[6] = rowD0Mid;
		rowD0[7] = rowD0Mid;
		rowD0[8] = rowD0Mid;
		rowD0[9] = rowD0Mid;
		rowD0[10] = rowD0Mid;
		rowD0[11] = rowD0Mid;
		rowD0[12] = rowD0High;
		rowD0[13] = rowD0High;
		rowD0[14] = rowD0High;
		rowD0[15] = rowD0High;
		rowD0[16] = rowD0High;
		rowD0[17] = rowD0High;
		tableD[0] = rowD0;
		final int rowD1Mid = 1;
		final int rowD1High = 2;
		final int[] rowD1 = new int[9];
		rowD1[3] = rowD1Mid;
		rowD1[4] = rowD1Mid;
		rowD1[5] = rowD1Mid;
		rowD1[6] = rowD1High;
		rowD1[7] = rowD1High;
		rowD1[8] = rowD1High;
		tableD[1] = rowD1;
		final int rowD2Mid = 1;
		final int rowD2High = 2;
		final int[] rowD2 = new int[9];
		rowD2[3] = rowD2Mid;
		rowD2[4] = rowD2Mid;
		rowD2[5] = rowD2Mid;
		rowD2[6] = rowD2High;
		rowD2[7] = rowD2High;
		rowD2[8] = rowD2High;
		tableD[2] = rowD2;
		final int rowD3Mid = 1;
		final int rowD3High = 2;
		final int[] rowD3 = new int[9];
		rowD3[3] = rowD3Mid;
		rowD3[4] = rowD3Mid;
		rowD3[5] = rowD3Mid;
		rowD3[6] = rowD3High;
		rowD3[7] = rowD3High;
		rowD3[8] = rowD3High;
		tableD[3] = rowD3;
		final int rowD4Mid = 1;
		final int rowD4High = 2;
		final int[] rowD4 = new int[9];
		rowD4[3] = rowD4Mid;
		rowD4[4] = rowD4Mid;
		rowD4[5] = rowD4Mid;
		rowD4[6] = rowD4High;
		rowD4[7] = rowD4High;
		rowD4[8] = rowD4High;
		tableD[4] = rowD4;
		EnemyActor.stateFramesD = tableD;
		final int[][] tableE = new int[5][];
		final int rowE0Frame = 1;
		// stateFramesE row 0 is frame 0 for five entries, then frame 1 for five; the other rows
		// all step through 2, 3, 4 with two entries each.
		final int[] rowE0 = new int[10];
		rowE0[5] = rowE0Frame;
		rowE0[6] = rowE0Frame;
		rowE0[7] = rowE0Frame;
		rowE0[8] = rowE0Frame;
		rowE0[9] = rowE0Frame;
		tableE[0] = rowE0;
		tableE[1] = new int[] { 2, 2, 3, 3, 4, 4 };
		tableE[2] = new int[] { 2, 2, 3, 3, 4, 4 };
		tableE[3] = new int[] { 2, 2, 3, 3, 4, 4 };
		tableE[4] = new int[] { 2, 2, 3, 3, 4, 4 };
		EnemyActor.stateFramesE = tableE;
		final int idleFrame = 2;
		// Idle sequence for variant 0 holds frame 0 for nine entries, then frame 2 for five.
		final int[] idleRow = new int[14];
		idleRow[9] = idleFrame;
		idleRow[10] = idleFrame;
		idleRow[11] = idleFrame;
		idleRow[12] = idleFrame;
		idleRow[13] = idleFrame;
		EnemyActor.idleFrames = idleRow;
		// 36 entries alternating frames 5 and 6 in runs of six, the last two frames of the
		// seven-frame strip used by typeCodes 55 and 56.
		EnemyActor.frameDurations = new int[] { 5, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6, 5, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6, 5, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6 };
	}
	
		/**
		 * Releases every table; cinitclone must run again before any EnemyActor is initialised or
		 * drawn.
		 */
		public static void clears() { stateFramesA = null; stateFramesB = null; stateFramesC = null; stateFramesD = null; stateFramesE = null; idleFrames = null; frameDurations = null; }
	}
