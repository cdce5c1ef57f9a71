/*
 * Public holder for an array of Slot objects.
 */
package app.layout2;

public final class SlotHolder {

	// SLOTS //
	public Slot[] slots;

}
