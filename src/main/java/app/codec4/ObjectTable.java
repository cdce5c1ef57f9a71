/*
 * Wraps a Hashtable and forwards lookups, inserts, removals, key enumeration and clearing to it,
 * so a null key or value throws NullPointerException.
 */
package app.codec4;

import java.util.Enumeration;
import java.util.Hashtable;

public final class ObjectTable
{
  private Hashtable table;

  /**
   * The string argument is not used.
   */
  public ObjectTable(String notsynchronized)
  {
    table = new Hashtable();
  }

  public ObjectTable()
  {
    table = new Hashtable();
  }

  public final Object get(Object key)
  {
    return table.get(key);
  }

  public final void clear()
  {
    table.clear();
  }

  public final Enumeration keys()
  {
    return table.keys();
  }

  /**
   * Compares the argument with the wrapped Hashtable, not with this wrapper.
   */
  public final boolean equals(Object key)
  {
    return table.equals(key);
  }

  public final void put(Object key, Object value)
  {
    table.put(key, value);
  }

  public final void remove(Object key)
  {
    table.remove(key);
  }
}
