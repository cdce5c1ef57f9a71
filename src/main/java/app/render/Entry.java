/*
 * Finds the first Entry in a Source with a matching key, scanning by index.
 */
package app.render;

public final class Entry {

  public static Entry find(int key, Source source) {
    Entry found;
    for (int index = 0; index < source.count(); index++) {
      if ((found = (Entry) source.get(index)).key == key) return found;
    }
    // Null also covers an empty source.
    return null;
  }
}
