// Part of the stand-in game server (see GameServer.java): Robin's counters: the cash shop, the market, the upgrade and
// alchemy workshop, the card list; each answer from the request and the hero's state. Payloads: PacketHandler / Network.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.GameServer.Msg;
import server.GameServer.Session;

final class Shops {
	static final String[] MENU = { "Robin", "Cash shop", "Market", "Upgrade", "Alchemy", "Cards", "Crafting" };
	private static final String[] GOODS = { "Straw hat", "Red vest", "Cola", "Den Den Mushi", "Log Pose", "Eternal Pose",
			"Wanted poster", "Sea chart", "Tangerine", "Meat", "Dial", "Mini Merry" };
	private static final String[] SELLERS = { "Zoro", "Sanji", "Brook", "Jinbe", "Vivi" };
	private static final String[][] CARDS = { { "Luffy", "Captain" }, { "Zoro", "Swordsman" }, { "Nami", "Navigator" },
			{ "Usopp", "Sniper" }, { "Sanji", "Cook" }, { "Chopper", "Doctor" }, { "Robin", "Archaeologist" } };

	/** A row of the market: an order (type 0) or an offer (type 3) of a seller. */
	private static final class Offer {
		int id, type, level, price, tier;
		String seller, item, note;
	}

	private static final Item ELIXIR = new Item(), POTION = new Item();	// the recipe: what it makes, what one takes
	static {
		ELIXIR.itemId = 50 + "Elixir".length();	// as give() numbers it
		ELIXIR.name = "Elixir";
		ELIXIR.icon = 26;
		ELIXIR.qty = 1;
		POTION.itemId = 1;	// World's catalog[0]
		POTION.name = "Potion";
		POTION.icon = 1;
		POTION.qty = 2;
	}

	private final List<Offer> market = new ArrayList<>();
	private final Map<Hero, int[]> slots = new HashMap<>();	// the workshop's slots (bag ids, -1 empty) per hero
	private final Map<Hero, List<Integer>> cards = new HashMap<>();	// the cards each hero still holds
	private int nextId = 5000;

	Shops() {
		for (int i = 0; i < 18; i++) {
			Offer o = new Offer();
			o.id = 300 + i;
			o.type = i < 14 ? 0 : 3;
			o.seller = SELLERS[i % SELLERS.length];
			o.level = 5 + i;
			o.price = 50 + 25 * i;
			o.item = GOODS[i % GOODS.length];
			o.note = o.type == 0 ? "" : "Swap for gold";
			o.tier = i % 3 == 0 ? 1 : 0;
			market.add(o);
		}
	}

	static int price(int good) {
		return 500 * (good + 1);
	}

	/** Robin's menu: 0 cash shop, 1 market, 2 upgrade, 3 alchemy, 4 cards, 5 crafting (the recipe: an Elixir of 2 Potions). */
	void menu(Session s, Hero h, int choice) throws IOException {
		if (choice == 0)
			cashShop(s);
		else if (choice == 1)
			market(s, 0);
		else if (choice == 2 || choice == 3)
			workshop(s, h, choice == 2 ? 8 : 7);
		else if (choice == 4)
			cards(s, h);
		else
			s.send(39, POTION.write(ELIXIR.write(new Msg().b(0).u("An Elixir takes 2 Potions.").b(2))));
	}

	/** The requests these counters take; false for any other. */
	boolean answer(Session s, Hero h, int kind, DataInputStream in) throws IOException {
		switch (kind) {
		case 36:	// the cash shop's toggle: 1 open
			if (in.readByte() == 1)
				cashShop(s);
			return true;
		case 42: {	// buy from the cash shop: board, item, amount, group
			in.readByte();
			int good = in.readShort() - 100, count = in.readShort();
			if (good < 0 || good >= GOODS.length || count < 1)
				return true;
			if (price(good) * count > h.gold) {
				s.send(42, new Msg().b(1).u("Not enough gold."));
				return true;
			}
			h.gold -= price(good) * count;
			give(s, h, GOODS[good], good == 1 ? 3 : 4, count);	// the vest is gear (type 3)
			s.send(-45, new Msg().i(h.gold).u("Bought " + count + " " + GOODS[good] + "."));
			return true;
		}
		case -19:	// a market list: 0 orders, 3 offers
			market(s, in.readByte());
			return true;
		case -94: {	// market: 1 buy an order, 5 take an offer (the item for its price), 4 the rules
			int action = in.readByte(), id = in.readShort();
			if (action == 4) {
				s.send(-53, new Msg().u("Orders: items for sale. Offers: items for a swap."));
				return true;
			}
			for (Offer o : market)
				if (o.id == id) {
					if (o.price > h.gold) {
						s.send(-53, new Msg().u("Not enough gold."));
						return true;
					}
					h.gold -= o.price;
					market.remove(o);
					give(s, h, o.item, 4, 1);
					market(s, o.type);
					s.send(-45, new Msg().i(h.gold).u("Bought " + o.item + " from " + o.seller + "."));
					return true;
				}
			return true;
		}
		case 66:	// open another workshop screen
			workshop(s, h, in.readByte());
			return true;
		case 73:	// upgrade: 14 put an item in, 17 upgrade the weapon in slot 0 with the stone in slot 1
		case 38: {	// alchemy: 1 put an item in, 2 combine the two
			int action = in.readByte(), id = in.readShort();
			int[] sl = slots.computeIfAbsent(h, k -> new int[] { -1, -1 });
			Item item = find(h, id);
			if ((action == 14 || action == 1) && item != null) {
				int slot = kind == 73 ? (item.type == 3 ? 0 : 1) : (sl[0] < 0 ? 0 : 1);
				sl[slot] = item.id;
				s.send(41, new Msg().b(slot).s(item.id));
			} else if (action == 17 || action == 2) {
				Item a = find(h, sl[0]), b = find(h, sl[1]);
				sl[0] = sl[1] = -1;
				if (a == null || b == null || a == b)
					s.send(66, new Msg().b(1).u("Put two items in first."));
				else if (kind == 38) {
					use(s, h, a);
					use(s, h, b);
					give(s, h, "Elixir", 0, 1);
					s.send(66, new Msg().b(0).u("You made an Elixir from " + a.name + " and " + b.name + "."));
				} else {
					use(s, h, b);
					if (Math.random() < 0.7) {
						a.subtype++;
						a.name = a.name.replaceAll(" \\+\\d+$", "") + " +" + a.subtype;
						s.send(-50, a.write(new Msg()));
						s.send(66, new Msg().b(0).u("Upgrade done: " + a.name + "."));
					} else
						s.send(66, new Msg().b(1).u("The upgrade failed; the " + b.name + " is gone."));
				}
			}
			return true;
		}
		case -62: {	// crafting (type 1): 1 make the recipe's item (s itemId, b kind, s count), 4 help
			in.readByte();
			int action = in.readByte(), itemId = in.readShort();
			in.readByte();
			int count = in.readShort();
			List<Item> potions = new ArrayList<>();
			for (Item i : h.bag)
				if (i.itemId == POTION.itemId)
					potions.add(i);
			int have = 0;
			for (Item i : potions)
				have += i.qty;
			if (action == 4)
				s.send(-35, new Msg().u("Crafting").u("Set the quantity, then Craft: each Elixir takes 2 Potions."));
			else if (action == 1 && itemId == ELIXIR.itemId && count > 0 && have >= 2 * count) {
				for (int n = 0; n < 2 * count; n++) {
					if (potions.get(0).qty <= 0)
						potions.remove(0);
					use(s, h, potions.get(0));
				}
				give(s, h, ELIXIR.name, 0, count);
				s.send(39, ELIXIR.copy(0, count).write(new Msg().b(1)));	// what was made (the bag's stack may hold more)
			} else if (action == 1)
				s.send(-35, new Msg().u("Crafting").u("You need " + 2 * count + " Potions."));
			return true;
		}
		case 20: {	// cards: 3 throw a card away
			int action = in.readByte(), id = in.readShort();
			if (action == 3)
				held(h).remove(Integer.valueOf(id));
			return true;
		}
		default:
			return false;
		}
	}

	/** The stat enchanting (HistoryPanel): 9 put an item in (its bag id, or its catalog id), 12 enchant it, one time in two. */
	void enchant(Session s, Hero h, int action, int id) throws IOException {
		int[] sl = slots.computeIfAbsent(h, k -> new int[] { -1, -1 });
		Item item = find(h, id);
		for (Item i : h.bag)
			if (item == null && i.itemId == id)
				item = i;
		if (action == 9 && item != null) {
			sl[0] = item.id;
			s.send(41, new Msg().b(0).s(item.id));
		} else if (action == 12) {
			Item a = find(h, sl[0]);
			if (a == null)
				s.send(66, new Msg().b(1).u("Put an item in first."));
			else
				s.send(66, Math.random() < 0.5 ? new Msg().b(0).u("Enchanting done: " + a.name + " got stronger.")
						: new Msg().b(1).u("The enchanting of " + a.name + " failed."));
		}
	}

	private void cashShop(Session s) throws IOException {
		Msg m = new Msg().b(101).u("Cash shop").b(GOODS.length);
		for (int i = 0; i < GOODS.length; i++)
			m.s(100 + i).s(20 + i).u(GOODS[i]).i(price(i)).i(0);
		s.send(36, m);
	}

	private void market(Session s, int type) throws IOException {
		List<Offer> list = new ArrayList<>();
		for (Offer o : market)
			if (o.type == type)
				list.add(o);
		Msg m = new Msg().b(type).b(list.size());
		for (Offer o : list)
			m.s(o.id).u(o.seller).b(o.level).i(o.price).u(o.item).u(o.note).b(o.tier);
		s.send(-28, m);
	}

	private void workshop(Session s, Hero h, int type) throws IOException {
		slots.put(h, new int[] { -1, -1 });
		s.send(-34, new Msg().b(3).b(type));
	}

	private List<Integer> held(Hero h) {
		return cards.computeIfAbsent(h, k -> {
			List<Integer> all = new ArrayList<>();
			for (int i = 0; i < CARDS.length; i++)
				all.add(i);
			return all;
		});
	}

	private void cards(Session s, Hero h) throws IOException {
		List<Integer> list = held(h);
		Msg m = new Msg().b(list.size());
		for (int i : list)
			m.i(i).u(CARDS[i][0]).u(CARDS[i][1]).b(i);
		s.send(44, m);
	}

	private static Item find(Hero h, int id) {
		for (Item i : h.bag)
			if (i.id == id)
				return i;
		return null;
	}

	/** One of the item is used up (quantity 0 tells the client it is gone). */
	private static void use(Session s, Hero h, Item i) throws IOException {
		if (--i.qty <= 0)
			h.bag.remove(i);
		s.send(-50, i.write(new Msg()));
	}

	private void give(Session s, Hero h, String name, int type, int count) throws IOException {
		Item i = new Item();
		i.itemId = 50 + name.length();
		i.id = nextId++;
		i.icon = 20 + name.length() % 10;
		i.type = type;
		i.name = name;
		i.price = 10;
		i.weight = 1;
		i.qty = count;
		i.bagIndex = h.bag.size();
		h.bag.add(i);
		s.send(-50, i.write(new Msg()));
	}
}
