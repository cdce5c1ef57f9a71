public class Creature {

	// shared images and sprite sheets
	public static ScaledImage shadow;
	public static ScaledImage headSprite;
	public static int headOffset;
	public static SpriteFrames impactSheet;
	// the text of an NPC's popup menu (ServerConnection, kind 2 entities)
	public static String[] textParts;
	public static int textIndex;

	// identity
	public short id;
	public short typeId;
	public short subType;
	public short armorY;
	public short ownerId;
	public byte kind;
	public int kindId;
	public String name = "";
	public int level;
	public int team;
	public int teamId;
	public ObjectList group;
	public int priority;

	// position and motion
	public int x;
	public int y;
	public int z;
	public int posX;
	public int posY;
	public int posZ;
	public int worldX;
	public int worldY;
	public int smoothX;
	public int smoothY;
	public int targetX;
	public int targetY;
	public int homeX;
	public int homeY;
	public int startX;
	public int startY;
	public int goalX;
	public int goalY;
	public int lastX;
	public int lastY;
	public int syncX;
	public int syncY;
	public int syncRange = 48;
	public int anchorX;
	public int anchorY;
	public int velX;
	public int velY;
	public int knockVelX;
	public int knockVelY;
	public int stepX;
	public int stepY;
	public int shiftX;
	public int moveSpeed = 4;
	public int moveDir;
	public int moveMode;
	public int moveLock;
	public int moveDelay = -1;
	public int direction;
	public int facing;
	public int facingDir;
	public int flip;
	public int angle;
	public int airHeight;
	public int jumpHeight;
	public int warpDelay;
	public int warpDir;
	public int tileX;
	public int screenY;
	public int drawX;
	public int drawY;
	public int drawOffsetY;
	public int drawOffsetZ;
	public int offsetX;
	public int offsetY;
	public int baseX;
	public int baseY;
	public int originY;
	public int depth;
	public int heightOffset;
	public int layerType;
	public byte layer;
	public int width;
	public int height;
	public int halfWidth;
	public int boundW;
	public int boundH;
	public int hatHeight;
	public int stature;
	public int labelX;
	public int labelY;
	public int labelTimer;
	public int labelFrames;
	public int labelKey;

	// state and timers
	public int state;
	public byte stateCode;
	public int mode;
	public int phase;
	public int behavior;
	public int ticks;
	public int waitTicks;
	public int offscreenTicks;
	public int lingerTicks;
	public int flashTicks;
	public int combatTimer;
	public int cooldown;
	public int lifeSpan = -2;
	public int nudgeTimer;
	public int actionTime;
	public int downedTime;
	public int spawnMode;
	public long spawnTime;
	public long lastSkillTime;
	public long lastSync;
	public long lastHitTime;
	public boolean visible = true;
	public boolean visible2 = true;
	public boolean hidden;
	public boolean hideBar;
	public boolean highlighted;
	public boolean removed;
	public boolean dead;
	public boolean dying;
	public boolean needsSync;
	public boolean noLoad;
	public boolean noSync;
	public byte mounted;

	// stats
	public int hp;
	public int maxHp;
	public int mp;
	public int maxMp;
	public int curHp;
	public int curMp;
	public int health;
	public int maxHealth;
	public int expFill;
	public int hasBuff;
	public int statA = -1;
	public int statB = -1;
	public int baseRate;
	public int rateBase;
	public int rateBonus;
	public int rateRaw;
	public int value;
	public int fontId;
	public long money;
	public int badgeCount;
	public int barStyle;
	public int selectionColor;

	// appearance
	public short body;
	public short head;
	public short hair;
	public short skinTone;
	public short hairTone;
	public short outfitId;
	public short weaponId;
	public byte bodyKind;
	public byte style;
	public short partA;
	public short partB;
	public short partC;
	public short partD;
	public short partE;
	public short partF;
	public short partG;
	public String caption;
	public short[] slotIds;
	public int animRow;
	public int animSpeed = 5;
	public int animStep;
	public int animTick;
	public int blinkState;
	public int frame;
	public int frameIndex;
	public int frameWidth;
	public int frameHeight;
	public int[] frameOffsets = new int[] { 0, 1, 2, 3 };
	public int[][] frameTable;
	public int[][] stateFrames;
	public int[] currentFrames;
	public int animLimit;
	public boolean idleFlag;
	public short imageId;
	public byte color;
	public int imageWidth = -1;
	public int imageHeight = -1;
	public int elevation;
	public int side;
	public ScaledImage sprites;
	public Actor aura;
	public Item2 badge;
	public SpeechBubble bubble;
	public String pendingSpeech;
	public int speechTicks;
	public String title;
	public short[] equipment;
	public byte questFlag;
	public int recordId;

	// links to other entities and lists
	public Creature target;
	public Creature mount;
	public Creature rider;
	public Creature partner;
	public Creature spawned;
	public Creature carried;
	public Creature followTarget;
	public Creature focus;
	public PathFollower path;
	public PathFollower activePath;
	public Request pendingRequest;
	public SpawnTimer sequence;

	public ObjectList pathQueue = new ObjectList((byte) 0);
	public ObjectList queue = new ObjectList((byte) 0);
	public ObjectList buffs = new ObjectList((byte) 0);
	public ObjectList effects = new ObjectList((byte) 0);
	public ObjectList offerItems = new ObjectList((byte) 0);
	public int offerState;
	public Registry slotMap = new Registry((byte) 0);
	// a drop or projectile flying to its place
	public int maxSteps;
	public int bobStep;
	public int bobOffset;
	public int lifetime;
	public long lastTick;
	public boolean flashing;
	public boolean flying;
	public Creature followTarget2;
	public Creature homeTarget;
	public String portal;
	// an actor following another (EnemyActor)
	public Creature creature;
	public short spawnId;
	public short sprite;
	public short typeCode;
	public byte variant;
	public int spawnOffset;
	public int stepTicks;
	public int waitTimer;
	public boolean hasFollower;
	public ObjectList route;
	public int speedY;
	// wandering and formations
	public SpawnTimer animator;
	public PathFollower currentTask;
	public int[][] pairTable;
	public short[] spawnPoints;
	public int seed = MathTables.nextInt(75);
	public int formation;
	public int formationIndex;
	public int pendingSteps;

	static {
		// clears drops these images, and cinitclone loads them again.
		Static.regClass(99);
		cinitclone();
	}

	public static void cinitclone() {
		headOffset = -34;
		textIndex = 0;
		textParts = null;
		shadow = ScaledImage.loadResource("/interface/shadow.png");
		headSprite = ScaledImage.loadResource("/interface/mount.png");
		impactSheet = new SpriteFrames(ScaledImage.loadResource("/interface/impact.png"), 24, 24);
	}

	public static void clears() {
		shadow = null;
		headSprite = null;
		impactSheet = null;
		textParts = null;
	}

	public Creature() {
	}

	/** A scene object of a map: type, position and facing. */
	public Creature(short typeId, int x, int y, byte facing) {
		this.typeId = typeId;
		// Every position copy starts at the map position, so the entity does not slide in from
		// 0,0.
		this.x = this.posX = this.smoothX = this.targetX = this.homeX = x;
		this.y = this.posY = this.smoothY = this.targetY = this.homeY = y;
		this.facing = this.facingDir = facing;
	}

	/** The entity of the map with this id and kind (0 player, 1 monster, 2 NPC...), or null. */
	public static Creature find(int id, int kind) {
		for (int i = 0; i < GameWorld.entities.size(); ++i) {
			Creature c = (Creature) GameWorld.entities.get(i);
			// Removed entities are skipped, so a newer entity with the same id and kind is found
			// instead.
			if (c.kind == kind && c.serverId() == id && !c.removed) {
				return c;
			}
		}
		// The hero is tried last and only for kind 0.
		if (GameWorld.hero != null && kind == 0 && GameWorld.hero.serverId() == id) {
			return GameWorld.hero;
		}
		return null;
	}

	/** The id the server knows this entity by: players and NPCs keep it in armorY, monsters in typeId, the hero in id. */
	public final int serverId() {
		// Precedence is typeId when nonzero, then armorY, then id.
		return typeId != 0 ? typeId : armorY != 0 ? armorY : id;
	}

	public static int distance(int dx, int dy) {
		dx = dx < 0 ? -dx : dx;
		dy = dy < 0 ? -dy : dy;
		// octagonal approximation of sqrt(dx*dx + dy*dy)
		return dx > dy ? dx + (dy >> 1) - (dy >> 3) : dy + (dx >> 1) - (dx >> 3);
	}

	public static int distance(int x1, int y1, int x2, int y2) {
		return distance(x2 - x1, y2 - y1);
	}

	public static boolean isRectInView(int x, int y, int w, int h) {
		Scroller cam = BaseScreen.scroller;
		int left = cam == null ? 0 : cam.x;
		int top = cam == null ? 0 : cam.y;
		// w and h are margins on every side of the point (x, y). With no scroller, the view starts
		// at 0,0.
		return x + w >= left && x - w <= left + ScreenSize.screenWidth
				&& y + h >= top && y - h <= top + ScreenSize.screenHeight;
	}

	public static boolean isInView(Creature c) {
		// The 20 extra pixels let a sprite that is partly off screen still count as in view.
		return isRectInView(c.x, c.y, c.frameWidth + 20, c.frameHeight + 20);
	}

	/** Draws a figure from its three part images (body, head, hair or the like) with the shadow under it. */
	public static void drawFigure(Graphics g, int partA, int partB, int partC, int x, int y, int transform) {
		g.drawImage(shadow, x, y, 3);
		drawPart(g, partA, x, y, transform);
		drawPart(g, partB, x, y, transform);
		drawPart(g, partC, x, y, transform);
	}

	static void drawPart(Graphics g, int imageId, int x, int y, int transform) {
		if (imageId < 0) {
			return;
		}
		// A negative id means the part is absent.
		FrameInfo f = ImageCache.loadCachedImage((short) imageId, ImageCache.iconCache, (short) 1000);
		if (f != null && f.image != null) {
			g.drawRegion(f.image, 0, 0, f.frameWidth, f.frameHeight, transform, x, y, 33);
		}
	}

	public boolean isDead() {
		// hp is tested only when maxHp is above 0, so an entity without hit points is not dead at
		// hp 0.
		return dead || state == 4 || (maxHp > 0 && hp <= 0);
	}

	public boolean isAlly() {
		// Only players (kind 0) can be allies. A team of 0 or a null group never matches.
		return kind == 0 && GameWorld.hero != null && (this == GameWorld.hero
				|| (teamId != 0 && teamId == GameWorld.hero.teamId)
				|| (group != null && group == GameWorld.hero.group));
	}

	public boolean isVisible() {
		return visible && !hidden && !removed;
	}

	public boolean isCollidable() {
		return !removed && !dead && kind != 2;
	}

	public boolean isAirborne() {
		return jumpHeight > 0 || warpDelay > 0;
	}

	public int getDepth() {
		return layer;
	}

	public void setSize(int w, int h) {
		boundW = w;
		boundH = h;
	}

	public void computeSize() {
		halfWidth = frameWidth / 2;
		width = frameWidth;
		height = frameHeight;
	}

	public void setPose(int st, int frames) {
		state = st;
		frameIndex = 0;
		animSpeed = frames;
	}

	public void setSlotIds(short[] ids) {
		slotIds = ids;
		// A shorter array still replaces slotIds but leaves head, body and hair as they were.
		if (ids != null && ids.length > 2) {
			head = ids[0];
			body = ids[1];
			hair = ids[2];
		}
	}

	public void setHeadItem(short id) {
		head = id;
	}

	public void setBodyItem(short id) {
		body = id;
	}

	/** Rebuilds the look from the part ids: frame size is taken again on the next draw. */
	public void rebuildSprite() {
		// A zero frame size makes drawBase measure the sheet again.
		frameWidth = 0;
		frameHeight = 0;
		frameIndex = 0;
		blinkState = 0;
	}

	public void animate(int speed) {
		animSpeed = speed;
		animTick = 0;
	}

	public void stopMoving() {
		velX = 0;
		velY = 0;
		stepX = 0;
		stepY = 0;
		targetX = x;
		targetY = y;
	}

	public void halt() {
		stopMoving();
		path = null;
		activePath = null;
		pathQueue.clear();
	}

	public void returnHome() {
		targetX = homeX;
		targetY = homeY;
	}

	public void resetTarget() {
		target = null;
		followTarget = null;
		pendingRequest = null;
	}

	public void clearStatus() {
		buffs.clear();
		effects.clear();
		hasBuff = 0;
	}

	/** Walks one step toward the target on the x axis (smooth coordinates). */
	public void settle() {
		stepX = clampStep(targetX - smoothX);
		stepY = clampStep(targetY - smoothY);
	}

	public void settle2() {
		if (activePath != null && activePath.target != null) {
			targetX = activePath.target.x;
			targetY = activePath.target.y;
		}
	}

	public void approachTarget2() {
		if (activePath != null) {
			activePath.approachTarget();
		}
	}

	/**
	 * With moveSpeed 4, a d of 10 gives 4 and a d of -2 gives -2. A small remainder is taken
	 * whole, so the entity stops exactly on the target.
	 */
	private int clampStep(int d) {
		if (d > moveSpeed) {
			return moveSpeed;
		}
		if (d < -moveSpeed) {
			return -moveSpeed;
		}
		return d;
	}

	public void updateMovement() {
		settle();
		smoothX += stepX;
		smoothY += stepY;
		if (stepX != 0 || stepY != 0) {
			// State 4 is kept while moving. Only the walking state 1 falls back to 0 when the
			// steps stop.
			state = state == 4 ? 4 : 1;
		} else if (state == 1) {
			state = 0;
		}
		x = smoothX;
		y = smoothY;
	}

	/** Takes the step computed by settle() when the tile it leads to can be walked on. */
	public void moveOnto(int tile) {
		// Tile 1 is blocked and -1 is off the map. Zeroing the step also tells updateFacing that
		// nothing moved.
		if (tile == 1 || tile == -1) {
			stepX = 0;
			stepY = 0;
			return;
		}
		smoothX += stepX;
		smoothY += stepY;
		x = smoothX;
		y = smoothY;
	}

	public void walkVertical() {
		if (velY != 0) {
			y += velY;
			smoothY = y;
		}
	}

	public void updateFacing() {
		if (stepX > 0) {
			facing = 0;
			flip = 0;
		} else if (stepX < 0) {
			facing = 2;
			flip = 2;
		}
	}

	public void updateJump(boolean landed) {
		if (landed) {
			jumpHeight = 0;
		} else if (jumpHeight > 0) {
			jumpHeight -= 2;
			if (jumpHeight < 0) {
				jumpHeight = 0;
			}
		}
		// drawBase lifts the sprite by warpDelay, so the sprite sinks 2 pixels per update until it
		// lands.
		warpDelay = jumpHeight;
	}

	public void updateBlink() {
		// The eyes close every 60 ticks and open 4 ticks later. updateAnimation advances the same
		// animTick.
		if (++animTick % 60 == 0) {
			blinkState = 1;
		} else if (blinkState == 1 && animTick % 60 == 4) {
			blinkState = 0;
		}
	}

	public void updateWander() {
		// A new target is picked only once the entity is within moveSpeed of the old one on both
		// axes, and then only on a 1-in-100 roll. It lies within 30 pixels of home across and 20
		// down.
		if (MathTables.abs(smoothX - targetX) < moveSpeed && MathTables.abs(smoothY - targetY) < moveSpeed
				&& MathTables.nextInt(100) == 0) {
			targetX = homeX + MathTables.nextInt(61) - 30;
			targetY = homeY + MathTables.nextInt(41) - 20;
		}
	}

	public void updateAnimation() {
		if (frameTable == null || animSpeed <= 0) {
			return;
		}
		if (++animTick % animSpeed == 0) {
			// A state with no row in the table uses row 0.
			int row = state < frameTable.length ? state : 0;
			frameIndex = (frameIndex + 1) % frameTable[row].length;
		}
	}

	public void updateStatus() {
		// Walking backwards keeps removeAt from skipping the entry after a removed one.
		for (int i = buffs.size() - 1; i >= 0; --i) {
			Creature b = (Creature) buffs.get(i);
			if (b.removed) {
				buffs.removeAt(i);
			}
		}
		hasBuff = buffs.size();
	}

	public void applyDamage() {
		if (maxHealth > 0 && health <= 0) {
			dying = true;
			state = 4;
		}
	}

	public void applyRecord(ItemRecord record) {
		if (record != null) {
			subType = (short) record.id;
			frameWidth = 0;
			frameHeight = 0;
		}
	}

	/** Keeps the speech of this entity shown while it stands still. */
	public void tryTalk() {
		// Speech that is still showing is not restarted.
		if (pendingSpeech != null && speechTicks == 0) {
			speechTicks = 80;
		}
	}

	public void spawnNameLabel() {
		GameWorld.popups.add(new FloatingText(name, x, y - frameHeight, 0xffffff));
	}

	/** Draws the whole entity: body, effects on it, then name and bars. */
	public void draw(Graphics g) {
		if (!visible || hidden) {
			return;
		}
		drawBase(g);
		drawEffects(g);
		drawHud(g);
	}

	/** Far away: only the shadow and the body. */
	public void drawLite(Graphics g) {
		if (visible && !hidden) {
			drawBase(g);
		}
	}

	/** The body: the current frame of the sheet; a mount sharing this id draws in its place. */
	public void drawBase(Graphics g) {
		if (frameTable == null) {
			return;
		}
		FrameInfo f = ImageCache.loadCachedImage(subType, ImageCache.iconCache, (short) 1000);
		int row = state;
		// While mounted in mode 4, or with a moveMode, walking shows row 0.
		if ((Config.gameMode == 4 || moveMode != 0) && mount != null && state == 1) {
			row = 0;
		}
		if (row > frameTable.length - 1) {
			row = 0;
		}
		if (frameIndex > frameTable[row].length - 1) {
			frameIndex = 0;
		}
		// drawPose sets subType 999 so this shadow is skipped. drawPose draws its own shadow when
		// it is asked for.
		if (subType != 999) {
			g.drawImage(shadow, smoothX, smoothY - 3, 3);
		}
		if (f == null || f.image == null) {
			return;
		}
		if (frameWidth <= 0 || frameHeight <= 0) {
			// The sheet holds animSpeed frames stacked vertically: a 96-pixel sheet with animSpeed
			// 4 gives 24-pixel frames.
			frameHeight = ScaledImage.getScaledHeight(f.image.image) / (animSpeed > 0 ? animSpeed : 1);
			frameWidth = ScaledImage.getScaledWidth(f.image.image);
		}
		// A mount sharing this armorY is drawn in place of the rider. The mount != this test stops
		// the call from recursing into itself.
		if ((Config.gameMode == 4 || moveMode != 0) && mount != null && mount != this && mount.armorY == armorY) {
			mount.drawBase(g);
			mount.drawEffects(g);
			mount.drawHud(g);
			return;
		}
		// Anchor 33 is HCENTER | BOTTOM, so smoothX, smoothY is the middle of the feet. warpDelay
		// raises the sprite while it jumps.
		g.drawRegion(f.image, 0, frameTable[row][frameIndex] * frameHeight, frameWidth, frameHeight, flip,
				smoothX, smoothY - warpDelay, 33);
	}

	public void drawCreature(Graphics g, int dy) {
		// The shift is undone right after the draw, so the world position stays the same.
		smoothY += dy;
		drawBase(g);
		smoothY -= dy;
	}

	public void drawBody(Graphics g, int atX) {
		int old = smoothX;
		smoothX = atX;
		drawBase(g);
		smoothX = old;
	}

	/** Draws the first frame of the sheet turned by the given transform (0..7), at atX / smoothY + dy. */
	public void drawFixed(Graphics g, int atX, int dy, int transform) {
		FrameInfo f = ImageCache.loadCachedImage(subType, ImageCache.iconCache, (short) 1000);
		if (f != null && f.image != null) {
			// Masking keeps the transform within the eight valid values.
			g.drawRegion(f.image, 0, 0, f.frameWidth, f.frameHeight, transform & 7, atX, smoothY + dy, 33);
		}
	}

	/** The little companion following its owner: its shadow and one frame of its sheet. */
	public void drawPetTail(Graphics g, int atX, int atY) {
		g.drawImage(shadow, atX - 12, atY, 3);
		FrameInfo f = ImageCache.loadCachedImage(armorY, ImageCache.petCache, (short) 1000);
		if (f != null && f.image != null) {
			// The pet alternates between the first two frames, following the low bit of
			// frameIndex.
			g.drawRegion(f.image, 0, (frameIndex & 1) * f.frameHeight, f.frameWidth, f.frameHeight, flip, atX - 12, atY, 33);
		}
	}

	/** What the entity carries (a pet or a mount), else its own figure, at a screen position. */
	public void drawCarriedItem(Graphics g, int atY, int atX) {
		if (carried != null) {
			carried.drawPose(g, atX, atY, true);
		} else {
			drawFigure(g, body, head, hair, atX, atY, 0);
		}
	}

	public void drawShadow(Graphics g, int atX, int atY) {
		g.drawImage(shadow, atX, atY, 3);
	}

	/** The shadow under the feet (posY + dy); none while facing is negative (hidden). */
	public void drawShadow(Graphics g, int atX, int dy, int facing) {
		if (facing >= 0) {
			g.drawImage(shadow, atX, posY + dy, 3);
		}
	}

	/** Draws the figure at a screen position (dialogs, previews), with or without its shadow. */
	public void drawPose(Graphics g, int atX, int atY, boolean withShadow) {
		if (withShadow) {
			drawShadow(g, atX, atY);
		}
		// The world position, jump lift and subType are saved here and restored below, so a
		// preview leaves the entity where it was.
		int ox = smoothX;
		int oy = smoothY;
		int ow = warpDelay;
		smoothX = atX;
		smoothY = atY;
		warpDelay = 0;
		int oldType = subType;
		subType = 999;
		drawBase(g);
		subType = (short) oldType;
		// With no frame table, drawBase has drawn nothing, so the figure is built from its part
		// images.
		if (frameTable == null) {
			drawFigure(g, body, head, hair, atX, atY, flip);
		}
		smoothX = ox;
		smoothY = oy;
		warpDelay = ow;
	}

	/** A ring under the feet of the selected entity. */
	public void drawSelection(Graphics g, int color, int thickness) {
		g.setColor(color);
		for (int i = 0; i < thickness; ++i) {
			// Each extra ring grows by one pixel on every side: a thickness of 2 draws 24x8 and
			// 26x10.
			g.drawRect(smoothX - 12 - i, smoothY - 4 - i, 24 + 2 * i, 8 + 2 * i);
		}
	}

	/** Name over the head; style picks the colour (4 friend, 5 normal, 6 marked). */
	public void drawName(Graphics g, int style, int dy) {
		if (name == null || name.length() == 0 || !GameWorld.showNames) {
			return;
		}
		int c = style == 4 ? 0x00ff00 : style == 6 ? 0xff4040 : 0xffffff;
		g.drawString(name, javax.microedition.lcdui.Font.getDefaultFont(), c, smoothX, smoothY - frameHeight - warpDelay - 2 + dy, 33);
	}

	public void drawEffects(Graphics g) {
		for (int i = 0; i < effects.size(); ++i) {
			((Actor) effects.get(i)).paint(g);
		}
	}

	/** Speech over the head while it lasts. */
	public void drawHud(Graphics g) {
		if (speechTicks > 0 && pendingSpeech != null) {
			// The countdown runs only while the entity is drawn, so speech lasts 80 draws.
			--speechTicks;
			g.drawString(pendingSpeech, javax.microedition.lcdui.Font.getDefaultFont(), 0xffffff, smoothX, smoothY - frameHeight - warpDelay - 14, 33);
		}
	}

	public void say(String text) {
		pendingSpeech = text;
		speechTicks = 80;
	}

	/** Turns toward the entity this one watches; drops it when it leaves the map. */
	public void updateFocus(Creature f) {
		if (f == null) {
			return;
		}
		if (f.removed) {
			focus = null;
		} else if (state == 0) {
			// The entity turns only while idle. 2 faces left and 0 faces right, as in
			// updateFacing.
			facing = f.x < x ? 2 : 0;
		}
	}

	public void setSpeed(int sx, int sy) {
		moveSpeed = sx;
		speedY = sy;
	}

	public void setFormation(int shape, int index) {
		formation = shape;
		formationIndex = index;
	}

	/** Keeps the position inside the map and copies it to the drawn coordinates. */
	public void applyMovement(boolean clamp) {
		if (clamp && Game.world != null) {
			// The position is clamped to 0..width and 0..height of Game.map, but only when
			// Game.world is set.
			posX = Math.max(0, Math.min(posX, Game.map.width));
			posY = Math.max(0, Math.min(posY, Game.map.height));
		}
		x = smoothX = posX;
		y = smoothY = posY;
	}

	/** A new way around the home point. */
	public void planRoute() {
		route = new ObjectList((byte) 0);
		// The new target lies within 48 pixels of home across and 24 down.
		targetX = homeX + MathTables.nextInt(97) - 48;
		targetY = homeY + MathTables.nextInt(49) - 24;
	}

	/** Sets the speed (velX, velY) toward the target, at most moveSpeed a frame, without moving; faces the way it goes. */
	public void steer() {
		velX = clampStep(targetX - x);
		velY = clampStep(targetY - y);
		if (velX != 0) {
			moveDir = velX < 0 ? 2 : 0;
			facing = moveDir;
		}
		// The dying state 4 is kept while the entity steers.
		if (state != 4) {
			state = velX != 0 || velY != 0 ? 1 : 0;
		}
	}

	/** After the frame's move: the drawn position follows the position. */
	public void postUpdate() {
		smoothX = posX = x;
		smoothY = posY = y;
	}

	/** Stops the speed when the tile it leads to is blocked (1) or off the map (-1). */
	public void blockMove(int tile) {
		if (tile == 1 || tile == -1) {
			velX = 0;
			velY = 0;
		}
	}

	public void moveTowardTarget() {
		int dx = clampStep(targetX - x);
		// A positive speedY caps vertical steps separately; otherwise moveSpeed caps both axes.
		// Unlike steer, this sets the state even when it is 4.
		int dy = speedY > 0 ? Math.max(-speedY, Math.min(speedY, targetY - y)) : clampStep(targetY - y);
		x += dx;
		y += dy;
		if (dx != 0) {
			moveDir = dx < 0 ? 2 : 0;
			facing = moveDir;
		}
		state = dx != 0 || dy != 0 ? 1 : 0;
	}

	/** Plays an action (skill, emote) on a list of targets: queued as a path to follow. */
	public void performAction(Request action, ObjectList targets) {
		// The action is only queued here. It plays when the queue is worked through.
		pathQueue.add(new PathFollower(this, targets, action));
	}

	public void onKilled(Creature killer) {
		hp = 0;
		health = 0;
		state = 4;
		dead = true;
		// Drops the world's selection of this entity once it is killed.
		if (GameWorld.target == this) {
			GameWorld.target = null;
		}
	}

	public void interact() {
		GameWorld.target = this;
		Network.getInstance().requestInfo(kind, serverId());
	}

	public void update() {
		if (removed) {
			return;
		}
		updateAnimation();
		if (combatTimer > 0) {
			--combatTimer;
		}
		if (flashTicks > 0) {
			--flashTicks;
		}
		posX = x;
		posY = y;
	}
}
