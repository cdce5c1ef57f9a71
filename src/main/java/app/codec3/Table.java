/*
 * Holds a name array, a count and an index that starts at -1.
 */
package app.codec3;

public final class Table
{
    public Table(){
	    index = -1;
	}
	public int count;
	public int index;
	public String[] names;
}
