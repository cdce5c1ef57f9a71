package layout;

public final class Entry {

  /** Returns the first entry in the list with the given id, or null if there is none. */
  public static Entry findById(int id, EntryList list) {
    for (int i = 0; i < list.size(); i++) {
      Entry entry;
      // Every element must be a non-null Entry, or this throws.
      if ((entry = (Entry) list.get(i)).id == id) {
        return entry;
      }
    }

    return null;
  }
}
