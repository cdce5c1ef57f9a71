import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Xử lý các gói tin server gửi về (ServerConnection.handlePacket gọi theo loại gói tin).
 * Bố cục payload của từng loại: các lệnh đọc trong hàm xử lý; server thay thế: stubs/server/World.java
 * */
public final class PacketHandler implements Button.Listener {
	// trạng thái thanh tiến trình của lần ghép gần nhất (AlchemyScreen)
	public static byte barState;
	// mục cuối cùng của menu người chơi và giá trị của nó
	public static int lastIndex;
	public static int lastValue;
	// loại báo cáo gửi kèm lệnh người chơi
	public static byte reportType;
	// đếm ngược tải lại bản đồ sau khi dịch chuyển
	public static int teleportTimer;

	static {
		Static.regClass(10);
		// The statics get their starting values at class load, through the same method that a new
		// session (-40) and a logout (-2) call.
		cinitclone();
	}

	/**
	 * The starting values are: no panel row read yet (lastIndex -1), report type 1, bar state 0
	 * and no reload countdown.
	 */
	public static void cinitclone() {
		barState = 0;
		lastIndex = -1;
		lastValue = 0;
		reportType = 1;
		teleportTimer = 0;
	}

	public static void clears() {
		cinitclone();
	}

	// nút do các gói tin tạo ra: 3 trang lời NPC tiếp theo (-54), 11/100 mục danh sách, 60 trả lời có/không
	public final void handleCommand(int command, int arg) {
		// Command 3 turns the NPC's text pages. The index moves before the bound check, so a press
		// on the last page (index 2 of 3 parts) makes it 3 and closes the popup. With no text
		// parts the popup closes at once.
		if (command == 3) {
			if (Creature.textParts != null && ++Creature.textIndex < Creature.textParts.length) {
				ObjectList options = new ObjectList();
				// The next-page button carries command 3 and the same arg back to this listener,
				// so every press comes here again.
				options.add(new Button(Strings.entityMenuOption, 3, arg, this));
				Game.popupMenu.showText(options, Creature.textParts[Creature.textIndex], (short) arg, (byte) 2, true, 2, false);
			} else {
				Game.popupMenu.close();
			}
		} else if (command == 11 || command == 100) {
			// Both 11 and 100 send the button's arg; showList gives each line its index as the arg
			// under 100.
			Network.getInstance().sendRequest(arg);
		} else if (command == 60) {
			// Yes sends 1 and No sends 0, as handleDialogOpen builds the buttons. The box closes
			// after the answer is sent.
			Network.getInstance().sendChoice(arg);
			Game.popupMenu.close();
		}
	}

	/**
	 * The handlers pass 0 for players, 1 for monsters and 2 for NPCs. A type read from the packet
	 * is passed as it was read.
	 */
	private static Creature find(int id, int type) {
		return Creature.find(id, (byte) type);
	}

	private static String[] readTexts(DataInputStream in) throws Exception {
		// The count is one unsigned byte, so 0 to 255 strings; a count of 0 gives an empty array.
		String[] texts = new String[in.readUnsignedByte()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = in.readUTF();
		}
		return texts;
	}

	/**
	 * The record's layout depends on the arguments. First is always written, second only when it
	 * is not null, and the index byte only when it is 0 or more. If a write fails, the error is
	 * dropped and ResourceStore.save is not called.
	 */
	private static void save(String name, String first, String second, int index) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(first);
			if (second != null) {
				out.writeUTF(second);
			}
			if (index >= 0) {
				// writeByte keeps only the low 8 bits: an index of 300 is stored as 44.
				out.writeByte(index);
			}
			ResourceStore.save(name, bytes.toByteArray());
		} catch (Exception e) {
		}
	}

	// ---------------- kết nối, đăng nhập ----------------

	// 9: phiên bản dữ liệu trên server; dữ liệu cũ thì xin lại
	public static void handleVersion(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			// All three versions are read before any is compared. Each table is then reloaded on
			// its own, so only a stale one is loaded again.
			short data = in.readShort(), potion = in.readShort(), clan = in.readShort();
			if (data != Network.dataVersion) {
				ItemRecord.loadAll(null, true);
			}
			if (potion != Network.potionVersion) {
				// Mask 4 is the potion list and mask 8 the clan potion list, the same masks that
				// 48 carries.
				PotionItem.readItemList(null, true, (byte) 4);
			}
			if (clan != Network.clanPotionVersion) {
				PotionItem.readItemList(null, true, (byte) 8);
			}
		} catch (Exception e) {
		}
	}

	// -40: server bắt đầu phiên mới: bỏ trạng thái của phiên cũ
	public static void resetSession() {
		GameWorld.cinitclone();
		cinitclone();
	}

	// -88: bỏ các thực thể, vật bay, chữ nổi của bản đồ hiện tại
	public static void resetGameState() {
		// Targets and selections are dropped along with the entities, so none points at a creature
		// of the old map. Queued hits (0, 12) are cleared too, before they are played.
		GameWorld.clearEntities();
		GameWorld.projectiles.clear();
		GameWorld.popups.clear();
		GameWorld.pendingEvents.clear();
		GameWorld.packetQueue.clear();
		GameWorld.target = null;
		GameWorld.selected = null;
		GameWorld.focusTarget = null;
	}

	// -2: server đăng xuất: ngắt kết nối, về màn hình đăng nhập
	public static void logoutCleanup() {
		// The connection goes first. Then the world and this class return to their starting values
		// before the login screen shows.
		ServerConnection.getInstance().disconnect();
		GameWorld.cinitclone();
		cinitclone();
		Game.showScreen(Game.navigator);
	}

	// -59: kết quả đăng nhập / đăng ký
	public static void handleLoginInfo(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte result = in.readByte();
			String text = in.readUTF();
			// Result 0 keeps the connection and shows the text on the login screen, when it is
			// open. Any other result ends the connection and shows the text in a box.
			if (result == 0) {
				if (LoginScreen.statusLabel != null) {
					LoginScreen.statusLabel.label = text;
				}
				return;
			}
			ServerConnection.getInstance().disconnect();
			Game.show(text);
		} catch (Exception e) {
		}
	}

	// -57: đăng nhập thành công: nhớ tài khoản, mật khẩu và server vào RMS
	public static void saveLoginCredentials(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			String user = in.readUTF(), pass = in.readUTF();
			// Three records are written: the last user, the user with the password, and the user
			// with Game.userIndex as a byte.
			save("MAIN_user_last", user, null, -1);
			save("MAIN_user_pass", user, pass, -1);
			save("MAIN_frist_login", user, null, Game.userIndex);
			LoginForm.lastUser = user;
		} catch (Exception e) {
		}
	}

	// -103: thông báo hàng chờ của server (vị trí trong hàng)
	public static void handleKindNeg103(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			short position = in.readShort();
			String text = in.readUTF();
			if (LoginScreen.statusLabel != null) {
				// The queue place follows the text after a space, e.g. "text 12". The box shows it
				// even when the login screen is closed.
				LoginScreen.statusLabel.label = text + " " + position;
			}
			Game.show(text + " " + position);
		} catch (Exception e) {
		}
	}

	// -4: danh sách nhân vật của tài khoản; chưa có thì mở màn hình tạo nhân vật
	public static void loadObjects(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			// Each slot is read in a fixed order: id, name, level, style, partA, partB. A field
			// added by the server shifts every field after it.
			int count = in.readUnsignedByte();
			ObjectList slots = new ObjectList();
			for (int i = 0; i < count; i++) {
				short id = in.readShort();
				AnimatedActor slot = new AnimatedActor(id, (byte) 0, in.readUTF(), 0, 0);
				slot.level = in.readByte();
				slot.style = in.readByte();
				slot.partA = in.readShort();
				slot.partB = in.readShort();
				slots.add(slot);
			}
			// An account with no character goes to the ShopScreen from the navigator instead of
			// the slot list.
			if (count == 0) {
				ShopScreen.getInstance().enterFrom(Game.navigator);
				return;
			}
			QueueScreen.getInstance().setSlots(slots);
			Game.showScreen(QueueScreen.getInstance());
		} catch (Exception e) {
		}
	}

	// ---------------- vào thế giới ----------------

	// -10: nhân vật vào thế giới: thông số của nhân vật, mở GameWorld
	public final void handleWorldLoad(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Inventory hero = GameWorld.hero;
			hero.id = in.readShort();
			hero.name = in.readUTF();
			hero.level = in.readByte();
			// All five coordinates take the same value, so the hero starts on the spot instead of
			// sliding from where he was.
			hero.posX = hero.x = hero.smoothX = hero.targetX = hero.syncX = in.readShort();
			hero.posY = hero.y = hero.smoothY = hero.targetY = hero.syncY = in.readShort();
			hero.hp = in.readInt();
			hero.maxHp = in.readInt();
			hero.mp = in.readInt();
			GameWorld.hero.maxMp = in.readInt();
			Inventory.sp = in.readInt();
			Inventory.maxSp = in.readInt();
			Inventory.gold = in.readInt();
			hero.style = in.readByte();
			hero.partA = in.readShort();
			hero.partB = in.readShort();
			hero.kind = 0;
			// The hero is added only when the world's entity with this id is not already the hero,
			// so entering again adds no second copy.
			if (GameWorld.findById(hero.id) != hero) {
				GameWorld.addEntity(hero);
			}
			// A hero entering the world is alive; 28 and 24 move this flag from here.
			GameWorld.deadState = 0;
			Preferences.load();
			// The world screen is made once and reused on every later entry.
			if (Game.world == null) {
				Game.world = new GameWorld();
			}
			Game.showScreen(Game.world);
		} catch (Exception e) {
		}
	}

	// -72: bản đồ: mã, tên, kích thước và các ô; nạp lại sau khi dịch chuyển
	public static void handleMapData(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			short id = in.readShort();
			String name = in.readUTF();
			int columns = in.readUnsignedByte(), rows = in.readUnsignedByte();
			// The map holds one byte per tile, so a 40 x 30 map reads 1200 bytes. Both sizes are
			// unsigned bytes, so the largest map is 255 x 255.
			byte[] tiles = new byte[columns * rows];
			in.readFully(tiles);
			// The old map's entities go before the new map loads; the new map's entities come in
			// their own packets.
			GameWorld.clearEntities();
			GameWorld.target = null;	// it stayed on the old map
			GameWorld.hero.walkX = -1;	// and so did the tap's walk target
			if (Game.map == null) {
				Game.map = new MapView();
			}
			Game.map.load(id, name, columns, rows, tiles);
			Config.worldLoaded = true;
			Game.world.enter();	// the world's soft keys, once its map is there
			// Every map load restarts the reload countdown at 20.
			teleportTimer = 20;
		} catch (Exception e) {
		}
	}

	// 79: một số ô của bản đồ đổi
	public static void handleMapUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			// Each change is a column and a row (unsigned bytes) and a tile byte. With no map
			// loaded yet, the first change throws and the catch drops the rest.
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				Game.map.setTile(in.readUnsignedByte(), in.readUnsignedByte(), in.readByte());
			}
		} catch (Exception e) {
		}
	}

	// -56: các NPC của bản đồ
	public static void handleMapEntities(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				short id = in.readShort();
				String name = in.readUTF();
				short x = in.readShort(), y = in.readShort();
				short look = in.readShort();
				// A known NPC is updated in place and its removed flag is cleared, so an NPC
				// marked gone comes back. Only a new NPC gets its first state.
				Creature npc = find(id, 2);
				if (npc == null) {
					npc = new AnimatedActor(id, (byte) 2, name, x, y);
					((AnimatedActor) npc).setState((byte) 0);
					GameWorld.addEntity(npc);
				}
				npc.name = name;
				npc.posX = npc.x = npc.targetX = x;
				npc.posY = npc.y = npc.targetY = y;
				npc.subType = look;
				npc.removed = false;
			}
		} catch (Exception e) {
		}
	}

	// -29: người chơi khác trong tầm nhìn
	public final void readEntityList(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			// Every field of an entry is read before the hero check, so skipping the hero leaves
			// the stream at the next entry.
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				short id = in.readShort();
				String name = in.readUTF();
				byte level = in.readByte();
				short x = in.readShort(), y = in.readShort();
				int hp = in.readInt(), maxHp = in.readInt();
				if (id == GameWorld.hero.id) {
					continue;
				}
				Creature player = find(id, 0);
				if (player == null) {
					player = new AnimatedActor(id, (byte) 0, name, x, y);
					player.spawnTime = Game.currentTime;
					GameWorld.addEntity(player);
				}
				if (player.frameTable == null) {	// new, or made by the nearby list (-32) before its line came: its figure
					((AnimatedActor) player).setState((byte) 0);
				}
				player.id = id;	// the menus on a player send its id (GameWorld.selected.id), as the hero's
				player.name = name;
				player.level = level;
				// Only the target position is set. A known player walks to it; a new one already
				// stands there from the constructor.
				player.targetX = x;
				player.targetY = y;
				player.hp = hp;
				player.maxHp = maxHp;
			}
		} catch (Exception e) {
		}
	}

	// một con quái: id, mẫu, vị trí, máu
	private static void spawnMonster(DataInputStream in) throws Exception {
		// A monster marked removed is replaced by a new object, not revived. Its spot and home are
		// set only when it is made; later packets move only its target.
		short id = in.readShort(), template = in.readShort();
		short x = in.readShort(), y = in.readShort();
		int hp = in.readInt(), maxHp = in.readInt();
		Creature monster = find(id, 1);
		if (monster == null || monster.removed) {
			BaseMonster created = BaseMonster.createActor(id, x, y, template);
			// A template that createActor cannot build falls back to a plain Monster.
			monster = created != null ? (Creature) created : new Monster(id, x, y);
			monster.posX = monster.x = monster.smoothX = monster.homeX = x;
			monster.posY = monster.y = monster.smoothY = monster.homeY = y;
			monster.spawnTime = Game.currentTime;
			GameWorld.addEntity(monster);
		}
		// Only a BaseMonster keeps the template id.
		if (monster instanceof BaseMonster) {
			((BaseMonster) monster).templateId = template;
		}
		monster.targetX = x;
		monster.targetY = y;
		monster.hp = monster.health = hp;
		monster.maxHp = maxHp;
	}

	// 16: các con quái của bản đồ
	public static void loadEntities(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				spawnMonster(in);
			}
		} catch (Exception e) {
		}
	}

	// 13: một thực thể biến mất
	public static void handleEntityDespawn(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			// This packet never removes the hero. A removed entity also stops being the target and
			// the selection.
			if (entity != null && entity != GameWorld.hero) {
				entity.removed = true;
				if (GameWorld.target == entity) {
					GameWorld.target = null;
				}
				if (GameWorld.selected == entity) {
					GameWorld.selected = null;
				}
			}
		} catch (Exception e) {
		}
	}

	// -13: bỏ các đồ vật theo id
	public static void readObjectRemove(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			// The count here is an unsigned byte, while 22 sends a signed short. A count of 0 or
			// less removes nothing.
			removeIds(in, in.readUnsignedByte());
		} catch (Exception e) {
		}
	}

	// n ids that leave the map: each creature but the hero is marked removed
	private static void removeIds(DataInputStream in, int n) throws java.io.IOException {
		// Ids are looked up with no type, so any creature with the id is removed, whatever its
		// kind; the hero stays.
		for (; n > 0; n--) {
			Creature entity = GameWorld.findById(in.readShort());
			if (entity != null && entity != GameWorld.hero) {
				entity.removed = true;
			}
		}
	}

	// ---------------- di chuyển ----------------

	// -24: server đặt lại vị trí nhân vật (dịch chuyển, cổng)
	public static void readPositionUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Inventory hero = GameWorld.hero;
			hero.posX = hero.x = hero.smoothX = hero.targetX = hero.syncX = in.readShort();
			hero.posY = hero.y = hero.smoothY = hero.targetY = hero.syncY = in.readShort();
			hero.needsSync = false;
			hero.walkX = -1;	// he stays where the server put him
		} catch (Exception e) {
		}
	}

	// 21: một thực thể đi tới vị trí mới
	public static void readPlayerPosition(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			// The position is read even for an unknown entity. The hero's own position changes
			// only through -24 and -10 here.
			short x = in.readShort(), y = in.readShort();
			if (entity != null && entity != GameWorld.hero) {
				entity.targetX = x;
				entity.targetY = y;
			}
		} catch (Exception e) {
		}
	}

	// -32: vị trí các thực thể gần đó: tạo mới hoặc đồng bộ (GameWorld.pendingEvents)
	public final void readNearbyUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				// Entries are only queued here; they are applied from GameWorld.pendingEvents.
				Frame frame = new Frame(in.readShort(), in.readByte());
				frame.posX = in.readShort();
				frame.posY = in.readShort();
				GameWorld.pendingEvents.add(frame);
			}
		} catch (Exception e) {
		}
	}

	// -15: một thực thể đổi trạng thái (ngồi, đứng, biểu cảm...)
	public final void handleEntityAction(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			byte state = in.readByte();
			if (entity != null) {
				entity.state = state;
			}
		} catch (Exception e) {
		}
	}

	// 22: trả lời syncEntities: các id không còn trên bản đồ
	public static void readEntityArray(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			removeIds(in, in.readShort());
		} catch (Exception e) {
		}
	}

	// ---------------- quái ----------------

	// 3: quái ra đòn / đuổi theo mục tiêu
	public static void handleMobAction(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature monster = find(in.readShort(), 1);
			byte state = in.readByte();
			short targetId = in.readShort();
			if (monster != null) {
				monster.state = state;
				// The hero's id maps straight to the hero, and any other id is looked up as a
				// player. An unknown id leaves the monster with no target.
				monster.target = targetId == GameWorld.hero.id ? GameWorld.hero : find(targetId, 0);
			}
		} catch (Exception e) {
		}
	}

	// 4: một con quái xuất hiện (hoặc trả lời requestMonster)
	public static void handleMobSpawn(DataBuffer msg) {
		try {
			spawnMonster(msg.getDataInput());
		} catch (Exception e) {
		}
	}

	// 5: quái về chỗ cũ, hồi đầy máu
	public static void handleMobReset(DataBuffer msg) {
		try {
			Creature monster = find(msg.getDataInput().readShort(), 1);
			// Only a BaseMonster has a start point; a plain Monster is left as it is.
			if (monster instanceof BaseMonster) {
				BaseMonster m = (BaseMonster) monster;
				m.targetX = m.startX;
				m.targetY = m.startY;
				m.hp = m.health = m.maxHp;
				m.target = null;
			}
		} catch (Exception e) {
		}
	}

	// 6: mẫu quái (trả lời requestRecord): ItemRecord.loadOne
	public static void handleMobStats(DataBuffer msg) {
		ItemRecord.loadOne(msg.getDataInput());
	}

	// 7: quái/thú theo chủ
	public static void handleMobLink(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature monster = find(in.readShort(), 1);
			short ownerId = in.readShort();
			if (monster != null) {
				monster.ownerId = ownerId;
			}
		} catch (Exception e) {
		}
	}

	// -5: máu của quái
	public final void updateMob(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature monster = find(in.readShort(), 1);
			int hp = in.readInt(), maxHp = in.readInt();
			if (monster != null) {
				monster.hp = monster.health = hp;
				monster.maxHp = maxHp;
			}
		} catch (Exception e) {
		}
	}

	// 53: trạng thái quái; 4 là chết
	public static void handleMobStatus(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature monster = find(in.readShort(), 1);
			byte state = in.readByte();
			if (monster != null) {
				monster.state = state;
				// State 4 is death: hp drops to 0 and the dead monster stops being the world
				// target.
				if (state == 4) {
					monster.hp = monster.health = 0;
					if (GameWorld.target == monster) {
						GameWorld.target = null;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	// -89: nhiều quái xuất hiện cùng lúc
	public final void handleSpawnEntities(DataBuffer msg) {
		loadEntities(msg);
	}

	// ---------------- chiến đấu ----------------

	// -55: bắt đầu đánh: mục tiêu của nhân vật
	public static void handleBattleStart(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature target = find(in.readShort(), in.readByte());
			if (target != null) {
				GameWorld.target = target;
				// Both the world target and the hero's target take the entity; an unknown entity
				// changes neither.
				GameWorld.hero.target = target;
			}
		} catch (Exception e) {
		}
	}

	// 0: đòn đánh có hiệu ứng: GameWorld.updateWorld đọc từ packetQueue
	public final void handleAction(DataBuffer msg) {
		// The buffer is queued unread, and GameWorld reads its payload later. -88 clears the
		// queue, dropping any hits not yet played.
		GameWorld.packetQueue.add(msg);
	}

	// 12: đòn đánh thường: như 0 nhưng không có mã hiệu ứng
	public static void handleAttackHit(DataBuffer msg) {
		GameWorld.packetQueue.add(msg);
	}

	// 52: số sát thương trên một thực thể
	public static void handleDamageText(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			int value = in.readInt();
			byte style = in.readByte();
			if (entity != null) {
				GameWorld.addDamageText(entity.posX, entity.posY, value, style);
			}
		} catch (Exception e) {
		}
	}

	// 55: nhiều số sát thương
	public final void showDamageNumbers(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				Creature entity = find(in.readShort(), in.readByte());
				int value = in.readInt();
				if (entity != null) {
					// These numbers always use style 0; 52 carries its own style.
					GameWorld.addDamageText(entity.posX, entity.posY, value, (byte) 0);
				}
			}
		} catch (Exception e) {
		}
	}

	// 28: máu và mana của nhân vật
	public static void handleHpUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Inventory hero = GameWorld.hero;
			hero.hp = in.readInt();
			hero.maxHp = in.readInt();
			hero.mp = in.readInt();
			GameWorld.hero.maxMp = in.readInt();
			// deadState guards the call, so more hp-0 packets while dead do nothing. The guard
			// lifts once 24 or -10 puts the flag back to 0.
			if (GameWorld.hero.hp <= 0 && GameWorld.deadState == 0) {
				GameWorld.deadState = 1;
				Game.world.setDeadState((byte)
 1);
			}
		} catch (Exception e) {
		}
	}

	// 10: nhận kinh nghiệm; lên cấp
	public static void handleXpGain(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			int xp = in.readInt();
			byte level = in.readByte();
			Inventory hero = GameWorld.hero;
			// The gain is added to the hero's exp, while -73 sets exp outright. The number floats
			// 20 pixels above the hero.
			hero.exp += xp;
			GameWorld.addDamageText(hero.posX, hero.posY - 20, xp, (byte) 3);
			if (level != hero.level) {
				// The old level is kept in lastLevel before it is replaced. An unchanged level
				// shows no message.
				GameWorld.lastLevel = hero.level;
				hero.level = level;
				Game.show(Strings.level + " " + level);
			}
		} catch (Exception e) {
		}
	}

	// 70: kinh nghiệm của một kỹ năng: hiện số trên đầu nhân vật
	public static void handleSkillXpGain(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			// The skill id is read only to reach the amount.
			in.readShort();
			GameWorld.addDamageText(GameWorld.hero.posX, GameWorld.hero.posY - 30, in.readInt(), (byte) 3);
		} catch (Exception e) {
		}
	}

	// -78: các kỹ năng của nhân vật: Item2.skillTable và thời gian hồi
	public static void handleSkillDefs(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				short id = in.readShort();
				String name = in.readUTF();
				short icon = in.readShort(), cooldown = in.readShort();
				// Skills are keyed by the id as a string, so a skill sent again replaces the old
				// entry and its cooldown length.
				Item2.skillTable.put(String.valueOf(id), new SkillItem(id, icon, name));
				Cooldown.of(id).duration = cooldown;
			}
		} catch (Exception e) {
		}
	}

	// -75: thời gian hồi của một kỹ năng (ms)
	public static void handleSkillState(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			short id = in.readShort();
			// The time is a signed short, so at most 32767 ms.
			Cooldown.of(id).start(in.readShort());
		} catch (Exception e) {
		}
	}

	// 29: các ô phím tắt kỹ năng
	public static void setSkillSlots(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			short[] slots = new short[in.readUnsignedByte()];
			for (int i = 0; i < slots.length; i++) {
				slots[i] = in.readShort();
			}
			// The whole row is replaced here; -25 then changes single slots in this array.
			GameWorld.hero.slotItems = slots;
		} catch (Exception e) {
		}
	}

	// 1: các hiệu ứng trên một thực thể
	public static void readEffects(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				short effect = in.readShort();
				// Each entry carries a second short that is skipped. Entries are read even for an
				// unknown entity, so the stream reaches the next one.
				in.readShort();
				if (entity != null) {
					GameWorld.addDecal(effect, entity.posX, entity.posY);
				}
			}
		} catch (Exception e) {
		}
	}

	// 26: một hiệu ứng trên một thực thể
	public static void readEntityEffect(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			short effect = in.readShort();
			if (entity != null) {
				GameWorld.addDecal(effect, entity.posX, entity.posY);
			}
		} catch (Exception e) {
		}
	}

	// 27: hào quang của thực thể
	public static void handleEffectUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			byte aura = in.readByte();
			if (entity != null) {
				entity.hasBuff = aura;
			}
		} catch (Exception e) {
		}
	}

	// 57: một hiệu ứng tại một điểm
	public static void handleEffectEvent(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			GameWorld.addDecal(in.readShort(), in.readShort(), in.readShort());
		} catch (Exception e) {
		}
	}

	// 64: nhiều hiệu ứng tại các điểm
	public static void handleEffectEntries(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				GameWorld.addDecal(in.readShort(), in.readShort(), in.readShort());
			}
		} catch (Exception e) {
		}
	}

	// 24: một thực thể sống lại
	public static void readEntityReset(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			int hp = in.readInt();
			if (entity == null) {
				return;
			}
			entity.hp = hp;
			entity.state = 0;
			entity.downedTime = 0;
			// Only the hero leaves the dead screen, and deadState 0 lets 28 mark the next death.
			if (entity == GameWorld.hero) {
				GameWorld.deadState = 0;
				Game.world.setDeadState((byte)
 0);
			}
		} catch (Exception e) {
		}
	}

	// 30: server cho nhân vật nghỉ: hồi đầy
	public static void requestRest() {
		// This packet has no payload: hp and mp go straight to their maxima.
		GameWorld.hero.hp = GameWorld.hero.maxHp;
		GameWorld.hero.mp = GameWorld.hero.maxMp;
	}

	// 11: đồ rơi trên đất
	public static void handleItemDrops(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				short id = in.readShort();
				byte kind = in.readByte();
				String name = in.readUTF();
				short x = in.readShort(), y = in.readShort(), image = in.readShort();
				byte color = in.readByte();
				// An id already in the world is skipped, so a drop sent again is not doubled.
				if (find(id, kind) == null) {
					GameWorld.addEntity(new Projectile(id, kind, name, x, y, image, color));
				}
			}
		} catch (Exception e) {
		}
	}

	// ---------------- túi đồ ----------------

	// một món đồ: itemId, id, icon, loại, loại phụ, tên, giá, nặng, số lượng, ô túi
	private static Item readItem(DataInputStream in) throws Exception {
		// Every packet that carries an item goes through here: bag, shop, wheels, trade and
		// recipes. A field added on the server shifts all of them.
		Item item = new Item(in.readShort(), in.readShort(), in.readShort(), in.readByte(), in.readByte(), in.readUTF(),
				in.readShort(), in.readShort());
		item.quantity = in.readShort();
		item.bagIndex = in.readByte();
		return item;
	}

	private static Item findItem(int id) {
		// This is a straight search of the bag by id. The first match wins, and an unknown id
		// gives null.
		for (int i = 0; i < Inventory.bagItems.size(); i++) {
			Item item = (Item) Inventory.bagItems.get(i);
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}

	// -48: cả túi đồ
	public final void handleBagPacket(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			// bagItems and items hold the same objects. They are cleared and filled together, and
			// every handler here adds and removes in both.
			Inventory.bagItems.clear();
			Inventory.items.clear();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				Item item = readItem(in);
				Inventory.bagItems.add(item);
				Inventory.items.add(item);
			}
		} catch (Exception e) {
		}
	}

	// -50: thêm hoặc thay một món đồ
	public final void handleBagPacketExtended(DataBuffer msg) {
		try {
			Item item = readItem(msg.getDataInput());
			Item old = findItem(item.id);
			if (old != null) {
				Inventory.bagItems.remove(old);
				Inventory.items.remove(old);
			}
			// A quantity of 0 or less removes the item: an entry with quantity 0 for id 5 takes id
			// 5 out of the bag.
			if (item.quantity > 0) {
				Inventory.bagItems.add(item);
				Inventory.items.add(item);
			}
		} catch (Exception e) {
		}
	}

	// -94: bán đồ: số còn lại và vàng
	public final void handleBagPacketSale(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Item item = findItem(in.readShort());
			short left = in.readShort();
			// Gold updates even when the item is not in the bag. An item left at 0 or less leaves
			// both lists.
			Inventory.gold = in.readInt();
			if (item != null) {
				item.quantity = left;
				if (left <= 0) {
					Inventory.bagItems.remove(item);
					Inventory.items.remove(item);
				}
			}
		} catch (Exception e) {
		}
	}

	// 32: vàng và sức chứa túi
	public static void handleInventoryRefresh(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Inventory.gold = in.readInt();
			Inventory.capacity = in.readShort();
		} catch (Exception e) {
		}
	}

	// 54: số lượng một món đồ đổi, kèm lời nhắn (vòng quay may mắn, nhặt đồ)
	// 54: b game (0 lucky wheel, 1 wheel of prizes, 2 Sic Bo, 3 lucky draw, 4 reward box, 5 tile board, 6 mini-game), b step (0 open, 1 result), then by game and step
	public static void handleInventoryUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte game = in.readByte(), step = in.readByte();
			// This flag is set for every game and step, before the branches.
			LuckyWheelScreen.lookupDirty = true;
			// Game 2 step 0 makes a fresh Sic Bo panel every time, reading its fields in the
			// constructor's argument order.
			if (game == 2 && step == 0) {
				(SicBoPanel.instance2 = new SicBoPanel(in.readUTF(), in.readInt(), in.readInt(), in.readInt(), in.readByte(), in.readShort())).enterFrom(Game.world);
			} else if (game == 2 && SicBoPanel.instance2 != null) {
				SicBoPanel.instance2.setPotsAndResult(in.readInt(), in.readInt(), in.readInt(), in.readByte());
				SicBoPanel.instance2.setResult(in.readByte(), in.readByte(), in.readByte(), in.readByte(), true);
			} else if (game == 3) {	// lucky draw: 0 the prize shown (ITEM), 1 b won, ITEM drawn
				// Step 0 makes the dialog and reads the prize shown. A later step uses the dialog
				// from step 0 and restarts it at state 1, tick 0.
				if (step == 0) {
					(LuckyDrawDialog.instance6 = new LuckyDrawDialog()).enterFrom(Game.world);
					LuckyDrawDialog.instance6.rewardWindow = readItem(in);
				} else {
					LuckyDrawDialog d = LuckyDrawDialog.instance6;
					d.resultPending = in.readByte() == 1;
					(d.resultWindow = readItem(in)).getIcon();	// its icon is drawn when the badge opens
					d.state = 1;
					d.stateTicks = 0;
				}
			} else if (game == 4) {	// reward box: 0 open, 1 b type (16, 17), u text
				if (step == 0) {
					(RewardPanel.instance5 = new RewardPanel()).enterFrom(Game.world);
				} else {
					RewardPanel.instance5.startReveal(in.readByte(), in.readUTF());
				}
			} else if (game == 5 && step == 0) {	// tile board: b type, n{8 s: image, frames, dx, dy, anchor, count, text dx, text dy}
				TileBoardScreen board = new TileBoardScreen(in.readByte());
				// Each tile is 8 shorts. The flat loop fills row i / 8, column i % 8, so i = 11 is
				// tile 1, field 3.
				short[][] tiles = new short[in.readUnsignedByte()][8];
				for (int i = 0; i < tiles.length * 8; i++) {
					tiles[i / 8][i % 8] = in.readShort();
				}
				board.setTiles(tiles);
				Game.showPanel(board);
			} else if (game == 5 && Game.activePanel instanceof TileBoardScreen) {	// n{s image, b count}
				short[] ids = new short[in.readUnsignedByte()];
				byte[] counts = new byte[ids.length];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = in.readShort();
					counts[i] = in.readByte();
				}
				((TileBoardScreen) Game.activePanel).applyWins(ids, counts);
			} else if (game == 6) {	// a mini-game takes the screen: b mode (5 falcon, 8 race, 12 chant)
				// A mini-game takes the screen: the world counts as not loaded until the next map
				// load (-72) sets the flag again.
				Config.gameMode = in.readByte();
				Config.worldLoaded = false;
			} else if (step == 0) {
				LuckyWheelScreen.reels = new ObjectList();
				for (int n = in.readUnsignedByte(); n > 0; n--) {
					LuckyWheelScreen.reels.add(readItem(in));
				}
				LuckyWheelScreen w = game == 0 ? (LuckyWheelScreen.instance = new LuckyWheelScreen()) : (PrizeWheelScreen.instance4 = new PrizeWheelScreen());
				// The prize wheel then reads one byte per reel: 6 reels, 6 bytes.
				if (game == 1) {
					byte[] won = new byte[LuckyWheelScreen.reels.size()];
					in.readFully(won);
					PrizeWheelScreen.instance4.setPrizes(won);
				}
				w.layoutReels();
				w.enterFrom(Game.world);
			} else if (game == 1 && PrizeWheelScreen.instance4 != null) {
				PrizeWheelScreen.instance4.spinTo(in.readByte());
			} else if (LuckyWheelScreen.instance != null) {
				LuckyWheelScreen w = LuckyWheelScreen.instance;
				w.resultIndex = in.readByte();
				w.pendingRewards = new Projectile[in.readUnsignedByte()];
				for (int i = 0; i < w.pendingRewards.length; i++) {
					// Each reward becomes a Projectile at 0, 0 whose power is the item's quantity.
					Item item = readItem(in);
					(w.pendingRewards[i] = new Projectile(item.itemId, item.type, item.name, 0, 0, item.iconId, (byte) 0)).power = item.quantity;
				}
				w.state = 1;
				w.stateTicks = 0;
			}
		} catch (Exception e) {
		}
	}

	// 77: món đồ đổi ô trong túi
	public static void handleBagUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Item item = findItem(in.readShort());
			byte index = in.readByte();
			if (item != null) {
				item.bagIndex = index;
			}
		} catch (Exception e) {
		}
	}

	// -62: trạng thái một món đồ (khóa, đang mặc...)
	public static void handleItemStateUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Item item = findItem(in.readShort());
			byte state = in.readByte();
			if (item != null) {
				item.state = state;
			}
		} catch (Exception e) {
		}
	}

	// -25: một ô phím tắt nhận một món đồ/kỹ năng
	public static void readShortcutUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte slot = in.readByte();
			short id = in.readShort();
			short[] slots = GameWorld.hero.slotItems;
			// A slot outside the row, or no row yet, drops the update.
			if (slots != null && slot >= 0 && slot < slots.length) {
				slots[slot] = id;
			}
		} catch (Exception e) {
		}
	}

	// 33: dùng đồ: thời gian hồi (ms)
	public static void handleItemEffect(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			short id = in.readShort();
			Cooldown.of(id).start(in.readShort());
		} catch (Exception e) {
		}
	}

	// -12: thông số của nhân vật
	public final void readPlayerUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Inventory hero = GameWorld.hero;
			hero.hp = in.readInt();
			hero.maxHp = in.readInt();
			hero.mp = in.readInt();
			GameWorld.hero.maxMp = in.readInt();
			Inventory.gold = in.readInt();
			// The level is set here without the message that 10 shows.
			hero.level = in.readByte();
		} catch (Exception e) {
		}
	}

	// 19: đồ đang mặc của một nhân vật (ô, itemId)
	public final void readUnitStats(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature unit = find(in.readShort(), 0);
			// All ids are read before the unit check, so an unknown unit still uses up its entry.
			short[] equipped = new short[in.readUnsignedByte()];
			for (int i = 0; i < equipped.length; i++) {
				equipped[i] = in.readShort();
			}
			if (unit != null) {
				unit.equipment = equipped;
			}
			if (unit == GameWorld.hero) {
				GameWorld.hero.shortcuts = new Registry();	// the gear by slot, as the character tab shows it
			}
			// This runs for the hero only. Every bag item's equipped flag is reset, then set again
			// where its id is in the list. If two worn items share a slotType, the last one stays
			// in shortcuts.
			for (int i = 0; unit == GameWorld.hero && i < Inventory.bagItems.size(); i++) {
				Item item = (Item) Inventory.bagItems.get(i);
				item.equipped = false;
				for (int j = 0; j < equipped.length; j++) {
					if (equipped[j] == item.id) {
						item.equipped = true;
						GameWorld.hero.shortcuts.put(String.valueOf(item.slotType), item);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	// ---------------- cửa hàng ----------------

	// -19: hàng của cửa hàng NPC: mở cửa hàng
	public final void readUpdateBatch(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			String title = in.readUTF();
			ObjectList items = new ObjectList();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				items.add(readItem(in));
			}
			// The items stay in Inventory.shopItems, in the same order as the rows.
			Inventory.shopItems = items;
			// the shop's rows: each item with its price; a row is bought by its index (Network.sendPurchase)
			Monster[] rows = new Monster[items.size()];
			for (int i = 0; i < rows.length; i++) {
				rows[i] = new Monster();
				rows[i].name = ((Item) items.get(i)).name;
				// The price goes in the row's level field.
				rows[i].level = ((Item) items.get(i)).price;
			}
			ShopPanel.setMonsters(rows);
			ShopPanel panel = new ShopPanel(title);
			panel.toggleMode();
			ObjectList tabs = new ObjectList();
			tabs.add(panel);
			Game.menuScreen = new MenuScreen(Assets.menuStyle);
			Game.menuScreen.setItems(tabs);
			Game.menuScreen.enterFrom(Game.world);
		} catch (Exception e) {
		}
	}

	// -45: số lượng mua được / vàng còn lại
	public static void updateAmount(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Inventory.gold = in.readInt();
			Game.show(in.readUTF());
		} catch (Exception e) {
		}
	}

	// ---------------- chat, thông báo ----------------

	// một dòng vào khung chat: kiểu 0 thường, 1 hệ thống, 2 cùng dòng, 3 riêng (the sender's own tab)
	private static void chat(String sender, String text, byte type) {
		// Type 3 goes to the sender's own tab. With no chat screen the line is dropped.
		if (Game.chatScreen != null && type == 3) {
			Game.chatScreen.addOrShowEntry(sender, sender + ": ", text);
		} else if (Game.chatScreen != null) {
			// a tab for each channel: 1 system, 2 party, else the world chat
			String tab = type == 1 ? Strings.systemTitle : type == 2 ? Strings.groupTitle : Strings.broadcastTitle;
			// The style byte is 2 for the party tab and 1 for all others. Type 0 and any unknown
			// type land in the world tab.
			Game.chatScreen.addEntry(tab, sender + ": ", text, type == 2 ? (byte) 2 : (byte) 1, false);
		}
	}

	// -64: tin chat theo kênh
	public static void handleChatMessage(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte channel = in.readByte();
			String sender = in.readUTF(), text = in.readUTF();
			chat(sender, text, channel);
		} catch (Exception e) {
		}
	}

	// 17: tên mới của một thực thể
	public static void readNameUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			String name = in.readUTF();
			if (entity != null) {
				entity.name = name;
			}
		} catch (Exception e) {
		}
	}

	// 18: một người chơi nói: bong bóng trên đầu và dòng chat
	public static void readChatMessage(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature speaker = find(in.readShort(), 0);
			String text = in.readUTF();
			if (speaker != null) {
				speaker.say(text);
				chat(speaker.name, text, (byte) 0);
			}
		} catch (Exception e) {
		}
	}

	// 100: nhiều dòng chat
	public static void handleChatUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				byte channel = in.readByte();
				String sender = in.readUTF(), text = in.readUTF();
				chat(sender, text, channel);
			}
		} catch (Exception e) {
		}
	}

	// -53: thông báo của server (giữ lại để báo khi mất kết nối; đọc ở thẻ System thì thôi: ItemListMenu)
	public static void handleNoticeMessage(DataBuffer msg) {
		try {
			String text = msg.getDataInput().readUTF();
			// Only the last notice is kept; a newer one replaces it.
			Game.pendingNotice = text;
			chat(Strings.systemSender, text, (byte) 1);
			Game.show(text);
		} catch (Exception e) {
		}
	}

	// -35: hộp thông báo có tiêu đề
	public static void readNoticeMessage(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			String title = in.readUTF();
			Game.show(title + "\n" + in.readUTF());
		} catch (Exception e) {
		}
	}

	// -41: thông báo theo số thứ tự trong Strings.texts
	public static void showLocalizedMessage(DataBuffer msg) {
		try {
			int index = msg.getDataInput().readUnsignedByte();
			// The index runs from 0 to 255; one past the end of Strings.texts shows nothing.
			if (index < Strings.texts.length) {
				Game.show(Strings.texts[index]);
			}
		} catch (Exception e) {
		}
	}

	// 25: dòng chữ trạng thái trên HUD
	public static void readStatusMessage(DataBuffer msg) {
		try {
			Hud.showMessage(msg.getDataInput().readUTF());
		} catch (Exception e) {
		}
	}

	// -60: tin loa toàn server
	public static void handleBroadcastUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			String sender = in.readUTF(), text = in.readUTF();
			chat(sender, text, (byte) 0);	// the World tab, and the ticker in the highlight font
			Hud.showMessage(sender + ": " + text, Fonts.highlightFont);
		} catch (Exception e) {
		}
	}

	// -31: tin hệ thống có tên người gửi
	public static void readNamedEntry(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			String name = in.readUTF();
			chat(name, in.readUTF(), (byte) 1);
		} catch (Exception e) {
		}
	}

	// ---------------- NPC, hội thoại ----------------

	// -11: NPC nói: hộp thoại có tên NPC
	public final void handleNpcDialog(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			short npcId = in.readShort();
			String text = in.readUTF();
			ObjectList buttons = new ObjectList();
			buttons.add(new Button(Strings.closeText, 1, Game.popupMenu));
			Game.popupMenu.showMessage(buttons, text, npcId, (byte) 2);
		} catch (Exception e) {
		}
	}

	// -58: menu lựa chọn của NPC; lựa chọn gửi lại bằng sendMenuChoice(npc, menu, chọn)
	public static void handleOptionMenu(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			short npcId = in.readShort();
			byte menuId = in.readByte();
			String title = in.readUTF();
			String[] options = readTexts(in);
			ObjectList buttons = new ObjectList();
			for (int i = 0; i < options.length; i++) {
				// Each option is command 3 with its index. The popup menu handles it, not this
				// class.
				buttons.add(new Button(options[i], 3, i, Game.popupMenu));
			}
			Game.popupMenu.showListAt(buttons, 2, menuId, npcId, title);
		} catch (Exception e) {
		}
	}

	// các ô nhập: câu trả lời gửi lại bằng Network.send(actionId, chữ[])
	private static void openForm(short actionId, String title, String description, String[] labels) {
		TextDialog dialog = new TextDialog();
		dialog.showOptions(labels, title, actionId, null, description);
		Game.showScreen(dialog);
	}

	// -63: biểu mẫu nhiều ô nhập
	public static void handleFormMenu(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			short actionId = in.readShort();
			String title = in.readUTF(), description = in.readUTF();
			openForm(actionId, title, description, readTexts(in));
		} catch (Exception e) {
		}
	}

	// -26: hỏi một chuỗi
	public static void readStringPrompt(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			short actionId = in.readShort();
			String title = in.readUTF();
			openForm(actionId, title, "", new String[] { in.readUTF() });
		} catch (Exception e) {
		}
	}

	// -69: hộp thoại của server, nhiều dòng
	public static void handleServerDialog(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			String title = in.readUTF();
			String[] lines = readTexts(in);
			StringBuffer text = new StringBuffer();
			for (int i = 0; i < lines.length; i++) {
				// Every line ends with a newline, the last one too.
				text.append(lines[i]).append('\n');
			}
			Game.show(text.toString(), (ObjectList) null, title);
		} catch (Exception e) {
		}
	}

	// -95: the match dialog (DialogMenu): b page, s choice (the place in the queue), b self ready, b opponent ready,
	// s the opponent (a player, -1 none); page 5 (the server ended the match): the dialog closes
	public static void handleDialogUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte page = in.readByte();
			DialogMenu menu = DialogMenu.instance;
			// Page 5 ends the match before any other field is read. The dialog's parent is entered
			// again only when the dialog is on screen; the instance is forgotten either way.
			if (page == 5) {
				if (menu != null && Game.currentScreen == menu)
					menu.parent.enterFrom(menu.parent.parent);
				DialogMenu.instance = null;
				return;
			}
			// The dialog is made on the first page and updated by later ones.
			if (menu == null)
				menu = DialogMenu.instance = new DialogMenu();
			menu.choice = in.readShort();
			menu.hasLeftArrow = in.readBoolean();
			menu.hasRightArrow = in.readBoolean();
			// An opponent of -1, or one not in view, leaves preview null.
			menu.preview = find(in.readShort(), 0);
			menu.setState(page);
		} catch (Exception e) {
		}
	}

	// -34: server mở một màn hình theo loại (1 túi, 2 chat, 3 chế tạo loại n)
	public static void readDialogOpen(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte type = in.readByte();
			byte arg = in.readByte();
			if (type == 1) {
				BagScreen.getInstance().open(Game.world);
			} else if (type == 2) {
				Game.chatScreen.enterFrom(Game.world);
			} else if (type == 3 && arg == 9) {	// the stat enchanting the workshop's menu offers (HistoryPanel, type 9)
				Game.showScreen(ItemGridPanel.instance = HistoryPanel.instance3 = new HistoryPanel());
			} else if (type == 3) {
				Game.showScreen(new AlchemyScreen(arg));
			} else if (type == 4) {	// the travel route: a title, then each island's name and image (-1: not reached)
				TravelRouteScreen route = TravelRouteScreen.instance = new TravelRouteScreen();
				route.title = in.readUTF();
				// arg is a signed byte that sizes the route, so 0 to 127 islands. A negative arg
				// throws here and the catch drops the packet.
				route.labels = new String[arg];
				route.statuses = new short[arg];
				for (int i = 0; i < arg; i++) {
					route.labels[i] = in.readUTF();
					route.statuses[i] = in.readShort();
				}
				route.enterFrom(Game.world);
			}
		} catch (Exception e) {
		}
	}

	// 60: hộp hỏi có/không; trả lời bằng sendChoice(0|1)
	public static void handleDialogOpen(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			String text = in.readUTF();
			ObjectList buttons = new ObjectList();
			// Command 60 comes back to handleCommand through Game.packetHandler.
			buttons.add(new Button(Strings.labelYes, 60, 1, Game.packetHandler));
			buttons.add(new Button(Strings.labelNo, 60, 0, Game.packetHandler));
			Game.show(text, buttons, true);
		} catch (Exception e) {
		}
	}

	// 69: hộp hỏi kèm một món đồ
	public static void handleDialogOpenWithItem(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			String text = in.readUTF();
			Item item = readItem(in);
			// The box shows the text, a new line, then the item as "name x3".
			Game.show(text + "\n" + item.name + " x" + item.quantity);
		} catch (Exception e) {
		}
	}

	// -20: cập nhật một dòng của bảng đang mở (chỉ số, giá trị)
	public final void readPanelUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			// Both values stay until the next -20, though -77 and -79..-82 also overwrite
			// lastValue.
			lastIndex = in.readByte();
			lastValue = in.readInt();
		} catch (Exception e) {
		}
	}

	// ---------------- nhiệm vụ ----------------

	// -74: danh sách nhiệm vụ
	public static void handleQuestList(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			// The log is emptied first, so each packet carries the whole list.
			QuestLog.quests.clear();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				short id = in.readShort();
				String name = in.readUTF();
				byte state = in.readByte();
				QuestLog.add(id, name, state, in.readUTF());
			}
			QuestLog.show();
		} catch (Exception e) {
		}
	}

	// -23: lời thoại nhiệm vụ của NPC
	public final void readItemList(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			short npcId = in.readShort();
			// Pages start at 0; the button below moves through them with command 3.
			Creature.textParts = readTexts(in);
			Creature.textIndex = 0;
			ObjectList options = new ObjectList();
			options.add(new Button(Strings.entityMenuOption, 3, npcId, this));
			// An empty page list throws here and the catch drops the packet, so no dialog shows.
			Game.popupMenu.showText(options, Creature.textParts[0], npcId, (byte) 2, true, 2, false);
		} catch (Exception e) {
		}
	}

	// 65: dấu nhiệm vụ trên đầu NPC
	public static void handleNpcFlags(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				Creature npc = find(in.readShort(), 2);
				byte flag = in.readByte();
				if (npc != null) {
					npc.questFlag = flag;
				}
			}
		} catch (Exception e) {
		}
	}

	// ---------------- người chơi, bạn bè, nhóm, bang ----------------

	// 62: bạn bè: 0 danh sách, 1 lời mời/tin đến (hộp thư)
	public static void handleFriendList(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte action = in.readByte();
			// Action 0 replaces the friend list, with each friend as type 0. Any other action is
			// one incoming request for the inbox. The active count is redone either way.
			if (action == 0) {
				Inventory.orders.clear();
				for (int n = in.readUnsignedByte(); n > 0; n--) {
					Order order = new Order(in.readInt());
					order.name = in.readUTF();
					order.state = in.readByte();
					order.level = in.readByte();
					order.type = 0;
					Inventory.orders.add(order);
				}
				GameWorld.countActiveOrders();
				return;
			}
			int id = in.readInt();
			byte type = in.readByte();
			String name = in.readUTF(), description = in.readUTF();
			Order.sendMessage(id, type, name, description, in.readInt(), in.readByte());
			GameWorld.countActiveOrders();
		} catch (Exception e) {
		}
	}

	// -49: giao dịch: 0 lời mời (the partner; Trade in the menu opens the screen), 1 đồ một bên đặt, 2 một bên khóa,
	// 4 vàng một bên đặt, 3 xong/hủy
	public final void handleMapObjectUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte action = in.readByte();
			if (action == 0) {
				short id = in.readShort();
				String name = in.readUTF();
				// The partner is null when the inviter is not in view.
				GameWorld.hero.partner = find(id, 0);
				Inventory.tradeStatus = 1;
				Order.sendMessage(id, (byte) 4, name, "", id, 0);
				return;
			}
			if (action == 1) {
				tradeSide(in.readShort()).offerItems.add(readItem(in));
				return;
			}
			if (action == 2) {
				Creature side = tradeSide(in.readShort());
				side.offerState = in.readByte();
				// Set only when the lock came from the partner's side; cleared when it came from
				// the hero.
				TradeScreen.hasPending = side == Game.tradeScreen.infoRight;
				return;
			}
			if (action == 4) {
				tradeSide(in.readShort()).labelKey = in.readInt();
				return;
			}
			// Any action other than 0, 1, 2 and 4 ends the trade. The partner, status and screen
			// are dropped and the closing text is shown.
			GameWorld.hero.partner = null;
			Inventory.tradeStatus = 0;
			TradeScreen.hasPending = false;
			// The world opens again only if the trade screen is the one on screen.
			if (Game.currentScreen == Game.tradeScreen) {
				Game.world.open();
			}
			Game.tradeScreen = null;
			Game.show(in.readUTF());
		} catch (Exception e) {
		}
	}

	// The side of the trade screen an owner's offer goes to: the hero's (left) or the partner's (right).
	private static Creature tradeSide(short owner) {
		// The screen is made on the first offer, so items can arrive before it is opened.
		if (Game.tradeScreen == null) {
			Game.tradeScreen = new TradeScreen();
		}
		if (owner == GameWorld.hero.id) {
			return Game.tradeScreen.infoLeft;
		}
		// This needs the partner set by action 0. With none, the caller's catch drops the packet.
		Game.tradeScreen.infoRight.name = GameWorld.hero.partner.name;
		return Game.tradeScreen.infoRight;
	}

	private static void readMembers(DataInputStream in) throws Exception {
		ObjectList members = new ObjectList();
		for (int n = in.readUnsignedByte(); n > 0; n--) {
			// Members carry a short id, while friends (62) carry an int.
			Order member = new Order(in.readShort());
			member.name = in.readUTF();
			member.level = in.readByte();
			members.add(member);
		}
		Inventory.listEntries = members;
	}

	// -90: nhóm của nhân vật: mã nhóm, thành viên
	public static void handleGroupList(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			GameWorld.hero.team = in.readShort();
			readMembers(in);
			// the members on the map share one group (allies); a party of more than the hero shows in the Party tab
			ObjectList group = new ObjectList();
			String names = "";
			for (int i = 0; i < Inventory.listEntries.size(); i++) {
				Order member = (Order) Inventory.listEntries.get(i);
				Creature c = find(member.id, 0);
				// Members not in view get no group, but they still count in the names and the
				// party size.
				if (c != null) {
					c.group = group;
					group.add(c);
				}
				// Names are joined by commas: "A, B, C".
				names += (i > 0 ? ", " : "") + member.name;
			}
			GameWorld.hero.group = group;
			// The Party tab gets a line only when someone besides the hero is listed.
			if (Inventory.listEntries.size() > 1) {
				Game.chatScreen.addEntry(Strings.groupTitle, "", names, (byte) 2, false);
			}
		} catch (Exception e) {
		}
	}

	// -52: bang: 0 rời bang, 1 thông tin bang (mã, tên, cấp, the rows of ClanLevelPanel, members, chat, log: the tabs
	// of CardSelectionScreen, which opens); kèm lời nhắn
	public final void handleGroupUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte action = in.readByte();
			// Action 0 only drops the clan data. Both actions end with the text, and an empty text
			// shows nothing.
			if (action == 0) {
				GameWorld.hero.guildData = null;
			} else {
				ItemData clan = new ItemData(in.readShort(), in.readUTF());
				clan.cost = in.readByte();
				clan.description = in.readUTF();
				clan.targetId = in.readShort();
				clan.cooldown = in.readInt();
				clan.armor = in.readInt();
				clan.damage = in.readInt();
				clan.range = in.readInt();
				clan.duration = in.readInt();
				clan.power = in.readInt();
				clan.flags = in.readByte();
				clan.count = in.readInt();
				clan.index = in.readByte();
				clan.rarity = in.readByte();
				clan.level = in.readByte();
				// The slot count comes from ItemData, not the packet, so the server must send
				// exactly that many bytes.
				for (int i = 0; i < clan.slots.length; i++)
					clan.slots[i] = in.readByte();
				for (int i = in.readUnsignedByte(); i > 0; i--) {
					Order member = new Order(in.readShort());
					member.name = in.readUTF();
					member.type = member.rank = in.readByte();
					member.level = in.readByte();
					member.hits = in.readInt();
					member.maxHits = in.readInt();
					member.weight = in.readInt();
					member.count = in.readInt();
					member.slot = in.readByte();
					member.setStats(in.readShort(), in.readShort(), in.readShort());
					clan.members.add(member);
				}
				// Chat lines come first, then log lines, each list with its own unsigned-byte
				// count.
				for (int i = in.readUnsignedByte(); i > 0; i--)
					clan.messages.add(new mod.ListEntry(in.readUTF(), (byte) 0));
				for (int i = in.readUnsignedByte(); i > 0; i--)
					clan.entries.add(new mod.ListEntry(in.readUTF(), (byte) 0));
				GameWorld.hero.guildData = clan;
				CardSelectionScreen screen = new CardSelectionScreen(clan);
				Game.showScreen(screen);
				screen.enterFrom(Game.world);
			}
			String text = in.readUTF();
			if (text.length() > 0) {
				Game.show(text);
			}
		} catch (Exception e) {
		}
	}

	// -42: thông tin một người chơi
	public final void readPlayerInfo(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			short id = in.readShort();
			String name = in.readUTF();
			byte level = in.readByte();
			String clan = in.readUTF();
			int power = in.readInt();
			Creature player = find(id, 0);
			if (player != null) {
				// Only the level changes on a known player; the name, clan and power show in the
				// box.
				player.level = level;
				GameWorld.selected = player;
			}
			Game.activeDialog = null;	// the search form (GameWorld 33) that asked for it
			if (player != null && ItemWheelPanel.activeCard != null)	// asked from an inbox request: the sender's view
				Game.showPanel(new ItemWheelPanel(player));
			else
				Game.show(name + "\n" + Strings.level + " " + level + "\n" + clan + "\n" + power);
		} catch (Exception e) {
		}
	}

	// 63: thông tin thêm của nhân vật: điểm tiềm năng, loại báo cáo
	public static void handleSelfInfo(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Inventory.points = in.readInt();
			reportType = in.readByte();
		} catch (Exception e) {
		}
	}

	// 14: trạng thái của một người chơi (PK, chết...)
	public static void readPlayerState(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature player = find(in.readShort(), 0);
			byte state = in.readByte();
			if (player != null) {
				player.state = state;
			}
		} catch (Exception e) {
		}
	}

	// 15: các id được đánh dấu
	public static void readShortArray(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			short[] ids = new short[in.readUnsignedByte()];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = in.readShort();
			}
			Inventory.markedIds = ids;
		} catch (Exception e) {
		}
	}

	// ---------------- cài đặt ----------------

	// 59: một tùy chọn do server đặt
	public static void handleSetting(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte option = in.readByte();
			// Any nonzero byte turns the option on. An option above 3 is ignored.
			boolean on = in.readByte() != 0;
			if (option == 0) {
				GameWorld.showNames = on;
			} else if (option == 1) {
				GameWorld.showPlayers = on;
			} else if (option == 2) {
				GameWorld.showHpBars = on;
			} else if (option == 3) {
				GameWorld.autoMode = on;
			}
		} catch (Exception e) {
		}
	}

	// -70: các cờ của client (bit)
	public static void readClientFlags(DataBuffer msg) {
		try {
			int flags = msg.getDataInput().readInt();
			// Each bit sets one option, and all five are set at once: flags 5 turn on names and hp
			// bars and turn the other three off.
			GameWorld.showNames = (flags & 1) != 0;
			GameWorld.showPlayers = (flags & 2) != 0;
			GameWorld.showHpBars = (flags & 4) != 0;
			GameWorld.showMonsters = (flags & 8) != 0;
			GameWorld.quietMode = (flags & 16) != 0;
		} catch (Exception e) {
		}
	}

	// ---------------- tài nguyên, dữ liệu ----------------

	private static Registry cacheFor(int type) {
		// Types not listed go to the general image cache. 1000 and 7000 share the icon cache; 4000
		// and 20000 share the effect cache.
		switch (type) {
		case 0:
			return ImageCache.thumbCache;
		case 1000:
		case 7000:
			return ImageCache.iconCache;
		case 2000:
			return ImageCache.mapCache;
		case 3000:
			return ImageCache.portraitCache;
		case 4500:
			return ImageCache.armorCache;
		case 6500:
			return ImageCache.skillCache;
		case 8000:
			return ImageCache.fontCache;
		case 9000:
			return ImageCache.uiCache;
		case 22000:
			return ImageCache.backgroundCache;
		case 24000:
			return ImageCache.spriteCache;
		case 25000:
			return ImageCache.tileCache;
		case 4000:
		case 20000:
			return ImageCache.effectCache;
		default:
			return ImageCache.imageCache;
		}
	}

	// -51: một ảnh PNG (trả lời requestImage); -101: một bộ khung hình (trả lời requestEntry)
	public final void readResourceData(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			short id = in.readShort();
			// Frame sets (-101) reuse the cached set when there is one, so whoever holds it sees
			// the new frames.
			if (msg.kind == -101) {
				FrameSet set = (FrameSet) DataCache.cache.get(String.valueOf(id));
				if (set == null) {
					DataCache.cache.put(String.valueOf(id), set = new FrameSet());
				}
				set.kind = in.readByte();
				KeyFrame[] frames = new KeyFrame[in.readUnsignedByte()];
				for (int i = 0; i < frames.length; i++) {
					frames[i] = new KeyFrame();
					frames[i].duration = in.readShort();
					frames[i].offsetX = in.readByte();
					frames[i].offsetY = in.readByte();
				}
				set.frames = frames;
				return;
			}
			short type = in.readShort();
			byte[] png = new byte[in.readInt()];
			in.readFully(png);
			Registry cache = cacheFor(type);
			// a type that two caches ask with (3000, 1000, 23000): the image goes to the one waiting for it
			Registry[] others = { ImageCache.armorCache, ImageCache.petCache, ImageCache.frameCache };
			// The search stops at the first other cache that holds the id. If none does, the image
			// stays in the cache its type picks.
			for (int i = 0; i < others.length && cache.get(String.valueOf(id)) == null; i++) {
				if (others[i].get(String.valueOf(id)) != null) {
					cache = others[i];
				}
			}
			// An existing entry is filled in place, so whoever holds it sees the image.
			FrameInfo info = (FrameInfo) cache.get(String.valueOf(id));
			if (info == null) {
				cache.put(String.valueOf(id), info = new FrameInfo());
			}
			info.image = ScaledImage.fromBytes(png);
			// With no decoded image, the frame sizes keep their old values.
			if (info.image != null) {
				info.frameWidth = (short) ScaledImage.getScaledWidth(info.image.image);
				info.frameHeight = (short) ScaledImage.getScaledHeight(info.image.image);
			}
		} catch (Exception e) {
		}
	}

	private static byte[] rest(DataInputStream in) throws Exception {
		// This takes every byte left after what was already read.
		byte[] bytes = new byte[in.available()];
		in.readFully(bytes);
		return bytes;
	}

	// -92, -93: một bảng sprite (trả lời requestSprite): SpriteAnimation.parseSpriteSet
	public final void readSingleResource(DataBuffer msg) {
		try {
			SpriteAnimation.parseSpriteSet(rest(msg.getDataInput()));
		} catch (Exception e) {
		}
	}

	// -44: ảnh chính lưu vào RMS (Main_Image_<tên>)
	public static void handleBinaryData(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			String name = in.readUTF();
			byte[] data = new byte[in.readInt()];
			in.readFully(data);
			ImageCache.saveMainImage(data, name);
		} catch (Exception e) {
		}
	}

	// -39: ảnh phụ lưu vào RMS (SUB_image<id>)
	public static void receiveFileData(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			short id = in.readShort();
			byte[] data = new byte[in.readInt()];
			in.readFully(data);
			ImageCache.saveSubImage(data, id);
		} catch (Exception e) {
		}
	}

	// 47: dữ liệu phần thân nhân vật (VerdataCharPart)
	public static void handleDataChunk(DataBuffer msg) {
		DataCache.loadVerdata(msg.getDataInput());
	}

	// -7: dữ liệu các mẫu quái (VerdataMon), trả lời reportError(15)
	public final void handleDataPacket(DataBuffer msg) {
		ItemRecord.loadAll(msg.getDataInput(), true);
	}

	// 48: danh sách bình thuốc (mask 4) hoặc bình thuốc bang (mask 8)
	public static void handleBulkData(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			PotionItem.readItemList(in, true, in.readByte());
		} catch (Exception e) {
		}
	}

	// -6: trả lời requestData(loại, id): loại 4 một bình thuốc
	public static void readDataSync(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte type = in.readByte();
			// Type 4 is a potion; any other type is read as an item record.
			if (type == 4) {
				PotionItem.readItem(in);
			} else {
				ItemRecord.loadOne(in);
			}
		} catch (Exception e) {
		}
	}

	// -33: trả lời requestSync: vị trí và máu của một con quái
	public static void readChunkData(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature monster = find(in.readShort(), 1);
			short x = in.readShort(), y = in.readShort();
			int hp = in.readInt();
			if (monster != null) {
				monster.targetX = x;
				monster.targetY = y;
				monster.hp = monster.health = hp;
			}
		} catch (Exception e) {
		}
	}

	// 23: nhiều gói tin gộp: n lần [b loại][i dài][payload]
	public static void readPacketBytes(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				// Each inner packet is [kind byte][int length][payload] and goes through the same
				// dispatch, so a nested 23 is handled too. A failure stops the rest of the batch.
				byte kind = in.readByte();
				byte[] payload = new byte[in.readInt()];
				in.readFully(payload);
				ServerConnection.handlePacket(new DataBuffer(kind, payload));
			}
		} catch (Exception e) {
		}
	}

	// 61: giải phóng ảnh tạm
	public static void releaseResources() {
		GameWorld.updateTimers(0);
	}

	// 50: đóng các bảng đang mở
	public static void resetPanels() {
		Game.close();
	}

	// 67: một byte không dùng (giữ luồng đọc thẳng hàng)
	public static void skipByte(DataBuffer msg) {
		try {
			msg.getDataInput().readByte();
		} catch (Exception e) {
		}
	}

	// 99: một chuỗi gỡ lỗi của server: in ra
	public static void skipString(DataBuffer msg) {
		try {
			System.out.println(msg.getDataInput().readUTF());
		} catch (Exception e) {
		}
	}

	// ---------------- thông số ----------------

	// -105: một biến của nhân vật: 0 vàng, 1 điểm, 2 giai đoạn
	public static void handleVariableUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte id = in.readByte();
			int value = in.readInt();
			// Id 0 is gold and 1 is points; 2 or any other id sets the stage.
			if (id == 0) {
				Inventory.gold = value;
			} else if (id == 1) {
				Inventory.points = value;
			} else {
				GameWorld.stage = value;
			}
		} catch (Exception e) {
		}
	}

	// -83: một chỉ số của nhân vật
	public final void readStatChange(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			int index = in.readUnsignedByte();
			int value = in.readInt();
			// An index past the array, or no stats yet, drops the change.
			if (Inventory.attributes != null && index < Inventory.attributes.length) {
				Inventory.attributes[index] = value;
			}
		} catch (Exception e) {
		}
	}

	// -66: tất cả chỉ số của nhân vật
	public static void handleStatsUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			int[] stats = new int[in.readUnsignedByte()];
			for (int i = 0; i < stats.length; i++) {
				stats[i] = in.readInt();
			}
			Inventory.attributes = stats;
		} catch (Exception e) {
		}
	}

	// 75: chỉ số gốc và cộng thêm
	public static void handleShortArrays(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			int[] stats = new int[in.readUnsignedByte()];
			for (int i = 0; i < stats.length; i++) {
				// Base and bonus are summed into an int: 120 and 15 give 135.
				stats[i] = in.readShort() + in.readShort();
			}
			Inventory.attributes = stats;
		} catch (Exception e) {
		}
	}

	// -73: cấp và kinh nghiệm của nhân vật
	public static void handleStatUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			GameWorld.hero.level = in.readByte();
			GameWorld.hero.exp = in.readInt();
			GameWorld.hero.expFill = in.readByte();	// per cent of the level: the HUD's XP fill
		} catch (Exception e) {
		}
	}

	// 73: thể lực
	public static void handleStatUpdate2(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Inventory.sp = in.readInt();
			Inventory.maxSp = in.readInt();
		} catch (Exception e) {
		}
	}

	// 51: điểm tiềm năng
	public static void handleMiscUpdate(DataBuffer msg) {
		try {
			Inventory.points = msg.getDataInput().readInt();
		} catch (Exception e) {
		}
	}

	// -61: tổng số đồ đếm được
	public static void handleCounterUpdate(DataBuffer msg) {
		try {
			Inventory.itemTotal = msg.getDataInput().readShort();
		} catch (Exception e) {
		}
	}

	// 72: số lượng nhiều món đồ
	public static void handleArrayUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				Item item = findItem(in.readShort());
				short quantity = in.readShort();
				if (item != null) {
					item.quantity = quantity;
				}
			}
		} catch (Exception e) {
		}
	}

	// 31: tên mới của nhân vật
	public static void handleNameUpdate(DataBuffer msg) {
		try {
			GameWorld.hero.name = msg.getDataInput().readUTF();
		} catch (Exception e) {
		}
	}

	// -86: một ô trang bị của nhân vật
	public static void handleSlotUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte slot = in.readByte();
			short id = in.readShort();
			short[] equipment = GameWorld.hero.equipment;
			// A slot outside the array, or no gear yet, drops the change.
			if (equipment != null && slot >= 0 && slot < equipment.length) {
				equipment[slot] = id;
			}
		} catch (Exception e) {
		}
	}

	// ---------------- thực thể ----------------

	// -71: máu của một thực thể bất kỳ
	public static void handleObjectStat(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			int hp = in.readInt(), maxHp = in.readInt();
			if (entity != null) {
				entity.hp = hp;
				entity.maxHp = maxHp;
			}
		} catch (Exception e) {
		}
	}

	// 20: máu và mana của một thực thể
	public static void readEntityAttributes(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			int hp = in.readInt(), mp = in.readInt();
			if (entity != null) {
				entity.hp = hp;
				entity.mp = mp;
			}
		} catch (Exception e) {
		}
	}

	// -67: cấp và hình dạng của một thực thể
	public static void handleEntityUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			byte level = in.readByte();
			short look = in.readShort();
			if (entity != null) {
				entity.level = level;
				entity.subType = look;
			}
		} catch (Exception e) {
		}
	}

	// -85: ẩn/hiện một thực thể
	public static void handleStatusUpdate(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			byte status = in.readByte();
			if (entity != null) {
				// Only bit 0 counts: status 3 hides the entity, status 2 shows it.
				entity.hidden = (status & 1) != 0;
			}
		} catch (Exception e) {
		}
	}

	// -84: danh hiệu của một thực thể
	public static void handleNameUpdate2(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			String title = in.readUTF();
			if (entity != null) {
				entity.title = title;
			}
		} catch (Exception e) {
		}
	}

	// -37: thời gian gục ngã của một thực thể (chờ cứu)
	public static void readEntityTimer(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			short ticks = in.readShort();
			if (entity != null) {
				entity.downedTime = ticks;
			}
		} catch (Exception e) {
		}
	}

	// 74, 76: bật/tắt hiệu ứng trên một thực thể
	public static void handleEffectUpdate2(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			Creature entity = find(in.readShort(), in.readByte());
			short effect = in.readShort();
			boolean on = in.readByte() != 0;
			if (entity != null) {
				// Off clears the buff, whichever effect it names.
				entity.hasBuff = on ? effect : 0;
			}
			if (entity == GameWorld.hero && effect >= 63 && effect <= 87) {	// a transform (GameWorld case 62): the Transform key shows
				Game.world.setTransformReady(on);
				// transformId takes any effect in 63..87, even one being switched off.
				GameWorld.hero.transformId = effect;
			}
		} catch (Exception e) {
		}
	}

	// 49: vị trí các thực thể (như -32)
	public static void handleEntityList(DataBuffer msg) {
		// readNearbyUpdate is an instance method, so this static handler goes through
		// Game.packetHandler.
		Game.packetHandler.readNearbyUpdate(msg);
	}

	// -91: các vật trên bản đồ (biển tên, cây...)
	public static void handleObjectList(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				short id = in.readShort();
				// Scene objects are appended; this handler never clears them.
				MapObject object = GameWorld.createMapObject(in.readUTF());
				object.id = id;
				object.posX = in.readShort();
				object.posY = in.readShort();
				GameWorld.sceneObjects.add(object);
			}
		} catch (Exception e) {
		}
	}

	// 58: một món đồ bay tới điểm rơi
	public static void handleProjectileSlot(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			short id = in.readShort();
			byte kind = in.readByte();
			String name = in.readUTF();
			short x = in.readShort(), y = in.readShort(), destX = in.readShort(), destY = in.readShort();
			short image = in.readShort();
			GameWorld.addEntity(new Projectile(id, kind, name, x, y, image, (byte) 0, destX, destY));
		} catch (Exception e) {
		}
	}

	// -47: lệnh máy quay: 0 theo nhân vật, 1 nhìn điểm (x, y), 2 rung x nhịp
	public static void handleSceneCommand(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte command = in.readByte();
			// x and y are read for every command. Any command above 1 is a shake: x is its tick
			// count and y is unused, so x = 15 shakes for 15 ticks.
			short x = in.readShort(), y = in.readShort();
			if (command == 0) {
				GameWorld.cameraDetached = false;
			} else if (command == 1) {
				GameWorld.cameraDetached = true;
				GameWorld.anchorX = x;
				GameWorld.anchorY = y;
			} else {
				GameWorld.shakeTimer = x;
			}
		} catch (Exception e) {
		}
	}

	// 45: giờ trong ngày của thế giới
	public final void handleWorldUpdate(DataBuffer msg) {
		try {
			// The stage is a byte here but an int in -105.
			GameWorld.stage = msg.getDataInput().readByte();
		} catch (Exception e) {
		}
	}

	// 2: server gửi một lệnh chat để hiện
	public static void handleQueuedCommand(DataBuffer msg) {
		try {
			GameWorld.sendCommand(msg.getDataInput().readUTF());
		} catch (Exception e) {
		}
	}

	// ---------------- kết quả các thao tác ----------------

	// [b kết quả][u lời nhắn]: hiện lời nhắn, trả về kết quả
	private static byte result(DataBuffer msg) {
		// This returns -1 when the payload cannot be read. An empty text shows no box.
		try {
			DataInputStream in = msg.getDataInput();
			byte result = in.readByte();
			String text = in.readUTF();
			if (text.length() > 0) {
				Game.show(text);
			}
			return result;
		} catch (Exception e) {
			return -1;
		}
	}

	// 37..42: kết quả của cửa hàng tiền mặt, chế tạo
	// 36: the cash shop: a board of items with their prices (ActionTile) in the menu screen; bought by sendAction (42)
	public static void handleKind36(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte tileType = in.readByte();
			String title = in.readUTF();
			ObjectList items = new ObjectList();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				short id = in.readShort(), icon = in.readShort();
				// The icon id is passed twice, and every item takes the board's tile type.
				ItemIcon item = new ItemIcon(icon, icon, in.readUTF(), tileType);
				item.itemId = id;
				item.goldCost = in.readInt();
				item.gemCost = in.readInt();
				items.add(item);
			}
			ObjectList tabs = new ObjectList();
			tabs.add(new ActionTile(title, items, tileType, Assets.menuStyle));
			Game.menuScreen = new MenuScreen(Assets.menuStyle);
			Game.menuScreen.setItems(tabs);
			Game.menuScreen.enterFrom(Game.world);
		} catch (Exception e) {
		}
	}

	public static void handleKind37(DataBuffer msg) {
		result(msg);
	}

	public static void handleKind38(DataBuffer msg) {
		result(msg);
	}

	// 39: a recipe (ChoiceDialog): b 0, u text, n{ITEM} (what it makes first, then what one takes) / b 1, ITEM (made)
	public static void handleKind39(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			// Step 1 closes the wait box and shows the made item in the dialog that step 0 opened.
			if (in.readByte() == 1) {
				Game.close();	// the wait box
				ChoiceDialog.instance.setTarget(readItem(in), (byte) 1);
				return;
			}
			String text = in.readUTF();
			Item2[] items = new Item2[in.readUnsignedByte()];
			for (int i = 0; i < items.length; i++)
				items[i] = readItem(in);
			ChoiceDialog.instance = new ChoiceDialog();
			ChoiceDialog.instance.setupMenu(text, items);
			ChoiceDialog.instance.enterFrom(Game.world);
		} catch (Exception e) {
		}
	}

	public static void handleKind40(DataBuffer msg) {
		result(msg);
	}

	// 41: a bag item put into a slot of the open upgrade / alchemy screen (id -1: the slot is emptied)
	public static void handleKind41(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte slot = in.readByte();
			// The slot is a signed byte index; one out of range throws and the catch drops the
			// packet. An id not in the bag puts null in the slot.
			ItemGridPanel.slots[slot] = findItem(in.readShort());
			ItemGridPanel.instance.refreshSelection();
		} catch (Exception e) {
		}
	}

	public static void handleKind42(DataBuffer msg) {
		result(msg);
	}

	// 66: kết quả nâng cấp/ghép (AlchemyScreen): b kết quả (0 thành công), u lời nhắn
	public final void handleKind66(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			// barState keeps the result for AlchemyScreen's bar: 0 is success, any other value a
			// failure.
			barState = in.readByte();
			ItemGridPanel.instance.message = in.readUTF();
			ItemGridPanel.instance.mode = barState == 0 ? 1 : 3;	// the screen runs its animation, then shows the text
		} catch (Exception e) {
		}
	}

	// 35, -77: kết quả của thú cưỡi, rút thăm
	public final void handleKind35(DataBuffer msg) {
		result(msg);
	}

	// 44: the card list (CardListScreen): each card a name, a line and its look
	public final void handleKind44(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			ObjectList cards = new ObjectList();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				Order card = new Order(in.readInt());
				card.name = in.readUTF();
				card.description = in.readUTF();
				card.state = in.readByte();
				card.owner = new ListItemWidget(card.name, (byte) 0, (short) 0, (short) 0, (byte) 0);	// its Details (ItemCardPanel)
				card.owner.description = card.description;
				cards.add(card);
			}
			new CardListScreen(cards).enterFrom(Game.world);
		} catch (Exception e) {
		}
	}

	// -28: the market: orders (type 0) or offers (type 3), each a seller, an item, its price (ItemListScreen)
	public final void handleKindNeg28(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte type = in.readByte();
			ObjectList entries = new ObjectList();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				Order order = new Order(in.readShort());
				// The seller lives in a Creature made for the row, not in the world.
				order.icon = new Creature();
				order.icon.name = in.readUTF();
				order.icon.level = in.readByte();
				order.icon.money = in.readInt();
				order.name = in.readUTF();
				order.text = in.readUTF();
				order.tier = in.readByte();
				entries.add(order);
			}
			ItemListScreen.instance = new ItemListScreen(type, entries);
			ItemListScreen.instance.enterFrom(Game.world);
		} catch (Exception e) {
		}
	}

	public final void handleKindNeg77(DataBuffer msg) {
		// A payload that cannot be read stores -1.
		lastValue = result(msg);
	}

	// -79..-82: trò chơi nhỏ (chim ưng, đua, niệm chú, bảng ô): điểm và lời nhắn
	public static void handleKindNeg79(DataBuffer msg) {
		lastValue = result(msg);
	}

	public static void handleKindNeg80(DataBuffer msg) {
		lastValue = result(msg);
	}

	public static void handleKindNeg81(DataBuffer msg) {
		lastValue = result(msg);
	}

	public static void handleKindNeg82(DataBuffer msg) {
		lastValue = result(msg);
	}

	// dòng chữ thành danh sách nút của menu bật lên (id 100: gửi lại chỉ số)
	private static void showList(String title, String[] lines) {
		ObjectList buttons = new ObjectList();
		for (int i = 0; i < lines.length; i++) {
			// Each line is command 100 with its index, so the choice goes back through
			// handleCommand.
			buttons.add(new Button(lines[i], 100, i, Game.packetHandler));
		}
		Game.popupMenu.showList(buttons, 2, title);
	}

	// -104: danh sách sự kiện
	public static void handleKindNeg104(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			String title = in.readUTF();
			showList(title, readTexts(in));
		} catch (Exception e) {
		}
	}

	// -100: bảng xếp hạng: tên và điểm
	public static void handleKindNeg100(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			String title = in.readUTF();
			String[] names = new String[in.readUnsignedByte()];
			int[] values = new int[names.length];
			for (int i = 0; i < names.length; i++) {
				names[i] = in.readUTF();
				values[i] = in.readInt();
			}
			RankingScreen.setRanking(title, names, values);
			RankingScreen.getInstance().open(Game.world);
		} catch (Exception e) {
		}
	}

	// -30: the list's category and its groups (MemberListScreen), each an id, a tag, a kind (0 view, 1 claim, 2 taken)
	// and a row of items (name, icon, description); again while the list is open (the answer to a claim, -23): the
	// groups taken are marked
	public final void handleKindNeg30(DataBuffer msg) {
		try {
			DataInputStream in = msg.getDataInput();
			byte category = in.readByte();
			ObjectList groups = new ObjectList();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				Order group = new Order(in.readByte());
				group.effect = new SlotScroller(in.readByte(), in.readByte(), in.readByte());
				// The group's item count comes from its SlotScroller.
				for (int i = 0; i < group.effect.slotCount; i++) {
					ListItemWidget item = new ListItemWidget(in.readUTF(), (byte) 0, (short) 0, (short) 0, (byte) 0);
					item.iconId = in.readShort();
					item.description = in.readUTF();
					group.effect.slotList.add(item);
				}
				groups.add(group);
			}
			// While the list is on screen, only groups of kind 2 are marked; the rest of this
			// packet is not shown.
			if (MemberListScreen.instance != null && Game.currentScreen == MemberListScreen.instance) {
				for (int i = 0; i < groups.size(); i++)
					if (((Order) groups.get(i)).effect.kind == 2)
						MemberListScreen.instance.setItemHighlight((byte) i);
				return;
			}
			Game.returnScreen = MemberListScreen.instance = new MemberListScreen(groups, category);	// MemberPanel's Back
			MemberListScreen.instance.enterFrom(Game.world);
		} catch (Exception e) {
		}
	}
}
