public final class ListDialog extends Dialog {
	
	private ScrollList list = new ScrollList();

	public ListDialog(final String title, final ObjectList objects) {
		this.title = title;
		rowHeight = GameCanvas.lineHeight;
		if (GameCanvas.touchMode)
			rowHeight = 32;
		list.x = x;
		list.width = width;
		list.height = height - (padding * 3);
		list.rowHeight = rowHeight;
		list.y = y;
		list.baseY = list.y;
		list.setItems(objects);
		if (GameCanvas.touchMode)
			list.selectedIndex = -1;
		else
			list.selectedIndex = 0;
		visibleRows = 6;
	}

	public final void refresh() {
		if (GameCanvas.touchMode)
			list.selectedIndex = -1;
		else
			list.selectedIndex = 0;
		list.scrollTarget = 0;
		list.scrollOffset = 0;
		list.setItems(GameCanvas.messageBuffer.toList());
	}

	public final void render(Painter g) {
		GameCanvas.paintBase(g);
		g.setClip(x - 1, y + 1, width + 2, height - 1 - padding - 1);
		g.translate(0, -list.scrollOffset);
		for (int i = 0; i < list.items.size() - 1; i++) {
			g.setColor(Resources.colors[4]);
			g.fillRect(list.x + 8, list.y + 3
					+ list.rowHeight + i * list.rowHeight - 1, list.width - 16, 2);
			g.fillRect(list.x + 8 + 1, list.y + 3
					+ list.rowHeight + i * list.rowHeight - 2, list.width - 16 - 2, 4);
		}
		int start = list.scrollOffset / list.rowHeight - 1;
		if (start < 0)
			start = 0;
		int end = start + list.visibleCount + 2;
		
		if (end > list.items.size()) {
			end = list.items.size();
			start = end - list.visibleCount - 2;
			if (start < 0)
				start = 0;
		}
		
		if (Screen.isPointerDown())
			if (list.selectedIndex >= 0)
				if (!GameCanvas.touchMode || (list.dragCount > 0))
					drawCursor(g, list.x + 10, list.y + 7
							+ list.selectedIndex * list.rowHeight, list.width - 20, list.rowHeight - 8);
		for (int i = start; i < end; i++)
			((Button) list.items.get(i)).paint(
					g,
					list.x + list.width / 2,
					list.y + 4 + list.rowHeight / 4 + i * list.rowHeight,
					2, false);
		super.render(g);
	}


	public final void update() {
		list.tick();
		super.update();
	}

	public final void handleInput() {

		if (GameCanvas.isKeyPressed(0) || GameCanvas.isKeyPressed(2)) {
			Screen.setInputMode((byte) 0);
			GameCanvas.consumeKey(0);
			GameCanvas.consumeKey(2);
		}
		list.processKeys();
		super.handleInput();
	}
	
	public final void close() {

		super.close();
	}

}
