/** The map of the world: tiles of 24 pixels (0 ground, 1 wall, 2 water, 3 fighting zone, 4 gate to another map), drawn under the entities. */
public final class MapView {
	public static final int TILE = 24;
	private static final int[] TILE_COLORS = { 0x5a8a3c, 0x6b5a42, 0x3a6ea5, 0x8a4a3c, 0xd8c060 };

	public short id = -1;
	public String name = "";
	public int columns;
	public int rows;
	public int width;
	public int height;
	public byte[] tiles = new byte[0];
	private boolean ready;
	private boolean safe = true;

	public final void load(short id, String name, int columns, int rows, byte[] tiles) {
		this.id = id;
		this.name = name;
		this.columns = columns;
		this.rows = rows;
		this.tiles = tiles;
		width = columns * TILE;
		height = rows * TILE;
		safe = true;
		// Any tile 3 makes the map unsafe. setTile can clear safe but never sets it back; only
		// load does.
		for (int i = 0; i < tiles.length; ++i) {
			if (tiles[i] == 3) {
				safe = false;
			}
		}
		ready = true;
		reload();
	}

	/** Fits the camera to the map again (after a load or a teleport). */
	public final void reload() {
		if (BaseScreen.scroller != null) {
			// The scroll limits are the map size minus the screen size, which are negative when
			// the map is smaller than the screen.
			BaseScreen.scroller.setBounds(width - ScreenSize.screenWidth, height - ScreenSize.screenHeight,
					BaseScreen.scroller.x, BaseScreen.scroller.y);
		}
	}

	public final void setTile(int column, int row, byte value) {
		if (column >= 0 && column < columns && row >= 0 && row < rows) {
			tiles[row * columns + column] = value;
			if (value == 3) {
				safe = false;
			}
		}
	}

	/** The tile under a point of the map, -1 outside. */
	public final int tileAt(int x, int y) {
		// Bounds are checked before indexing. Within them, x 50, y 30 is column 2, row 1, at index
		// columns + 2.
		if (x < 0 || y < 0 || x >= width || y >= height) {
			return -1;
		}
		return tiles[y / TILE * columns + x / TILE];
	}

	public final boolean isReady() {
		return ready;
	}

	/** While a teleport is going on. */
	public final boolean isBusy() {
		return !ready || PacketHandler.teleportTimer > 0;
	}

	/** No fighting zone on this map. */
	public final boolean isSafe() {
		return safe;
	}

	public final void draw(Graphics g) {
		if (!ready) {
			return;
		}
		Scroller cam = BaseScreen.scroller;
		g.setColor(0x000000);	// off the map (the camera goes above its top edge)
		g.fillRect(cam.x, cam.y, ScreenSize.screenWidth, ScreenSize.screenHeight);
		// Only visible tiles are drawn, clamped to the map. With cam.x 30 and a width of 240,
		// columns 1 to 11 are drawn; the +1 covers the partly shown tile.
		int c0 = Math.max(0, cam.x / TILE);
		int r0 = Math.max(0, cam.y / TILE);
		int c1 = Math.min(columns - 1, (cam.x + ScreenSize.screenWidth) / TILE);
		int r1 = Math.min(rows - 1, (cam.y + ScreenSize.screenHeight) / TILE);
		for (int r = r0; r <= r1; ++r) {
			for (int c = c0; c <= c1; ++c) {
				int t = tiles[r * columns + c];
				// A tile value with no color is drawn as ground.
				g.setColor(TILE_COLORS[t < 0 || t >= TILE_COLORS.length ? 0 : t]);
				g.fillRect(c * TILE, r * TILE, TILE, TILE);
			}
		}
	}
}
