/** Names and scales of item stats (bonus kinds), and the names of items by id. */
public final class ItemCatalog {
	/** one entry per stat kind: its name, and in cost the scale its values are given in (1, 10, 100) */
	public static ItemInfo[] effects = build();

	private static ItemInfo[] build() {
		String[] names = Strings.attributeNames;
		ItemInfo[] list = new ItemInfo[128];
		for (int i = 0; i < list.length; i++) {
			String name = names != null && i < names.length ? names[i] : "#" + i;
			list[i] = new ItemInfo();
			list[i].name = name;
			list[i].cost = i == 30 ? 10 : 1;
		}
		return list;
	}

	/** the name of a stat line */
	public static String itemName(SlotInfo slot) {
		if (slot.label != null) {
			return slot.label;
		}
		return slot.kind >= 0 && slot.kind < effects.length ? effects[slot.kind].name : "";
	}

	/** the name of an item by id (asked from the server when unknown) */
	public static String itemName(int id) {
		String name = PotionItem.getItem((short) id).name;
		return name != null ? name : "";
	}

	/** value in its scale: 125 at scale 10 is "12.5" */
	public static String formatValue(int value, int scale) {
		if (scale <= 1) {
			return String.valueOf(value);
		}
		StringBuffer sb = new StringBuffer();
		if (value < 0) {
			sb.append('-');
			value = -value;
		}
		sb.append(value / scale);
		int rest = value % scale;
		if (rest != 0) {
			sb.append('.');
			for (int d = scale / 10; d > 0; d /= 10) {
				sb.append(rest / d % 10);
			}
		}
		return sb.toString();
	}
}
