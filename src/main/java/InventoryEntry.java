/** A line of the hero's stock list: an item type, how many the hero has, and how many fit. */
public final class InventoryEntry {
	public int typeId;
	public int amount;
	public int limit;

	public InventoryEntry(int typeId, int amount, int limit) {
		this.typeId = typeId;
		this.amount = amount;
		this.limit = limit;
	}
}
