/*
 * Wraps a Vector as an ordered list whose index-based reads, writes and removals check the index
 * first, so an out-of-range index yields null or does nothing instead of throwing.
 */
package app.codec4;

import java.util.Vector;

public final class ObjectList {
    private Vector items = new Vector<>();

    public ObjectList(byte flags) {
    }

    public ObjectList() {
    }

    public final void add(Object o) {
        items.addElement(o);
    }

    public final int size() {
        if (items
                == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Returns null for an index outside 0 to size-1, so a null result can also mean a stored null
     * element.
     */
    public final Object get(int i) {
        if (i >= 0 && i
                < items.size()) {
            return items.elementAt(i);
        }
        return null;
    }

    public final void set(Object o,
            int i) {
        if (i >= 0 && i
                < items.size()) {
            items.setElementAt(o,
                    i);
        }
    }

    public final int indexOf(Object o) {
        return items.indexOf(o);
    }

    public final void removeAt(int i) {
        if (i >= 0 && i
                < items.size()) {
            items.removeElementAt(i);
        }
    }

    public final void remove(Object o) {
        items.removeElement(o);
    }

    public final void clear() {
        items.removeAllElements();
    }

    /**
     * Inserts at index 0, shifting every existing element up by one position.
     */
    public final void addFirst(Object o) {
        items.insertElementAt(o,
                0);
    }
}
