/*
 * Plain holder of a label array, a count and an index starting at -1.
 */
package app.codec;

public final class Catalog {

    public String[] labels;
    public int count, index = -1;

}
