package app.layout2;

import java.util.Vector;

public final class ElementList {
    /**
     * Backing store; every index used below is a position in this Vector, shifted by insert and
     * remove.
     */
    private Vector elements = new Vector();

    public ElementList(byte ignored) {
    }

    public ElementList() {
    }

    public final void add(Object element) {
        elements.addElement(element);
    }

    public final int size() {
        return elements == null ? 0 : elements.size();
    }

    public final Object get(int index) {
        // An index out of range yields null instead of an exception, so null cannot tell a missing
        // index from a stored null.
        return index >= 0 && index < elements.size() ? elements.elementAt(index) : null;
    }

    public final void set(Object element, int index) {
        // An index out of range is ignored silently; set only replaces, so it can never grow the
        // list.
        if (index >= 0 && index < elements.size()) {
            elements.setElementAt(element, index);
        }
    }

    public final int indexOf(Object element) {
        // Matches with equals and returns -1 when absent.
        return elements.indexOf(element);
    }

    public final void remove(int index) {
        if (index >= 0 && index < elements.size()) {
            elements.removeElementAt(index);
        }
    }

    public final void removeElement(Object element) {
        // Removes only the first element equal to the argument; later duplicates stay.
        elements.removeElement(element);
    }

    public final void clear() {
        elements.removeAllElements();
    }

    // Inserts at the front of the list.
    public final void insert(Object element) {
        // Each existing element moves up one index, so earlier indexOf results become stale.
        elements.insertElementAt(element, 0);
    }
}
