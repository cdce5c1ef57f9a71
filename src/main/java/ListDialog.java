/**
 * Scrollable dialog that lists buttons in rows of Game.lineHeight, or 32 in touch mode, with
 * separator bars between rows; refresh reloads the rows from the chat screen list.
 */
public final class ListDialog extends Dialog {
	
	private Panel list = new Panel();

	public ListDialog(final String title, final ObjectList objects) {
		this.title = title;
		lineHeight = Game.lineHeight;
		if (Game.touchMode)
			lineHeight = 32;
		list.x = originX;
		list.width = width;
		list.height = height - (padding * 3);
		list.rowHeight = lineHeight;
		list.y = originY;
		list.baseY = list.y;
		list.setItems(objects);
		// Touch mode starts with no selection (-1), so nothing is highlighted until a row is
		// touched.
		if (Game.touchMode)
			list.selectedIndex = -1;
		else
			list.selectedIndex = 0;
		visibleCount = 6;
	}

	public final void refresh() {
		if (Game.touchMode)
			list.selectedIndex = -1;
		else
			list.selectedIndex = 0;
		list.scrollBar.reset();
		list.setItems(Game.chatScreen.toList());
	}

	public final void draw(Graphics g) {
		Game.drawBackground(g);
		g.setClip(originX - 1, originY + 1, width + 2, height - 1 - padding - 1);
		g.translate(0, -list.scrollBar.offset);
		// There is one bar per gap, so n rows get n-1 separators; the two rects form a thin line
		// with a wider, shorter bar centred on it.
		for (int i = 0; i < list.buttons.size() - 1; i++) {
			g.setColor(Renderer.colors[4]);
			g.fillRect(list.x + 8, list.y + 3
					+ list.rowHeight + i * list.rowHeight - 1, list.width - 16, 2);
			g.fillRect(list.x + 8 + 1, list.y + 3
					+ list.rowHeight + i * list.rowHeight - 2, list.width - 16 - 2, 4);
		}
		// Only rows near the scroll window are drawn, plus one row above and below. For example,
		// rowHeight 32, offset 100 and visibleCount 6 give start 2 and end 10; with 8 buttons, end
		// becomes 8 and start 0.
		int start = list.scrollBar.offset / list.rowHeight - 1;
		if (start < 0)
			start = 0;
		int end = start + list.visibleCount + 2;
		
		if (end > list.buttons.size()) {
			end = list.buttons.size();
			start = end - list.visibleCount - 2;
			if (start < 0)
				start = 0;
		}
		
		// The highlight shows only while the pointer is down and a row is selected, and in touch
		// mode only while the scroll bar is being dragged.
		if (Game.pointerDown)
			if (list.selectedIndex >= 0)
				if (!Game.touchMode || list.scrollBar.dragging)
					drawHighlight(g, list.x + 10, list.y + 7
							+ list.selectedIndex * list.rowHeight, list.width - 20, list.rowHeight - 8);
		for (int i = start; i < end; i++)
			((Button) list.buttons.get(i)).drawAligned(
					g,
					list.x + list.width / 2,
					list.y + 4 + list.rowHeight / 4 + i * list.rowHeight,
					2, false);
		super.draw(g);
	}


	public final void update() {
		list.update();
		super.update();
	}

	public final void handleInput() {

		// Key codes 0 and 2 switch the input mode to 0 and are cleared before the list moves its
		// selection.
		if (Game.isKeyPressed(0) || Game.isKeyPressed(2)) {
			Game.setInputMode((byte) 0);
			Game.clearKey(0);
			Game.clearKey(2);
		}
		list.moveSelection();
		super.handleInput();
	}
	
	public final void close() {

		super.close();
	}

}
