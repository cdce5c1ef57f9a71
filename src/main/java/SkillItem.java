/** A material or skill item template (type 7), as Item2.skillTable holds them for recipes. */
public final class SkillItem extends Item2 {
	public SkillItem(short id, short iconId, String name) {
		super((byte) 7, id, iconId, name, (byte) 0);
	}
}
