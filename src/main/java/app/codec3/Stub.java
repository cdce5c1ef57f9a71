/*
 * Both constructors have empty bodies, and the byte argument is ignored.
 */
package app.codec3;

public final class Stub
{

	public Stub()
	{
	}

	public Stub(byte value)
	{
	}
}
