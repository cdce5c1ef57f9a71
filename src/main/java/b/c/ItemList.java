/*
 * Keeps an ordered, growable list of objects in a Vector, where index-based reads, writes and
 * removals ignore an out-of-range index instead of throwing.
 */
package b.c;

import java.util.Vector;

public final class ItemList {

    private Vector items = new Vector();

    public ItemList(byte payload) {}

    public ItemList() {}

    public final void add(Object item) {
        items.addElement(item);
    }

    public final int size() {
        if(items == null)
            return 0;
        return items.size();
    }

    public final Object get(int index) {
        // Returns null for any index outside 0 to size minus one, so a null result can also mean a
        // stored null.
        if(index >= 0 && index < items.size())
            return items.elementAt(index);
        return null;
    }

    public final void set(Object item, int index) {
        if(index >= 0 && index < items.size())
            items.setElementAt(item, index);
    }

    public final int indexOf(Object item) {
        return items.indexOf(item);
    }

    public final void removeAt(int index) {
        if(index >= 0 && index < items.size())
            items.removeElementAt(index);
    }

    public final void remove(Object item) {
        items.removeElement(item);
    }

    public final void clear() {
        items.removeAllElements();
    }

    /**
     * Inserts at index 0, shifting every existing element up by one position.
     */
    public final void addFirst(Object item) {
        items.insertElementAt(item, 0);
    }
}
