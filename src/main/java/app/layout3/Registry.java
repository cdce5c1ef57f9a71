package app.layout3;

import java.util.Enumeration;
import java.util.Hashtable;

public final class Registry {
    private Hashtable table = new Hashtable();

    public Registry(String str) {
        table = new Hashtable();
    }

    public Registry() {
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

    public final boolean equals(Object obj) {
        return table.equals(obj);
    }

    public final void put(Object i, Object j) {
        table.put(i, j);
    }

    public final void remove(Object any) {
        table.remove(any);
    }

}
