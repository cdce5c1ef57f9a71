/*
 * Forwards lookups, inserts, removals, clearing and key enumeration to one private Hashtable, so
 * null keys or values throw as they do there.
 */
package app.codec3;

import java.util.Enumeration;
import java.util.Hashtable;

public final class Lookup {
	private Hashtable table = new Hashtable();

	/**
	 * The string argument is ignored; the table starts empty.
	 */
	public Lookup(final String noFile) {
		table = new Hashtable();
	}

	public Lookup() {
		table = new Hashtable();
	}

	public final Object get(final Object key) {
		return table.get(key);
	}

	public final void clear() {
		table.clear();
	}

	public final Enumeration keys() {
		return table.keys();
	}

	public final boolean equals(final Object key) {
		return table.equals(key);
	}

	public final void put(final Object key, final Object f) {
		table.put(key, f);
	}

	public final void remove(final Object f) {
		table.remove(f);
	}
}
