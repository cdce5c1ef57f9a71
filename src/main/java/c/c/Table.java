/*
 * Wraps a Hashtable and forwards every lookup, insertion, removal, clear and key enumeration to
 * it.
 */
package c.c;

import java.util.Enumeration;
import java.util.Hashtable;

public final class Table {
    private Hashtable map = new Hashtable();

    public Table(String name) {
        map = new Hashtable();
    }

    public Table() {
        map = new Hashtable();
    }

    public final Object get(Object key) {
        return map.get(key);
    }

    public final void clear() {
        map.clear();
    }

    public final Enumeration keys() {
        return map.keys();
    }

    /**
     * Uses the Hashtable's equality, so only a Map with the same entries matches.
     */
    public final boolean equals(Object key) {
        return map.equals(key);
    }

    public final void put(Object key, Object value) {
        // Hashtable throws NullPointerException for null keys or values.
        map.put(key, value);
    }

    public final void remove(Object key) {
        map.remove(key);
    }
}
