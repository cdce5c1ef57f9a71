/*
 * Wraps a Vector of untyped elements; get, set and removeAt silently ignore out-of-range indexes,
 * and get returns null for them instead of throwing.
 */
package app.codec3;

import java.util.Vector;

public final class ItemList {

    private Vector items = new Vector();

    /**
     * The type argument is not stored, so both constructors give the same empty list.
     */
    public ItemList(byte type) {
    }

    public ItemList() {
    }

    public final void add(Object obj) {
	items.addElement(obj);
    }

    public final int size() {
	if (items == null) {
	    return 0;
	}
	return items.size();
    }

    public final Object get(int index) {
	if (index >= 0 && index < items.size()) {
	    return items.elementAt(index);
	}
	return null;
    }

    public final void set(Object obj, int index) {
	if (index >= 0 && index < items.size()) {
	    items.setElementAt(obj, index);
	}
    }

    public final int indexOf(Object obj) {
	return items.indexOf(obj);
    }

    public final void removeAt(int index) {
	if (index >= 0 && index < items.size()) {
	    items.removeElementAt(index);
	}
    }

    public final void remove(Object obj) {
	items.removeElement(obj);
    }

    public final void clear() {
	items.removeAllElements();
    }

    /**
     * Shifts each existing element up one index, so the old element 0 becomes element 1.
     */
    public final void addFirst(Object obj) {
	items.insertElementAt(obj, 0);
    }

}
