/*
 * Mutable wrapper around a Slot array, which stays null until a caller assigns it.
 */
package app.codec4;

public final class Slots
{

	public Slot[] slots;
	
	public Slots()
	{
		
	}
}
