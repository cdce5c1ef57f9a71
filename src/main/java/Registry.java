/*
 * Key-value store that passes get, put, remove and key enumeration straight to one Hashtable.
 */
import java.util.Enumeration;
import java.util.Hashtable;

public final class Registry {
	private Hashtable table = new Hashtable();

	public Registry(byte unused) {
	}

	public Registry() {
	}

	public final Object get(Object key) {
		return table.get(key);
	}

	public final Enumeration keys() {
		return table.keys();
	}

	/**
	 * A null key or value makes Hashtable throw NullPointerException.
	 */
	public final void put(Object key, Object value) {
		table.put(key, value);
	}

	public final void remove(Object key) {
		table.remove(key);
	}
}
