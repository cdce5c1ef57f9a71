
/**
 * Runs the in-game map screen and holds the shared static world state: the hero, the lists of
 * creatures, effects, popups, decals and damage numbers, the queues of pending frames and combat
 * packets, camera offsets and display switches. Each frame the canvas calls update, which runs
 * updateWorld; handleInput, which runs tick for keys; handleTouch, which runs draw() for touch and
 * HUD input; and draw(Graphics), which runs renderWorld. Other code feeds the state through the
 * static queueEffect, queueMessage, addDamageText and addDecal methods and by appending to
 * pendingEvents and packetQueue. Menu buttons carry command numbers that match the cases of
 * handleCommand. The static block runs cinitclone at class load; clears nulls the lists again.
 */
public final class GameWorld extends BaseScreen {

	// 实体(怪物及NPC)列表
	public static Inventory hero;		// 英雄
	/**
	 * The creature the hero attacks (command 0) or interacts with (command 9); updateWorld clears
	 * it, and the center soft key, once it is dead.
	 */
	public static Creature target;		// 目标(玩家选中)
	/**
	 * The creature that commands 11, 15, 20, 28, 35, 41, 42, 52, 53, 54 and 58 act on; each of
	 * those commands does nothing while this is null.
	 */
	public static Creature selected;	// 已选中
	/**
	 * Set by updateWorld in follow mode to the first other player found while it is still null;
	 * handed to Hud.drawFollowInfo.
	 */
	public static Creature pendingTarget; // 待设目标
	/**
	 * Every creature on the map, the hero included; updateWorld updates them and drops removed
	 * ones, and renderWorld sorts them by order before drawing.
	 */
	public static ObjectList entities;		// 地图实体列表
	/**
	 * Effects queued by queueEffect, queueActions, queueFrame and queueRequest; updateWorld
	 * activates each once and moves those that activate into projectiles.
	 */
	private static ObjectList pendingSpawns;	// 待出现效果列表
	/**
	 * Running effects; findFreeSlot lets a new effect overwrite an entry that is done but not yet
	 * removed, so the list only grows when no such slot exists.
	 */
	public static ObjectList projectiles;	// 地图投射物列表
	/**
	 * Floating texts from queueMessage, with the same slot reuse as projectiles.
	 */
	public static ObjectList popups;			// 弹出信息(飘字效果)
	/**
	 * Creatures put on map layer 3 through addCombatant; emptied by clearEntities.
	 */
	public static ObjectList sceneObjects;	// 场景对象
	/**
	 * Frames consumed head first by updateWorld, each passed to applyPacket unless
	 * markPendingSpawns has flagged it handled.
	 */
	public static ObjectList pendingEvents;	// 待处理的实体事件
	/**
	 * Combat packets (DataBuffer) carrying a creature's hp, mp and its list of actions; read and
	 * removed in updateWorld.
	 */
	public static ObjectList packetQueue;	// 数据包队列
	/**
	 * Ground marks from addDecal, drawn in two passes (drawBottom before the creatures, draw
	 * after) and removed once finished.
	 */
	private static ObjectList decals; 		// 地面贴图列表

	// 按深度绘制时的遍历状态
	private int entityIndex;
	/**
	 * With entityIndex above, the two cursors of renderWorld's depth merge, one into entities and
	 * one into Config.layers[3]; both restart at 0 each frame.
	 */
	private int objectIndex;
	/**
	 * The creature the merge is comparing at the current step.
	 */
	private Creature currentCreature;
	/**
	 * Given posY 10000 each frame and compared once entities run out, so the merge keeps drawing
	 * the remaining map objects, whose posY plus any offset lies below that.
	 */
	private Creature sentinelCreature = new Creature();

	/**
	 * Map object under test in drawLayer and in the merge; static so both can use it.
	 */
	private static MapObject activeObject;		// 活动对象
	/**
	 * Compared once layer 3 runs out; its posY of 10000 makes the remaining creatures win each
	 * comparison and draw.
	 */
	private static MapObject defaultObject;

	public static Hud hud;		// HUD

	public Button menuBase;
	public Button menuShop;
	public Button menuParty;
	public Button menuQuest;
	public Button menuMail;
	public Button menuFriends;
	public Button menuGuild;
	public Button menuBag;
	public Button menuSkills;
	public Button menuWarn;
	private Button menuAlt;
	public Button menuTrade;
	public Button menuTeam;
	public Button menuEvents;
	public Button menuPets;
	public Button menuRank;
	public Button menuEvents2;
	public Button menuHelp;
	public Button menuNews;
	public Button menuSearch;
	public Button menuGroup;
	public Button menuTalk;
	public Button menuNotify;
	public Button menuMap;
	public Button menuRecord;
	public Button menuAbout;
	public Button menuLegal;
	public Button menuProfile;
	private Button menuAlt2;
	private Button menuAlt3;
	public Button menuMisc;
	public Button menuTools;
	public Button menuCredits;
	/**
	 * Shows on or off from showHpBars, relabeled on each buildHudList call; runs command 43.
	 */
	private Button statsButton;		// 状态按钮
	private Button fileButton;
	private Button titleButton;
	private Button backButton;
	private Button fileButton2;
	/**
	 * Becomes the center soft key while messageTimer runs in updateWorld; enter nulls it so a new
	 * one is built next time.
	 */
	private Button watchButton;		// 观看其他角色
	public Button menuDebug;
	public Button menuHelp2;
	public Button menuPending;
	private Button optionButton1;
	private Button optionButton2;
	public Button menuWarn2;
	public Button menuInfo2;
	private Button optionButton3;
	private Button optionButton4;

	public static Button menuSpecial;
	/**
	 * The center soft key while the hero's transform is ready (setTransformReady); runs command
	 * 62.
	 */
	private static Button menuCurrency;
	public static Button menuExtra;
	public static Button menuInfo;

	// 菜单显示或状态
	public static int activeCount;	// 活动计数
	/**
	 * Set when arrow keys first move the camera in dead state; the camera then looks at anchorX -
	 * offsetX, anchorY - offsetY until setDeadState resets it.
	 */
	public static boolean cameraDetached;	// 分离摄像机
	public static boolean showGrid;
	public static boolean followMode;	// 跟随模式
	public static int offsetX;	// 偏移X
	public static int offsetY;	// 偏移Y
	public static int topOffset;	// y where the screens' content starts (0: the top of the screen)
	/**
	 * Scroller position captured when the camera detaches in tick, or the camera target taken in
	 * setDeadState.
	 */
	public static int anchorX;	// 偏移锚X
	public static int anchorY;	// 偏移锚Y
	/**
	 * Set to 40 whenever the dead-state camera moves.
	 */
	public static int shakeTimer;
	public static int bannerIndex;
	public static SceneLayer eventLayer;		// 事件层
	public static SceneLayer overlayLayer;		// 覆盖层
	/**
	 * Nonzero while the hero is dead or observing: keys pan the camera, the soft keys switch to
	 * observe and leave, and renderWorld draws the death screen instead of the HUD.
	 */
	public static byte deadState;	// 死亡状态
	/**
	 * The creature the dead-state camera follows; picked by command 31, cleared by command 32 and
	 * by setDeadState.
	 */
	public static Creature focusTarget;	// 目标对象
	public static boolean hideUi;	// 隐藏界面
	public static boolean paused;	// 暂停
	public static boolean showNames;	// 显示名称
	public static boolean showLabels;	// 显示标签
	public static boolean showPlayers;	// 显示玩家
	private TextDialog textDialog;	// 文本对话框
	private TextDialog searchDialog;	// 搜索对话框
	public static ObjectList hudList;	// HUD列表
	/**
	 * Read by command 6: values 10, 14, 15 and 16 hand the return to HintBubble.handleKey(true).
	 * Starts at -1.
	 */
	public static int lastLevel;
	public static int stage;		// 阶段
	/**
	 * Counts down in updateWorld; while positive and more than one creature is present the camera
	 * looks at another creature, and the step to zero drops watchButton from the center key.
	 */
	public static int messageTimer;
	/**
	 * Extra y offset applied to the HUD messages and the side panels drawn from rotationList.
	 */
	public static int cameraPad;
	/**
	 * CharacterSprites updated every frame, drawn behind the map and again as side panels with two
	 * bars each.
	 */
	public static ObjectList rotationList;

	public static boolean hidePlayers;
	public static boolean autoMode;
	public static boolean showHpBars;
	public static boolean showMapInfo;
	public static boolean showAllies;	// 显示盟友
	public static boolean showEnemies;	// 显示敌人
	public static boolean hideAll;		// 隐藏所有
	public static boolean showMonsters;	// 显示怪物
	public static boolean quietMode;
	public static boolean attackFeedback;
	public static boolean playerCollision;
	public static boolean slowMode;
	public static boolean lockedMode;
	public static ItemData loadedItem;	// 已装载道具
	public static boolean gamePaused;

	/**
	 * The map area left undimmed when clipRight > 0: clipLeft and clipTop locate it, clipRight is
	 * its width and clipBottom its height; renderWorld shades the four strips around it with
	 * alpha.
	 */
	public int clipLeft;
	public int clipTop;
	public int clipRight;
	public int clipBottom;
	public int alpha;
	/**
	 * When true, renderWorld shades the whole map instead of the strips.
	 */
	public boolean fullClip = false;

	/**
	 * Nonzero switches renderWorld to the banded spark scene in place of the map; set by
	 * spawnSparks, cleared by clearSparks.
	 */
	public static byte showHealthBar;
	/**
	 * Per-frame shake offsets computed at the start of renderWorld from Config.shakeDuration;
	 * reset to 0 each frame.
	 */
	public static int shakeX;
	public static int shakeY;	// 震动坐标
	private static ObjectList sparks;	// 火花列表
	/**
	 * Half the height of the spark scene's band; set in cinitclone to a sixth of the screen
	 * height, e.g. 53 for a 320 pixel screen, and not updated afterwards.
	 */
	private static int ringRadius;	// 波纹半径
	/**
	 * Number of projectiles not done, counted each update; canSpawnMore refuses new effects above
	 * 20 on low-end devices or above 100 otherwise.
	 */
	private static int visibleCount;	// 可见计数
	/**
	 * Frames counted while Game.idleMode is 1 and this screen is current with no dialog; at 50
	 * idleMode goes to 0 and optionButton2 is pressed.
	 */
	private static int idleTicks;
	/**
	 * Damage numbers from addDamageText, aged in updateWorld and drawn in renderWorld.
	 */
	private static ObjectList damageTexts;

	static {
		Static.regClass(92);
		// Runs at class load, so the lists exist before any instance or static call.
		cinitclone();
	}

	/**
	 * Resets the shared statics to their starting values: new empty lists, names, labels and
	 * players shown, hidePlayers true, lastLevel -1, showHealthBar 0, and ringRadius derived from
	 * the screen height at this moment.
	 */
	public static void cinitclone() {
		hero = new Inventory();
		target = null;
		pendingTarget = null;
		entities = new ObjectList((byte) 0);
		pendingSpawns = new ObjectList((byte) 0);
		projectiles = new ObjectList((byte) 0);
		popups = new ObjectList((byte) 0);
		sceneObjects = new ObjectList((byte) 0);
		pendingEvents = new ObjectList((byte) 0);
		packetQueue = new ObjectList((byte) 0);
		decals = new ObjectList();
		defaultObject = new MapObject();
		hud = new Hud();
		activeCount = 0;
		cameraDetached = false;
		showGrid = false;
		followMode = false;
		bannerIndex = 0;
		deadState = 0;
		focusTarget = null;
		hideUi = false;
		paused = false;
		showNames = true;
		showLabels = true;
		showPlayers = true;
		lastLevel = -1;
		stage = 0;
		cameraPad = 0;
		rotationList = new ObjectList((byte) 0);
		hudList = new ObjectList((byte) 0);

		hidePlayers = true;
		autoMode = false;
		showHpBars = true;
		showMapInfo = false;
		showAllies = true;
		showEnemies = true;
		hideAll = false;
		showMonsters = true;
		quietMode = false;
		attackFeedback = false;
		playerCollision = false;
		slowMode = false;
		lockedMode = false;
		showHealthBar = 0;
		shakeX = 0;
		shakeY = 0;
		sparks = new ObjectList();
		ringRadius = ScreenSize.screenHeight / 6;
		idleTicks = 0;
		damageTexts = new ObjectList();
	}

	/**
	 * Shows the screen: installs the inventory and menu soft keys, reapplies the current
	 * deadState, clears damage numbers, loads backdrop layers by Inventory.backgroundMode (1
	 * background, 2 foreground, 3 both) once the map is ready, recounts pending orders, and sets
	 * TradeScreen.hasPending when any trade item is locked.
	 */
	public final void enter() {
		Game.world.leftSoftKey = new Button(Strings.inventoryTitle, 10, 0, Game.world);
		Game.world.rightSoftKey = new Button(Strings.menu, 4, 0, Game.world);	// the side menu, then the main menu
		Game.world.centerSoftKey = null;
		Hud.fadeLevel = 0;
		super.open();
		Game.pendingScreen = null;
		// Reapplying deadState zeroes the camera offsets and, when nonzero, replaces the soft keys
		// set above with the observe and leave buttons.
		setDeadState(deadState);
		damageTexts.clear();
		if (Game.map.isReady()) {
			if (Inventory.backgroundMode == 1 || Inventory.backgroundMode == 3) {
				Inventory.loadBackground();
			}
			if (Inventory.backgroundMode == 2 || Inventory.backgroundMode == 3) {
				Inventory.loadForeground();
			}
		}
		// Dropped so updateWorld builds a fresh watch button the next time messageTimer runs.
		watchButton = null;
		countActiveOrders();
		TradeScreen.hasPending = false;
		if (hero.partner != null && Game.tradeScreen != null) {
			// Stops at the first locked item; the return ends enter, which has nothing left to do.
			for (int i = 0; i < Game.tradeScreen.items.size(); i++) {
				if (((Item2) Game.tradeScreen.items.get(i)).locked) {
					TradeScreen.hasPending = true;
					return;
				}
			}
		}
	}

	/**
	 * transformId goes back to 0 either way; the center soft key shows menuCurrency only while
	 * ready, and tick presses it when key 5 is down.
	 */
	public final void setTransformReady(boolean ready) {
		hero.transformReady = ready;
		hero.transformId = 0;
		if (ready) {
			centerSoftKey = menuCurrency;
			return;
		}
		centerSoftKey = null;
	}

	public final void onHide() {
		Game.displayState = 2;
	}

	/**
	 * Counts the orders flagged pending into activeCount; it stays 0 when Inventory.orders is
	 * null.
	 */
	public static void countActiveOrders() {
		activeCount = 0;
		if (Inventory.orders != null) {
			for (int i = 0; i < Inventory.orders.size(); i++) {
				if (((Order) Inventory.orders.get(i)).pending) {
					activeCount++;
				}
			}
		}
	}

	/**
	 * Builds the menu buttons; the number passed to each Button matches a case of handleCommand,
	 * and the optional second number arrives there as param. The record and LockChat buttons are
	 * built without being kept in a field. Also creates the order panel over Inventory.orders and
	 * one ActionEffect.
	 */
	public GameWorld() {
		menuBase = new Button(Strings.baseText, 0, this);
		menuShop = new Button(Strings.shopText, 1, this);
		menuGroup = new Button(Strings.groupText, 2, 0, this);
		menuParty = new Button(Strings.partyText, 3, 1, this);
		menuQuest = new Button(Strings.questText, 27, 2, this);
		menuTalk = new Button(Strings.talkText, 28, this);
		menuMail = new Button(Strings.mailText, 6, 0, this);
		menuFriends = new Button(Strings.friendsText, 7, 0, this);
		menuGuild = new Button(Strings.guildText, 8, 0, this);
		menuSpecial = new Button(Strings.specialText, 9, 0, this);
		menuBag = new Button(Strings.bagText, 10, 0, this);
		menuSkills = new Button(Strings.skillsText, 11, 0, this);
		menuInfo = new Button(Strings.sendText, 12, 0, this);
		menuWarn = new Button(Strings.warnText, 13, 0, this);
		menuRecord = new Button(Strings.okText, 13, 0, this);
		menuAlt = new Button(Strings.altText, 14, 0, this);
		menuTrade = new Button(Strings.altText, 15, 0, this);
		menuTeam = new Button(Strings.teamText, 16, 0, this);
		menuEvents = new Button(Strings.eventsText, 17, 0, this);
		menuPets = new Button(Strings.petsText, 20, this);
		menuRank = new Button(Strings.rankText, 21, this);
		menuEvents2 = new Button(Strings.extraEventsText, 22, this);
		menuHelp = new Button(Strings.inboxText, 23, this);
		menuHelp.highlighted = true;
		menuNews = new Button(Strings.newsText, 24, this);
		menuSearch = new Button(Strings.searchText, 26, this);
		menuNotify = new Button(Strings.observeTitleText, 29, this);
		if (Game.touchMode) {
			// On touch devices Renderer.placeButton returns the button to keep, which replaces the
			// notify button.
			menuNotify = Renderer.placeButton(menuNotify, 1);
		}
		menuMap = new Button(Strings.leaveText, 30, this);
		menuAbout = new Button(Strings.aboutText, 33, this);
		menuLegal = new Button(Strings.legalText, 35, this);
		// Label is the profile text and its suffix joined by a space.
		menuProfile = new Button(new StringBuffer(String.valueOf(Strings.profileText)).append(" ").append(Strings.profileSuffixText).toString(), 36, this);
		menuAlt2 = new Button(Strings.formText, 37, this);
		new Button(Strings.recordText, 38, this);
		menuAlt3 = new Button(Strings.actionsText, 39, this);
		menuMisc = new Button(Strings.miscText, 40, this);
		menuCredits = new Button(Strings.creditsText, 41, this);
		menuTools = new Button(Strings.toolsText, 42, this);
		statsButton = new Button(Strings.statsText, 43, this);
		watchButton = new Button(Strings.talkText, 47, this);
		menuDebug = new Button(Strings.debugText, 48, this);
		menuHelp2 = new Button(Strings.emoteMenuText, 49, this);
		menuPending = new Button(Strings.reportText, 52, this);
		new Button("LockChat", 53, this);
		optionButton1 = new Button(Strings.namesText, 55, this);
		optionButton2 = new Button(Strings.noticeText, 57, this);
		menuWarn2 = new Button(Strings.reportText, 58, this);
		menuInfo2 = new Button(Strings.reputationText, 59, this);
		optionButton3 = new Button(Strings.labelsText, 60, this);
		optionButton4 = new Button(Strings.playersText, 61, this);
		menuCurrency = new Button(Strings.transformText, 62, this);
		// Game.orderPanel and Game.actions share one CardListScreen over Inventory.orders; command
		// 23 opens it.
		Game.orderPanel = Game.actions = new CardListScreen(Inventory.orders);
		Game.orderPanel.subtitle = Strings.inboxText;

		// 非触摸设备使用软键
		if (!Game.touchMode) {
			// Key devices only; enter later sets Game.world's left and right soft keys to
			// inventory and menu each time the screen is shown.
			rightSoftKey = menuBase;
			leftSoftKey = menuMail;
		}

		new ActionEffect();
	}

	// 菜单操作
	public final void handleCommand(int choice, int param) {
		// choice is the command number of the pressed button; param is its extra value, such as a
		// party option, a list index, an option value or a creature id.
		switch (choice) {
			// Attacks only a living target; with no target or a dead one nothing happens.
			case 0: {
				// 目标未死亡则攻击
				if (target != null && !target.isDead()) {
					hero.attack();
				}
				break; }
			// Shows the shop list: a shop button sending command 2 with param 1, and the group
			// button.
			case 1: {
				ObjectList temp = new ObjectList();
				temp.add(new Button(Strings.shopText, 2, 1, this));
				temp.add(menuGroup);
				Game.show(Strings.shopTitleText, temp, true);
				break; }
			// param 0 asks again through a group button carrying param 2; param 1 sets party mode
			// 1 and param 2 sets mode 0, both closing the dialog.
			case 2: {
				if (param == 0) {
					Game.show(Strings.groupTitleText, new Button(Strings.groupText, 2, 2, this), true);
				} else if (param == 1) {
					Network.getInstance().setPartyMode((byte) 1);
					Game.close();
				} else if (param == 2) {
					Network.getInstance().setPartyMode((byte) 0);
					Game.close();
				}
				break; }
			case 3: {
				Network.getInstance().joinParty((byte) param);
				break; }
			// The first press opens the side menu (LevelSelectScreen) and hands it this screen's
			// right soft key; pressing Menu again while it is the active panel closes it and shows
			// the main list from onEnterList.
			case 4: {
				if (Game.activePanel != LevelSelectScreen.getInstance()) {	// the side menu first; Menu pressed in it opens this list
					LevelSelectScreen.getInstance().updateDrag();
					LevelSelectScreen.getInstance().rightSoftKey = rightSoftKey;
					break;
				}
				Game.closePanel();
				Game.popupMenu.showList(onEnterList(), 2, Strings.menu);
				break; }
			case 5: {
				Network.getInstance().sendOption((byte) param, (byte) 0);
				Game.close();
				break; }
			// Returns to this screen: sends the return, resets BaseScreen mode 0, refreshes stats
			// and clears input; lastLevel 10, 14, 15 or 16 also forwards to the hint bubble.
			case 6: {
				Network.getInstance().sendReturn();
				BaseScreen.setMode((byte) 0);
				Game.showScreen(this);
				hero.refreshStats();
				Game.clearInput();
				if (lastLevel == 10
					|| lastLevel == 14
					|| lastLevel == 15
					|| lastLevel == 16) {
					HintBubble.handleKey(true);

				}
				break; }
			// Blocked while hero hp is 0 or less; otherwise lists seven party choices for command
			// 5.
			case 7: {
				if (hero.hp <= 0) {
					Game.show(Strings.deadText);
					return;
				}
				// 弹出菜单列表
				ObjectList menu = new ObjectList();
				// icon -1 yields the none entry with param -1; icons 0 to 5 yield params 3 to 8
				// with icon frames three apart, e.g. icon 2 gives param 5 and frame 15.
				for (int icon = -1; icon < 6 ; icon++) {
					Button btn;
					if (icon == -1) {
						btn = new Button(Strings.partyNoneText, 5, -1, this);
					} else {
						btn = new Button(Strings.partyOptionTexts[icon + 3], 5, icon + 3, this);
						btn.setIcon(Renderer.iconSheet);
						btn.iconFrame = (icon + 3) * 3;
					}
					menu.add(btn);
				}
				Game.popupMenu.showList(menu, 2, Strings.friendsText);
				break; }
			// Dead heroes get the dead notice; otherwise friendMode 0 sends option -1 and reports
			// on, and any other mode sends 0 and reports off.
			case 8: {
				if (hero.hp <= 0) {
					Game.show(Strings.deadText);
				} else {
					if (hero.friendMode == 0) {
						Network.getInstance().sendOption((byte) -1, (byte) 0);
						Hud.showMessage(Strings.friendsOnText, Fonts.smallFont);
					} else {
						Network.getInstance().sendOption((byte) 0, (byte) 0);
						Hud.showMessage(Strings.friendsOffText, Fonts.smallFont);
					}
				}
				break; }
			case 9: {
				if (target != null) {
					target.interact();
				}
				break; }
			// With pending items the bag screen opens; otherwise a menu screen opens with two
			// tabs, the hotbar panel (built once and kept in Game.hotbarPanel) and a new inventory
			// action panel.
			case 10: {
				if (Inventory.pendingItems.size() > 0) {
					BagScreen.getInstance().reset();
					BagScreen.getInstance().open(Game.world);
				} else {	// the game menu: the character tab and the bag board
					if (Game.hotbarPanel == null) {
						Game.hotbarPanel = new HotbarPanel(Strings.levelNames[0]);
					}
					ObjectList tabs = new ObjectList();
					tabs.add(Game.hotbarPanel);
					tabs.add(new ItemActionPanel(Strings.inventoryTitle, Inventory.itemList, Assets.menuStyle));
					Game.menuScreen = new MenuScreen(Assets.menuStyle);
					Game.menuScreen.setItems(tabs);
					Game.menuScreen.enterFrom(this);
				}
				break; }
			case 11: {
				if (selected != null) {
					Network.getInstance().requestInfo((byte) 0, selected.id);	// 查询目标
				}
				break; }
			// Closes the input form, then submits its two fields through LoginForm.submit when the
			// first is not empty, or presses the world's default button when there is one.
			case 12: {
				Game.inputForm.close();
				if (Game.inputForm.firstField.getText().length() > 0) {
					LoginForm.submit(false, (byte) 0, Game.inputForm.firstField.getText(), Game.inputForm.secondField.getText());
				} else {
					if (Game.world.defaultButton != null) Game.world.defaultButton.press();
				}
				break; }
			// Drops input focus and closes the form without sending.
			case 13: {
				Game.inputFocus = -1;
				Game.inputForm.close();
				break; }
			case 14: {
				Game.chatScreen.enterFrom(Game.world);
				break; }
			case 15: {
				if (selected != null) {
					sendCommand(selected.name);
				}
				break; }
			// Shows the settings list, rebuilt with current on and off labels.
			case 16: {
				ObjectList list = buildHudList();
				Game.popupMenu.showList(list, 2, Strings.teamText);
				break; }
			// Toggles the name input only when this screen is current with no popup, dialog or
			// open chat; it opens when it becomes visible.
			case 17: {
				if (Game.currentScreen == this
					&& !Game.popupMenu.active
					&& Game.activeDialog == null
					&& !Inventory.chatOpen) {
					NameInputScreen input = NameInputScreen.getInstance();
					NameInputScreen.visible = !NameInputScreen.visible;
					if (NameInputScreen.visible) {
						input.open();
					}
				}
				break; }
			// When the volume mode is on it is turned off and the open list is rebuilt so its
			// label flips; when off, a 160 by 160 settings dialog opens centered, 5 pixels above
			// the middle.
			case 18: {
				if (Inventory.volumeMode) {
					Inventory.volumeMode = false;
					Preferences.disableVolume();
					refreshOverlay();
				} else {
					VolumeSettingsScreen dialog = new VolumeSettingsScreen();
					dialog.font = Fonts.normalFont;
					dialog.reset();
					dialog.buttons = new ObjectList();
					Button okButton = new Button(Strings.volumeOkText, 4, dialog);
					dialog.buttons.add(okButton);
					dialog.closeButton = okButton;
					dialog.width = 160;
					dialog.innerWidth = dialog.width;
					dialog.padding = 5;
					dialog.rowHeight = 28;
					dialog.height = 160;
					// E.g. a 240 by 320 screen puts the dialog at x 120 - 80 = 40 and y 160 - 80 -
					// 5 = 75.
					dialog.x = ScreenSize.halfWidth - dialog.width / 2;
					dialog.y = ScreenSize.halfHeight - dialog.height / 2 - 5;
					dialog.layout(-2, false);
					Game.showScreen(dialog);
				}
				break; }
			// Opens the spam settings as a screen; command 57 opens the same panel as a panel.
			case 19: {
				SpamSettingsPanel panel = new SpamSettingsPanel();
				panel.init();
				Game.showScreen(panel);
				break; }
			case 20: {
				if (selected != null) {
					Network.getInstance().sendPlayerAction((byte) 0, selected.id);
				}
				break; }
			// Opens the ranking screen when enabled, otherwise asks the server with request type
			// 2.
			case 21: {
				if (RankingScreen.enabled) {
					RankingScreen.getInstance().open(this);
				} else {
					Network.getInstance().sendRankRequest((byte) 2, 0);
				}
				break; }
			case 22: {
				Network.getInstance().sendEventRequest((byte) 2, (byte) 2, (byte) 0);
				break; }
			// Opens the order panel built in the constructor, when it exists.
			case 23: {
				if (Game.orderPanel != null) Game.orderPanel.enterFrom(this);

				break; }
			// Flips Hud.touchMode between 0 and 1, relabels menuNews (the off text while 0), saves
			// the byte under SUB_TYPETOUCH and rebuilds the HUD controls; a failed save is only
			// printed and the switch still applies.
			case 24: {
				// 开关触摸
				if (Hud.touchMode == 0) {
					Hud.touchMode = 1;
				} else {
					Hud.touchMode = 0;
				}
				menuNews.label = Strings.newsText;
				if (Hud.touchMode == 0) {
					menuNews.label = Strings.newsOffText;
					Hud.showMessage(Strings.touchOnText, Fonts.smallFont);
				} else {
					Hud.showMessage(Strings.touchOffText, Fonts.smallFont);
				}
				try {
					MathTables.saveResource("SUB_TYPETOUCH", new byte[] { Hud.touchMode });
				} catch (Exception e) {
					e.printStackTrace();
				}
				Hud.reloadControls();
				Hud.relayout();
				break; }
			// Same pattern as command 18: turns the choice mode off and rebuilds the open list, or
			// opens the choice screen when it is off.
			case 25: {
				if (Inventory.choiceMode) {
					Inventory.choiceMode = false;
					Preferences.disableChoice();
					refreshOverlay();
				} else {
					PlayerChoiceScreen choiceScreen = new PlayerChoiceScreen();
					choiceScreen.init();
					Game.showScreen(choiceScreen);
				}
				break; }
			// Two challenge options, each sending command 54 with param 0 or 1 against the
			// selected creature.
			case 26: {
				ObjectList options = new ObjectList();
				options.add(new Button(Strings.challengeText, 54, 0, this));
				options.add(new Button(Strings.challengeAltText, 54, 1, this));
				Game.popupMenu.showList(options, 2, Strings.searchText);
				break; }
			case 27: {
				QuestLog.show();
				break; }
			case 28: {
				if (selected != null) {
					String selectedName = selected.name;
					Network.getInstance().requestPlayerInfo(selectedName);
				}
				break; }
			// In dead state lists a cancel entry (command 32) and an observe entry (command 31)
			// for each creature with a nonzero teamId, carrying its id as param.
			case 29: {
				if (deadState != 0) {
					ObjectList list = new ObjectList();
					list.add(new Button(Strings.observeCancelText, 32, this));
					for (int i = 0; i < entities.size(); i++) {
						Creature creature = (Creature) entities.get(i);
						if (creature.teamId != 0) {
							list.add(new Button(new StringBuffer(String.valueOf(Strings.observePrefixText)).append(creature.name).toString(), 31,
									creature.id, this));
						}
					}
					Game.popupMenu.showList(list, 2, Strings.observeTitleText);
				}
				break; }
			// In dead state leaves the watched view and asks for a refresh.
			case 30: {
				if (deadState != 0) {
					Network sender = Network.getInstance();
					sender.sendLeaveView((byte) -43);
					sender.sendRefresh();
				}
				break; }
			// Looks up the creature by id with type 0; a null result leaves the camera on its
			// anchor, as command 32 does.
			case 31: {
				focusTarget = Creature.find(param, (byte) 0);
				break; }
			case 32: {
				focusTarget = null;
				break; }
			// The search dialog is built once; later openings only clear its input.
			case 33: {
				if (searchDialog == null) {
					searchDialog = new TextDialog();
					Button okButton = new Button(Strings.searchLabel, 34, this);
					searchDialog.showMessage(Strings.searchPromptText, okButton, false, Strings.aboutText);
				} else {
					searchDialog.input.setText("");
				}
				Game.showScreen(searchDialog);
				break; }
			// Sends the typed text as a search and drops the dialog at once.
			case 34: {
				Network.getInstance().sendSearch((byte) 0, searchDialog.input.getText());
				Game.activeDialog = null;	// the form closes: the answer, found or not, shows at once
				break; }
			// Sends interaction type 6 with the selected creature's id and kind.
			case 35: {
				if (selected != null) {	// 查看目标
					Network.getInstance().sendInteraction((byte) 6,
							selected.id,
							selected.kind, 0, "");
				}
				break; }
			// Client type 1 only gets the unavailable notice; otherwise an input dialog opens
			// whose confirm button is menuAlt2, running command 37.
			case 36: {
				Game.clearInput();
				if (Game.clientType == 1) {
					Game.show(Strings.formUnavailableText);
					return;
				}
				textDialog = Game.openInput(Strings.formPromptText, menuAlt2, Strings.formText);
				Game.showScreen(textDialog);
				break; }
			// Sends the first two inputs only when the dialog has at least two; the sent notice
			// shows either way.
			case 37: {
				if (textDialog.inputs != null) {	// 参数提交
					String[] strings = new String[textDialog.inputs.length];
					for (int i = 0; i < textDialog.inputs.length; i++) {
						strings[i] = textDialog.inputs[i].getText();
					}
					if (strings.length >= 2) {
						Network.getInstance().submitInputs(strings[0], strings[1]);
					}
				}
				Game.show(Strings.formSentText);
				break; }
			case 38: {
				Game.show(Strings.recordTitleText, menuRecord, true);
				break; }
			// Shows the friends and guild buttons as a list.
			case 39: {
				ObjectList talents = new ObjectList();
				talents.add(Game.world.menuFriends);
				talents.add(Game.world.menuGuild);
				Game.popupMenu.showList(talents, 2, Strings.actionsText);
				break; }
			// tradeStatus 1 means a request arrived: with a partner the trade screen opens,
			// created on first use; any other status sends request type 9, shows the wait notice
			// and sets the status to 0.
			case 40: {
				if (Inventory.tradeStatus != 1) { // 正常发起交易
					Network.getInstance().sendRequest((byte) 9, "", 0, (byte) 0);
					Game.show(Strings.tradeWaitText, true);
					Inventory.tradeStatus = 0;
				} else { // 交易请求接受
					if (hero.partner != null) {
						if (Game.tradeScreen == null) {
							Game.tradeScreen = new TradeScreen();
						}
						Game.tradeScreen.enterFrom(this);
					}
				}
				break; }
			case 41: {
				if (selected != null) {
					Network.getInstance().sendRequest((byte) 0x0a, "", selected.id, (byte) 0);
				}
				break; }
			// Needs both a selected creature and its partner; the request carries the partner's
			// recordId.
			case 42: {
				if (selected != null && selected.partner != null) {
					Network.getInstance().sendRequest((byte) 0x0b, "", selected.partner.recordId, (byte) 0);
				}
				break; }
			// Only flips the flag; buildHudList reads it for the stats label.
			case 43: {
				showHpBars = !showHpBars;
				break; }
			// Commands 44 and 45 send the pickup or loot setting chosen in the settings list as
			// options 0 and 1.
			case 44: {
				Network.getInstance().setOption((byte) 0, (byte) param);
				break; }
			case 45: {
				Network.getInstance().setOption((byte) 1, (byte) param);
				break; }
			// Shows the stored text only when it is longer than 10 characters, otherwise the
			// no-token notice; a failed read leaves it empty.
			case 46: {
				String token = "";
				try {
					token = ResourceStore.readText(ResourceStore.open());
				} catch (Exception e) {}

				if (token != null && token.length() > 10) {
					Game.show(token);
				} else {
					Game.show(Strings.noTokenText);
				}
				break; }
			// Requests info for the first creature in the list that is not the hero, then stops.
			case 47: {
				// 请求其他玩家
				for (int i = 0; i < entities.size(); ++i) {
					Creature entity = (Creature) entities.get(i);
					if (entity != hero) {
						String entityName = entity.name;
						Network.getInstance().requestPlayerInfo(entityName);
						break;
					}
				}
				break; }
			// No markers shows a notice; one marker is removed; with several, those in state 0 are
			// removed and the others are set to state 0.
			case 48: {
				if (Inventory.markers.size() == 0) {	// 没有标记
					Game.show(Strings.noMarkersText);
				} else if (Inventory.markers.size() == 1) {
					for (int i = 0; i < Inventory.markers.size(); ++i) {
						((Marker) Inventory.markers.get(i)).remove();
					}
				} else {
					for (int i = 0; i < Inventory.markers.size(); ++i) {
						Marker marker = (Marker) Inventory.markers.get(i);
						if (marker.state == 0) {
							marker.remove();
						} else {
							marker.state = 0;
						}
					}
				}
				break; }
			// Game mode 10 lists emotes (command 50); other modes list the quick item texts
			// (command 51).
			case 49: {
				ObjectList emoChat;	// 命令或表情符号
				if (Config.gameMode == 10) {
					emoChat = buildEmoteMenu();
				} else {
					emoChat = buildItemMenu();
				}
				Game.popupMenu.showList(emoChat, 2, Strings.emoteMenuText);
				break; }
			// Uses channel 4 when Inventory.chatChannel is 0 and 3 otherwise; the emote is sent
			// and also added to the local chat log as name, colon, emote text.
			case 50: {
				int channel = 3;
				if (Inventory.chatChannel == 0) {
					channel = 4;
				}
				// 发送表情符号并显示
				Network.getInstance().sendEmote((byte) param, (byte) channel, hero.name);
				mod.ListEntry message = new mod.ListEntry(new StringBuffer(String.valueOf(hero.name)).append(": ").append(Strings.emoteTexts[param]).toString(), (byte) channel);
				Hud.chatLog.add(message);
				break; }
			// Params outside Strings.itemTexts are ignored; otherwise the text becomes the quick
			// item and is sent.
			case 51: {
				if (param >= 0 && param < Strings.itemTexts.length) {
					hero.quickItem = Strings.itemTexts[param];
					Network.getInstance().sendText(Strings.itemTexts[param]);
				}
				break; }
			case 52: {
				if (selected != null) {
					Network.getInstance().sendPlayerCommand(PacketHandler.reportType, selected.id, selected.kind);
				}
				break; }
			case 53: {
				if (selected != null) {
					Network.getInstance().sendText("ops lockchat " + selected.name);
				}
				break; }
			case 54: {
				if (selected != null) {
					Network.getInstance().sendChallenge((byte) 0, selected.id, (byte) param);
				}
				break; }
			// Only the names switch is saved through Preferences here; the labels and players
			// switches (60, 61) are not.
			case 55: {
				showNames = !showNames;
				Preferences.save();
				break; }
			case 56: {
				if (param >= 0 && param < ResourceStore.entries.length) {
					return;
				}
				break; }
			case 57: {
				SpamSettingsPanel msgInput = new SpamSettingsPanel();
				msgInput.init();
				Game.showPanel(msgInput);
				break; }
			case 58: {
				if (selected != null) {
					Network.getInstance().sendPlayerCommand((byte) 2, selected.id, selected.kind);
				}
				break; }
			case 59: {
				Network.getInstance().sendReputation((byte) -91, (byte) 0);
				break; }
			case 60: {
				showLabels = !showLabels;
				break; }
			case 61: {
				showPlayers = !showPlayers;
				break; }
			// Transform ids 63 to 65 send type 1, 66 to 87 type 2 and any other id type 0, e.g. id
			// 70 sends 2; the transform is then disarmed.
			case 62: {
				if (hero.transformId >= 63 && hero.transformId <= 65) {
					Network.getInstance().sendTransform((byte) 1);
				} else if (hero.transformId >= 66 && hero.transformId <= 87) {
					Network.getInstance().sendTransform((byte) 2);
				} else {
					Network.getInstance().sendTransform((byte) 0);
				}
				Game.world.setTransformReady(false);
				break; }
			// A 140 wide, 100 high options panel with one OK button.
			case 63: {	// the sound and music switches
				OptionsMenu sound = new OptionsMenu();
				sound.buttons.add(new Button(Strings.okLabel, 12, sound));
				sound.width = sound.innerWidth = 140;
				sound.rowHeight = 28;
				sound.height = 100;
				sound.layout(0, false);
				Game.showPanel(sound);
				break; }
			// Opens the auto-use options panel.
			case 64: {	// the auto-use options
				AutoUsePanel auto = new AutoUsePanel();
				auto.initialize();
				Game.showPanel(auto);
				break; }
			default:
				break;
		}
	}

	/** 生成表情符号菜单 */
	private ObjectList buildEmoteMenu() {
		// One button per emote; its param is the index into Strings.emoteTexts that command 50
		// reads back.
		ObjectList chat = new ObjectList();
		
		for (int i = 0; i < Strings.emoteTexts.length; i++) {
			chat.add(new Button(Strings.emoteTexts[i], 50, i, this));
		}
		return chat;
	}

	/** 生成物品菜单 */
	private ObjectList buildItemMenu() {
		// One button per quick item text; its param is the index that command 51 checks against
		// the array length.
		ObjectList item = new ObjectList();
		
		for (int i = 0; i < Strings.itemTexts.length; i++) {
			item.add(new Button(Strings.itemTexts[i], 51, i, this));
		}
		return item;
	}
	
	/** 生成设置列表 */
	private ObjectList buildHudList() {
		// Builds a new list on every call so each toggle label reflects current state;
		// titleButton, fileButton and the pickup and loot buttons are recreated, while the stats,
		// names, labels, players and notice buttons are reused with new labels.
		ObjectList list = new ObjectList();
		
		titleButton = new Button(new StringBuffer(String.valueOf(Strings.offPrefix)).append(Strings.choiceText).toString(), 25, this);
		if (Inventory.choiceMode) {
			titleButton.label = new StringBuffer(String.valueOf(Strings.onPrefix)).append(Strings.choiceText).toString();
			titleButton.checked = true;
		}
		fileButton = new Button(new StringBuffer(String.valueOf(Strings.offPrefix)).append(Strings.volumeText).toString(), 18, this);
		if (Inventory.volumeMode) {
			fileButton.label = new StringBuffer(String.valueOf(Strings.onPrefix)).append(Strings.volumeText).toString();
			fileButton.checked = true;
		}
		if (showHpBars) {
			statsButton.label = new StringBuffer(String.valueOf(Strings.onPrefix)).append(Strings.statsText).toString();
		} else {
			statsButton.label = new StringBuffer(String.valueOf(Strings.offPrefix)).append(Strings.statsText).toString();
		}
		list.add(new Button(Strings.garrisonText, 19, this));
		list.add(fileButton);
		list.add(titleButton);
		list.add(optionButton2);
		menuNews.label = Hud.touchMode == 0 ? Strings.newsOffText : Strings.newsText;
		list.add(menuNews);
		list.add(statsButton);

		// While hero.pickupMode is 0 the button shows the on text and sends param 1; otherwise the
		// off text and param 0, so command 44 sends the opposite of the current mode.
		backButton = new Button(new StringBuffer(String.valueOf(Strings.onPrefix)).append(Strings.pickupText).toString(), 44, 1, this);
		if (hero.pickupMode != 0) {
			backButton = new Button(new StringBuffer(String.valueOf(Strings.offPrefix)).append(Strings.pickupText).toString(), 44, 0, this);
		}
		// The loot entry appears only when Inventory.lootSetting is 0 or more, and flips the same
		// way from hero.lootMode.
		if (Inventory.lootSetting >= 0) {
			fileButton2 = new Button(new StringBuffer(String.valueOf(Strings.onPrefix)).append(Strings.lootText).toString(), 45, 1, this);
			if (hero.lootMode != 0) {
				fileButton2 = new Button(new StringBuffer(String.valueOf(Strings.offPrefix)).append(Strings.lootText).toString(), 45, 0,
						this);
			}
			list.add(fileButton2);
		}
		list.add(backButton);
		if (showNames) {
			optionButton1.label = new StringBuffer(String.valueOf(Strings.onPrefix)).append(Strings.namesText).toString();
		} else {
			optionButton1.label = new StringBuffer(String.valueOf(Strings.offPrefix)).append(Strings.namesText).toString();
		}
		list.add(optionButton1);
		if (showLabels) {
			optionButton3.label = new StringBuffer(String.valueOf(Strings.onPrefix)).append(Strings.labelsText).toString();
		} else {
			optionButton3.label = new StringBuffer(String.valueOf(Strings.offPrefix)).append(Strings.labelsText).toString();
		}
		list.add(optionButton3);
		if (showPlayers) {
			optionButton4.label = new StringBuffer(String.valueOf(Strings.onPrefix)).append(Strings.playersText).toString();
		} else {
			optionButton4.label = new StringBuffer(String.valueOf(Strings.offPrefix)).append(Strings.playersText).toString();
		}
		list.add(optionButton4);
		list.add(new Button(Strings.soundTitle, 63, this));
		list.add(new Button(Strings.headerIcon, 64, this));
		
		return list;
	}
	
	/**
	 * Replaces the open popup's items with a fresh settings list so the toggles of commands 18 and
	 * 25 show their new state at once.
	 */
	private void refreshOverlay() {
		ObjectList overlay = buildHudList();
		Game.popupMenu.items = overlay;

	}
	
	// 主菜单列表
	public final ObjectList onEnterList() {
		// Refreshes hero stats, then builds a new main list: fixed entries, the bag only with
		// pending items, and the misc entry only with a trade partner.
		hero.refreshStats();

		ObjectList battleMenu = new ObjectList();
		battleMenu.add(menuRank);
		battleMenu.add(menuEvents2);
		battleMenu.add(menuDebug);
		battleMenu.add(menuHelp2);
		battleMenu.add(menuInfo2);
		battleMenu.add(menuHelp);
		battleMenu.add(menuAlt3);
		
		if (Inventory.pendingItems.size() > 0) {
			battleMenu.add(menuBag);
		}	
		if (hero.partner != null) {
			battleMenu.add(menuMisc);
		}
		battleMenu.add(menuAlt);
		battleMenu.add(menuTeam);
		battleMenu.add(menuAbout);
		battleMenu.add(menuWarn);

		return battleMenu;
	}
	

	// the canvas calls update, handleInput and draw of the current screen
	public final void update() {
		updateWorld();
	}

	public final void handleInput() {
		// The canvas's input step reads keys through tick.
		tick();
	}

	public final void handleTouch() {
		// The canvas's touch step runs draw(), which handles touches and HUD input rather than
		// painting.
		draw();
	}

	public final void draw(Graphics g) {
		renderWorld(g);
	}

	// 渲染世界
	public final void renderWorld(Graphics g) {

		// Shake: Config.shakeDuration above 100 shakes only vertically, and at 101 it is set to 0
		// and then decremented to -1, ending the shake; values 1 to 100 shake on both axes and
		// fall by one a frame.
		shakeX = 0;
		shakeY = 0;
		
		if (Config.shakeDuration > 0) {
			if (Config.shakeDuration > 100) {
				shakeY = MathTables.randomSigned(0, 3);
				if (Config.shakeDuration == 101) {
					Config.shakeDuration = 0;
				}
			} else {
				shakeY = MathTables.randomSigned(0, 3);
				shakeX = MathTables.randomRange(0, 2);
			}
			Config.shakeDuration--;	// 震动计时
		}
		
		// After these two translations world coordinates draw directly; screen-fixed parts add
		// scroller.x and scroller.y back.
		g.translate(shakeX, shakeY);
		g.translate(-scroller.x, -scroller.y);

		// The band is centered at three quarters of screen height: ringRadius * 2 tall, an inner
		// band ringRadius tall, 8 and then 4 pixel edges outside it, and 1 pixel lines every 12
		// pixels. E.g. height 320 with radius 53 puts the band from 187 to 293.
		if (showHealthBar != 0) {
			g.setColor(-13499120);
			g.fillRect(scroller.x, scroller.y, ScreenSize.screenWidth, ScreenSize.screenHeight);

			g.setColor(-697986);
			g.fillRect(scroller.x, scroller.y + ScreenSize.screenHeight / 4 * 3 - ringRadius, ScreenSize.screenWidth, ringRadius << 1);
			
			g.setColor(-690283);
			g.fillRect(scroller.x, scroller.y + ScreenSize.screenHeight / 4 * 3 - ringRadius / 2, ScreenSize.screenWidth, ringRadius);

			g.setColor(-3534275);
			g.fillRect(scroller.x, scroller.y + ScreenSize.screenHeight / 4 * 3 - ringRadius - 8, ScreenSize.screenWidth, 8);
			g.fillRect(scroller.x, scroller.y + ScreenSize.screenHeight / 4 * 3 + ringRadius, ScreenSize.screenWidth, 8);
			
			g.setColor(-5238730);
			g.fillRect(scroller.x, scroller.y + ScreenSize.screenHeight / 4 * 3 - ringRadius - 12, ScreenSize.screenWidth, 4);
			g.fillRect(scroller.x, scroller.y + ScreenSize.screenHeight / 4 * 3 + ringRadius + 8, ScreenSize.screenWidth, 4);
			
			g.setColor(-814166);
			for (int i = ScreenSize.screenHeight / 4 * 3 - ringRadius - 12;
					i < ScreenSize.screenHeight / 4 * 3 + ringRadius + 12; i += 12) {
				g.fillRect(scroller.x, scroller.y + i, ScreenSize.screenWidth, 1);
			}
			
			// Only sparks with value 0 or 1 are drawn; initSpark gives sparks inside the band
			// values below 4 and others values below 10.
			for (int i = 0; i < sparks.size(); ++i) {
				AnimatedNumber spark = (AnimatedNumber) sparks.get(i);
				if (spark.value <= 1) {
					g.setColor(spark.color);
					g.fillRect(scroller.x + spark.x - spark.width / 2, scroller.y + spark.y - spark.height / 2, spark.width, spark.height);
				}
			}

			// Only the hero's effects show in this scene: those on layer -1 before the creatures,
			// those on layer 0 or above after. Creatures draw only when highlighted or the hero.
			for (int i = 0; i < projectiles.size(); ++i) {
				Actor actor = (Actor) projectiles.get(i);
				if (actor != null 
						&& actor.caster != null
						&& actor.caster == hero
						&& actor.layer == -1
						&& !actor.removed
						&& !actor.done) {
					actor.paint(g);
				}
			}
			// 渲染怪物及英雄
			MathTables.sortByOrder(entities);
			for (int i = 0; i < entities.size(); i++) {
				Creature creature = (Creature) entities.get(i);
				if (!creature.removed
						&& (creature.highlighted || creature == hero)) {
					creature.draw(g);
				}
			}
			for (int i = 0; i < projectiles.size(); ++i) {
				Actor actor = (Actor) projectiles.get(i);
				if (actor != null
						&& actor.caster != null
						&& actor.caster == hero
						&& actor.layer >= 0
						&& !actor.removed
						&& !actor.done) {
					actor.paint(g);
				}
			}

		} else if (Config.worldLoaded) {
			// Normal map order: back ambience, rotation sprites, layers 0 and 1, tiles, dimming,
			// front ambience, overlay layer, damage numbers, effects, ally markers, layer 2, low
			// effects and decals, then creatures merged with layer 3, and the upper layers and HUD
			// last.
			if (Game.ambience != null) {
				Game.ambience.drawBack(g);
			}

			for (int i = 0; i < rotationList.size(); ++i) {
				((CharacterSprite) rotationList.get(i)).draw(g, scroller.x);
			}

			drawLayer(g, 0);
			drawLayer(g, 1);
			Game.map.draw(g);
			// 绘制遮罩
			if (fullClip) {
				g.fillAlphaRect(0, 0, Game.map.columns * 24, Game.map.rows * 24, alpha);
			} else if (clipRight > 0) {
				g.fillAlphaRect(0, 0, Game.map.columns * 24, clipTop, alpha);
				g.fillAlphaRect(0, clipTop, clipLeft, Game.map.rows * 24 - clipTop, alpha);
				g.fillAlphaRect(
						clipLeft, clipTop + clipBottom,
						Game.map.columns * 24 - clipLeft, Game.map.rows * 24 - (clipTop + clipBottom),
						alpha);
				g.fillAlphaRect(
						clipLeft + clipRight, clipTop,
						Game.map.columns * 24 - (clipLeft + clipRight), clipBottom,
						alpha);
				g.fillAlphaRect(0, -100, Game.map.columns * 24, 100, alpha);
			}

			if (Game.ambience != null) {
				Game.ambience.drawFront(g);
			}

			if (overlayLayer != null) {
				overlayLayer.draw(g);
			}

			// 渲染伤害
			for (int j = 0; j < damageTexts.size(); j++) {
				// The digit frame is style * 3 + stage; with style 0 or 1 and stage 0 to 2 the
				// frames run 0 to 5, e.g. style 1 stage 2 draws frame 5.
				AnimatedNumber number = (AnimatedNumber) damageTexts.get(j);
				if (number.kind == 0) {
					Renderer.drawDigits(number.style * 3 + number.stage, number.x, number.y, number.value, 3, g);
				}
			}

			Hud.drawEffects(g);

			// Game mode 10 on full devices marks each visible ally with the marker image, loaded
			// once, drawn on both sides of the creature, the second copy with transform 2.
			if (Config.gameMode == 10 && !Game.lowEnd) {
				for (int j = 0; j < entities.size(); j++) {
					Creature creature = (Creature) entities.get(j);
					if (creature.isAlly()
							&& !creature.hidden) {
						if (Hud.markerImage == null) {
							Hud.markerImage = ScaledImage.loadResource("/interface/lol11.png");
							Hud.markerImage.prepare();
						}
						g.drawRegion(Hud.markerImage, 0, 0, Hud.markerImage.width, Hud.markerImage.height, 0, creature.drawX - Hud.markerImage.width / 2,
								creature.drawY, 3);
						g.drawRegion(Hud.markerImage, 0, 0, Hud.markerImage.width, Hud.markerImage.height, 2, creature.drawX + Hud.markerImage.width / 2,
								creature.drawY, 3);
					}
				}
			}
			// 绘制地图对象
			drawLayer(g, 2);
			
			// Layer -1 effects and the bottom pass of decals draw below the creatures.
			if (showLabels) {
				for (int i = 0; i < projectiles.size(); i++) {
					Actor object = (Actor) projectiles.get(i);
					if (object != null
							&& (showLabels
								|| object.caster != null
								&& object.caster.id == hero.id)
							&& object.layer == -1
							&& !object.removed
							&& !object.done) {
						object.paint(g);
					}
				}
				for (int i = 0; i < decals.size(); i++) {
					Decal decal = (Decal) decals.get(i);
					if (decal != null) {
						decal.drawBottom(g);
					}
				}
			}
			
			// 按深度交错绘制实体和地图对象
			MathTables.sortByOrder(entities);
			// Merges the sorted creatures with layer 3 by depth. An object draws first once the
			// creature's depth (posY + heightOffset) has reached the object's posY, plus
			// Config.layerOffset when its layerType is not 1; otherwise the creature draws. Layer
			// 3 is walked in list order, which addCombatant and the teleport reload keep sorted.
			entityIndex = 0;
			objectIndex = 0;
			// Both ends get posY 10000, so whichever list is exhausted keeps losing the
			// comparison, e.g. with no objects left the remaining creatures draw one by one.
			sentinelCreature.posY = 10000;
			defaultObject.posY = 10000;
			while (entityIndex < entities.size() || objectIndex < Config.layers[3].size()) {
				// An exception from one draw is swallowed after its cursor has advanced, so the
				// merge moves on to the next item.
				try {
					currentCreature = sentinelCreature;
					activeObject = defaultObject;
					if (entityIndex < entities.size()) {
						currentCreature = (Creature) entities.get(entityIndex);
					}
					if (objectIndex < Config.layers[3].size()) {
						activeObject = (MapObject) Config.layers[3].get(objectIndex);
					}
					if (activeObject != null
							&& (activeObject.layerType == 1 || currentCreature.posY + currentCreature.heightOffset >= activeObject.posY + Config.layerOffset)
							&& (activeObject.layerType != 1 || currentCreature.posY + currentCreature.heightOffset >= activeObject.posY)) {
						objectIndex++;
						if (activeObject.isVisible()) {
							activeObject.draw(g);
						}
						continue;
					}
					entityIndex++;
					// A null layer-3 entry is skipped by advancing its cursor along with the
					// creature's.
					if (activeObject == null) {
						objectIndex++;
					}
					// On low-end devices a creature other than the target at distance 120 or more
					// from the hero draws in the lite form and skips the checks below.
					Creature current = currentCreature;
					// 低端设备上远处的实体只做简化绘制
					if (Game.lowEnd
							&& current != null
							&& !(target != null && current == target)
							&& Creature.distance(current.posX, current.posY, hero.posX, hero.posY) >= 120) {
						currentCreature.drawLite(g);
						continue;
					}
					// Must be in view or an ally; other players (kind 0) also need showPlayers,
					// while the hero and non-players draw regardless of it.
					if (isVisibleToHero(currentCreature)
							&& (currentCreature.id == hero.id
								|| currentCreature.kind != 0 || showPlayers)) {
						currentCreature.draw(g);
					}
				} catch (Exception e) {}
			}
			
			if (eventLayer != null) {
				eventLayer.draw(g);
			}
			
			// Icons bob in a six-frame cycle: position plus (tick % 6) times velocity, e.g. tick
			// 14 with velocityX 2 shifts 4 pixels.
			for (int i = 0; i < Config.floatingIcons.size(); ++i) {
				AnimatedNumber icon = (AnimatedNumber) Config.floatingIcons.get(i);
				g.drawRegion(Renderer.bubbleImage, 0, 0, 12, 16, Config.iconTransforms[icon.value], icon.x + Game.tick % 6 * icon.velocityX,
						icon.y + Game.tick % 6 * icon.velocityY, 3);
				Renderer.drawText(g, icon.label, icon.textX + Game.tick % 6 * icon.velocityX, icon.textY + Game.tick % 6 * icon.velocityY, icon.age);
			}

			// Layer 0 effects, the decals' top pass and both popup layers draw above the
			// creatures.
			if (showLabels) {
				for (int i = 0; i < projectiles.size(); i++) {
					Actor object = (Actor) projectiles.get(i);
					if (object != null
							&& (showLabels
								|| object.caster != null
								&& object.caster.id == hero.id)
							&& object.layer == 0
							&& !object.removed
							&& !object.done) {
						object.paint(g);
					}
				}
				for (int i = 0; i < decals.size(); i++) {
					Decal decal = (Decal) decals.get(i);
					if (decal != null) {
						decal.draw(g);
					}
				}
				for (int i = 0; i < popups.size(); i++) {
					Actor object = (Actor) popups.get(i);
					if (object != null
							&& object.layer == 0
							&& !object.removed
							&& !object.done) {
						object.paint(g);
					}
				}
				for (int i = 0; i < popups.size(); i++) {
					Actor object = (Actor) popups.get(i);
					if (object != null
							&& object.layer == 1
							&& !object.removed
							&& !object.done) {
						object.paint(g);
					}
				}
			}
			// The cutscene draws above the world but below layers 4 and 5 and the layer 1 effects.
			if (Game.cutscene != null) {
				Game.cutscene.draw(g);
			}
			drawLayer(g, 4);
			drawLayer(g, 5);
			if (showLabels) {
				for (int i = 0; i < projectiles.size(); i++) {
					Actor object = (Actor) projectiles.get(i);
					if (object != null
							&& (showLabels
								|| object.caster != null
								&& object.caster.id == hero.id)
							&& object.layer == 1
							&& !object.removed
							&& !object.done) {
						object.paint(g);
					}
				}
			}
			// 选中(目标)状态
			if (!isLayerHidden((byte) 1)
					&& target != null
					&& deadState == 0) {
				// Players (kind 0) and kind 2 get a selection mark; kinds 0 and 1 not in state 4
				// get a health bar unless hideBar is set.
				if (target.kind == 0
						|| target.kind == 2) {
					target.drawSelection(g, target.selectionColor, 1);
				}
				if (target.state != 4
						&& (target.kind == 0
							|| target.kind == 1)) {
					Creature creature = target;
					if (!creature.hideBar) {
						// The bar sits 4 pixels above head and hat, 4 lower with badges; e.g. posY
						// 200, height 40, hatHeight 10 gives 146. It is 30 wide from posX - 15,
						// type 106 at level 100 or more and 102 otherwise.
						int barY = creature.posY - creature.height - creature.hatHeight - 4;
						if (creature.badgeCount > 0) {
							barY += 4;
						}
						int barX = creature.posX - 15;
						int barType = 102;
						if (creature.level >= 100) {
							barType = 106;
						}
						Hud.drawBar(g, (byte) barType, creature.hp, creature.maxHp, barX, barY, 0, 4, 30, -1, false, 0, false, creature.barStyle);
					}
				}
			}
			// Auras draw when layer 2 is shown; the hero's is skipped while chat is open.
			if (!isLayerHidden((byte) 2)) {
				for (int i = 0; i < entities.size(); i++) {
					Creature creature = (Creature) entities.get(i);
					if ((creature != hero
							|| !Inventory.chatOpen)
							&& creature.aura != null) {
						creature.aura.paint(g);
					}
				}
			}

			Hud.drawOverlays(g, true);

			// HUD parts draw only while this screen is current; the alive branch draws bars, the
			// HUD and messages, the dead branch the death screen.
			if (Game.currentScreen == this) {
				if (deadState == 0) {
					if (Config.gameMode != 3
							&& !isLayerHidden((byte) 1)) {
						Hud.drawStatusBars(g);
					}					

					Game.drawOverlay(g);

					// The HUD body draws only with no popup, dialog or panel open, between
					// translateHud and restoreHud.
					if (Game.currentScreen == Game.world
							&& Config.gameMode != 3
							&& !isLayerHidden((byte) 1)
							&& !Game.popupMenu.active
							&& Game.activeDialog == null
							&& Game.activePanel == null
) {
						Hud.translateHud(g, 0, 0);
						hud.drawHud(g);
						Hud.restoreHud(g);
					}

					// Mode 3 shows a progress bar and its text instead of indicators and messages.
					if (Config.gameMode == 3) {
						Hud.drawProgress(g, Config.progressValue, Config.progressMax, ScreenSize.halfWidth - 47, ScreenSize.screenHeight / 8);
						Fonts.boldFont.drawString(g, Inventory.progressText, ScreenSize.halfWidth, ScreenSize.screenHeight / 8 - 10, 2);
					} else if (!isLayerHidden((byte) 1)) {
						// Follow mode replaces the indicators and messages with the follow info
						// for the hero and pendingTarget; messages drop their tail on small
						// screens.
						if (!followMode) {
							Hud.drawIndicators(g);
							boolean tail = true;
							if (Game.smallScreen) {
								tail = false;
							}
							Hud.drawMessages(g, 3, 3 + cameraPad, tail, Fonts.normalFont);
						} else {
							Hud.drawFollowInfo(g, hero, pendingTarget);
						}
					}

				} else if (Game.currentScreen == Game.world
						&& !Game.popupMenu.active
						&& Game.activeDialog == null) {
					Game.drawOverlay(g);
					Hud.drawDeathScreen(g);
					if (Game.touchMode) {
						super.draw(g);
					}
				}
				
				Game.drawOverlay(g);

				if (!isLayerHidden((byte) 1)) {
					hud.drawSoftButtons(g);
				}

				if (Game.activeDialog == null
						&& Game.activePanel == null

						&& !Game.popupMenu.active) {
					if (Game.touchMode) {
						super.draw(g);
					} else {
						// Left key centered two thirds of Game.softKeyWidth from the left, right
						// key mirrored, center key at mid width, all half a button above the
						// bottom; e.g. softKeyWidth 60 puts the left key at x 40.
						if (leftSoftKey != null) {	// L
							leftSoftKey.draw(g, Game.softKeyWidth / 3 << 1, ScreenSize.screenHeight - Button.buttonHeight / 2 - 1);
						}
						if (rightSoftKey != null) {	// R
							rightSoftKey.draw(g, ScreenSize.screenWidth - (Game.softKeyWidth / 3 << 1), ScreenSize.screenHeight - Button.buttonHeight / 2 - 1);
						}
						if (centerSoftKey != null) {	// M
							centerSoftKey.draw(g, ScreenSize.halfWidth, ScreenSize.screenHeight - Button.buttonHeight / 2 - 1);
						}
					}
				}

				Hud.drawMinimap(g);
				// The notice messages draw centered at the top only while no notice box is shown.
				if (Hud.noticeBox == null) {
					Hud.drawMessages(g, ScreenSize.halfWidth - Hud.noticeWidth / 2, 0 + cameraPad, false, Hud.noticeFont);
				}
				if (!isLayerHidden((byte) 1)) {
					// Each panel is sprite.height wide at the right edge, starting at spacing +
					// cameraPad; its icon cycles frames 12 to 14 in state 0 or 15 to 17 otherwise,
					// changing every 3 ticks, and its two 44 wide bars sit 13 and 18 pixels lower.
					for (int i = 0; i < rotationList.size(); ++i) {	// 绘制血和蓝
						CharacterSprite sprite = (CharacterSprite) rotationList.get(i);
						int y = sprite.spacing + cameraPad;
						int x = ScreenSize.screenWidth - sprite.height - 2;
						int w = Fonts.boldFont.stringWidth(sprite.name);
						// 背景
						Renderer.drawPanel(g, x, y - 1, sprite.height, 26);

						if (sprite.state == 0) {
							Renderer.iconSheet.drawFrame(12 + Game.tick / 3 % 3, x + sprite.height / 2 - w / 2 - 4, y + 6, 0, 3, g);
						} else {
							Renderer.iconSheet.drawFrame(15 + Game.tick / 3 % 3, x + sprite.height / 2 - w / 2 - 4, y + 6, 0, 3, g);
						}
						Renderer.drawText(g, sprite.name, x + sprite.height / 2 + 6, y, 2);
						// HP值
						y += 13;
						Hud.drawBar(g, (byte) 1, sprite.strength, sprite.health, x + (sprite.height - 44) / 2, y, 10, 4, 44, -1, false, 0,
								false, 0);
						y += 5;
						// SP值
						Hud.drawBar(g, (byte) 2, sprite.defense, sprite.speed, x + (sprite.height - 44) / 2, y, 10, 4, 44, -1, false, 0,
								false, 0);
					}
				}
			}
		} else {
			// Mini-games draw in screen coordinates, so the scroll translation is undone around
			// them and restored after.
			g.translate(scroller.x, scroller.y);	// the mini-games draw in screen coordinates
			if (Config.gameMode == 5) {
				FalconGame.paint(g);
			}
			if (Config.gameMode == 8) {
				RaceGame.paint(g);
			}
			if (Config.gameMode == 12) {
				ChantGame.paint(g);
			}
			g.translate(-scroller.x, -scroller.y);
		}

		// Buff timers draw in every branch, on top.
		hud.drawBuffTimers(g);
	}

	// 判断实体对象是否可见
	private static boolean isVisibleToHero(Creature creature) {
		// Null is never visible; otherwise in view or an ally.
		if (creature == null) {	// 不存在
			return false;
		}
		if (Creature.isInView(creature)) {
			return true;
		}
		if (creature.isAlly()) {
			return true;
		}
		return false;
	}

	// 绘制地图对象 
	private static void drawLayer(Graphics g, int layer) {
		// Draws the visible objects of one layer in list order, leaving activeObject on the last
		// entry.
		for (int j = 0; j < Config.layers[layer].size(); j++) { 
			activeObject = (MapObject) Config.layers[layer].get(j);
			if (activeObject.isVisible()) {
				activeObject.draw(g);
			}
		}
	}

	// 更新世界
	public final void updateWorld() {
		// Without a loaded world only the mini-game of mode 5, 8 or 12 updates; modes 8 and 12
		// still drain pendingEvents so spawns and moves are applied.
		if (!Config.worldLoaded) {
			if (Config.gameMode == 5) {
				FalconGame.update();
			}
			if (Config.gameMode == 8) {
				RaceGame.update();
				while (0 < pendingEvents.size()) {
					Frame frame = (Frame) pendingEvents.get(0);
					if (!frame.handled) {
						applyPacket(frame);
					}
					pendingEvents.removeAt(0);
				}
			}
			if (Config.gameMode == 12) {
				ChantGame.update();
				while (0 < pendingEvents.size()) {
					Frame frame = (Frame) pendingEvents.get(0);
					if (!frame.handled) {
						applyPacket(frame);
					}
					pendingEvents.removeAt(0);
				}
				return;
			}
			return;
		}

		// Order: cutscene, sprites, fade, ambience, layer-3 objects of layerType 1, pending
		// frames, combat packets, creatures, decals, projectiles, popups, camera, spawns, HUD,
		// layers, damage numbers, sparks, idle and timed purges.
		if (Game.cutscene != null) {
			Game.cutscene.update();
		}
		for (int i = 0; i < rotationList.size(); i++) {
			((CharacterSprite) rotationList.get(i)).update();
		}
		if (Hud.fadeLevel > -5) {
			Hud.updateFade();
		}
		
		if (Game.ambience != null) {
			Game.ambience.update();
			Game.ambience.advance();
		}
		for (int i = 0; i < Config.layers[3].size(); i++) {
			MapObject obj = (MapObject) Config.layers[3].get(i);
			if (obj.layerType == 1
					|| obj.layerType == 1) {
				obj.update();
			}
		}
		
		// Drains frames head first: unhandled ones create or move creatures through applyPacket,
		// handled ones (claimed by markPendingSpawns) are just dropped.
		while (0 < pendingEvents.size()) {
			Frame frame = (Frame) pendingEvents.get(0);
			if (!frame.handled) {	// 创建实体
				applyPacket(frame);
			}
			pendingEvents.removeAt(0);
		}
		
		try {
			// Packet layout: short creature id and byte type, int hp, int mp, short action id,
			// byte count, then per entry short id, byte display type, int y, an int effect id only
			// when pk.kind is 0, int x, a byte hit count and that many short triples.
			while (0 < packetQueue.size()) {
				DataBuffer pk = (DataBuffer) packetQueue.get(0);
				try {
					Creature entity;
					// While the world is inactive the loop stops and the packet stays queued; with
					// it active, packets for unknown creatures, or on low-end devices for
					// creatures 240 or more from the hero, are dropped unread.
					if (!Game.worldActive
							|| (entity = Creature.find((int) pk.getDataInput().readShort(), pk.getDataInput().readByte())) == null
							|| Game.lowEnd && hero != entity
								&& Creature.distance(hero.posX, hero.posY, entity.posX, entity.posY) >= 240) {
						if (Game.worldActive) {
							packetQueue.removeAt(0);
							continue;
						}
						break;
					}
					// flashTicks is set to 20 only when combat starts from idle; every packet then
					// holds combatTimer at 150.
					if (entity.combatTimer <= 0) {
						entity.flashTicks = 20;
					}
					entity.combatTimer = 150;
					entity.hp = pk.getDataInput().readInt();
					entity.mp = pk.getDataInput().readInt();

					// 加载关联的动作
					short pid = pk.getDataInput().readShort();
					byte count;
					// A count of 0 or less drops the packet after hp and mp are applied, without
					// actions.
					if ((count = pk.getDataInput().readByte()) <= 0) {
						packetQueue.removeAt(0);
						continue;
					}

					ObjectList actionList = new ObjectList();
					for (int i = 0; i < count; ++i) {
						short actionId = pk.getDataInput().readShort();
						byte displayType = pk.getDataInput().readByte();
						Frame action = new Frame(actionId, displayType);
						int yPos = pk.getDataInput().readInt();
						int effectId = 0;
						if (pk.kind == 0) {
							effectId = pk.getDataInput().readInt();
						}
						int xPos = pk.getDataInput().readInt();
						byte multiAttack = pk.getDataInput().readByte();
						// The three arrays share one length, the hit count, indexed together.
						action.keys = new int[multiAttack];
						action.values = new int[multiAttack];
						action.indexes = new int[multiAttack];
						for (int j = 0; j < multiAttack; ++j) {
							action.keys[j] = pk.getDataInput().readShort();
							action.values[j] = pk.getDataInput().readShort();
							action.indexes[j] = pk.getDataInput().readShort();
						}
						action.setPosition(yPos, xPos, effectId);
						actionList.add(action);
					}

					// A read failure inside the inner try drops the packet, as a finished one is,
					// and the loop goes on.
					entity.performAction(new Request((short) -1, pid), actionList);
				} catch (Exception e) {
				}
				packetQueue.removeAt(0);
			}
		} catch (Exception e) {
		}

		// Live creatures update and store depth posY + heightOffset for sorting; a player out of
		// view for 1000 updates is marked removed. Removed or null entries go at once on low-end
		// devices, otherwise removed ones keep updating while lingerTicks counts down.
		for (int i = 0; i < entities.size(); ++i) {
			Creature creature = (Creature) entities.get(i);
			if (creature != null
					&& !creature.removed) {
				creature.update();
				creature.depth = creature.posY + creature.heightOffset;
				if (creature.kind == 0) {	// 玩家
					if (isVisibleToHero(creature)) {
						creature.offscreenTicks = 0;
					} else {
						creature.offscreenTicks++;
						if (creature.offscreenTicks >= 1000) {
							creature.removed = true;
						}
					}
					// Follow mode takes the first other player as pendingTarget and keeps it until
					// cleared.
					if (followMode
							&& creature != hero
							&& pendingTarget == null) {
						pendingTarget = creature;
					}
				}
			} else if (Game.lowEnd) {
				entities.removeAt(i);	// 删除实体
				i--;
			} else if (creature != null 
					&& creature.lingerTicks > 0) {
				creature.lingerTicks--;
				creature.update();
				creature.depth = creature.posY + creature.heightOffset;
			} else {
				entities.removeAt(i);
				i--;
			}
		}
		// Decals update and are dropped once finished.
		for (int i = 0; i < decals.size(); ++i) {
			Decal decal = (Decal) decals.get(i);
			if (decal != null) {
				decal.update();
				if (decal.finished) {
					decals.removeAt(i);
				}
			}
		}
		// 投射物
		visibleCount = 0;
		// Removed or null entries are dropped; done ones stay, untouched, so findFreeSlot can
		// reuse their slots.
		for (int i = 0; i < projectiles.size(); i++) {
			Actor actor = (Actor) projectiles.get(i);
			if (actor != null
					&& !actor.removed) {
				if (!actor.done) {
					visibleCount++;
					actor.tick();
				}
			} else {
				projectiles.removeAt(i);
				i--;
			}
		}
		// 弹出信息
		for (int i = 0; i < popups.size(); i++) {
			// Popups tick until done; they are not dropped here.
			Actor popup = (Actor) popups.get(i);
			if (popup != null
					&& !popup.removed
					&& !popup.done) {
				popup.tick();
			}
		}
		// Counts down only while positive; the step to zero clears the center key if it still
		// holds the watch button.
		if (messageTimer > 0 && --messageTimer == 0 && centerSoftKey == watchButton) {
			centerSoftKey = null;
		}

		// 视口跟随镜头
		if (cameraDetached) {
			// Camera order: detached offsets first; while alive, a message target or the hero
			// unless showGrid is set; when dead, the anchor or focusTarget. The hero sits at half
			// width and two thirds height, e.g. on 240 by 320 a hero at (500, 600) looks at (380,
			// 388).
			scroller.lookAt(anchorX - offsetX, anchorY - offsetY, isBattleOver());
		} else if (deadState == 0) {
			if (!showGrid) {
				boolean found = false;
				if (messageTimer > 0
						&& entities.size() > 1) {
					for (int i = 0; i < entities.size(); ++i) {
						Creature creature = (Creature) entities.get(i);
						// On map 59 the camera goes to the first kind-1 creature; elsewhere to the
						// first creature that is not the hero.
						if (Game.map.id == 59) {
							if (creature.kind == 1) {
								scroller.lookAt(creature.posX - ScreenSize.screenWidth / 2, creature.posY - (ScreenSize.screenHeight / 3 << 1));
								found = true;
								break;
							}
						} else if (creature != hero) {
							scroller.lookAt(creature.posX - ScreenSize.screenWidth / 2, creature.posY - (ScreenSize.screenHeight / 3 << 1));
							found = true;
							break;
						}
					}
					// Outside map 59 a watch button is created once and set as the center key,
					// then replaced by its placed copy.
					if (watchButton == null
							&& Game.map.id != 59) {
						watchButton = new Button(Strings.talkText, 47, this);
						Game.world.centerSoftKey = Game.world.watchButton;
						Game.world.watchButton = Renderer.placeButton(Game.world.watchButton, 0);
					}
				}
				if (!found) {
					if (Config.gameMode == 7) {
						// Mode 7 places the hero at four fifths of the height, e.g. 256 on a 320
						// screen.
						scroller.lookAt(hero.posX - ScreenSize.screenWidth / 2, hero.posY - (ScreenSize.screenHeight / 5 << 2));
					} else {
						scroller.lookAt(hero.posX - ScreenSize.screenWidth / 2, hero.posY - (ScreenSize.screenHeight / 3 << 1));
					}
				}
			}
		} else if (focusTarget == null) {
			scroller.lookAt(anchorX - offsetX, anchorY - offsetY, isBattleOver());
		} else {
			scroller.lookAt(focusTarget.posX - ScreenSize.screenWidth / 2, focusTarget.posY - (ScreenSize.screenHeight / 3 << 1));
		}
		scroller.update();

		// A dead target is dropped together with the center key.
		if (target != null && target.isDead()) {
			target = null;
			centerSoftKey = null;
		}
		
		// 生成待出现效果
		int count = pendingSpawns.size();
		// The count is fixed first, so effects queued during activation wait for the next update;
		// each head entry is removed whether or not it activates, and an activated one takes a
		// reusable projectile slot or is appended.
		for (int i = 0; i < count; i++) {
			Actor action = (Actor) pendingSpawns.get(0);
			if (action.activate()) {
				int slot = findFreeSlot(projectiles);
				if (slot == projectiles.size()) {
					projectiles.add(action);
				} else {
					projectiles.set(action, slot);
				}
			}
			pendingSpawns.removeAt(0);
		}

		Hud.updateMessages();
		Hud.updateNotices();
		Hud.updatePopups();
		if (eventLayer != null) {
			eventLayer.update();
		}
		if (overlayLayer != null) {
			overlayLayer.update();
		}
		
		for (int i = 0; i < damageTexts.size(); i++) {
			AnimatedNumber number = (AnimatedNumber) damageTexts.get(i);
			number.age++;
			if (number.kind == 0) {
				// Stage 1 at four sixths of maxFrames and stage 2 at five sixths, e.g. maxFrames
				// 18 gives 12 and 15.
				if (number.age == number.maxFrames / 6 << 2) {
					number.stage = 1;
				}
				if (number.age == number.maxFrames / 6 * 5) {
					number.stage = 2;
				}
				// Removed once maxFrames is reached while more than 20 exist, otherwise after one
				// and a half times maxFrames, and in any case by frame 100; e.g. maxFrames 18 goes
				// at 18 when crowded, else at 28.
				if (number.age >= number.maxFrames && damageTexts.size() > 20
						|| number.age > number.maxFrames + number.maxFrames / 2 || number.age >= 100) {
					damageTexts.remove(number);
					i--;
				}
			}
		}
		// Sparks move left; past x -10 each reenters up to a quarter screen beyond the right edge
		// on row 5 + 10 * index with jitter, and is re-rolled by initSpark.
		if (showHealthBar != 0) {
			for (int i = 0; i < sparks.size(); ++i) {
				AnimatedNumber spark = (AnimatedNumber) sparks.get(i);
				spark.advance();
				if (spark.x < -10) {
					int width = ScreenSize.screenWidth;
					spark.x = width + MathTables.nextInt(width / 4);
					spark.y = 5 + i * 10 + MathTables.randomSigned(0, 4);
					initSpark(spark);
				}
			}
		}

		// After 50 idle frames idleMode goes to 0 and optionButton2 is pressed once.
		if (Game.idleMode == 1) {
			if (Game.activeDialog == null
					&& Game.currentScreen == this) {
				idleTicks++;
			}
			if (idleTicks >= 50) {
				Game.idleMode = 0;
				Game.world.optionButton2.press();
			}			
		}

		// The work spreads over a 4000 tick cycle: purge groups 1 to 4 at 3999, 1000, 2000 and
		// 3000, and an entity sync at 2100.
		int mod = Game.tick % 4000;
		if (mod == 3999) {
			updateTimers(1);
		} else if (mod == 1000) {
			updateTimers(2);
		} else if (mod == 2000) {
			updateTimers(3);
		} else if (mod == 3000) {
			updateTimers(4);
		} else if (mod == 2100) {
			Network.getInstance().syncEntities(entities);
		}
		
		// While teleportTimer runs, reloadCounter 1000 forces a reload and resets; when the timer
		// reaches 10 the map reloads and every layer is re-sorted.
		if (PacketHandler.teleportTimer > 0) {
			if (Config.reloadCounter == 1000) {
				Config.reloadCounter = 0;
				Game.map.reload();
			}
			if (--PacketHandler.teleportTimer == 10) {
				Game.map.reload();
				for (int i = 0; i < Config.layers.length; ++i) {
					MathTables.sortByOrder(Config.layers[i]);
				}
				return;
			}
		}
	}

	private static boolean canSpawnMore() {
		// Limits apply only to effects not cast by the hero; see queueEffect.
		if (Game.lowEnd && visibleCount > 20
				|| visibleCount > 100) {    
			return false;
		}
		return true;
	}

	/** 标记待处理事件为已处理 */
	public static void markPendingSpawns(short id) {
		// Flags every waiting frame with this id and flags 0 as handled, so updateWorld drops it
		// instead of creating a player.
		for (int i = 0; i < pendingEvents.size(); ++i) {
			Frame frame = (Frame) pendingEvents.get(i);
			if (id == frame.type && frame.flags == 0) {
				frame.handled = true;
			}
		}
	}

	/** 分组释放缓存 */
	public static void updateTimers(int option) {
		// Option 1 purges equipment and decal caches and marks done projectiles removed, so the
		// next update drops them; 2 the map, tile, data and background caches; 3 the effect and UI
		// caches, marking done popups removed; 4 the image, thumbnail, portrait and frame caches.
		// A collection is requested after each call.
		if (option == 0
				|| option == 1) {
			ImageCache.purgeStaleImages(Decal.imageCache);
			ImageCache.purgeStaleImages(ImageCache.petCache);
			ImageCache.purgeStaleImages(ImageCache.armorCache);
			ImageCache.purgeStaleImages(ImageCache.weaponCache);

			for (int i = 0; i < projectiles.size(); ++i) {
				Actor actor = (Actor) projectiles.get(i);
				if (actor.done) {
					actor.removed = true;
				}
			}
		} else if (option == 0
				|| option == 2) {
			ImageCache.purgeStaleImages(ImageCache.mapCache);
			ImageCache.purgeStaleImages(ImageCache.tileCache);
			DataCache.purgeStale(DataCache.cache);
			ImageCache.purgeStaleImages(ImageCache.backgroundCache);
		} else if (option == 0
				|| option == 3) {
			ImageCache.purgeStaleImages(ImageCache.effectCache);
			ImageCache.purgeStaleImages(ImageCache.skillCache);
			ImageCache.purgeStaleImages(ImageCache.uiCache);
			ImageCache.purgeStaleImages(ImageCache.iconCache);

			for (int i = 0; i < popups.size(); ++i) {
				Actor actor = (Actor) popups.get(i);
				if (actor.done) {
					actor.removed = true;
				}
			}
		} else if (option == 0
				|| option == 4) {
			ImageCache.purgeStaleImages(ImageCache.imageCache);
			ImageCache.purgeStaleImages(ImageCache.thumbCache);
			ImageCache.purgeStaleImages(ImageCache.portraitCache);
			ImageCache.purgeStaleImages(ImageCache.frameCache);

		}
		System.gc();
	}

	/** 创建实体或同步实体位置 */
	private static void applyPacket(Frame frame) {
		Creature entity;	// 玩家及怪物等
		// An unknown creature is created from the frame: flags 1 a Monster, 0 or 2 an
		// AnimatedActor facing 0 or 2 at random, each added and its details requested; other flags
		// do nothing. A known one reacts only when the frame lies at least syncRange from its last
		// sync point.
		if ((entity = Creature.find((int) frame.type, frame.flags)) == null) {
			if (frame.flags == 1) { // 怪物
				Monster monster = new Monster(frame.type, frame.posX, frame.posY);
				entities.add(monster);
				Network.getInstance().requestMonster(frame.type);
				monster.spawnTime = Game.currentTime;
				return;
			}
			if (frame.flags == 0 || frame.flags == 2) { // 玩家角色
				Creature player = new AnimatedActor(frame.type, frame.flags, "", frame.posX, frame.posY);
				player.direction = MathTables.nextInt(2) == 0 ? 0 : 2;
				entities.add(player);
				Network.getInstance().requestPlayer(frame.type);
				player.spawnTime = Game.currentTime;
				return;
			}
		} else if (Creature.distance(entity.syncX, entity.syncY, frame.posX, frame.posY) >= entity.syncRange) {
			// The hero only records the new sync point and sets needsSync.
			if (entity == hero) {
				entity.syncX = frame.posX;
				entity.syncY = frame.posY;
				entity.needsSync = true;
				return;
			}
			// Others in state 2 or 4 or carrying a rider ignore the move; otherwise they get the
			// new target, and an idle one (moveDelay below 0) a delay of tick % 10 + 1.
			if (entity.state != 2
					&& entity.state != 4
					&& entity.rider == null) {
				if (entity.moveDelay < 0) {
					entity.moveDelay = Game.tick % 10 + 1;
				}
				entity.targetX = frame.posX;
				entity.targetY = frame.posY;
			}
		}
	}
	
	public final void tick() {
		// Key 5 presses the transform key; it is cleared and released first so one press fires
		// once.
		if (hero.transformReady && Game.keys[5] && centerSoftKey != null) {
			Game.clearKey(5);
			Game.releaseKey(5);
			centerSoftKey.press();
		}
		
		// Alive, the HUD turns taps into keys first, then the hero reads them.
		if (deadState == 0) {	// 活动状态
			if (hero != null) {
				Hud.handleInput();	// the HUD's taps become keys before the hero reads them
				hero.handleKeys();
			}
		} else {
			// Dead: one direction per frame, 10 pixels. The first move only captures the anchor
			// and zeroes the offsets; later moves clamp so anchor minus offset stays within 0 to
			// maxX and 0 to maxY.
			boolean move = false;
			if (Game.isKeyPressed(0)) {
				offsetX += 10;
				move = true;
			} else if (Game.isKeyPressed(2)) {
				offsetX -= 10;
				move = true;
			} else if (Game.isKeyPressed(1)) {
				offsetY += 10;
				move = true;
			} else if (Game.isKeyPressed(3)) {
				offsetY -= 10;
				move = true;
			}
			if (move) {
				shakeTimer = 40;
				if (!cameraDetached) {
					anchorX = scroller.x;
					anchorY = scroller.y;
					offsetX = 0;
					offsetY = 0;
					cameraDetached = true;
				} else {
					// E.g. anchorX 30 and offsetX 40 give -10, so offsetX becomes 30 and the
					// camera stops at x 0.
					if (anchorX - offsetX <= 0) {
						offsetX = anchorX;
					}
					if (anchorX - offsetX >= scroller.maxX) {
						offsetX = anchorX - scroller.maxX;
					}
					if (anchorY - offsetY <= 0) {
						offsetY = anchorY;
					}
					if (anchorY - offsetY >= scroller.maxY) {
						offsetY = anchorY - scroller.maxY;
					}
				}
			}
		}
		super.handleInput();
		// Runs after the base input so the pressed soft key lights for a few frames.
		animateCommon();	// a pressed soft key lights for a few frames only
	}

	public final void draw() {
		// Base touch handling first; then the mini-game input or the alive HUD or dead screen
		// input, only while this screen is current.
		super.handleTouch();
		if (!Config.worldLoaded) {
			if (Config.gameMode == 5
					|| Config.gameMode == 8
					|| Config.gameMode == 12) {
				FalconGame.handleInput();
			}
			return;
		}
		if (Game.currentScreen == Game.world) {
			if (deadState == 0) {
				hud.handleInput();
				return;
			}
			Hud.handleDeadInput();
		}
	}

	public static void addCombatant(Creature agent, boolean sort) {
		// The depth merge walks layer 3 in list order, so pass sort false only when a later call
		// sorts it.
		sceneObjects.add(agent);
		Config.layers[3].add(agent);
		if (sort) {
			MathTables.sortByOrder(Config.layers[3]);
		}
	}

	public static void removeCombatant(Creature agent) {
		sceneObjects.remove(agent);
		Config.layers[3].remove(agent);
	}

	/** a scene object that a unit carried (hidden) is put back */
	public static void releaseEntity(Creature entity, boolean show) {
		// true makes it visible again; false takes it off layer 3 and the scene list.
		if (show) {
			entity.visible2 = true;
		} else {
			removeCombatant(entity);
		}
	}

	public static void addEntity(Creature entity) {

		entities.add(entity);
	}

	public static MapObject createMapObject(String name) {
		return new MapLabel(name);
	}

	/** 删除怪物和物品 */
	public static void clearEntities() {
		// Marks every creature removed except the hero and kind-10 creatures owned by the hero;
		// updateWorld drops them later. Also empties the scene list and resets the dimming window.
		for (int i = 0; i < entities.size(); ++i) {
			Creature entity = (Creature) entities.get(i);
			if (entity != hero
					&& (entity.kind != 10
						|| entity.ownerId != hero.id)) {
				entity.removed = true;
			}
		}
		sceneObjects.clear();
		Game.world.alpha = 0;
		Game.world.clipLeft = 0;
		Game.world.clipTop = 0;
		Game.world.clipRight = 0;
		Game.world.clipBottom = 0;
		Game.world.fullClip = false;
	}

	public static void removeMounts() {
		// Kind 2 creatures leave the list at once; the index steps back to visit the next entry.
		for (int i = 0; i < entities.size(); ++i) {
			Creature entity = (Creature) entities.get(i);
			if (entity.kind == 2) {
				entities.remove(entity);
				i--;
			}
		}
	}

	/** 查找可用槽位 */
	public static int findFreeSlot(ObjectList list) {
		// Returns the first entry that is done but not removed, or size() when none, which tells
		// callers to append.
		int free = list.size();
		for (int i = 0; i < list.size(); ++i) {
			Actor action = (Actor) list.get(i);
			if (action.done
					&& !action.removed) {
				free = i;
				break;
			}
		}
		return free;
	}

	// 创建效果
	public static void queueEffect(short pid, int caster, int target, int slotId, int slotCount, byte effectId, Creature action) {
		// Effects from anyone but the hero are dropped once canSpawnMore refuses; the hero's own
		// effects always queue.
		if (action != hero
				&& !canSpawnMore()) {
			return;
		}
		EffectPacket pent = new EffectPacket(pid,
				(byte) caster,
				target,
				slotId,
				slotCount,
				effectId, action);
		pendingSpawns.add(pent);
	}

	/**
	 * Same limit as above, built without a slot count.
	 */
	public static void queueEffect(short pid, int caster, int target, int slotId, byte effectId, Creature action) {
		if (action != hero
				&& !canSpawnMore()) {
			return;
		}
		EffectPacket pent = new EffectPacket(pid,
				(byte) caster,
				target,
				slotId,
				effectId, action);
		pendingSpawns.add(pent);
	}

	/**
	 * Same limit, with both a slot count and a count.
	 */
	public static void queueEffect(short pid, int caster, int target, int slotId, int slotCount, int count, byte effectId, Creature action) {
		if (action != hero
				&& !canSpawnMore()) {
			return;
		}
		EffectPacket pent = new EffectPacket(pid,
				(byte) caster,
				target,
				slotId,
				slotCount,
				count,
				effectId, action);
		pendingSpawns.add(pent);
	}

	/**
	 * Same limit, with count and inUse and a final extra value of 0.
	 */
	public static void queueEffect(short pid, int caster, int target, int slotId, short count, byte inUse, byte effectId, Creature action) {
		if (action != hero
				&& !canSpawnMore()) {
			return;
		}
		EffectPacket pent = new EffectPacket(pid,
				(byte) caster,
				target,
				slotId,
				count,
				inUse, effectId, action, 0);
		pendingSpawns.add(pent);
	}

	/**
	 * Builds the same effect without queueing or applying the limit; the caller places it.
	 */
	public static Actor createEffect(short pid, int caster, int target, int slotId, short count, byte inUse, byte effectId, Creature action) {
		return new EffectPacket(pid,
				(byte) caster,
				target,
				slotId,
				count,
				inUse, effectId, action, 0);
	}

	/**
	 * As the overload above but with the final value given by some.
	 */
	public static void queueEffect(short pid, int caster, int target, int slotId, short count, byte inUse, byte effectId, Creature action, int some) {
		if (action != hero
				&& !canSpawnMore()) {
			return;
		}
		EffectPacket pent = new EffectPacket(pid,
				(byte) caster,
				target,
				slotId,
				count,
				inUse, effectId, action, some);
		pendingSpawns.add(pent);
	}

	/**
	 * Action effects queue without the spawn limit.
	 */
	public static void queueActions(Request request, Creature action, ObjectList actionList) {
		ActionEffect item = new ActionEffect(request.skillId, action, actionList);
		pendingSpawns.add(item);
	}

	/**
	 * Wraps one hit frame in a list so it runs as a single action effect.
	 */
	public static void queueFrame(Creature entity, Frame hit, int caster, int effectId) {
		ObjectList effectList = new ObjectList();
		effectList.add(hit);
		ActionEffect item = new ActionEffect(entity, effectList, caster, effectId);
		pendingSpawns.add(item);
	}

	/**
	 * Takes position and duration from the request.
	 */
	public static void queueRequest(Request request, Creature action) {
		ActionEffect item = new ActionEffect(request, action, request.x, request.y, request.duration);
		pendingSpawns.add(item);
	}

	/**
	 * Popups bypass the spawn limit; a free slot is reused, otherwise the list grows.
	 */
	public static void queueMessage(String text, int slotId, int slotCount, byte effectId) {
		FloatingText popup = new FloatingText(text, slotId, slotCount, effectId);
		int slot;
		if ((slot = findFreeSlot(popups)) == popups.size()) {
			popups.add(popup);
			return;
		}
		popups.set(popup, slot);
	}

	/**
	 * As above, with the text attached to an anchor at position at.
	 */
	public static void queueMessage(String text, int slotId, int slotCount, byte effectId, Attachable anchor, int at) {
		FloatingText popup = new FloatingText(text, slotId, slotCount, effectId, anchor, at);
		int slot;
		if ((slot = findFreeSlot(popups)) == popups.size()) {
			popups.add(popup);
			return;
		}
		popups.set(popup, slot);
	}

	/**
	 * As above, built from numbers instead of a text.
	 */
	public static void queueMessage(int target, int slotId, int slotCount, int count, byte effectId) {
		FloatingText popup = new FloatingText(target, slotId, slotCount, count, effectId);
		int slot;
		if ((slot = findFreeSlot(popups)) == popups.size()) {
			popups.add(popup);
			return;
		}
		popups.set(popup, slot);
	}

	/** 创建效果 */
	public static Actor createActor(short pid, int target, int slotId, byte poseType) {
		// Built with caster 0 and no creature, and not queued.
		return new EffectPacket(pid, (byte) 0, target, slotId, poseType, null);
	}

	/** 创建效果 */
	public static Actor createActor(short pid, int target, int slotId, int slotCount, int count, int inUse) {
		// Built with no creature and not queued; target becomes the caster byte.
		return new EffectPacket(pid, (byte) target, slotId, slotCount, count, inUse, (byte) 0, null);
	}

	/** 创建效果 */
	public static Actor createProjectile(int x, int y) {
		// Fixed effect 144 at x and y, not queued.
		return new EffectPacket((short) 144, (byte) 1, x, y, 2300, (byte) 0, null);
	}

	public static void clearSparks() {
		// Leaves the spark scene: the flag and sparks are cleared and every creature's highlight
		// is turned off.
		showHealthBar = 0;
		sparks.clear();
		for (int i = 0; i < entities.size(); ++i) {
			Creature creature = (Creature) entities.get(i);
			if (creature.highlighted) {
				creature.highlighted = false;
			}
		}
	}

	public static void spawnSparks() {
		// One spark per 10 pixels of screen height, e.g. 32 on a 320 screen.
		int sparkCount = ScreenSize.screenHeight / 10;
		showHealthBar = 1;
		sparks.clear();
		for (int i = 0; i < sparkCount; ++i) {
			AnimatedNumber spark = new AnimatedNumber();
			initSpark(spark);
			sparks.add(spark);
		}
	}

	private static AnimatedNumber initSpark(AnimatedNumber spark) {
		// Speed -25 to -35 per advance, width 16 to 30, height half of a 2 to 7 roll; nextInt(4)
		// returning 3 picks the second color. Sparks within the band plus 12 pixels get a value
		// below 4, others below 10.
		spark.velocityX = -MathTables.randomRange(25, 35);
		spark.width = MathTables.randomRange(16, 30);
		spark.height = MathTables.randomRange(2, 7) / 2;
		spark.color = -806463;
		if (MathTables.nextInt(4) == 3) {
			spark.color = -985749;
		}
		if (spark.y >= ScreenSize.screenHeight / 4 * 3 - ringRadius - 12
				&& spark.y <= ScreenSize.screenHeight / 4 * 3 + ringRadius + 12) {
			spark.value = MathTables.nextInt(4);
		} else {
			spark.value = MathTables.nextInt(10);
		}
		return spark;
	}

	/** 设置死亡状态 */
	public final void setDeadState(byte mode) {

		// Every call resets the detached camera; a nonzero mode also hides the UI, drops the
		// focus, makes the observe and leave buttons the left and right keys and anchors on the
		// hero's view.
		deadState = mode;
		cameraDetached = false;
		offsetX = 0;
		offsetY = 0;
		if (deadState != 0) {
			hideUi = true;
			focusTarget = null;
			centerSoftKey = null;
			leftSoftKey = menuNotify;	// L
			rightSoftKey = menuMap;	// R
			scroller.lookAt(hero.posX - ScreenSize.screenWidth / 2, hero.posY - (ScreenSize.screenHeight / 3 << 1));
			// The anchor is the camera's target, not its current position, so it holds the hero's
			// view even while the scroller moves.
			anchorX = scroller.targetX;
			anchorY = scroller.targetY;
		}
	}

	public static void setHudFlag(boolean flag) {
		// true keeps updateWorld from moving the camera while alive.
		showGrid = flag;
	}

	/** 添加伤害数字 */
	public static void addDamageText(int x, int y, int value, byte style) {
		// Skipped on low-end devices and once more than 100 exist; the position is jittered, and
		// once 50 exist new numbers live 8 to 15 frames instead of 15 to 25.
		if (!Game.lowEnd
				&& damageTexts.size() <= 100) {
			AnimatedNumber number = new AnimatedNumber(
					x + MathTables.randomSigned(0, 2),
					y + MathTables.randomSigned(0, 2)
				);
			number.kind = 0;
			number.style = style % 2;
			if (damageTexts.size() < 50) {
				number.maxFrames = MathTables.randomRange(15, 25);
			} else {
				number.maxFrames = MathTables.randomRange(8, 15);    
			}
			number.value = value;
			damageTexts.add(number);
		}
	}

	public static void addSpark(int x, int y, int size) {
		// Queues effect 157 with x and y in the target and slot places and size as the effect id.
		queueEffect((short) 157, 0, x, y, (byte) size, null);
	}

	/** 添加提示标记 */
	public static void addMarker(int x, int y) {
		// Bubbles go to hudList.
		HintBubble bubble = new HintBubble(x, y);
		hudList.add(bubble);
	}

	// The names whose whispers are blocked (Inventory.entries, read by SpamSettingsPanel.isAllowed): ItemPanel adds and
	// removes a player's name.
	public static void addBlocked(String name) {
		// Names compare exactly; an existing name is ignored, otherwise an entry built with -1 is
		// appended.
		for (int i = 0; i < Inventory.entries.size(); i++)
			if (((Order) Inventory.entries.get(i)).name.compareTo(name) == 0)
				return;
		Order entry = new Order(-1);
		entry.name = name;
		Inventory.entries.add(entry);
	}

	public static void removeBlocked(String name) {
		// Removes the first exact match only; a missing name changes nothing.
		for (int i = 0; i < Inventory.entries.size(); i++)
			if (((Order) Inventory.entries.get(i)).name.compareTo(name) == 0) {
				Inventory.entries.removeAt(i);
				return;
			}
	}

	public static void sendChat(String text) {
		// Sends the text as a player info request.
		Network.getInstance().requestPlayerInfo(text);
	}

	public static void sendCommand(String text) {
		// Adds the text to chat, adds a second tagged copy when SpamSettingsPanel.isAllowed(1,
		// text) is true, sends it with type 2 and opens chat.
		Game.chatScreen.addEntry(text, "", "", (byte) 0, true);
		if (SpamSettingsPanel.isAllowed(1, text)) {
			Game.chatScreen.addEntry(text, "", Strings.spamTagText, (byte) 0, true);
		}
		Order.sendMessage(-1, (byte) 2, text, "", 0, 0);

		Game.chatScreen.enterFrom(Game.world);
	}

	public static boolean isLayerHidden(byte param) {
		// hideAll hides everything; 0, 1 and 2 follow showMonsters, showAllies and showEnemies,
		// and any other value is shown. renderWorld checks 1 for the target bar and HUD and 2 for
		// auras.
		if (hideAll) {
			return true;
		}
		if (param == 0 && !showMonsters) {
			return true;
		}
		if (param == 1 && !showAllies) {
			return true;
		}
		if (param == 2 && !showEnemies) {
			return true;
		}
		return false;
	}

	private static boolean isBattleOver() {
		// True only on maps 100 and 101; passed to scroller.lookAt as its third argument.
		if (Game.map.id != 100
				&& Game.map.id != 101) {
			return false;
		}
		return true;
	}

	/** 搜索最近盟友 */
	public static short findNearestAlly() {
		// A downed target wins; otherwise the first live downed creature within 160 of the hero in
		// list order, which is not necessarily the closest; -1 when none.
		if (target != null
				&& target.downedTime > 0) {
			return target.id;
		}
		for (int i = 0; i < entities.size(); ++i) {
			Creature army = (Creature) entities.get(i);
			if (!army.removed
					&& army.downedTime > 0
					&& Creature.distance(hero.posX, hero.posY, army.posX, army.posY) <= 160) {
				return army.id;
			}
		}
		return -1;
	}

	public static void addDecal(short effectId, int x, int y) {
		// Decals are drawn only while showLabels is on.
		Decal decal = new Decal(effectId, x, y);
		decals.add(decal);
	}

	/** 查询待处理事件 */
	public static Frame findPending(short id, byte type) {
		// Returns the first unhandled frame matching both id and type, or null.
		for (int i = 0; i < pendingEvents.size(); ++i) {
			Frame frame = (Frame) pendingEvents.get(i);
			if (!frame.handled
					&& frame.type == id
					&& frame.flags == type) {
				return frame;
			}
		}
		return null;
	}

	/** 根据Id查找角色 */
	public static Creature findById(short id) {
		// Linear scan by id; null entries are skipped and a miss returns null.
		for (int i = 0; i < entities.size(); ++i) {
			Creature entity = (Creature) entities.get(i);
			if (entity != null
					&& entity.id == id) {
				return entity;
			}
		}
		return null;
	}

	public static void clears() {
		// Nulls the lists and objects and zeroes the flags, with values unlike cinitclone's (e.g.
		// showNames false, lastLevel 0); afterwards methods that walk the lists need cinitclone to
		// run again.
		hero = null;
		target = null;
		selected = null;
		pendingTarget = null;
		entities = null;
		pendingSpawns = null;
		projectiles = null;
		popups = null;
		sceneObjects = null;
		pendingEvents = null;
		packetQueue = null;
		decals = null;
		activeObject = null;
		defaultObject = null;
		hud = null;
		menuSpecial = null;
		menuCurrency = null;
		menuExtra = null;
		menuInfo = null;
		activeCount = 0;
		cameraDetached = false;
		showGrid = false;
		followMode = false;
		offsetX = 0;
		offsetY = 0;
		anchorX = 0;
		anchorY = 0;
		shakeTimer = 0;
		bannerIndex = 0;
		eventLayer = null;
		overlayLayer = null;
		deadState = 0;
		focusTarget = null;
		hideUi = false;
		paused = false;
		showNames = false;
		showLabels = false;
		showPlayers = false;
		hudList = null;
		lastLevel = 0;
		stage = 0;
		messageTimer = 0;
		cameraPad = 0;
		rotationList = null;
		hidePlayers = false;
		autoMode = false;
		showHpBars = false;
		showMapInfo = false;
		showAllies = false;
		showEnemies = false;
		hideAll = false;
		showMonsters = false;
		quietMode = false;
		attackFeedback = false;
		playerCollision = false;
		slowMode = false;
		lockedMode = false;
		loadedItem = null;
		gamePaused = false;
		showHealthBar = 0;
		shakeX = 0;
		shakeY = 0;
		sparks = null;
		ringRadius = 0;
		visibleCount = 0;
		idleTicks = 0;
		damageTexts = null;
	}
}
