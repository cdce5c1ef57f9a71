/**
 * Holds one public array of Placement entries.
 */
public final class ItemSlots
{

	public Placement[] items;

}
