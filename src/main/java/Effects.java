/** Helpers that make sprite effects for screens and skills. */
public final class Effects {

	static {
		Static.regClass(91);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}

	/** an effect flying from (x1, y1) to (x2, y2); the same point plays it in place */
	public static Actor create(short effectId, int variant, int x1, int y1, int x2, int y2) {
		return new EffectPacket(effectId, (byte) variant, x1, y1, x2, y2, (byte) 0, null);
	}

	/** index of a finished effect to reuse, or the list size */
	public static int findSlot(ObjectList list) {
		return GameWorld.findFreeSlot(list);
	}

	/** queues a skill effect in the world at (x, y), facing as the target does */
	public static void spawn(short effectId, int variant, int x, int y, byte transform, Creature target) {
		GameWorld.queueEffect(effectId, variant, x, y, transform, target);
	}
}
