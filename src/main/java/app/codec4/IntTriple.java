/*
 * Holds three public, mutable ints, all set by the constructor.
 */
package app.codec4;

public final class IntTriple
{

	public IntTriple(int i, int j, int k) {
		first = i;
		second = j;
		third = k;
	}

	public int first;
	public int second;
	public int third;
}
