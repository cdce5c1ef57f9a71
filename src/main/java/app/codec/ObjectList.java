/*
 * Holds objects in insertion order in an unsynchronised-style wrapper over a raw Vector, with
 * index-based access that tolerates bad indices instead of throwing.
 */
package app.codec;

import java.util.Vector;

public final class ObjectList {


    private Vector elements = new Vector();

    public ObjectList(byte marker) {

    }

    public ObjectList() {

    }

    public final void add(Object obj) {
        elements.addElement(obj);
    }

    public final int size() {
        if (elements == null) return 0;
        else return elements.size();
    }

    /**
     * An index below zero or at or past size yields null, so on three elements get(3) returns
     * null, as does get of a stored null.
     */
    public final Object get(int i) {
        if (i < 0 || i >= elements.size())
            return null;

        return elements.elementAt(i);
    }

    /**
     * An out-of-range index silently does nothing, as in remove.
     */
    public final void set(Object obj, int index) {
        if (index < 0 || index >= elements.size())
            return;
        elements.setElementAt(obj, index);
    }

    public final int indexOf(Object obj) {
        return elements.indexOf(obj);
    }

    public final void remove(int i) {
        if (i < 0 || i >= elements.size())
            return;
        elements.removeElementAt(i);
    }

    public final void removeElement(Object o) {
        elements.removeElement(o);
    }

    public final void clear() {
        elements.removeAllElements();
    }

    /**
     * Existing elements each shift up one index.
     */
    public final void addFirst(Object object) {
        elements.insertElementAt(object, 0);
    }


}
