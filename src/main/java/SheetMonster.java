/** A monster drawn from a character sheet; holds the frame tables of the character sheets (one row per state: 0 stand, 1 walk, 2 act, 3 hit, 4 down). */
public final class SheetMonster extends BaseMonster {
	public static int[][] frameSetA;	// 5-frame sheets
	public static int[][] frameSetC;	// 5-frame sheets, standing pose first
	public static int[][] sprites;		// 7-frame sheets
	public static int[][] frameSetE;	// 8-frame sheets
	public static int[][] frameSetF;	// 7-frame sheets, flying
	public static int[][] kSprites;		// 2-frame sheets
	public static int[][] frameSetN;	// 9-frame sheets

	static {
		Static.regClass(88);
		cinitclone();
	}

	public static void cinitclone() {
		// Each row lists sheet frame indices for states 0 to 4. Every index must be under the
		// sheet's frame count, so frameSetE tops out at 7 for its 8 frames. The hit and down
		// states reuse a single frame.
		frameSetA = new int[][] { { 0, 1 }, { 1, 2, 3, 2 }, { 3, 4 }, { 4 }, { 4 } };
		frameSetC = new int[][] { { 0, 0, 1, 1 }, { 1, 2, 3, 2 }, { 3, 4, 4 }, { 4 }, { 4 } };
		sprites = new int[][] { { 0, 1 }, { 2, 3, 4, 3 }, { 5, 6 }, { 6 }, { 6 } };
		frameSetE = new int[][] { { 0, 1 }, { 2, 3, 4, 5 }, { 6, 7 }, { 7 }, { 7 } };
		frameSetF = new int[][] { { 0, 1, 2, 1 }, { 3, 4, 5, 4 }, { 5, 6 }, { 6 }, { 6 } };
		kSprites = new int[][] { { 0, 1 }, { 0, 1 }, { 1 }, { 1 }, { 1 } };
		frameSetN = new int[][] { { 0, 1, 2 }, { 3, 4, 5, 4 }, { 6, 7 }, { 8 }, { 8 } };
	}

	public static void clears() {
		frameSetA = frameSetC = sprites = frameSetE = frameSetF = kSprites = frameSetN = null;
	}

	public SheetMonster(short typeId, int x, int y, ItemRecord record) {
		super(typeId, x, y);
		// The default table and speed are set before applyRecord runs.
		frameTable = frameSetA;
		animSpeed = 5;
		applyRecord(record);
	}
}
