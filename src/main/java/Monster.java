/** A monster of the map; also an entry of the map's monster list (name, level, bonus, drops). */
public final class Monster extends BaseMonster {
	public int bonus;
	/**
	 * Empty rather than null, so code can loop over drops without a null check.
	 */
	public short[] drops = new short[0];

	static {
		Static.regClass(9);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}

	public Monster() {
	}

	public Monster(short typeId, int x, int y) {
		super(typeId, x, y);
	}
}
