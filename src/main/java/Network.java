/*
 * Builds the client's requests to the game server, each as a DataBuffer whose type byte names the
 * request, and queues it on ServerConnection. Most methods go through put, which walks a format
 * string of type letters and takes numbers from an int array and strings from a String array, each
 * in order. register, syncEntities, send(int, String[]) and sendOrder(ObjectList) write their own
 * counted lists and enqueue directly. Static init makes the singleton and parses the server list;
 * connect picks a server from it and points ServerConnection's callback at TitleScreen before
 * connecting.
 */
import java.io.DataOutputStream;

/**
 * Gửi yêu cầu lên server: mỗi hàm tạo một DataBuffer loại riêng và đưa vào hàng đợi của ServerConnection.
 * Bố cục của mỗi loại: chuỗi mẫu trong put (b byte, s short, i int, u UTF); server thay thế: stubs/server/World.java
 * */
public final class Network {
	private static Network instance;
	// phiên bản dữ liệu quái, bình máu, bình máu bang
	public static short dataVersion, potionVersion, clanPotionVersion;
	// danh sách server: tên, host, cổng theo nhóm; nhóm đang dùng
	public static String[][] serverNames;
	/**
	 * Hosts and ports run parallel to serverNames, indexed [group][server].
	 */
	private static String[][] serverHosts;
	private static int[][] serverPorts;
	public static int serverGroup;

	static {
		Static.regClass(112);
		cinitclone();
	}

	/**
	 * Runs from the static block, and again whenever the class state is rebuilt; it re-reads the
	 * server list each time.
	 */
	public static void cinitclone() {
		instance = new Network();
		dataVersion = potionVersion = clanPotionVersion = 0;
		serverGroup = 0;
		loadServers();
	}

	/**
	 * After this getInstance returns null, and connect needs cinitclone to run again before it can
	 * index the lists.
	 */
	public static void clears() {
		instance = null;
		serverNames = serverHosts = null;
		serverPorts = null;
	}

	public static Network getInstance() {
		return instance;
	}

	// danh sách server từ thuộc tính MIDlet "Servers" hoặc thuộc tính hệ thống "onepiece.servers":
	// "Tên=host:cổng,Tên2=host:cổng"; mặc định máy này
	private static void loadServers() {
		String list = null;
		// Any Throwable here, for example when no midlet is set, leaves list null so the system
		// property is tried next.
		try {
			list = ResourceStore.midlet.getAppProperty("Servers");
		} catch (Throwable e) {
		}
		if (list == null) {
			list = System.getProperty("onepiece.servers");
		}
		if (list == null || list.length() == 0) {
			list = "Local=127.0.0.1:19128";
		}
		// Each comma-separated item becomes one server, all in group 0, which is the only group
		// built.
		String[] items = TextUtil.split(list, ",");
		serverNames = new String[1][items.length];
		serverHosts = new String[1][items.length];
		serverPorts = new int[1][items.length];
		for (int i = 0; i < items.length; i++) {
			String item = items[i].trim();
			// For "A=h:2000", eq is 1 and colon is 3, giving name "A", host "h" and port 2000.
			// Without '=', eq is -1, so the name is the whole item and the host starts at index 0.
			// lastIndexOf keeps earlier colons in the host.
			int eq = item.indexOf('='), colon = item.lastIndexOf(':');
			serverNames[0][i] = eq > 0 ? item.substring(0, eq) : item;
			serverHosts[0][i] = colon > eq ? item.substring(eq + 1, colon) : item.substring(eq + 1);
			try {
				// A port that does not parse, or a missing one, falls back to 19128.
				serverPorts[0][i] = colon > eq ? Integer.parseInt(item.substring(colon + 1)) : 19128;
			} catch (NumberFormatException e) {
				serverPorts[0][i] = 19128;
			}
		}
	}

	// kết nối tới server thứ index của nhóm đang dùng
	public static void connect(int index) {
		// An index outside the group, such as a stale saved userIndex, connects to the first
		// server instead.
		if (index < 0 || index >= serverNames[serverGroup].length) {
			index = 0;
		}
		// The callback is set before connecting so that replies from the new connection reach
		// TitleScreen.
		ServerConnection.setCallback(TitleScreen.getInstance());
		ServerConnection.getInstance().connect(serverHosts[serverGroup][index], serverPorts[serverGroup][index]);
	}

	// ghi các trường theo mẫu fmt (b byte, s short, i int, u chuỗi lấy từ t) rồi đưa vào hàng đợi
	private static void put(int kind, String fmt, int[] v, String[] t) {
		// n walks v and m walks t, so the number values must appear in the order of the non-'u'
		// letters. An exception is printed, and whatever was written before it is still queued.
		DataBuffer msg = new DataBuffer((byte) kind);
		DataOutputStream out = msg.getDataOutput();
		try {
			for (int i = 0, n = 0, m = 0; i < fmt.length(); i++) {
				char c = fmt.charAt(i);
				if (c == 'u') {
					// A null string is written as an empty one; writeUTF puts a two-byte length
					// before the bytes.
					out.writeUTF(t[m] == null ? "" : t[m]);
					m++;
				} else {
					int x = v[n++];
					if (c == 'b') {
						// writeByte keeps only the low 8 bits, so 300 is sent as 44; writeShort
						// likewise keeps 16.
						out.writeByte(x);
					} else if (c == 's') {
						out.writeShort(x);
					} else {
						// Any letter other than 'u', 'b' or 's' writes a four-byte int; the
						// formats here use 'i'.
						out.writeInt(x);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no connection the message is dropped without notice.
		if (ServerConnection.getInstance() != null) {
			ServerConnection.getInstance().enqueue(msg);
		}
	}

	/**
	 * These helpers pack the number arguments in the same order as the format letters that take
	 * them.
	 */
	private static int[] a(int x) {
		return new int[] { x };
	}

	private static int[] a(int x, int y) {
		return new int[] { x, y };
	}

	private static int[] a(int x, int y, int z) {
		return new int[] { x, y, z };
	}

	private static int[] a(int x, int y, int z, int w) {
		return new int[] { x, y, z, w };
	}

	private static int[] a(int x, int y, int z, int w, int q) {
		return new int[] { x, y, z, w, q };
	}

	private static String[] u(String x) {
		return new String[] { x };
	}

	// ---- tài khoản ----
	public final void login(String user, String pass) {
		// Account then password, two UTF strings; the same layout as submitInputs but with a
		// different type.
		put(-59, "uu", null, new String[] { user, pass });
	}

	public final void register(String[] fields) {
		// Layout: a count byte, then one UTF string per field, with null fields sent empty.
		DataBuffer msg = new DataBuffer((byte) -57);
		try {
			msg.getDataOutput().writeByte(fields.length);
			for (int i = 0; i < fields.length; i++) {
				msg.getDataOutput().writeUTF(fields[i] == null ? "" : fields[i]);
			}
		} catch (Exception e) {
		}
		ServerConnection.getInstance().enqueue(msg);
	}

	public final void createCharacter(String name, int style, int partA, int partB) {
		// "ubss" writes the name first, then style as a byte and both parts as shorts, although
		// the name is the first parameter.
		put(-4, "ubss", a(style, partA, partB), u(name));
	}

	// chọn nhân vật để vào thế giới
	public final void selectCharacter(int id) {
		put(-3, "s", a(id), null);
	}

	// ---- tài nguyên từ server ----
	public final void requestImage(int imageId, int type) {
		put(-51, "ss", a(imageId, type), null);
	}

	public final void requestSprite(int imageId) {
		put(-92, "s", a(imageId), null);
	}

	public final void requestEntry(int id) {
		put(-101, "s", a(id), null);
	}

	public final void requestData(int type, int id) {
		put(-6, "bs", a(type, id), null);
	}

	public final void requestSync(int typeId) {
		put(-33, "s", a(typeId), null);
	}

	public final void reportError(int code) {
		put(-39, "b", a(code), null);
	}

	// ---- thế giới, nhân vật ----
	public final void requestUnit(int id) {
		put(19, "s", a(id), null);
	}

	public final void requestMonster(int id) {
		put(4, "s", a(id), null);
	}

	public final void requestPlayer(int id) {
		put(16, "s", a(id), null);
	}

	public final void requestRecord(int type, int id) {
		put(6, "bs", a(type, id), null);
	}

	public final void syncEntities(ObjectList entities) {
		int n = entities == null ? 0 : entities.size();
		DataBuffer msg = new DataBuffer((byte) 22);
		try {
			msg.getDataOutput().writeShort(n);
			for (int i = 0; i < n; i++) {
				// A count short comes first; each entry must be a Creature, and serverId is
				// written for it.
				msg.getDataOutput().writeShort(((Creature) entities.get(i)).serverId());	// NPCs and monsters keep it apart from id
			}
		} catch (Exception e) {
		}
		ServerConnection.getInstance().enqueue(msg);
	}

	public final void sendLeaveView(int code) {
		put(-43, "b", a(code), null);
	}

	public final void sendRefresh() {
		// An empty format sends only the type byte, with no body.
		put(-10, "", null, null);
	}

	public final void sendReturn() {
		put(-24, "", null, null);
	}

	// nhân vật đi tới (x, y)
	public final void sendMove(int x, int y) {
		put(13, "ss", a(x, y), null);
	}

	// đánh mục tiêu (id, loại) bằng kỹ năng (0 đòn thường)
	public final void sendAttack(int targetId, int type, int skillId) {
		put(12, "sbs", a(targetId, type, skillId), null);
	}

	// sống lại sau khi chết
	public final void sendRevive() {
		put(8, "", null, null);
	}

	public final void sendPickup(int typeId, int kind) {
		put(11, "sb", a(typeId, kind), null);
	}

	public final void sendTransform(int mode) {
		put(-47, "b", a(mode), null);
	}

	public final void sendCommand(int kind) {
		// The caller's kind is used as the message type itself, with an empty body.
		put(kind, "", null, null);
	}

	public final void sendCommand(int code, int value) {
		put(-5, "bs", a(code, value), null);
	}

	public final void sendCommand(int code, int value, int arg) {
		put(30, "bsb", a(code, value, arg), null);
	}

	public final void sendPacket(int code, int value) {
		// Code as a byte, then value as a full four-byte int.
		put(67, "bi", a(code, value), null);
	}

	// ---- NPC, hội thoại ----
	public final void sendMenuChoice(int npcId, int menuId, int choice) {
		put(-58, "sbb", a(npcId, menuId, choice), null);
	}

	public final void send(int actionId, String[] response) {
		// actionId as a short, a count byte, then the strings in order.
		DataBuffer msg = new DataBuffer((byte) -26);
		try {
			msg.getDataOutput().writeShort(actionId);
			msg.getDataOutput().writeByte(response.length);
			for (int i = 0; i < response.length; i++) {
				msg.getDataOutput().writeUTF(response[i] == null ? "" : response[i]);
			}
		} catch (Exception e) {
		}
		ServerConnection.getInstance().enqueue(msg);
	}

	public final void submitInputs(String first, String second) {
		put(-63, "uu", null, new String[] { first, second });
	}

	public final void sendOptionChoice(int choice) {
		put(-69, "b", a(choice), null);
	}

	public final void sendOptionReply(int id, int type, int choice) {
		put(69, "sbb", a(id, type, choice), null);
	}

	public final void sendChoice(int choice) {
		put(60, "b", a(choice), null);
	}

	public final void sendMatchAction(int action) {
		put(-11, "b", a(action), null);
	}

	public final void requestItem(int type) {
		put(-23, "b", a(type), null);
	}

	// ---- chat, người chơi ----
	public final void sendText(String text) {
		put(18, "u", null, u(text));
	}

	public final void sendChat(String text, String target) {
		put(-64, "uu", null, new String[] { text, target });
	}

	public final void sendEmote(int emote, int channel, String name) {
		put(17, "bbu", a(emote, channel), u(name));
	}

	public final void sendRequest(int action, String text, int id, int arg) {
		// "buib" puts the text between action and id, while the int array holds action, id and
		// arg; id goes out as an int.
		put(62, "buib", a(action, id, arg), u(text));
	}

	public final void requestPlayerInfo(String name) {
		put(-42, "u", null, u(name));
	}

	public final void requestInfo(int type, int id) {
		put(63, "bs", a(type, id), null);
	}

	public final void sendSearch(int type, String text) {
		put(-31, "bu", a(type), u(text));
	}

	public final void sendInteraction(int action, int id, int kind, int value, String text) {
		// action byte, id short, kind byte, value int, then the text last.
		put(14, "bsbiu", a(action, id, kind, value), u(text));
	}

	public final void sendPlayerAction(int action, int id) {
		put(-15, "bs", a(action, id), null);
	}

	public final void sendPlayerCommand(int action, int id, int kind) {
		put(15, "bsb", a(action, id, kind), null);
	}

	public final void sendChallenge(int action, int id, int arg) {
		put(-55, "bsb", a(action, id, arg), null);
	}

	public final void sendReputation(int code, int arg) {
		put(-91, "bb", a(code, arg), null);
	}

	public final void sendRankRequest(int type, int page) {
		put(-100, "bi", a(type, page), null);
	}

	public final void sendEventRequest(int type, int action, int arg) {
		put(-60, "bbs", a(type, action, arg), null);	// arg: a mini-game's score, more than a byte
	}

	public final void joinParty(int action) {
		put(-90, "b", a(action), null);
	}

	public final void setPartyMode(int mode) {
		put(-25, "b", a(mode), null);
	}

	public final void sendOption(int option, int value) {
		put(59, "bb", a(option, value), null);
	}

	public final void setOption(int option, int value) {
		put(-70, "bb", a(option, value), null);
	}

	// ---- bang hội ----
	public final void sendRequest(int action, int id) {
		put(-52, "bs", a(action, id), null);
	}

	public final void sendRequest(int action, int type, int tier) {
		put(-86, "bbb", a(action, type, tier), null);
	}

	public final void sendRequest(int id) {
		put(-71, "s", a(id), null);
	}

	public final void sendOrder(ObjectList entries) {
		// The count goes out as a single byte, so a list of 256 entries is announced as 0; each
		// entry must be an Order.
		int n = entries == null ? 0 : entries.size();
		DataBuffer msg = new DataBuffer((byte) -85);
		try {
			msg.getDataOutput().writeByte(n);
			for (int i = 0; i < n; i++) {
				msg.getDataOutput().writeShort(((Order) entries.get(i)).id);
			}
		} catch (Exception e) {
		}
		ServerConnection.getInstance().enqueue(msg);
	}

	public final void sendOrder(int action, int id) {
		put(-49, "bs", a(action, id), null);
	}

	public final void sendOrder(int action, int id, int arg) {
		put(-29, "bsb", a(action, id, arg), null);
	}

	public final void sendOrderItem(int kind, int id, int action) {
		put(-28, "bsb", a(kind, id, action), null);
	}

	public final void requestOrder(int teamId) {
		put(-30, "b", a(teamId), null);
	}

	public final void sendMemberCommand(int action, int id) {
		put(-84, "bs", a(action, id), null);
	}

	public final void sendName(int action, String name) {
		put(31, "bu", a(action), u(name));
	}

	// ---- vật phẩm ----
	public final void useItem(int id) {
		put(33, "s", a(id), null);
	}

	public final void useItemOn(int id, int target) {
		put(34, "ss", a(id, target), null);
	}

	public final void send(int action, int id, int kind, int amount) {
		// These send overloads differ only in type byte and layout: -48 has no type field, -62
		// leads with one and sends amount as a short.
		put(-48, "bsbi", a(action, id, kind, amount), null);
	}

	public final void send(int type, int action, int id, int kind, int amount) {
		put(-62, "bbsbs", a(type, action, id, kind, amount), null);
	}

	public final void send(int action, int id, int kind, int amount, String text) {
		// Same fields as -48 with a trailing text.
		put(-12, "bsbiu", a(action, id, kind, amount), u(text));
	}

	public final void sendItemAction(int id, int type) {
		put(32, "sb", a(id, type), null);
	}

	public final void sendItemAction(int action, int id, int kind, int amount) {
		put(77, "bsbs", a(action, id, kind, amount), null);
	}

	public final void sendItemAction(int action, int type, int id, int kind, int amount) {
		put(54, "bbsbs", a(action, type, id, kind, amount), null);
	}

	public final void sendTypedAction(int type, int action, int id, int kind, int amount) {
		put(47, "bbsbs", a(type, action, id, kind, amount), null);
	}

	public final void selectItem(int index) {
		put(-50, "b", a(index), null);
	}

	public final void requestList(int type, int page) {
		put(-19, "bs", a(type, page), null);
	}

	public final void sendAction(int action, int id) {
		put(-20, "bs", a(action, id), null);
	}

	public final void sendAction(int action, int id, int arg) {
		put(-94, "bsb", a(action, id, arg), null);
	}

	public final void sendAction(int type, int id, int count, int group) {
		// type byte, id and count as shorts, group byte.
		put(42, "bssb", a(type, id, count, group), null);
	}

	public final void sendPurchase(int index, int amount) {
		put(-45, "bs", a(index, amount), null);
	}

	public final void requestScreen(int type, int id, int arg) {
		put(66, "bsb", a(type, id, arg), null);
	}

	// ---- cửa hàng tiền mặt, chế tạo, nâng cấp ----
	public final void sendToggle(int on) {
		put(36, "b", a(on), null);
	}

	public final void sendSelect(int id, int group) {
		put(37, "sb", a(id, group), null);
	}

	public final void sendCraft(int action, int id, int arg) {
		put(38, "bss", a(action, id, arg), null);
	}

	public final void sendCraft(int action, int id, int arg, int extra) {
		put(39, "bsbb", a(action, id, arg, extra), null);
	}

	public final void sendUse(int action, int id, int arg, int extra) {
		put(40, "bsbb", a(action, id, arg, extra), null);
	}

	public final void sendSlotAction(int slot, int action, int id, int kind, int amount) {
		put(41, "bbsbs", a(slot, action, id, kind, amount), null);
	}

	public final void sendUpgrade(int action, int id, int kind, int amount) {
		put(73, "bsbs", a(action, id, kind, amount), null);
	}

	public final void sendCombine(int type, int action, int id, int kind, int amount) {
		put(72, "bbsbs", a(type, action, id, kind, amount), null);
	}

	public final void sendPotionCombine(int type, int id, int kind, int materialId) {
		put(74, "bsbs", a(type, id, kind, materialId), null);
	}

	public final void sendRefineWithMaterial(int type, int id, int kind, int materialId) {
		put(75, "bsbs", a(type, id, kind, materialId), null);
	}

	public final void sendRecipe(int action, int id) {
		put(76, "bs", a(action, id), null);
	}

	public final void sendUpgradeAction(int action, int id, int arg) {
		put(48, "bsb", a(action, id, arg), null);
	}

	public final void sendLuckyAction(int action, int id, int arg, int amount) {
		put(49, "bsbb", a(action, id, arg, amount), null);
	}

	public final void sendBlitzAction(int action, int id, int arg, int amount) {
		put(51, "bsbb", a(action, id, arg, amount), null);
	}

	// ---- thẻ bài ----
	public final void requestById(int command, int id) {
		put(20, "bs", a(command, id), null);
	}

	/**
	 * requestById and requestItem share the layout "bs" and differ only in type, 20 against 21.
	 */
	public final void requestItem(int command, int id) {
		put(21, "bs", a(command, id), null);
	}

	public final void requestWithLevel(int command, int id, int level) {
		put(23, "bsb", a(command, id, level), null);
	}

	public final void requestItemLevel(int command, int id, int level) {
		put(24, "bsb", a(command, id, level), null);
	}

	public final void requestWithText(int command, int id, int flag, int amount, String text) {
		put(25, "bsbiu", a(command, id, flag, amount), u(text));
	}

	public final void requestNamed(int command, String name, int id, int flag) {
		// "busb": command byte, the name, id short, flag byte.
		put(26, "busb", a(command, id, flag), u(name));
	}

	// ---- trò chơi nhỏ, phần thưởng ----
	public final void sendLuckyWheel(int action) {
		put(-41, "b", a(action), null);
	}

	public final void sendBet(int amount, int side, int quick) {
		// The amount goes first as an int, then side and quick as bytes.
		put(-35, "ibb", a(amount, side, quick), null);
	}

	public final void sendGameCommand(int action) {
		put(-37, "b", a(action), null);
	}

	public final void sendTileBoard(int type, int action) {
		put(-44, "bb", a(type, action), null);
	}

	public final void claimReward(int id) {
		// The reward id goes out as a short.
		put(-40, "s", a(id), null);
	}
}
