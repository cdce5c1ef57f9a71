/*
 * Holds a label array, a count, and an index starting at -1.
 */
package app.layout2;

public final class LabelTable {
    public String[] labels;
    public int count;
    public int index = -1;
}
