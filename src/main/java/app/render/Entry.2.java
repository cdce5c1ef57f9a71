package app.render;

public final class Entry {
	// Looks up the registered entry with the given name and kind, or null if there is none.
	public static Entry find(String name, byte kind) {
		for (int i = 0; i < EntryRegistry.entries.size(); i++) {
			Entry entry;
			// Exact, case-sensitive name match; the earliest registered entry wins.
			if ((entry = (Entry) EntryRegistry.entries.get(i)).name.compareTo(name) == 0 && entry.kind == kind) {
				return entry;
			}
		}

		return null;
	}

	/**
	 * Any kind outside 0 to 2, negatives included, gets the other label.
	 */
	public static String kindLabel(byte kind) {
		if (kind == 0) {
			return Labels.FIRST_KIND;
		} else if (kind == 1) {
			return Labels.SECOND_KIND;
		} else if (kind == 2) {
			return Labels.THIRD_KIND;
		} else {
			return Labels.OTHER_KIND;
		}
	}
}
