/** A mark the hero set on the map (the hero's list: Inventory.markers). */
public final class Marker {
	/** 0: plain, other: highlighted (a first clear only resets it) */
	public byte state;

	public final void remove() {
		Inventory.markers.remove(this);
	}
}
