import java.util.Vector;

/**
 * emulates Java's ArrayList
 */
public final class ObjectList
{

	/**
	 * Backing storage.
	 */
	private Vector items;

	/**
	 * The argument is ignored; this matches the no-argument constructor.
	 */
	public ObjectList(byte ignored)
	{
		items = new Vector();
	}

	/**
	 * Create an empty list.
	 */
	public ObjectList()
	{
		items = new Vector();
	}

	/**
	 * Append an item to the end of the list.
	 * @param item the value to add
	 */
	public final void add(Object item)
	{
		items.addElement(item);
	}

	/**
	 * Return the number of elements in the list.
	 * @return element count
	 */
	public final int size()
	{
		if (items == null)
		{
			return 0;
		}
		return items.size();
	}

	/**
	 * Retrieve the element at the given index.
	 * @param index element position
	 * @return the element or null if out of range
	 */
	public final Object get(int index)
	{
		// Out-of-range indices return null, so null also comes back for a stored null.
		if (index >= 0 && index < items.size())
		{
			return items.elementAt(index);
		}
		return null;
	}

	/**
	 * Replace the element at the given index.
	 * @param value replacement value
	 * @param index element position
	 */
	public final void set(Object value, int index)
	{
		// Out-of-range indices are ignored silently, as in removeAt.
		if (index >= 0 && index < items.size())
		{
			items.setElementAt(value, index);
		}
	}

	/**
	 * Find the index of the provided element.
	 * @param value element to search for
	 * @return the index or -1 when not found
	 */
	public final int indexOf(Object value)
	{
		// Matching uses equals; remove takes only the first match.
		return items.indexOf(value);
	}

	/**
	 * Remove the element at the given index.
	 * @param index element position to remove
	 */
	public final void removeAt(int index)
	{
		if (index >= 0 && index < items.size())
		{
			items.removeElementAt(index);
		}
	}

	/**
	 * Remove the provided element if present.
	 * @param value element to remove
	 */
	public final void remove(Object value)
	{
		items.removeElement(value);
	}

	/**
	 * Remove all elements.
	 */
	public final void clear()
	{
		items.removeAllElements();
	}

	/**
	 * Insert an element at the beginning of the list.
	 * @param value element to insert
	 */
	public final void addFirst(Object value)
	{
		// Shifts every element up by one, so the cost grows with the size.
		items.insertElementAt(value, 0);
	}
}
