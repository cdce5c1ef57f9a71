// World settings: map object layers, world mode, screen shake, progress bar, floating icons.
public final class Config {
	public static int difficulty;
	public static int mode;
	public static int gameMode;
	public static Button equipCommand;
	public static ObjectList floatingIcons;
	public static int[] iconTransforms;
	public static int layerOffset;
	public static ObjectList[] layers;
	public static int progressValue;
	public static int progressMax;
	public static int reloadCounter;
	public static int scale;
	public static int shakeDuration;
	public static boolean worldLoaded;

	static {
		// Registers the class under id 110 with Static, then fills the fields through cinitclone.
		Static.regClass(110);
		cinitclone();
	}

	public static void cinitclone() {
		floatingIcons = new ObjectList();
		iconTransforms = new int[] { 0, 2, 1, 3, 5, 6, 4, 7 };
		// Six layer lists, each created empty here, so no slot of layers is null after init.
		layers = new ObjectList[6];
		for (int i = 0; i < layers.length; i++)
			layers[i] = new ObjectList();
		layerOffset = 8;
		scale = 1;
		progressMax = 100;
		// Modes, counters and the shake time return to zero, so a second init after clears starts
		// again from zero.
		difficulty = mode = gameMode = progressValue = reloadCounter = shakeDuration = 0;
		worldLoaded = false;
		equipCommand = new Button(Strings.equipText, 0, null);
	}

	/**
	 * Only the list and button references are dropped; the numbers and iconTransforms keep their
	 * values until cinitclone runs again.
	 */
	public static void clears() {
		floatingIcons = null;
		layers = null;
		equipCommand = null;
	}
}
