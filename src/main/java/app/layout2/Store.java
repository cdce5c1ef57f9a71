/*
 * Wraps one Hashtable and forwards get, put, remove, clear and keys to it, so Hashtable rules
 * apply: a null key or value makes these calls throw NullPointerException.
 */
package app.layout2;

import java.util.Enumeration;
import java.util.Hashtable;

public final class Store {
    private Hashtable table = new Hashtable();

    /**
     * The name argument is ignored, so this builds the same empty store as the no-argument
     * constructor.
     */
    public Store(String someName) {
        table = new Hashtable();
    }

    public Store() {
        table = new Hashtable();
    }

    public final Object get(Object someKey) {
        return table.get(someKey);
    }

    public final void clear() {
        table.clear();
    }

    public final Enumeration keys() {
        return table.keys();
    }

    /**
     * Hashtable.equals is true only when o is a Map with the same entries.
     */
    public final boolean equals(Object o) {
        return table.equals(o);
    }

    public final void put(Object someKey, Object someValue) {
        table.put(someKey, someValue);
    }

    public final void remove(Object someKey) {
        table.remove(someKey);
    }
}
