/**
 * Shows a board of tile images arranged around the panel center, each with a progress count, and
 * switches to a celebration view once every count reaches its target. setTiles must run first: it
 * sizes the panel, builds the buttons and sizes tileCounts to match tiles, which paint and
 * applyWins both read. The right and left buttons send sendTileBoard with the board type and 0 or
 * 1. applyWins fills tileCounts from won item amounts and sets complete, which switches paint to
 * the completion-only tiles, a blinking sprite pair and the sparkles that update spawns.
 */
public final class TileBoardScreen extends Panel {
	private byte type = 0;
	/**
	 * Each row is one tile: [0] image id in the UI cache, [1] number of vertically stacked frames,
	 * [2] and [3] offset from the panel center, [4] anchor, [5] target count (negative marks a
	 * tile drawn only once complete), [6] and [7] offset of its count text.
	 */
	private short[][] tiles;
	private byte[] tileCounts;
	private Button rightButton;
	private Button leftButton;
	private boolean complete = false;
	private ObjectList sparkles = new ObjectList(); //<EffectPacket>

	public TileBoardScreen() {
	}
	public TileBoardScreen(byte t) {
		type = t;
	}

	/**
	 * Resets the board for a new tile set: counts return to zero, old sparkles are dropped and
	 * complete is cleared; the button list is rebuilt, so calling it again does not duplicate
	 * buttons.
	 */
	public final void setTiles(short[][] tmpTiles) {
		//Settings for panel
		width = 220;
		height = 200;
		x = ScreenSize.centerX - width / 2;
		y = ScreenSize.centerY - height / 2;
		tiles = tmpTiles;
		buttons.clear();
		tileCounts = new byte[tiles.length];
		
		rightButton = new Button(Strings.tileBoardRight, 0, this);
		leftButton = new Button(Strings.tileBoardLeft, 1, this);
		closeButton = new Button(Strings.close, -1, this);

		if (Game.touchMode) {
			closeButton.place(this.x + this.width - 13, this.y + 11, Assets.closeIcon, "");
			this.buttons.add(closeButton);
			if (leftButton != null) {
				leftButton.place(Game.softKeyInset - 3,
						ScreenSize.screenHeight - Button.buttonHeight / 2 + 2, null, leftButton.label);
				this.buttons.add(leftButton);
			}
			if (this.rightButton != null) {
				this.rightButton.place(ScreenSize.screenWidth - Game.softKeyInset + 3,
						ScreenSize.screenHeight - Button.buttonHeight / 2 + 2, null, this.rightButton.label);
				this.buttons.add(this.rightButton);
			}

			titleButton = closeButton;
			// Stores the local buttons in Panel's same-named fields, which this class's own fields
			// hide.
			super.leftButton = this.leftButton;
			super.rightButton = this.rightButton;
		} else {
			rightSoftKey = this.rightButton;
			leftSoftKey = this.leftButton;
			centerSoftKey = this.closeButton;
		}
		sparkles.clear();
		complete = false;
	}

	public final void handleCommand(int id, int arg1) {
		switch (id) {
		case -1: //Close current dialog
			Game.closePanel();
			return;
		case 0:
			Network.getInstance().sendTileBoard(type, (byte) 0);
			return;
		case 1:
			Network.getInstance().sendTileBoard(type, (byte) 1);
			return;
		}
	}

	public final void paint(Graphics g) {
		Game.resetClip(g);

		int midY = this.y + this.height / 2;
		int midX = this.x + this.width / 2;
		int left = this.x;
		int top = this.y;
		int panelWidth = this.width;
		int panelHeight = this.height;

		//Outer border
		g.translate(left, top);
		int right = panelWidth - 25;
		int bottom = panelHeight - 25;
		for (int pos = 25; pos < right; pos += 25) {
			g.drawImage(Renderer.frameTiles[6], pos, bottom, 0);
			g.drawImage(Renderer.frameTiles[1], pos, 0, 0);
		}
		for (int pos = 25; pos < bottom; pos += 25) {
			g.drawImage(Renderer.frameTiles[3], 0, pos, 0);
			g.drawImage(Renderer.frameTiles[4], right, pos, 0);
		}
		g.drawImage(Renderer.frameTiles[7], right, bottom, 0);
		g.drawImage(Renderer.frameTiles[5], 0, bottom, 0);
		g.drawImage(Renderer.frameTiles[2], right, 0, 0);
		g.drawImage(Renderer.frameTiles[0], 0, 0, 0);

		//Tiled background inside the border
		int innerRight = panelWidth - 20;
		int innerBottom = panelHeight - 20;
		g.setClip(20, 20, innerRight - 20, innerBottom - 20);
		for (int row = 20; row < innerBottom; row += 36) {
			for (int col = 20; col < innerRight; col += 36) {
				g.drawImage(Renderer.frameTiles[8], col, row, 0);
			}
		}
		Game.resetClip(g);

		//Inner border
		g.translate(left, top);
		// Inner frame of 40-pixel pieces inset 25 pixels; with width 220, frameRight is 155 and
		// the top-edge pieces land at 65, 105 and 145.
		int frameRight = panelWidth - 25 - 40;
		int frameBottom = panelHeight - 25 - 40;
		for (int pos = 65; pos < frameRight; pos += 40) {
			g.drawImage(Renderer.frameTiles[15], pos, frameBottom, 0);
			g.drawImage(Renderer.frameTiles[10], pos, 25, 0);
		}
		for (int pos = 65; pos < frameBottom; pos += 40) {
			g.drawImage(Renderer.frameTiles[12], 25, pos, 0);
			g.drawImage(Renderer.frameTiles[13], frameRight, pos, 0);
		}
		g.drawImage(Renderer.frameTiles[16], frameRight, frameBottom, 0);
		g.drawImage(Renderer.frameTiles[14], 25, frameBottom, 0);
		g.drawImage(Renderer.frameTiles[11], frameRight, 25, 0);
		g.drawImage(Renderer.frameTiles[9], 25, 25, 0);
		g.translate(-left, -top);

		if (this.complete) {
			for (int i = 0; i < sparkles.size(); i++) {
				((EffectPacket) sparkles.get(i)).paint(g);
			}
		}

		int sliceHeight;
		// Walking backwards draws the first rows last, so they sit on top of later ones.
		for (int i = tiles.length - 1; i >= 0; i--) {
			FrameInfo img = ImageCache.loadCachedImage(tiles[i][0], ImageCache.uiCache,
					(short) 9000);
			if (img != null && img.image != null) {
				// Completion-only tiles cycle frames with Game.tick: with 4 frames in a 128-pixel
				// image each slice is 32 pixels, and tick 6 shows slice 2 at y 64.
				if (this.complete && tiles[i][5] < 0) {
					sliceHeight = img.frameHeight / tiles[i][1];
					g.drawRegion(img.image, 0, Game.tick % tiles[i][1] * sliceHeight,
							img.frameWidth, sliceHeight, 0, midX + tiles[i][2], midY + tiles[i][3],
							tiles[i][4]);
				} else if (!this.complete && tiles[i][5] >= 0) {
					if (tiles[i][1] > 2) {
						sliceHeight = img.frameHeight / tiles[i][1];
						g.drawRegion(img.image, 0, Game.tick % tiles[i][1] * sliceHeight,
								img.frameWidth, sliceHeight, 0, midX + tiles[i][2], midY + tiles[i][3],
								tiles[i][4]);
					} else {
						sliceHeight = img.frameHeight / tiles[i][1];
						int idx = 0;
						if (tiles[i][1] == 2 && tileCounts[i] == tiles[i][5]) {
							idx = 1;
						}
						g.drawRegion(img.image, 0, idx * sliceHeight, img.frameWidth, sliceHeight, 0,
								midX + tiles[i][2], midY + tiles[i][3],
								tiles[i][4]);
						// A count such as 2/5 appears only for targets above 1 that are not yet
						// met.
						if (tiles[i][5] > 1 && tileCounts[i] < tiles[i][5]) {
							Fonts.standard.drawString(
									g,
									new StringBuffer()
											.append(tileCounts[i])
											.append("/")
											.append(tiles[i][5])
											.toString(), midX + tiles[i][2]
											+ tiles[i][6], midY + tiles[i][3]
											+ tiles[i][7], 2);
						}
					}
				}
			}
		}
		
		// Two copies of sprite 192 flip between its two frames every 2 ticks, 71 pixels left and
		// 70 right of center, 58 above it.
		if (this.complete) {
			FrameInfo img = ImageCache.loadCachedImage((short) 192, ImageCache.spriteCache,
					(short) 24000);
			if (img != null && img.image != null) {
				sliceHeight = img.frameHeight / 2;
				g.drawRegion(img.image, 0, Game.tick / 2 % 2 * sliceHeight,
						img.frameWidth, sliceHeight, 0, midX - 71, midY - 58, 3);
				g.drawRegion(img.image, 0, Game.tick / 2 % 2 * sliceHeight,
						img.frameWidth, sliceHeight, 0, midX + 70, midY - 58, 3);
			}
		}
		
		Game.resetClip(g);
		
		if (this.buttons != null) {
			for (int i = 0; i < this.buttons.size(); i++) {
				Button b = (Button) this.buttons.get(i);
				b.draw(g, b.posX, b.posY);
			}
		}

		super.paintButtons(g);
	}

	public final void update() {
		super.update();

		if (complete) {
			// While complete, every sixth tick adds MathTables.nextInt(5) sparkles, each at least
			// 50 pixels inside the panel edges.
			if (Game.tick % 6 == 0) {
				int particleCnt = MathTables.nextInt(5);
				for (int i = 0; i < particleCnt; i++) {
					int posX = MathTables.randomRange(x + 50,
							x + width - 50);
					int posY = MathTables.randomRange(y + 50,
							y + height - 50);
					sparkles.add(new EffectPacket(posX, posY));
				}
			}
		}

		for (int i = 0; i < sparkles.size(); i++) {
			EffectPacket e = (EffectPacket) sparkles.get(i);
			e.tick();
			if (e.done) {
				sparkles.remove(e);
				i--;
				continue;
			}
		}
	}

	/*Apply new items to the TileBoard*/
	public final void applyWins(short[] itemIdSet, byte[] itemAmtSet) {
		// An empty win list clears complete but leaves the counts as they were.
		if (itemIdSet.length == 0) {
			complete = false;
			return;
		}
		// Each won amount fills matching tiles in order, capped at each target, and is reduced in
		// the caller's array: 5 of an item matching tiles with targets 3 and 4 gives counts 3 and
		// 2.
		for (int i = 0; i < itemIdSet.length; i++) {
			for (int j = 0; j < tiles.length; j++) {
				if (tiles[j][0] == itemIdSet[i]) {
					if (itemAmtSet[i] > tiles[j][5]) {
						tileCounts[j] = (byte) tiles[j][5];
					} else {
						tileCounts[j] = itemAmtSet[i];
					}
					itemAmtSet[i] -= tileCounts[j];
					if (itemAmtSet[i] == 0) {
						break;
					}
				}
			}
		}
		//The board is complete when every tile has reached its target count.
		boolean temp = true;
		for (int i = 0; i < tiles.length; i++) {
			if (tileCounts[i] < tiles[i][5]) {
				temp = false;
				break;
			}
		}
		complete = temp;
	}
}
