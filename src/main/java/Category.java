/** A group of the hero's stat bonuses (gear set, title, clan...): its bonus lines (SlotInfo). */
public final class Category {
	public ObjectList slots = new ObjectList();
}
