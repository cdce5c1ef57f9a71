/** A skill or action to play: which skill, where, for how long, and how it is cast (2 = on the caster itself). */
public final class Request {
	public short id;
	public short skillId;
	public int x;
	public int y;
	public int duration;
	public int castMode;
	public long startTime;

	static {
		Static.regClass(51);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}

	public Request(short id, short skillId) {
		this.id = id;
		this.skillId = skillId;
	}
}
