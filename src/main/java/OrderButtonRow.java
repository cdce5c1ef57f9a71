/**
 * Shows one order in a dialog centred on the screen and sized from Renderer's dialog dimensions.
 * Its button row depends on the row kind and the order: kind 1 gets View, kinds 4 and 5 at tier 0
 * get Upgrade, kind 4 at tier 1 gets Share, kind 5 with flags 1 gets Discard, and every row ends
 * with Close. Keys 0 and 2 move the highlight, key 5 presses the highlighted button, and the
 * button's id reaches handleCommand, which sends the matching network request or closes the popup.
 * draw paints the parent screen first, so the dialog sits over it.
 */
public final class OrderButtonRow extends ItemRowLayout {

	private Order order;
	public Button closeButton;
	private Button viewButton;
	private Button upgradeButton;
	private Button shareButton;
	private Button discardButton;
	private ObjectList buttons = new ObjectList();
	/**
	 * Position in buttons of the highlighted button; handleInput keeps it within 0 to size-1.
	 */
	private int selectedIndex;
	/**
	 * Vertical centre of the order icon relative to the dialog top; stays 0 unless the constructor
	 * measures the icon.
	 */
	private int scrollOffset;
	// the inbox (requests and messages) and the answers its requests offer
	public ObjectList orders = Inventory.orders;
	public ObjectList messages = Inventory.orders;
	public Button acceptButton, confirmButton, requestButton, tradeButton, leaveButton, replyButton, receiveButton, forgetButton, keepButton;

	public OrderButtonRow(byte kind, Order o) {
		super(kind);

		order = o;
		width = Renderer.dialogWidth;
		height = Renderer.dialogHeight;
		x = ScreenSize.centerX - width / 2;
		y = ScreenSize.centerY - height / 2;
		selectedIndex = 0;
		closeButton = new Button(Strings.closeText, -1, this);
		viewButton = new Button(Strings.viewText, 0, this);
		upgradeButton = new Button(Strings.upgradeText, 1, this);
		shareButton = new Button(Strings.shareText, 2, this);
		discardButton = new Button(Strings.discardText, 3, this);
		acceptButton = new Button(Strings.acceptLabel, 4, this);
		confirmButton = new Button(Strings.confirmLabel, 4, this);
		requestButton = new Button(Strings.requestLabel, 4, this);
		tradeButton = new Button(Strings.tradeText, 4, this);
		leaveButton = new Button(Strings.okLabel, 4, this);
		replyButton = new Button(Strings.sendText, 4, this);
		receiveButton = new Button(Strings.okLabel, 4, this);
		forgetButton = new Button(Strings.deleteText, 4, this);
		keepButton = new Button(Strings.closeText, 4, this);
		buttons.clear();
		if (kind == 1)
			buttons.add(viewButton);
		else if ((kind != 5 && kind != 4) || o.tier != 0) {
			if (kind == 4 && o.tier == 1)
				buttons.add(shareButton);
			else if (kind == 5 && o.flags == 1)
				buttons.add(discardButton);
		} else
			buttons.add(upgradeButton);
		buttons.add(closeButton);
		layoutItems(0, buttons);
		// Only an icon whose height is still 0 is measured here. It is centred in the band between
		// 7/31 and 3/5 of the dialog height: with height 310 and icon height 40 this gives 70 +
		// (186-70)/2 + 20 - 7 = 141, and icons taller than 52 move up 3 more.
		if (order.icon != null && order.icon.height == 0) {
			order.icon.computeSize();
			scrollOffset = height * 7 / 31 + (height * 3 / 5 - height * 7 / 31) / 2 + order.icon.height / 2 - 7;
			if (order.icon.height > 52)
				scrollOffset -= 3;
		}
	}

	/**
	 * Ids are the ones given to the buttons: -1 closes the popup and returns to the parent, 0
	 * sends an order request of type 2, and 1 and 2 send an item request with the inherited type
	 * and action 1 or 2. 3 sends one with kind 5 and action 3 and leaves the popup as it is. 4
	 * only closes the popup.
	 */
	public final void handleCommand(int id, int unused) {
		switch (id) {
			case -1 :
				Game.popupMenu.close();
				if (parent != null)
					Game.showScreen(parent);
				break;
			case 0 :
				Network.getInstance().sendOrder((byte) 2, (short) order.id);
				Game.popupMenu.reset();
				break;
			case 1 :
				Network.getInstance().sendOrderItem(type, (short) order.id, (byte) 1);
				Game.popupMenu.reset();
				break;
			case 2 :
				Network.getInstance().sendOrderItem(type, (short) order.id, (byte) 2);
				Game.popupMenu.reset();
				break;
			case 3 :
				Network.getInstance().sendOrderItem((byte) 5, (short) order.id, (byte) 3);
				break;
			case 4 :	// an answer to an inbox request
				Game.popupMenu.close();
				break;
		}
	}

	public final void draw(Graphics g) {
		if (parent != null)
			parent.draw(g);
		Game.resetClip(g);
		int currentX = x;
		int currentY = y;
		int currentWidth = width;
		int currentHeight = height;
		// With Game.flag clear the panel is built from tiles; otherwise one prebuilt background
		// image is drawn at the dialog position.
		if (!Game.flag) {
			int originX = currentX;
			int originY = currentY;
			g.translate(originX, originY);

			int width = currentWidth - 30;
			int height = currentHeight - 30;
			int idx = 0;
			// Fill tiles cover a 30-pixel grid inside a 30-pixel border and cycle through
			// frameFill. The edges then advance by each piece's scaled size, and the four corners
			// are drawn last so they sit on top of the edge ends.
			for (int rowY = 30; rowY < height; rowY += 30) {
				for (int colX = 30; colX < width; colX += 30) {
					g.drawImage(Renderer.frameFill[idx], colX, rowY, 0);
					idx = (idx + 1);
					if (idx >= Renderer.frameFill.length) {
						idx = 0;
					}
				}
			}
			idx = 0;
			int xx = 30;
			while (xx < width) {
				g.drawImage(Renderer.frameBottom[idx], xx, height, 0);
				g.drawImage(Renderer.frameTop[idx], xx, 0, 0);
				xx += ScaledImage.getScaledWidth(Renderer.frameTop[idx].image);
				idx = (idx + 1);
				if (idx >= Renderer.frameTop.length) {
					idx = 0;
				}
			}
			idx = 0;
			int yy = 30;
			while (yy < height) {
				g.drawImage(Renderer.frameLeft[idx], 0, yy, 0);
				g.drawImage(Renderer.frameRight[idx], width, yy, 0);
				yy += ScaledImage.getScaledHeight(Renderer.frameLeft[idx].image);
				idx = (idx + 1);
				if (idx >= Renderer.frameLeft.length) {
					idx = 0;
				}
			}
			g.drawImage(Renderer.frameCorners[3], width, height, 0);
			g.drawImage(Renderer.frameCorners[2], 0, height, 0);
			g.drawImage(Renderer.frameCorners[1], width, 0, 0);
			g.drawImage(Renderer.frameCorners[0], 0, 0, 0);

			g.translate(-originX, -originY);
			int ox = currentX;
			int oy = y;
			int gw = currentWidth;
			int gh = currentHeight;
			g.translate(ox, oy);
			g.drawImage(Renderer.dialogTitle, gw / 2, (gh << 2) / 31, 3);
			// Two framed boxes: the darker fill goes first, then the lighter fill one pixel in
			// from the top and left, leaving a thin darker border.
			g.setColor(-3757444);
			g.fillRect(15, gh * 7 / 31, gw - 30, 52);
			g.fillRect(15, 100, gw - 32, 16);
			g.setColor(-5995930);
			g.fillRect(16, 1 + gh * 7 / 31, gw - 30, 50);
			g.fillRect(16, 101, gw - 32, 14);
			g.drawImage(Renderer.panelParts[13], gw / 2, 94, 3);
			g.drawImage(Renderer.panelParts[14], 23, 130, 3);
			g.drawImage(Renderer.panelParts[16], 7, 93, 0);
			// Transform 2 is the MIDP mirror, so the same 6x46 side piece appears flipped near the
			// right edge.
			g.drawRegion(Renderer.panelParts[16], 0, 0, 6, 46, 2, -13 + gw, 93, 0);
			g.drawImage(Renderer.panelParts[15], 102, 145, 3);
			g.drawImage(Renderer.panelParts[17], 48, 144, 3);
			g.translate(-ox, -oy);
		} else
			g.drawImage(Renderer.dialogBackground, currentX, y, 0);
		if (buttons != null)
			for (int i = 0; i < buttons.size(); i++) {
				Button b = (Button) buttons.get(i);
				b.draw(g, b.posX, b.posY);
			}

		int x = currentX;
		int y = currentY;
		int width = currentWidth;
		int tx = x;
		int ty = y;
		int tWidth = width;
		// The icon, caption and level badge are centred horizontally; the icon's height in the
		// dialog comes from scrollOffset.
		if (order != null && order.icon != null) {
			g.translate(tx, ty);
			order.icon.drawPose(g, tWidth / 2, scrollOffset, false);
			Renderer.drawText(g, order.icon.caption, tWidth / 2, 103, 2, 0, 8);
			LevelBadge.draw(g, order.icon.level, tWidth / 2 + 4, 130);
			g.translate(-tx, -ty);
		}
	}

	/**
	 * The screen under the dialog keeps updating while the dialog is shown.
	 */
	public final void update() {
		if (parent != null)
			parent.update();
		super.update();
	}

	public final void handleInput() {
		if (buttons != null) {
			int sz = buttons.size();
			if (Game.inputEnabled() && sz > 0) {
				int oldIndex = selectedIndex;
				if (Game.isKeyPressed(0)) {
					selectedIndex--;
					Game.consume(0);
				} else if (Game.isKeyPressed(2)) {
					selectedIndex++;
					Game.consume(2);
				}
				// The index is clamped against the last button. Highlights are rewritten only when
				// the index actually changed, so exactly one button ends up highlighted.
				selectedIndex = Renderer.clampIndex(selectedIndex, sz - 1, false);
				if (oldIndex != selectedIndex && Game.inputEnabled()) {
					for (int i = 0; i < sz; i++) {
						Button b = (Button) buttons.get(i);
						if (i == selectedIndex)
							b.highlighted = true;
						else
							b.highlighted = false;
					}
				}
			}
		}
		// Key 5 is cleared before the press so a single key press fires once. It is read even when
		// inputEnabled skips the movement check above.
		if (Game.keys[5]) {
			Game.clearKey(5);
			if (buttons != null && selectedIndex < buttons.size()) {
				Button cur = (Button) buttons.get(selectedIndex);
				cur.press();
			}
		}
		// Every button is also offered the pointer on each call, after the key handling.
		if (buttons != null)
			for (int i = 0; i < buttons.size(); i++)
				((Button) buttons.get(i)).handlePointer();
		super.handleInput();
	}

	/**
	 * Each button is released after the inherited clean-up.
	 */
	public final void dispose() {
		super.dispose();
		if (buttons != null) {
			for (int i = 0; i < buttons.size(); i++) {
				Button b = (Button) buttons.get(i);
				b.release();
			}
		}
	}
}
