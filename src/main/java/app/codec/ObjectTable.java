/*
 * Wraps a Hashtable and forwards each lookup, store, removal, key listing and clear to it. The
 * constructors start with an empty table.
 */
package app.codec;

import java.util.Enumeration;
import java.util.Hashtable;

public final class ObjectTable {

    private Hashtable table = new Hashtable();

    public ObjectTable(String objectType) {
        table = new Hashtable();
    }

    public ObjectTable() {
        table = new Hashtable();
    }

    public final Object get(Object key) {
        return table.get(key);
    }

    public final void clear() {
        table.clear();
    }

    public final Enumeration keys() {
        return table.keys();
    }

    /**
     * True only for a Map with the same entries, so another ObjectTable gives false.
     */
    public final boolean equals(Object object) {
        return table.equals(object);
    }

    /**
     * Hashtable throws NullPointerException for a null key or value.
     */
    public final void put(Object key, Object object) {
        table.put(key, object);
    }

    public final void remove(Object key) {
        table.remove(key);
    }

}
