/*
 * Declares a layout's panel geometry, grid size, paging and selection fields as plain state, with
 * no methods.
 */
package app.layout3;

public class LayoutGrid extends BaseLayout {
	/**
	 * Only panel size (225 by 194) and padding (5) get defaults; every other int here starts at
	 * zero.
	 */
	public int panelX, panelY, panelWidth = 225, panelHeight = 194, padding = 5, columns, rows, spacing, itemWidth,
			itemHeight, slotCount, cursorIndex;
	public Cell cell = new Cell((byte) 0);
	public Table table;
	public int scrollOffset = 0;
	private Sprite background, icon;
	private Label title, subtitle, hint;
	private int pageIndex, pageCount;

}
