/*
 * Mutable holder for string values, a count and an index.
 */
package app.codec4;

public final class Lookup {
    public String[] values;
    public int count;
    public int index;

    public Lookup() {
        // Begins at -1, before any valid array position.
        index = -1;
    }
}
