/** The local hero (GameWorld.hero) with the state of the account that goes with it: bag, gold, lists, settings. */
public class Inventory extends Creature {

	// points and money
	public static int sp;
	public static int maxSp;
	public static int gold;
	public static int points;
	public static int[] attributes;

	// bag and item lists
	public static ObjectList items;
	public static ObjectList bagItems;
	public static ObjectList itemList;
	public static ObjectList slots;
	public static ObjectList fv;
	public static ObjectList entries;
	public static ObjectList pendingItems;
	public static ObjectList shopItems;
	public static ObjectList offers;
	public static ObjectList orders;
	public static ObjectList markers;
	public static ObjectList listEntries;
	public static ObjectList chatFilters;
	public static ObjectList world;
	public static Monster[] monsters;
	public static short[] markedIds;
	public static Registry countdownCache;
	public static int capacity;
	public static int itemCount;
	public static int itemTotal;
	public static int layout;
	public static int activeSlotId;

	// screens and settings
	public static int screenState;
	public static int viewMode;
	public static int mode;
	public static int chatChannel;
	public static boolean chatOpen;
	public static boolean choiceMode;
	public static boolean volumeMode;
	public static int tradeStatus;
	public static int backgroundMode;
	public static int lootSetting;
	public static int spawnRange;
	public static byte activeMode;
	public static byte autoMode;
	public static byte flagLevel;
	public static byte itemsEnabled;
	public static String progressText;
	public static Creature companion;

	// the hero itself
	public int exp;
	public int classId;
	public int rank;
	public int[] record = new int[2];
	public int friendMode;
	public int lootMode;
	public int pickupMode;
	public int transformId;
	public boolean transformReady;
	public int spriteHeight = 52;
	public short craftTool = -1;
	public short gatherTool = -1;
	public short[] slotItems;
	public String quickItem;
	public ItemData guildData;
	public Registry inventory = new Registry((byte) 0);
	public Registry shortcuts = new Registry((byte) 0);
	public ObjectList statSlots = new ObjectList((byte) 0);	// the hero's own stat lines (SlotInfo) that the shop's stats tab lists; the bag is Inventory.items
	public ObjectList equipped = new ObjectList((byte) 0);
	public ObjectList categories = new ObjectList((byte) 0);
	public Creature focusTarget;
	public Creature interactTarget;
	private int moveTicks;
	private int sentX;
	private int sentY;
	int walkX = -1;	// where a tap sends the hero (-1: nowhere)
	private int walkY;

	static {
		Static.regClass(58);
		cinitclone();
	}

	/**
	 * Sets every static to its start value; the static block runs it once. itemList is the same
	 * list as bagItems, so whenever bagItems gets a new list, itemList must get it too.
	 */
	public static void cinitclone() {
		sp = maxSp = gold = points = 0;
		attributes = new int[0];
		items = new ObjectList((byte) 0);
		bagItems = new ObjectList((byte) 0);
		itemList = bagItems;	// the bag, as the item boards and grids name it
		slots = new ObjectList((byte) 0);
		fv = new ObjectList((byte) 0);
		entries = new ObjectList((byte) 0);
		pendingItems = new ObjectList((byte) 0);
		shopItems = new ObjectList((byte) 0);
		offers = new ObjectList((byte) 0);
		orders = new ObjectList((byte) 0);
		markers = new ObjectList((byte) 0);
		listEntries = new ObjectList((byte) 0);
		chatFilters = new ObjectList((byte) 0);
		world = new ObjectList((byte) 0);
		monsters = new Monster[0];
		markedIds = new short[0];
		countdownCache = new Registry((byte) 0);
		capacity = 40;
		itemCount = itemTotal = layout = 0;
		activeSlotId = -1;
		screenState = viewMode = mode = chatChannel = tradeStatus = backgroundMode = 0;
		chatOpen = choiceMode = volumeMode = false;
		lootSetting = -1;
		spawnRange = 120;
		activeMode = autoMode = flagLevel = itemsEnabled = 0;
		progressText = "";
		companion = null;
	}

	/**
	 * Drops every static reference; the lists cannot be used again until cinitclone runs.
	 */
	public static void clears() {
		attributes = null;
		items = bagItems = itemList = slots = fv = entries = pendingItems = shopItems = null;
		offers = orders = markers = listEntries = chatFilters = world = null;
		monsters = null;
		markedIds = null;
		countdownCache = null;
		progressText = null;
		companion = null;
	}

	public Inventory() {
		kind = 0;
		moveSpeed = 4;
		layer = 5;
		frameTable = SheetMonster.frameSetC;
	}

	/** Recounts the bag: the number of items, the used places, and the items that are not placed yet. */
	public static void rebuild() {
		// Items with a bagIndex below 0 are counted in itemTotal but not in itemCount. For
		// example, 5 items of which 2 have bagIndex -1 give itemCount 3, pendingItems 2 and
		// itemTotal 5.
		itemCount = 0;
		pendingItems.clear();
		for (int i = 0; i < bagItems.size(); ++i) {
			Item item = (Item) bagItems.get(i);
			if (item.bagIndex >= 0) {
				++itemCount;
			} else {
				pendingItems.add(item);
			}
		}
		itemTotal = bagItems.size();
	}

	/** Closes the bag view and goes back to the world. */
	public static void close() {
		screenState = 0;
		viewMode = 0;
		if (Game.world != null) {
			Game.showScreen(Game.world);
		}
	}

	/** The id of the party member nearest to the hero, or -1. */
	public static short findNearestAlly() {
		Inventory hero = GameWorld.hero;
		short best = -1;
		// Starting at Integer.MAX_VALUE lets the first ally win. The strict < keeps the earlier
		// entity when two are at the same distance.
		int bestDist = Integer.MAX_VALUE;
		for (int i = 0; i < GameWorld.entities.size(); ++i) {
			Creature c = (Creature) GameWorld.entities.get(i);
			if (c != hero && c.kind == 0 && !c.removed && c.isAlly()) {
				int d = distance(hero.x, hero.y, c.x, c.y);
				if (d < bestDist) {
					bestDist = d;
					best = (short) c.serverId();
				}
			}
		}
		return best;
	}

	/** The sky and sea drawn behind the map (backgroundMode 1 or 3): a fresh one for the new map. */
	public static void loadBackground() {
		Game.ambience = new Scenery();
	}

	/** The clouds and waves drawn over the map (backgroundMode 2 or 3) come with the same scenery. */
	public static void loadForeground() {
		if (Game.ambience == null) {
			Game.ambience = new Scenery();
		}
	}

	/** Recomputes what derives from the stats after a screen change. */
	public void refreshStats() {
		if (hp > maxHp) {
			hp = maxHp;
		}
		if (mp > maxMp) {
			mp = maxMp;
		}
		if (sp > maxSp) {
			sp = maxSp;
		}
		// Getting hp back takes the hero out of state 4. dead is only set when maxHp is above 0,
		// so a hero whose maximum is still 0 is never marked dead.
		if (hp > 0 && state == 4) {
			state = 0;
		}
		dead = hp <= 0 && maxHp > 0;
	}

	public boolean isNear(Creature other) {
		// The reach of 48 is inclusive.
		return distance(x, y, other.x, other.y) <= 48;
	}

	/** Attacks the target with the plain blow. */
	public void attack() {
		attack(0);
	}

	/** Attacks the target with the plain blow (0) or a skill, once the skill's cooldown is over. */
	public void attack(int skillId) {
		Creature t = GameWorld.target;
		// The cooldown is checked, then started before the attack is sent, so a second press
		// before it ends is refused. Skill ids of 0 or below skip the cooldown.
		if (t == null || t.isDead() || state == 4 || skillId > 0 && !Cooldown.of(skillId).isDone()) {
			return;
		}
		if (skillId > 0) {
			Cooldown.of(skillId).start(Cooldown.of(skillId).duration);
		}
		// Facing 2 means the target is on the left, 0 on the right; handleKeys uses the same
		// values.
		facing = flip = t.x < x ? 2 : 0;
		state = 2;
		frameIndex = 0;
		engage();
		Network.getInstance().sendAttack(t.serverId(), t.kind, skillId);
	}

	/** The hero is in a fight: the bars stay shown for a while. */
	public void engage() {
		combatTimer = 150;
	}

	/** The hero is hit for this amount. */
	public void engage(int amount) {
		engage();
		flashTicks = 20;
		GameWorld.popups.add(new FloatingText("-" + amount, x, y - frameHeight, 0xff3030));
	}

	/** Talks to the entity under the hero's focus. */
	public void interact() {
		Creature t = interactTarget != null ? interactTarget : GameWorld.target;
		// The loop ends as soon as t is near, so the first near entity in the list is chosen, and
		// it becomes GameWorld.target too.
		for (int i = 0; (t == null || !isNear(t)) && i < GameWorld.entities.size(); i++) {	// none chosen near: the one within reach
			Creature c = (Creature) GameWorld.entities.get(i);
			if (c != this && !c.removed && isNear(c)) {
				t = GameWorld.target = c;
			}
		}
		if (t instanceof Projectile) {	// an item on the ground: picked up within reach, else walked to
			if (isNear(t)) {
				((Projectile) t).hit();
			} else {
				walkX = t.x;
				walkY = t.y;
			}
			return;
		}
		if (t instanceof AnimatedActor && t.kind == 0) {	// another player: its action menu (info, chat, trade, party...)
			((AnimatedActor) t).relayout();
		} else if (t != null && t != this) {
			Network.getInstance().requestInfo(t.kind, t.serverId());
		}
	}

	/** An action chosen on the NPC or player in front of the hero (1 talk, 2 menu, else a command). */
	public void performAction(int actionId) {
		Creature t = GameWorld.target;
		if (t == null) {
			return;
		}
		interactTarget = t;
		Network.getInstance().sendPlayerAction(actionId, t.serverId());
	}

	/** Uses the first known potion of this effect (1 HP, 2 MP) as a tap on it would; PotionItem.onSelect keeps its cooldown. */
	private static void usePotion(int effect, boolean wanted) {
		for (java.util.Enumeration e = Item.potionTable.keys(); wanted && e.hasMoreElements();) {
			PotionItem potion = (PotionItem) Item.potionTable.get(e.nextElement());
			if (potion.effect == effect) {
				potion.onSelect();
				return;
			}
		}
	}

	/** A quick slot holding an item of the bag uses it as the bag's Use does (HotbarPanel); any other id is a skill. */
	private void useSlot(short id) {
		for (int i = 0; i < bagItems.size(); i++)
			if (((Item) bagItems.get(i)).id == id) {
				Network.getInstance().useItem(id);
				return;
			}
		attack(id);
	}

	/** Moves with the arrow keys (0 left, 1 up, 2 right, 3 down), fire attacks the target; the position goes to the server. */
	public void handleKeys() {
		if (state == 4 || !Config.worldLoaded) {	// dead, or a mini-game has the screen and its keys
			return;
		}
		if (volumeMode) {	// auto HP/MP, on once its panel is confirmed: under the level set there (per cent of the maximum), a potion is used
			// Integer products avoid rounding from division. For example, hp 30 with maxHp 100 and
			// a level of 40 gives 3000 < 4000, so a potion is used. When the flag is false the
			// potion loop does not run.
			usePotion(1, hp * 100 < VolumeSettingsScreen.effectVolume * maxHp);
			usePotion(2, mp * 100 < VolumeSettingsScreen.musicVolume * maxMp);
		}
		int dx = 0;
		int dy = 0;
		// Up wins over down and left wins over right when both are held. A diagonal moves
		// moveSpeed on each axis.
		if (Game.keys[1] || Game.isHeld(1)) {
			dy = -moveSpeed;
		} else if (Game.keys[3] || Game.isHeld(3)) {
			dy = moveSpeed;
		}
		if (Game.keys[0] || Game.isHeld(0)) {
			dx = -moveSpeed;
		} else if (Game.keys[2] || Game.isHeld(2)) {
			dx = moveSpeed;
		}
		if (Game.pointerPressed && Game.pointerY < Game.screenBottom) {	// a tap above the soft keys: on an entity it picks the target (fire on the target again), else the hero walks there
			int px = BaseScreen.scroller.x + Game.pointerX;
			int py = BaseScreen.scroller.y + Game.pointerY;
			walkX = px;
			walkY = py;
			for (int i = 0; i < GameWorld.entities.size(); i++) {
				Creature c = (Creature) GameWorld.entities.get(i);
				// The tap is tested against a point 12 pixels above the entity's position, within
				// 20 pixels. If several entities match, the last one in the list becomes the
				// target.
				if (c != this && !c.removed && distance(px, py, c.x, c.y - 12) < 20) {
					Game.keys[5] = GameWorld.target == c;
					GameWorld.target = c;
					walkX = -1;
				}
			}
		}
		if (dx != 0 || dy != 0) {
			walkX = -1;
		} else if (walkX >= 0) {
			// Each axis is clamped to moveSpeed per call. With moveSpeed 4 and a walk point 10
			// pixels to the right, the steps are 4, 4, then 2.
			dx = Math.max(-moveSpeed, Math.min(moveSpeed, walkX - x));
			dy = Math.max(-moveSpeed, Math.min(moveSpeed, walkY - y));
		}
		if (dx != 0 || dy != 0) {
			// Only the destination point is tested. A wall (1) or a point off the map (-1) blocks
			// the move and also ends a tap walk.
			int t = Game.map.tileAt(x + dx, y + dy);
			if (t != 1 && t != -1) {
				x += dx;
				y += dy;
			} else {
				walkX = -1;
			}
			if (dx != 0) {
				facing = flip = dx < 0 ? 2 : 0;
			}
			state = 1;
		} else if (state == 1) {
			state = 0;
		}
		// The position, smooth and target coordinates are set equal so the local hero is drawn
		// exactly at x, y.
		posX = smoothX = targetX = x;
		posY = smoothY = targetY = y;
		if (Game.keys[5]) {
			Game.clearKey(5);
			if (GameWorld.target != null && GameWorld.target.kind == 1) {
				attack();
			} else {
				interact();
			}
		}
		for (int k = 0; k < 3; k++) {	// keypad 1, 3 and 7: the first three quick slots (the two skills, then an item)
			// Keys 4, 6 and 7 map to slots 0, 1 and 2. An id of 0 or below is an empty slot.
			if (Game.keys[k == 0 ? 4 : k == 1 ? 6 : 7] && slotItems != null && k < slotItems.length && slotItems[k] > 0) {
				useSlot(slotItems[k]);
			}
		}
		// A position goes out at most once every 5 calls, and only when it has changed. moveTicks
		// keeps counting while the hero stands still, so the first step after a pause is sent at
		// once.
		if (++moveTicks >= 5 && (sentX != x || sentY != y)) {
			moveTicks = 0;
			sentX = x;
			sentY = y;
			Network.getInstance().sendMove(x, y);
		}
	}
}
