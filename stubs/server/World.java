// Part of the stand-in game server (see GameServer.java): its small state (accounts, characters, two maps, NPCs,
// monsters, items, a shop, a trading partner) and the answer to each request. Payloads: PacketHandler / Network.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import server.GameServer.Msg;
import server.GameServer.Session;

/** A character: what the client shows of the hero, and its bag. */
final class Hero {
	int id, level = 1, x = 240, y = 240, hp = 100, maxHp = 100, mp = 50, maxMp = 50, gold = 5000, exp, style;
	int partA, partB, team, map = 1, visited = 1;	// visited: a bit per map reached
	String name;
	final List<Item> bag = new ArrayList<Item>() {
		/** an item of an id already held joins that stack: it takes the stack's id, place and count (the goods that
		 * Shops.give numbers by their name's length share ids: the name tells them apart) */
		@Override
		public boolean add(Item i) {
			for (Item o : this)
				if (o.itemId == i.itemId && o.name.equals(i.name)) {
					i.id = o.id;
					i.bagIndex = o.bagIndex;
					i.qty += o.qty;
					set(indexOf(o), i);
					return true;
				}
			return super.add(i);
		}
	};
	final List<String> friends = new ArrayList<>();
	final int[] quests = new int[3];	// by quest id: 0 offered, 1 under way, 2 ready to report, 3 done
	Item offer;
	int offerGold;
	boolean partnerOffered;
	boolean partied;	// the partner is in the hero's party
	boolean giftTaken;	// the partner's gift in the inbox was answered
	int weapon;	// id of the equipped item, 0 for none
	byte[] wheel;	// the prize wheel's won slots while it is open, null for the lucky wheel
	int sicTai, sicXiu, sicLast = -1;	// the Sic Bo pots, the dice's last side (1 big, 0 small)
	int[] tiles;	// the tile board's pieces by tile
	boolean entered;	// has been in the world before: welcomed back
	String clanNotice;	// the notice of the hero's clan, set from the clan screen
	int[] garrison = { 0, 1, 2, 3 };	// the clan's members (as World.clan lists them) by garrison position
	int taken;	// the clan levels whose rewards were taken, a bit each
	boolean asked;	// Chopper's Yes/No box (60) waits for its answer
	int match;	// the match dialog's page (-95): 1 searching, 3 found, 4 both ready wait for the ticker
	long matchAt;	// when that page was sent (s)
	boolean prizes;	// Brook's prize list (101 b 0) waits for a choice (-71)
	int kills;	// monsters beaten
	int cards = 5;	// scratch cards left
}

/** An item in a bag, a shop or on the ground. */
final class Item {
	int itemId, id, icon, type, subtype, price, weight, qty = 1, bagIndex = -1, x, y;
	String name;

	Item copy(int newId, int amount) {
		Item c = new Item();
		c.itemId = itemId;
		c.id = newId;
		c.icon = icon;
		c.type = type;
		c.subtype = subtype;
		c.price = price;
		c.weight = weight;
		c.name = name;
		c.qty = amount;
		return c;
	}

	Msg write(Msg m) throws IOException {
		return m.s(itemId).s(id).s(icon).b(type).b(subtype).u(name).s(price).s(weight).s(qty).b(bagIndex);
	}
}

final class World {
	static final int COLS = 40, ROWS = 30, TILE = 24;
	static final String[] ISLANDS = { "Foosha", "Shells Town", "Orange Town", "Syrup", "Baratie", "Arlong Park", "Loguetown",
			"Reverse Mt", "Whisky Peak", "Little Garden", "Drum", "Alabasta" };
	private final Random random = new Random();
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, List<Hero>> characters = new HashMap<>();
	private final List<Session> online = new ArrayList<>();
	private final List<Item> ground = new ArrayList<>();
	private final Item[] catalog = new Item[5];
	private final int[][] mobs = new int[6][];	// id, template, x, y, hp, maxHp, respawnAt (s)
	private final String[][] npcs = { { "Nami", "Shop", "Talk" }, { "Chopper", "Heal", "Talk" }, { "Luffy", "Quests", "Talk", "Name the ship", "Clan", "Duel", "Garrison" },
			{ "Franky", "Lucky wheel", "Prize wheel", "Sic Bo", "Lucky draw", "Reward box" }, Shops.MENU,
			{ "Brook", "Scratch card", "Prize list", "Tile board", "Falcon", "Race", "Chant" } };
	private final Shops shops = new Shops();	// Robin's counters: cash shop, market, workshop, cards
	private final Hero partner = new Hero();	// the second player, always ready to trade
	private int nextId = 1000;

	World() {
		String[] names = { "Potion", "Sword", "Shield", "Apple", "Map piece" };
		for (int i = 0; i < catalog.length; i++) {
			Item item = new Item();
			item.itemId = i + 1;
			item.icon = i + 1;
			item.type = (byte) (i == 1 || i == 2 ? 3 : i == 3 ? 0 : i);	// 0 potion, 3 gear (PacketHandler.readItem)
			item.name = names[i];
			item.price = 10 + 10 * i;
			item.weight = 1;
			catalog[i] = item;
		}
		for (int i = 0; i < mobs.length; i++) {
			mobs[i] = new int[] { 500 + i, 1 + i % 2, 120 + 90 * i, 420 + 40 * (i % 3), 30, 30, 0 };
		}
		partner.id = 900;
		partner.name = "Usopp";
		partner.x = 300;
		partner.y = 200;
		partner.bag.add(catalog[3].copy(901, 5));
		Thread ticker = new Thread(this::tick);
		ticker.setDaemon(true);
		ticker.start();
	}

	/** Once a second: monsters come back ten seconds after they died; a match is found 3 s after the search, ends
	 * when not accepted in 30 s, and starts 2 s after both are ready. */
	private void tick() {
		while (true) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			synchronized (this) {
				long now = System.currentTimeMillis() / 1000;
				for (int[] m : mobs) {
					if (m[4] <= 0 && m[6] > 0 && now >= m[6]) {
						m[4] = m[5];
						m[6] = 0;
						for (Session s : online)
							try {
								send(s, 4, mob(new Msg(), m));
							} catch (IOException e) {
							}
					}
				}
				for (Session o : online) {
					Hero h = o.hero;
					int m = h == null ? 0 : h.match, wait = m == 1 ? 3 : m == 3 ? 30 : m == 4 ? 2 : 0;
					if (wait > 0 && now >= h.matchAt + wait)
						try {
							match(o, h, m == 1 ? 3 : 5);
							if (m == 4)	// the duel starts: the opponent is the hero's target
								send(o, -55, msg().s(partner.id).b(0));
						} catch (IOException e) {
						}
				}
			}
		}
	}

	/** -95: the match dialog's page, the hero's place in the queue, the ready flags (the partner is always ready),
	 * the opponent (the partner once found). */
	private void match(Session s, Hero h, int page) throws IOException {
		h.match = page;
		h.matchAt = System.currentTimeMillis() / 1000;
		if (page == 3)	// the opponent found: its player line first, the dialog shows it
			send(s, -29, player(msg().b(1), partner));
		send(s, -95, msg().b(page).s(1).b(page == 4 ? 1 : 0).b(page == 4 ? 1 : 0).s(page == 3 || page == 4 ? partner.id : -1));
	}

	synchronized void leave(Session s) {
		if (online.remove(s) && s.hero != null)
			for (Session o : online)
				try {
					send(o, 13, msg().s(s.hero.id).b(0));
				} catch (IOException e) {
				}
	}

	/** the wheel's slots: the catalog's items in turn */
	private Msg reels(Msg m, int n) throws IOException {
		m.b(n);
		for (int i = 0; i < n; i++)
			catalog[i % catalog.length].write(m);
		return m;
	}

	private static Msg msg() {
		return new Msg();
	}

	private static void send(Session s, int kind, Msg m) {
		s.send(kind, m);
	}

	private static String[] texts(DataInputStream in) throws IOException {
		String[] t = new String[in.readUnsignedByte()];
		for (int i = 0; i < t.length; i++)
			t[i] = in.readUTF();
		return t;
	}

	private Msg mob(Msg m, int[] mob) throws IOException {
		return m.s(mob[0]).s(mob[1]).s(mob[2]).s(mob[3]).i(mob[4]).i(mob[5]);
	}

	private int[] findMob(int id) {
		for (int[] m : mobs)
			if (m[0] == id)
				return m;
		return null;
	}

	private Item findItem(Hero h, int id) {
		for (Item i : h.bag)
			if (i.id == id || i.itemId == id)	// the bag board sends the item's catalog id
				return i;
		return null;
	}

	/** A trade ends: the screen closes with the text, and the partner, always ready, asks to trade again. */
	private void endTrade(Session s, Hero h, String text) throws IOException {
		h.offer = null;
		h.offerGold = 0;
		h.partnerOffered = false;
		send(s, -49, msg().b(3).u(text));
		send(s, -49, msg().b(0).s(partner.id).u(partner.name));
	}

	/** The hero's party: the hero, and the partner when it joined. */
	private Msg party(Hero h) throws IOException {
		Msg m = msg().s(h.id).b(h.partied ? 2 : 1).s(h.id).u(h.name).b(h.level);
		return h.partied ? m.s(partner.id).u(partner.name).b(partner.level) : m;
	}

	/** The inbox requests still open (sent after each friend list, which the client's inbox starts from): the
	 * partner asks to be a friend (type 0) and sends a gift (type 3, id 1, level 1). */
	private void requests(Session s, Hero h) throws IOException {
		if (!h.friends.contains(partner.name))
			send(s, 62, msg().b(1).i(partner.id).b(0).u(partner.name).u("").i(partner.id).b(0));
		if (!h.giftTaken)
			send(s, 62, msg().b(1).i(1).b(3).u(partner.name).u("Apple").i(1).b(1));
	}

	private Msg bag(Hero h) throws IOException {
		Msg m = msg().b(h.bag.size());
		for (Item i : h.bag)
			i.write(m);
		return m;
	}

	private Msg player(Msg m, Hero h) throws IOException {
		return m.s(h.id).u(h.name).b(h.level).s(h.x).s(h.y).i(h.hp).i(h.maxHp);
	}

	private Msg heroLine(Hero h) throws IOException {
		return msg().s(h.id).u(h.name).b(h.level).s(h.x).s(h.y).i(h.hp).i(h.maxHp).i(h.mp).i(h.maxMp).i(50).i(50)
				.i(h.gold).b(h.style).s(h.partA).s(h.partB);
	}

	private void loggedIn(Session s, String user) throws IOException {
		for (Session o : new ArrayList<>(online))	// the account was open elsewhere: that client is told why, then cut off
			if (user.equals(o.user)) {
				send(o, -53, msg().u("Your account was opened on another device."));
				o.socket.close();
			}
		s.user = user;
		send(s, -59, msg().b(0).u("Logged in as " + user));
		send(s, -57, msg().u(user).u(passwords.get(user)));
		send(s, 9, msg().s(1).s(1).s(1));
		send(s, 47, msg().s(1).i(0));
		characterList(s);
	}

	private void characterList(Session s) throws IOException {
		List<Hero> list = characters.get(s.user);
		Msg m = msg().b(list.size());
		for (Hero h : list)
			m.s(h.id).u(h.name).b(h.level).b(h.style).s(h.partA).s(h.partB);
		send(s, -4, m);
	}

	// the name of the player that action 6 of kind 14 views (null for other actions)
	private String viewed(DataInputStream in) throws IOException {
		boolean view = in.readByte() == 6;
		short id = in.readShort();
		for (Session o : online)
			if (view && o.hero != null && o.hero.id == id)
				return o.hero.name;
		return !view ? null : id == partner.id ? partner.name : "";
	}

	private Session sessionOf(String name) {
		for (Session o : online)
			if (o.hero != null && o.hero.name.equalsIgnoreCase(name))
				return o;
		return null;
	}

	private void enter(Session s, Hero h) throws IOException {
		s.hero = h;
		online.remove(s);
		send(s, -40, msg());
		send(s, -10, heroLine(h));
		send(s, -73, msg().b(h.level).i(h.exp).b(h.exp * 100 / (30 * h.level)));
		send(s, -67, msg().s(h.id).b(0).b(h.level).s(40));	// the hero's look: sheet 40 (transformed: 51, 52)
		sendMap(s, h);
		send(s, -48, bag(h));
		send(s, -78, msg().b(2).s(1).u("Gum-Gum Pistol").s(1).s(1500).s(2).u("Gum-Gum Whip").s(2).s(3000));
		send(s, 29, msg().b(3).s(1).s(2).s(-1));
		send(s, -66, msg().b(4).i(10 + h.level).i(8 + h.level).i(5).i(5));
		Msg friends = msg().b(0).b(h.friends.size());
		for (String f : h.friends)
			friends.i(sessionOf(f) != null ? sessionOf(f).hero.id : 0).u(f).b(sessionOf(f) != null ? 1 : 0).b(1);
		send(s, 62, friends);
		requests(s, h);
		send(s, -49, msg().b(0).s(partner.id).u(partner.name));	// the partner asks to trade
		send(s, -90, party(h));
		send(s, 63, msg().i(0).b(1));	// points, the report reason
		send(s, -20, msg().b(0).i(1));	// the players' menus offer a report
		for (Session o : online)
			send(o, -29, player(msg().b(1), h));
		online.add(s);
	}

	/** The hero's map: walls around, a gate (tile 4) in the east wall of map 1 and the west wall of map 2; NPCs and
	 * monsters live on map 1, and so do the drops. Then the other players on it: the client clears them with the map. */
	private void sendMap(Session s, Hero h) throws IOException {
		Msg map = msg().s(h.map).u(h.map == 1 ? "Foosha Village" : "Shells Town").b(COLS).b(ROWS);
		int gate = h.map == 1 ? COLS - 1 : 0;
		for (int r = 0; r < ROWS; r++)
			for (int c = 0; c < COLS; c++)
				map.b(c == gate && r >= 8 && r <= 10 ? 4 : r == 0 || c == 0 || r == ROWS - 1 || c == COLS - 1 ? 1 : 0);
		send(s, -72, map);
		Msg npc = msg().b(h.map == 1 ? npcs.length : 0);
		for (int i = 0; h.map == 1 && i < npcs.length; i++)
			npc.s(200 + i).u(npcs[i][0]).s(150 + 150 * i).s(150).s(i + 1);
		send(s, -56, npc);
		Msg mob = msg().b(h.map == 1 ? mobs.length : 0);
		for (int i = 0; h.map == 1 && i < mobs.length; i++)
			mob(mob, mobs[i]);
		send(s, 16, mob);
		List<Hero> here = others(h);
		Msg players = msg().b(here.size());
		for (Hero p : here)
			player(players, p);
		send(s, -29, players);
		Msg drops = msg().b(h.map == 1 ? ground.size() : 0);
		for (Item i : ground)
			if (h.map == 1)
				drops.s(i.id).b(3).u(i.name).s(i.x).s(i.y).s(i.icon).b(0);
		send(s, 11, drops);
	}

	/** The players on the hero's map but him: the partner and the heroes online. */
	private List<Hero> others(Hero h) {
		List<Hero> here = new ArrayList<>();
		here.add(partner);
		for (Session o : online)
			here.add(o.hero);
		here.removeIf(p -> p == h || p.map != h.map);
		return here;
	}

	private static byte[] png(int id) {
		return png(id, 16, 16, 1);
	}

	/** A placeholder image: frames of w x h stacked (a character sheet), each a square of the id's colour. */
	private static byte[] png(int id, int w, int h, int frames) {
		try {
			BufferedImage img = new BufferedImage(w, h * frames, BufferedImage.TYPE_INT_ARGB);
			int color = 0xff000000 | (id * 0x35a7d1 & 0xffffff);
			for (int y = 0; y < h * frames; y++)
				for (int x = 1 + y / h % 2; x < w - 2 + y / h % 2 && y % h > 0 && y % h < h - 1; x++)
					img.setRGB(x, y, color);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			return new byte[0];
		}
	}

	private Msg template(Msg m, int id) throws IOException {
		return m.s(id).u(id == 1 ? "Bandit" : "Sea king").s(1).s(5 + 5 * id).i(1000).b(1).b(1).b(0).s(300 + id).s(310 + id)
				.b(3).b(1).s(300 + id).b(1).s(310 + id).b(0);
	}

	/** -52 b 1 (PAYLOADS.md): the Straw Hats at the hero's level; the hero leads, the partner and two NPCs follow; it may
	 * level up (ClanLevelPanel's Level up, 62 b 13, lists the levels). */
	private Msg clan(Hero h) throws IOException {
		Msg m = msg().b(1).s(1).u("Straw Hats").b(h.level).u(h.clanNotice != null ? h.clanNotice : "Welcome aboard, " + h.name + "!").s(1).i(h.exp).i(100 * h.level)
				.i(4).i(10).i(30).i(h.gold / 10).b(0).i(1).b(0).b(1).b(1).b(3).b(2).b(1).b(0).b(0).b(4);
		String[] names = { h.name, partner.name, "Nami", "Chopper" };
		for (int i = 0; i < 4; i++)
			m.s(i == 0 ? h.id : i == 1 ? partner.id : 200 + i - 2).u(names[i]).b(i == 0 ? 0 : i == 1 ? 1 : 2).b(i < 2 ? h.level : 5)
					.i(100 - 20 * i).i(50).i(10).i(i).b(i < 2 ? 1 : 0).s(i == 0 ? h.partA : 1).s(i == 0 ? h.partB : 2).s(-1);
		return m.b(2).u(partner.name + ": Ahoy, captain!").u("Nami: Mind the gold.").b(1).u(h.name + " founded the clan").u("");
	}

	/** -30: the clan's levels 1-4 (MemberListScreen, category 9), each its id, tag, kind (0 not reached: to view, 1 to
	 * take, 2 taken) and rewards: as many catalog items as the level. */
	private Msg levels(Hero h) throws IOException {
		Msg m = msg().b(9).b(4);
		for (int l = 1; l <= 4; l++) {
			m.b(l).b(catalog[l - 1].type).b((h.taken >> l & 1) == 1 ? 2 : h.level >= l ? 1 : 0).b(l);
			for (int i = 0; i < l; i++)
				m.u(catalog[i].name).s(catalog[i].icon).u("a reward of clan level " + l);
		}
		return m;
	}

	/** 101 b 6: the clan's members by garrison position (GarrisonPanel), each its id, name and level. */
	private Msg garrison(Hero h) throws IOException {
		int[] ids = { h.id, partner.id, 200, 201 };
		String[] names = { h.name, partner.name, "Nami", "Chopper" };
		Msg m = msg().b(6).b(4);
		for (int i : h.garrison)
			m.s(ids[i]).u(names[i]).s(i < 2 ? h.level : 5);
		return m;
	}

	private Msg potion(Msg m, int id, boolean clan) throws IOException {
		m.s(id).s(id).u(clan ? "Clan" : "Potions");
		if (clan)
			m.u("Clan potion " + id);
		else
			m.s(-1);
		return m.i(0).s(10 * id).b(1).b(id == 1 ? 1 : 0).s(3000).s(0).s(0).u("Restores " + 20 * id + " HP");	// potion 1: effect 1 (HP), 3 s cooldown
	}

	private void quests(Session s, Hero h) throws IOException {
		send(s, -74, msg().b(2).s(1).u("Defeat 3 bandits").b(h.quests[1]).u("Bandits roam east of the village.").s(2)
				.u("Visit Chopper").b(h.quests[2]).u("Chopper was hurt in the last fight.>Go and see how he is."));
	}

	/** One request from the client (kinds and layouts: Network.java); a request that needs a character before one
	 * is chosen, or that is cut short, is dropped. */
	synchronized void handle(Session s, int kind, DataInputStream in) throws IOException {
		try {
			answer(s, kind, in);
		} catch (RuntimeException | java.io.EOFException e) {
			System.out.println("stand-in server: kind " + kind + " dropped: " + e);
		}
	}

	private void answer(Session s, int kind, DataInputStream in) throws IOException {
		Hero h = s.hero;
		switch (kind) {
		case -59: {	// login
			String user = in.readUTF(), pass = in.readUTF();
			if (!pass.equals(passwords.get(user)))
				send(s, -59, msg().b(1).u(passwords.containsKey(user) ? "Wrong password" : "No such account: register first"));
			else
				loggedIn(s, user);
			break;
		}
		case -57: {	// register
			String[] f = texts(in);
			if (f.length < 2 || f[0].length() == 0 || f[1].length() == 0)
				send(s, -59, msg().b(1).u(f.length == 0 || f[0].length() == 0 ? "Please enter a name." : "Please enter a password."));	// the client's own wording (Strings.nameRequiredMessage)
			else if (passwords.containsKey(f[0]))
				send(s, -59, msg().b(1).u("That name is taken"));
			else {
				passwords.put(f[0], f[1]);
				characters.put(f[0], new ArrayList<Hero>());
				loggedIn(s, f[0]);
			}
			break;
		}
		case -4: {	// create a character
			String name = in.readUTF();
			Hero c = new Hero();
			c.id = nextId++;
			c.name = name;
			c.style = in.readByte();
			c.partA = in.readShort();
			c.partB = in.readShort();
			c.bag.add(catalog[0].copy(nextId++, 3));
			characters.get(s.user).add(c);
			characterList(s);
			break;
		}
		case -3: {	// choose a character
			int id = in.readShort();
			for (Hero c : characters.get(s.user))
				if (c.id == id) {
					enter(s, c);
					if (c.entered)	// the client's own text 43: "Welcome back!"
						send(s, -41, msg().b(43));
					else
						send(s, -35, msg().u("Foosha Village").u("Welcome to the Grand Line, " + c.name + "!"));
					c.entered = true;
					for (Session o : online)
						if (o != s)
							send(o, -31, msg().u(c.name).u("came aboard"));
				}
			break;
		}
		case -39:	// monster templates missing
			send(s, -7, template(template(msg().s(2), 1), 2).s(1));
			break;
		case 28:
		case 29: {	// potion lists
			boolean clan = kind == 29;
			send(s, 48, potion(potion(msg().b(clan ? 8 : 4).s(2), 1, clan), 2, clan).s(1));
			break;
		}
		case -6: {	// one data record
			int type = in.readByte(), id = in.readShort();
			send(s, -6, type == 4 ? potion(msg().b(4), id, false) : template(msg().b(type), id));
			break;
		}
		case 6:	// one monster template
			in.readByte();
			send(s, 6, template(msg(), in.readShort()));
			break;
		case -51: {	// image
			int id = in.readShort(), type = in.readShort();
			byte[] data = type == 1000 && id >= 40 && id < 60 ? png(id + type, 20, 28, 5) : png(id + type);	// the looks' sheets
			send(s, -51, msg().s(id).s(type).i(data.length).raw(data));
			break;
		}
		case -101:	// frame set
			send(s, -101, msg().s(in.readShort()).b(0).b(5).s(100).b(0).b(0).s(100).b(0).b(-1).s(100).b(0).b(0)
					.s(100).b(0).b(1).s(100).b(0).b(0));
			break;
		case -92: {	// sprite table: one 16x16 rect, one group, one index
			int id = in.readShort();
			Msg table = msg().b(1).b(0).b(0).b(0).b(16).b(16).s(1).b(1).s(0).s(0).b(0).s(1).s(0).b(0).b(0);
			byte[] t = table.bytes.toByteArray();
			send(s, -92, msg().s(id).s(t.length).raw(t).raw(png(id)));
			break;
		}
		case 4: {	// a monster
			int[] m = findMob(in.readShort());
			if (m != null && m[4] > 0)
				send(s, 4, mob(msg(), m));
			break;
		}
		case -33: {	// monster sync
			int[] m = findMob(in.readShort());
			if (m != null)
				send(s, -33, msg().s(m[0]).s(m[2]).s(m[3]).i(m[4]));
			break;
		}
		case 16: {	// a player
			int id = in.readShort();
			if (id == partner.id)
				send(s, -29, player(msg().b(1), partner));
			for (Session o : online)
				if (o.hero.id == id)
					send(s, -29, player(msg().b(1), o.hero));
			break;
		}
		case 22: {	// the ids the client shows: answer those that are gone, and the players of the map it lacks
			List<Integer> gone = new ArrayList<>(), shown = new ArrayList<>();
			for (int n = in.readShort(); n > 0; n--) {
				int id = in.readShort();
				shown.add(id);
				int[] m = findMob(id);
				boolean here = id == partner.id || id == (h == null ? -1 : h.id) || id >= 200 && id < 200 + npcs.length
						|| m != null && m[4] > 0;
				for (Session o : online)
					here |= o.hero.id == id;
				for (Item i : ground)
					here |= i.id == id;
				if (!here)
					gone.add(id);
			}
			Msg m = msg().s(gone.size());
			for (int id : gone)
				m.s(id);
			send(s, 22, m);
			List<Hero> back = h == null ? new ArrayList<>() : others(h);	// out of its view for long, dropped: the nearby list (-32) brings them back
			back.removeIf(p -> shown.contains(p.id));
			Msg near = msg().b(back.size());
			for (Hero p : back)
				near.s(p.id).b(0).s(p.x).s(p.y);
			send(s, -32, near);
			break;
		}
		case 13: {	// move
			h.x = in.readShort();
			h.y = in.readShort();
			if (h.x / TILE == (h.map == 1 ? COLS - 1 : 0) && h.y / TILE >= 8 && h.y / TILE <= 10) {	// through the gate
				h.map = 3 - h.map;
				h.x = h.map == 1 ? (COLS - 3) * TILE : 2 * TILE;
				sendMap(s, h);
				send(s, -24, msg().s(h.x).s(h.y));
				h.visited |= 1 << h.map - 1;
				Msg route = msg().b(4).b(ISLANDS.length).u("Voyage");	// the travel route, the islands reached drawn
				for (int i = 0; i < ISLANDS.length; i++)
					route.u(ISLANDS[i]).s((h.visited >> i & 1) != 0 ? 600 + i : -1);
				send(s, -34, route);
			}
			for (Session o : online)
				if (o != s)
					send(o, 21, msg().s(h.id).b(0).s(h.x).s(h.y));
			break;
		}
		case 12: {	// attack a monster
			int[] m = findMob(in.readShort());
			in.readByte();
			int skill = in.readShort();
			if (m == null || m[4] <= 0 || h.hp <= 0)
				break;
			int damage = 5 + random.nextInt(6) + 4 * skill + h.level;
			m[4] = Math.max(0, m[4] - damage);
			for (Session o : online) {
				send(o, 52, msg().s(m[0]).b(1).i(damage).b(skill > 0 ? 1 : 0));
				send(o, -5, msg().s(m[0]).i(m[4]).i(m[5]));
			}
			if (m[4] == 0) {
				m[6] = (int) (System.currentTimeMillis() / 1000) + 10;
				h.kills++;
				h.exp += 10;
				if (h.exp >= 30 * h.level) {
					h.exp = 0;
					h.level++;
					h.maxHp += 10;
					send(s, 25, msg().u("Level up! You are level " + h.level));
					send(s, 28, msg().i(h.hp).i(h.maxHp).i(h.mp).i(h.maxMp));
				}
				send(s, 10, msg().i(10).b(h.level));
				send(s, -73, msg().b(h.level).i(h.exp).b(h.exp * 100 / (30 * h.level)));	// the level, XP and its per cent
				send(s, 74, msg().s(h.id).b(0).s(63).b(1));	// a kill makes the transform ready
				Item drop = catalog[random.nextInt(catalog.length)].copy(nextId++, 1);
				drop.x = m[2];
				drop.y = m[3];
				ground.add(drop);
				for (Session o : online) {
					send(o, 53, msg().s(m[0]).b(4));
					send(o, 11, msg().b(1).s(drop.id).b(3).u(drop.name).s(drop.x).s(drop.y).s(drop.icon).b(0));
				}
			} else {	// the monster hits back
				int hit = 5 + random.nextInt(8) * m[1];
				h.hp = Math.max(0, h.hp - hit);
				send(s, 52, msg().s(h.id).b(0).i(hit).b(2));
				send(s, 28, msg().i(h.hp).i(h.maxHp).i(h.mp).i(h.maxMp));
			}
			break;
		}
		case 8:	// revive at the village
			h.hp = h.maxHp;
			h.x = h.y = 240;
			h.map = 1;
			send(s, 24, msg().s(h.id).b(0).i(h.hp));
			sendMap(s, h);	// after 24: the world's soft keys come back with the map
			send(s, -24, msg().s(h.x).s(h.y));
			send(s, 28, msg().i(h.hp).i(h.maxHp).i(h.mp).i(h.maxMp));
			break;
		case -24:	// back to the village
			h.x = h.y = 240;
			send(s, -24, msg().s(h.x).s(h.y));
			break;
		case 11: {	// pick up
			int id = in.readShort();
			in.readByte();
			for (Item i : ground)
				if (i.id == id) {
					ground.remove(i);
					i.bagIndex = h.bag.size();
					h.bag.add(i);
					send(s, -50, i.write(msg()));
					for (Session o : online)
						send(o, 13, msg().s(id).b(3));
					break;
				}
			break;
		}
		case 33: {	// use an item
			Item i = findItem(h, in.readShort());
			if (i != null && i.qty > 0) {
				i.qty--;
				h.hp = Math.min(h.maxHp, h.hp + 30);
				send(s, 28, msg().i(h.hp).i(h.maxHp).i(h.mp).i(h.maxMp));
				send(s, 33, msg().s(i.id).s(3000));
				if (i.qty == 0)
					h.bag.remove(i);
				send(s, -50, i.write(msg()));
			}
			break;
		}
		case -48: {	// bag action (ItemActionPanel): 2 drop, 4 sell, 5 sort
			int action = in.readByte();
			Item i = findItem(h, in.readShort());
			in.readByte();
			int amount = in.readInt();
			if (action == 5) {
				send(s, -48, bag(h));
			} else if (i != null && (action == 2 || action == 4)) {
				amount = Math.min(amount, i.qty);
				i.qty -= amount;
				if (action == 4)
					h.gold += amount * i.price / 2;
				if (i.qty == 0)
					h.bag.remove(i);
				send(s, -94, msg().s(i.id).s(i.qty).i(h.gold));
			}
			break;
		}
		case 32: {	// equip or take off (HotbarPanel -> ItemListPanel): the hero's gear and attack change
			Item i = findItem(h, in.readShort());
			if (i == null || i.type != 3)
				break;
			h.weapon = h.weapon == i.id ? 0 : i.id;
			send(s, 19, h.weapon == 0 ? msg().s(h.id).b(0) : msg().s(h.id).b(1).s(h.weapon));
			send(s, -66, msg().b(4).i(10 + h.level + (h.weapon == 0 ? 0 : 5 * i.itemId)).i(8 + h.level).i(5).i(5));
			break;
		}
		case 77: {	// put an item on the free quick slot (slot 2: after the two skills); 9, 12: the stat enchanting
			int action = in.readByte(), id = in.readShort();
			Item i = findItem(h, id);
			if (action == 9 || action == 12)
				shops.enchant(s, h, action, id);
			else if (i != null)
				send(s, -25, msg().b(2).s(i.id));
			break;
		}
		case 63: {	// information: 2 talk to an NPC, else a player
			int type = in.readByte(), id = in.readShort();
			if (type == 2 && id >= 200 && id < 200 + npcs.length) {
				String[] n = npcs[id - 200];
				Msg menu = msg().s(id).b(0).u(n[0]).b(n.length - 1);
				for (int i = 1; i < n.length; i++)
					menu.u(n[i]);
				send(s, -58, menu);
			} else if (id == partner.id) {
				send(s, -42, msg().s(partner.id).u(partner.name).b(partner.level).u("Straw Hats").i(7));
			}
			break;
		}
		case -58: {	// NPC menu choice
			int npc = in.readShort() - 200;
			in.readByte();
			int choice = in.readByte();
			if (npc == 4)
				shops.menu(s, h, choice);
			else if (npc == 3) {	// Franky's games: the lucky wheel, the prize wheel (16 slots, each won once), Sic Bo
				h.wheel = choice == 1 ? new byte[16] : null;
				if (choice == 3)
					send(s, 54, catalog[4].write(msg().b(3).b(0)));
				else if (choice == 4)
					send(s, 54, msg().b(4).b(0));
				else if (choice == 2)
					send(s, 54, msg().b(2).b(0).u("Sic Bo").i(h.sicTai).i(h.sicXiu).i(0).b(h.sicLast).s(60));
				else
					send(s, 54, reels(msg().b(choice).b(0), choice == 1 ? 16 : 8).raw(choice == 1 ? h.wheel : new byte[0]));
			} else if (npc == 5) {	// Brook's games: scratch card, a list to choose a prize from, tile board, mini-games
				if (choice == 0)
					send(s, 80, msg().b(0).b(0).u("Scratch card").s(1).i(20).i(100).i(h.cards).b(0).b(0).b(0).b(0).b(0));
				else if (choice == 1) {
					Msg list = msg().b(0).b(catalog.length);
					for (Item i : catalog)
						list.s(i.itemId).u(i.name).s(i.icon).s(1);
					h.prizes = true;
					send(s, 101, list);
				} else if (choice == 2) {
					h.tiles = new int[4];
					Msg board = msg().b(5).b(0).b(0).b(4);
					for (int i = 0; i < 4; i++)
						board.s(i + 1).s(1).s(-40 + 27 * i).s(0).s(3).s(2).s(0).s(14);
					send(s, 54, board);
				} else
					send(s, 54, msg().b(6).b(0).b(new int[] { 5, 8, 12 }[choice - 3]));
			} else if (choice == 1 && npc == 1 && h.quests[2] == 1) {	// the quest "Visit Chopper" moves on
				h.quests[2] = 2;
				send(s, -23, msg().s(201).b(2).u("Luffy sent you? I am fine.").u("Tell him so, he will reward you."));
			} else if (choice == 4 && npc == 2) {	// Luffy's Duel: the match dialog
				match(s, h, 0);
			} else if (choice == 3 && npc == 2) {	// Luffy's Clan: the hero's crew, led by the hero
				send(s, -52, clan(h));
			} else if (choice == 5 && npc == 2) {	// Luffy's Garrison: the crew's positions, arranged and sent back (-85)
				send(s, 101, garrison(h));
			} else if (choice == 2) {
				send(s, -26, msg().s(1).u("Our ship").u("Its name"));
			} else if (choice == 1) {
				send(s, -54, msg().s(200 + npc).u("Ahoy, " + h.name + "!\bThe sea is wide. Take care out there."));
			} else if (npc == 0) {
				Msg shop = msg().u("Nami's shop").b(catalog.length);
				for (Item i : catalog)
					i.write(shop);
				send(s, -19, shop);
			} else if (npc == 1) {	// Heal: Chopper asks first (a Yes/No box), the answer (60) heals
				h.asked = true;
				send(s, 60, msg().u("Chopper: rest a while and heal your wounds?"));
			} else {
				quests(s, h);
			}
			break;
		}
		case 60: {	// the answer to the Yes/No box: 1 yes
			if (in.readByte() == 1 && h.asked) {
				h.hp = h.maxHp;
				h.mp = h.maxMp;
				send(s, 28, msg().i(h.hp).i(h.maxHp).i(h.mp).i(h.maxMp));
				send(s, -35, msg().u("Chopper").u("You are healed."));
			}
			h.asked = false;
			break;
		}
		case -45: {	// buy from the shop
			int index = in.readByte(), amount = in.readShort();
			if (index < 0 || index >= catalog.length || amount <= 0)
				break;
			Item item = catalog[index];
			if (h.gold < item.price * amount) {
				send(s, -45, msg().i(h.gold).u("Not enough gold"));
				break;
			}
			h.gold -= item.price * amount;
			Item bought = item.copy(nextId++, amount);
			bought.bagIndex = h.bag.size();
			h.bag.add(bought);
			send(s, -50, bought.write(msg()));
			send(s, -45, msg().i(h.gold).u("Bought " + amount + " " + item.name));
			break;
		}
		case 18:	// say
		case 17: {	// emote
			String text = kind == 18 ? in.readUTF() : "*" + in.readByte() + "*";
			for (Session o : online)
				send(o, 18, msg().s(h.id).u(text));
			break;
		}
		case -64: {	// chat: the tab (World, or a player's name for a whisper) and the line; channel 0 world, 3 whisper
			String to = in.readUTF(), text = in.readUTF();
			Session target = sessionOf(to);
			boolean whisper = !to.equals("World");
			for (Session o : online)
				if (o != s && (whisper ? o == target : true))
					send(o, -64, msg().b(whisper ? 3 : 0).u(h.name).u(text));
			if (!whisper || to.equalsIgnoreCase(partner.name))	// the second player answers what it heard
				send(s, -64, msg().b(whisper ? 3 : 0).u(partner.name).u(h.name + ", you said \"" + text + "\"?"));
			break;
		}
		case 62: {	// social: 9 friend list, 10/11 add friend, 0 private message
			int action = in.readByte();
			String text = in.readUTF();
			int id = in.readInt();
			in.readByte();
			String name = id == partner.id ? partner.name : null;
			for (Session o : online)
				if (o.hero.id == id)
					name = o.hero.name;
			if ((action == 10 || action == 11) && name != null && !h.friends.contains(name)) {
				h.friends.add(name);
				send(s, -35, msg().u("Friends").u(name + " is now your friend"));
			} else if (action == 0 && name != null) {
				send(s, -64, msg().b(2).u(h.name).u(text));
			} else if (action == 5) {	// the clan's notice (ClanLevelPanel), shown the next time the clan opens
				h.clanNotice = text;
				send(s, -35, msg().u("Clan").u("Notice saved"));
				break;
			} else if (action == 13) {	// the clan's Level up (ClanLevelPanel): its levels and their rewards
				send(s, -30, levels(h));
				break;
			}
			Msg friends = msg().b(0).b(h.friends.size());
			for (String f : h.friends)
				friends.i(0).u(f).b(sessionOf(f) != null ? 1 : 0).b(1);
			send(s, 62, friends);
			requests(s, h);
			break;
		}
		case -12: {	// trade with the partner: 1 offer (kind 6: gold), 3 lock, 4 confirm, 5 cancel, 2 message
			int action = in.readByte(), id = in.readShort(), what = in.readByte(), amount = in.readInt();
			in.readUTF();
			Item theirs = partner.bag.get(0);
			if (action == 1 && what == 6) {
				h.offerGold = Math.max(0, Math.min(amount, h.gold));
				send(s, -49, msg().b(4).s(h.id).i(h.offerGold));
			} else if (action == 1 && findItem(h, id) != null) {
				Item i = findItem(h, id);
				h.offer = i.copy(i.id, Math.max(1, Math.min(amount, i.qty)));
				send(s, -49, h.offer.write(msg().b(1).s(h.id)));
			}
			if (action == 1 && !h.partnerOffered) {	// the partner answers an offer with an apple and 100 gold
				h.partnerOffered = true;
				send(s, -49, theirs.copy(theirs.id, 1).write(msg().b(1).s(partner.id)));
				send(s, -49, msg().b(4).s(partner.id).i(100));
			} else if (action == 3) {	// the hero locks, the partner locks too
				send(s, -49, msg().b(2).s(h.id).b(1));
				send(s, -49, msg().b(2).s(partner.id).b(1));
			} else if (action == 4) {	// both sides change hands
				Item mine = h.offer == null ? null : findItem(h, h.offer.id);
				if (mine != null) {
					mine.qty -= h.offer.qty;
					if (mine.qty <= 0)
						h.bag.remove(mine);
					partner.bag.add(h.offer.copy(nextId++, h.offer.qty));
				}
				Item got = theirs.copy(nextId++, 1);
				got.bagIndex = h.bag.size();
				h.bag.add(got);
				if (--theirs.qty <= 0)
					partner.bag.remove(theirs);
				h.gold += 100 - h.offerGold;
				partner.gold += h.offerGold - 100;
				send(s, -48, bag(h));
				send(s, 32, msg().i(h.gold).s(40));
				endTrade(s, h, "Trade done: you got " + got.name + " and 100 gold");
			} else if (action == 5) {
				endTrade(s, h, "Trade cancelled");
			}
			break;
		}
		case 23:	// a gift accepted from its dialog (b 1, s id, b level)
		case -29:	// a friend request accepted from the sender's view (b 1, s id, b 0)
		case -49: {	// an inbox answer: b 1 yes / 0 no, s id (1: the partner's gift)
			int yes = in.readByte(), id = in.readShort();
			h.giftTaken |= id == 1;
			if (kind == -29 && id == partner.id && !h.friends.contains(partner.name) && h.friends.add(partner.name)) {
				send(s, -35, msg().u("Friends").u(partner.name + " is now your friend"));
			} else if (yes == 1 && id == 1) {
				Item got = catalog[3].copy(nextId++, 1);
				got.bagIndex = h.bag.size();
				h.bag.add(got);
				send(s, -50, got.write(msg()));
				send(s, -35, msg().u("Inbox").u("You got " + got.name + " from " + partner.name));
			} else if (yes == 0) {
				send(s, -35, msg().u("Inbox").u("You declined " + partner.name + "'s request"));
			}
			break;
		}
		case -90:	// join a party: the partner joins the hero's party
		case -25: {	// party mode: 0 solo (the partner leaves), 1 open
			int mode = in.readByte();
			h.partied = kind == -90 || mode == 1;
			send(s, -90, party(h));
			send(s, -35, msg().u("Party").u(partner.name + (h.partied ? " joined your party" : " left your party")));
			break;
		}
		case -31:	// search a player by name (b type, u name)
			in.readByte();
		case 14:	// an action on a player (b action, s id, b kind, i value, u text): 6 views its info, as -42 does
		case -42: {	// player info by name
			String name = kind == 14 ? viewed(in) : in.readUTF();
			if (name == null)
				break;
			Session o = sessionOf(name);
			if (o != null)
				send(s, -42, msg().s(o.hero.id).u(o.hero.name).b(o.hero.level).u("").i(o.hero.level * 10));
			else if (name.equalsIgnoreCase(partner.name))
				send(s, -42, msg().s(partner.id).u(partner.name).b(partner.level).u("Straw Hats").i(7));
			else
				send(s, -35, msg().u("Info").u("No such player online"));
			break;
		}
		case -11: {	// the match dialog: 1 search, 2 cancel, 4 accept (when found), 5 back
			int action = in.readByte();
			if (action == 5)
				h.match = 0;
			else if (action != 4 || h.match == 3)
				match(s, h, action);
			break;
		}
		case 15: {	// report a player (b reason, s id, b kind)
			int reason = in.readByte(), id = in.readShort();
			send(s, -35, msg().u("Report").u("Player " + id + " reported (reason " + reason + "). Thank you."));
			break;
		}
		case -55: {	// PvP challenge (b action, s id, b ranked): the partner declines
			in.readByte();
			int id = in.readShort(), ranked = in.readByte();
			send(s, -35, msg().u(ranked == 1 ? "Ranked duel" : "Duel").u((id == partner.id ? partner.name : "Player " + id) + " declines your challenge."));
			break;
		}
		case -91: {	// the hero's reputation: 10 a quest done, 1 a monster beaten
			int done = 0;
			for (int q : h.quests)
				done += q == 3 ? 1 : 0;
			send(s, -69, msg().u("Reputation").b(3).u("Points " + (10 * done + h.kills)).u("Quests done " + done).u("Monsters beaten " + h.kills));
			break;
		}
		case -100: {	// ranking by level
			List<Hero> all = new ArrayList<>();
			for (List<Hero> l : characters.values())
				all.addAll(l);
			all.sort((a, b) -> b.level - a.level);
			Msg m = msg().u("Ranking").b(Math.min(10, all.size()));
			for (int i = 0; i < all.size() && i < 10; i++)
				m.u(all.get(i).name).i(all.get(i).level);
			send(s, -100, m);
			break;
		}
		case -41: {	// a spin of the wheel open: 10 gold; the slot is drawn here, its item goes to the bag
			int action = in.readByte(), slot = random.nextInt(h.wheel == null ? 8 : 16), won = 0;
			if (h.wheel == null && action == 4) {	// the lucky wheel's Close: back to the map, nothing charged
				sendMap(s, h);
				break;
			}
			for (int i = 0; h.wheel != null && i < 16; i++)
				won += h.wheel[i];
			if (h.gold < 10 || won == 16) {
				send(s, -35, msg().u("Lucky wheel").u(won == 16 ? "All prizes won" : "Not enough gold"));
				break;
			}
			while (h.wheel != null && h.wheel[slot] == 1)
				slot = (slot + 1) % 16;
			h.gold -= 10;
			Item prize = catalog[slot % catalog.length].copy(nextId++, 1 + random.nextInt(3)), drawn = prize.copy(0, prize.qty);
			prize.bagIndex = h.bag.size();
			h.bag.add(prize);
			send(s, -50, prize.write(msg()));
			send(s, -105, msg().b(0).i(h.gold));
			if (h.wheel != null) {
				h.wheel[slot] = 1;
				send(s, 54, msg().b(1).b(1).b(slot));
			} else
				send(s, 54, drawn.write(msg().b(0).b(1).b(action == 1 ? 0 : 1).b(1)));	// the prize as drawn, not its stack
			break;
		}
		case -40: {	// lucky draw: 10 gold, one chance in two to win a catalog item
			in.readShort();
			boolean won = random.nextBoolean() && h.gold >= 10;
			h.gold -= h.gold >= 10 ? 10 : 0;
			Item prize = catalog[random.nextInt(catalog.length)].copy(nextId++, 1);
			if (won) {
				prize.bagIndex = h.bag.size();
				h.bag.add(prize);
				send(s, -50, prize.write(msg()));
			}
			send(s, -105, msg().b(0).i(h.gold));
			send(s, 54, prize.write(msg().b(3).b(1).b(won ? 1 : 0)));
			break;
		}
		case -71:	// a row of a popup list (101 b 0): Brook's prize while his list waits, given as 30 b 15 below
			if (!h.prizes)
				break;
			h.prizes = false;
		case 30: {	// 80: scratch card (0 scratch for 20 gold, 1 next card); 15: reward box (-1) or the prize chosen
			int code = kind == -71 ? 15 : in.readByte(), value = in.readShort(), arg = kind == -71 ? 0 : in.readByte();
			if (code == 80 && arg == 1)
				send(s, 80, msg().b(0).b(1).i(20).i(100).i(h.cards).b(0));
			else if (code == 80 && h.cards <= 0)
				send(s, -35, msg().u("Scratch card").u("No cards left"));
			else if (code == 80 && h.gold >= 20) {
				h.cards--;
				int[] c = { 1 + random.nextInt(3), 1 + random.nextInt(3), 1 + random.nextInt(3), 1 + random.nextInt(3) };
				int most = 0;
				for (int a : c)
					most = Math.max(most, (a == c[0] ? 1 : 0) + (a == c[1] ? 1 : 0) + (a == c[2] ? 1 : 0) + (a == c[3] ? 1 : 0));
				int won = most >= 3 ? 100 : 0;
				h.gold += won - 20;
				send(s, -105, msg().b(0).i(h.gold));
				send(s, 80, msg().b(0).b(2).b(c[0]).b(c[1]).b(c[2]).b(c[3]));
				send(s, 80, msg().b(0).b(3).i(h.gold).i(won));
			} else if (code == 15) {
				Item prize = catalog[value > 0 && value <= catalog.length ? value - 1 : random.nextInt(catalog.length)].copy(nextId++, 1);
				prize.bagIndex = h.bag.size();
				h.bag.add(prize);
				send(s, -50, prize.write(msg()));
				if (value == -1)
					send(s, 54, msg().b(4).b(1).b(16).u("You got " + prize.name));
				else
					send(s, 101, msg().b(4).u("You got " + prize.name));
			}
			break;
		}
		case -44: {	// tile board: 10 gold a try, one piece of a tile
			in.readByte();
			in.readByte();
			if (h.tiles == null || h.gold < 10)
				break;
			h.gold -= 10;
			h.tiles[random.nextInt(4)]++;
			send(s, -105, msg().b(0).i(h.gold));
			Msg wins = msg().b(5).b(1).b(4);
			for (int i = 0; i < 4; i++)
				wins.s(i + 1).b(h.tiles[i]);
			send(s, 54, wins);
			break;
		}
		case -60: {	// a mini-game ended (b game, b 1, s score): the score in gold, back to the map; b 2: the events on
			in.readByte();
			int action = in.readByte();
			if (action == 2) {	// the Events button: the games and draws Franky and Brook run
				Msg events = msg().u("Events").b(2);
				for (String[] n : new String[][] { npcs[3], npcs[5] })
					events.u(n[0] + ": " + String.join(", ", Arrays.asList(n).subList(1, n.length)));
				send(s, -69, events);
			}
			if (action != 1)
				break;
			int score = in.readShort();
			h.gold += score;
			send(s, -105, msg().b(0).i(h.gold));
			sendMap(s, h);
			send(s, -35, msg().u("Game over").u("Score " + score + ": " + score + " gold"));
			break;
		}
		case -35: {	// sic bo bet: side 1 big, 0 small
			int amount = in.readInt(), side = in.readByte();
			in.readByte();
			if (amount > h.gold) {
				send(s, -35, msg().u("Sic Bo").u("Not enough gold"));
				break;
			}
			int d1 = 1 + random.nextInt(6), d2 = 1 + random.nextInt(6), d3 = 1 + random.nextInt(6), dice = d1 + d2 + d3;
			boolean win = (dice >= 11) == (side == 1);
			h.gold += win ? amount : -amount;
			if (side == 1)
				h.sicTai += amount;
			else
				h.sicXiu += amount;
			send(s, -105, msg().b(0).i(h.gold));
			send(s, 54, msg().b(2).b(1).i(h.sicTai).i(h.sicXiu).i(0).b(side).b(h.sicLast = dice >= 11 ? 1 : 0).b(d1).b(d2).b(d3));
			send(s, -35, msg().u("Sic Bo").u("Dice " + dice + ": you " + (win ? "win " : "lose ") + amount));
			break;
		}
		case -37:	// Sic Bo: 2 the countdown is over: a new round, the pots emptied; 3 (a poll), 0 (the dice shown): no news
			if (in.readByte() == 2)
				send(s, 54, msg().b(2).b(0).u("Sic Bo").i(h.sicTai = 0).i(h.sicXiu = 0).i(0).b(h.sicLast).s(60));
			break;
		case 59:
		case -70:	// the friends / party mode (59) or pickup / loot (-70) option: taken, no answer (an echo as 59 set names)
			break;
		case -85: {	// the garrison's new order (GarrisonPanel's Apply): the members' ids by position
			List<Integer> ids = Arrays.asList(h.id, partner.id, 200, 201);
			int[] order = new int[in.readByte()], sorted;
			for (int p = 0; p < order.length; p++)
				order[p] = ids.indexOf((int) in.readShort());
			Arrays.sort(sorted = order.clone());
			if (Arrays.equals(sorted, new int[] { 0, 1, 2, 3 }))	// each member once
				h.garrison = order;
			send(s, 101, msg().b(4).u("Garrison positions saved"));
			break;
		}
		case -30:	// the clan's levels again (MemberPanel)
		case -23: {	// take the rewards of a clan level (MemberListScreen): to the bag, then the levels again
			int l = in.readByte();
			if (kind == -23 && l >= 1 && l <= 4 && h.level >= l && (h.taken >> l & 1) == 0) {
				h.taken |= 1 << l;
				for (int i = 0; i < l; i++) {
					Item got = catalog[i].copy(nextId++, 1);
					got.bagIndex = h.bag.size();
					h.bag.add(got);
					send(s, -50, got.write(msg()));
				}
			}
			send(s, -30, levels(h));
			break;
		}
		case -26: {	// a form was filled in: the ship's name, told to everyone
			in.readShort();
			String[] t = texts(in);
			if (t.length == 0 || t[0].trim().isEmpty())
				send(s, -35, msg().u("Our ship").u("A ship needs a name"));
			else {
				send(s, -35, msg().u("Our ship").u("Our ship is the " + t[0].trim() + " now."));	// in place of the client's wait box
				for (Session o : online)
					send(o, -60, msg().u("Luffy").u(h.name + " named our ship the " + t[0].trim() + "!"));
			}
			break;
		}
		case -5: {	// quest: 1 accept, 4 report
			int code = in.readByte(), id = in.readShort();
			if (id < 1 || id >= h.quests.length || h.quests[id] != (code == 1 ? 0 : 2))
				break;
			h.quests[id] = code == 1 ? 1 : 3;
			quests(s, h);
			if (code == 4) {
				h.gold += 100;
				send(s, -45, msg().i(h.gold).u("Quest done: 100 gold"));
			}
			break;
		}
		case -47:	// transform (mode 1, 2) or back (0): everyone sees the new look
			int mode = in.readByte();
			for (Session o : online)
				send(o, -67, msg().s(h.id).b(0).b(h.level).s(mode == 0 ? 40 : 50 + mode));
			break;
		case -10:	// refresh the view (leaving the death screen: back alive)
			if (h.hp <= 0)
				h.hp = h.maxHp;
			enter(s, h);
			break;
		default:
			if (!shops.answer(s, h, kind, in))
				System.out.println("stand-in server: kind " + kind + " not handled");
		}
	}
}
