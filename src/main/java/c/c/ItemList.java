/*
 * Wraps a Vector with index-checked access, where get returns null and set and removeAt do nothing
 * for an index outside zero to size minus one.
 */
package c.c;

import java.util.Vector;

// ================================================================
//  Generic list
// ================================================================
public final class ItemList {

    private Vector lines = new Vector();

    /**
     * The byte argument is ignored, and both constructors start with an empty list.
     */
    public ItemList(byte dummy) { }
    public ItemList() { }

    public final void add(Object o)    { lines.addElement(o); }
    public final int  size()           { return lines == null ? 0 : lines.size(); }

    public final Object get(int idx) {
        if (idx >= 0 && idx < lines.size())
            return lines.elementAt(idx);
        return null;
    }

    public final void set(Object o, int idx) {
        if (idx >= 0 && idx < lines.size())
            lines.setElementAt(o, idx);
    }

    public final int indexOf(Object o) {
        // Matches by equals and returns minus one when the object is absent.
        return lines.indexOf(o);
    }

    public final void removeAt(int idx) {
        if (idx >= 0 && idx < lines.size())
            lines.removeElementAt(idx);
    }

    /**
     * Removes only the first equal element and does nothing if none matches.
     */
    public final void removeItem(Object o) { lines.removeElement(o); }

    public final void clear()      { lines.removeAllElements(); }

    /**
     * Shifts every existing element up by one index.
     */
    public final void addFirst(Object o) { lines.insertElementAt(o, 0); }
}
