/*
 * Plain mutable record of one byte kind and three short values.
 */
package app.codec4;

public final class Header
{
	public byte kind;
	public short first;
	public short second;
	public short third;
	/**
	 * The constructor leaves this false.
	 */
	public boolean ready = false;
	public Header(byte k, short s0, short s1, short s2)
	{
		kind = k;
		first = s0;
		second = s1;
		third = s2;
	}
}
