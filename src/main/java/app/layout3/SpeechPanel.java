/*
 * A scrolling list of ChatLine rows. drawLabel wraps a two-line title, tags its first row with a
 * row count and style, and appends a time row. handleInput paints only the rows near the scroll
 * offset. drawBuffsBehind moves a cursor with keys 2 and 8 and scrolls to keep it in view. update
 * and update2 refresh the time text of every line whose time is positive.
 */
package app.layout3;

public final class SpeechPanel extends BasePanel
{
	private int lastSlot;
	private int selectedIndex;

	public SpeechPanel(String s) {
		super(s, (byte) 5);
	}

	public final void drawBody(int x, int y, int w, int h, int pad, int gap) 
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.pad = pad;
		this.gap = gap;
		relayout(0, (byte) 0);
	}

	public final void update()
	{		
		scroller.offset = 0;
		scroller.target = 0;
		cursor = 0;
		resetTarget();
	}

	public final void handleInput(Painter g)
	{
		if (inputBar != null)
			inputBar.paint(g);

		g.setClip(x - pad, y - 2, w + (pad << 1),
				h - ((inputBar != null) ? inputBar.height : -pad) + 2);
		g.translate(0, -scroller.offset);

		// only the rows around the scrolled area are drawn
		lastSlot = scroller.offset / Renderer.lineHeight - 8;

		if (lastSlot < 0)
			lastSlot = 0;

		// selectedIndex is used here as the last row drawn, and the check below skips indices at
		// or past items.size().
		selectedIndex = lastSlot + gap + 10;

		for (int i = lastSlot; i <= selectedIndex; i++) {
			if (i < items.size() && i >= 0) {
				ChatLine line;

				if ((line = (ChatLine) items.get(i)).rows > 0) {
					// first line of a message: frame spanning all its rows plus the styled header
					drawFrame(g, line.style, (byte) -1, 0,
							line.rows * Renderer.lineHeight - 3,
							y + i * Renderer.lineHeight, false);
					StyledText.draw(g, line.text, x + pad + 2,
							y + i * Renderer.lineHeight + 1, 0, line.color, 7);
				} else if (line.time > -1L) {
					Fonts.timeFont.draw(g, line.timeText, x - pad + w,
							y + i * Renderer.lineHeight - 2, 1);
				} else {
					Fonts.textFont.draw(g, line.text, x + pad + 2,
							y + i * Renderer.lineHeight, 0);
				}

				if (line.note.length() > 0) {
					Fonts.noteFont.draw(g, line.note, x + w - pad,
							y + i * Renderer.lineHeight + 1, 1);
				}
			}
		}
	}

	public final void update2()
	{
		scroller.tick();

		if (inputBar != null)
			inputBar.tick();
		
		// Time texts are refreshed every 500 frames, as well as on each update call.
		if (Renderer.frameCount % 500 == 0)
			resetTarget();
	}
	
	private void resetTarget()
	{
		for (int i = 0; i < items.size(); i++) {
			ChatLine line;
			if ((line = (ChatLine) items.get(i)).time > 0L) 
				line.updateTimeText();
		}
	}
	
	public final void reset()
	{
		scroller.reset();
		if (inputBar != null)
			inputBar.reset();
	}

	public final void drawLabel(short itemId, String lName, String  mName, String sName, byte perfect, byte unique, short spawns, long amount) 
	{
		if (lName.length() > 0) {
			String title = new StringBuffer(String.valueOf(mName)).append("\n").append(lName).toString();
			String[] lines;
			ChatLine[] entries;
			if ((entries = BasePanel.toLines(lines = Fonts.wrapFont.wrap(title,
					Renderer.screen.width - 12), (byte) 0)) != null) {
				for (int i = 0; i < entries.length; i++) {

					if (i == 0) {
						// The extra row makes the header frame also cover the appended time row.
						// For example, three wrapped lines give rows = 4.
						entries[0].rows = (byte) (entries.length + 1);
						entries[0].style = perfect;
					}
				
					items.add(entries[i]);
				}

				ChatLine timeLine;
				(timeLine = new ChatLine("", (byte) 0)).time = amount;
				timeLine.updateTimeText();
				items.add(timeLine);
			}
			invalidate();

			if (autoScroll > 0)
				relayout(lines.length, (byte) 1);
		}
	}

	public final void drawBuffsBehind() 
	{
		int i = cursor;
		if (Renderer.keys[2]) {
			Renderer.releaseKey(2);
			if (cursor > 0)
				cursor--;				
		} else if (Renderer.keys[8]) {
			Renderer.releaseKey(8);
			if (cursor < items.size() - 1)
				cursor++;			
		}

		if (i != cursor) {
			BasePanel panel = this;
			int i0;
			// Past the scroll limit, the cursor is pulled back to one row beyond the limit, but
			// scrollTo still receives the unclamped pixel value i0.
			if ((i0 = cursor * Renderer.lineHeight) > panel.scroller.limit) 
				panel.cursor = panel.scroller.limit / Renderer.lineHeight + 1;
			panel.scroller.scrollTo(i0);
		}
		super.drawBuffsBehind();
	}
}
