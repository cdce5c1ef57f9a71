package app.layout3;

public class ArrangedLayout extends BaseLayout {

	/**
	 * The shift doubles the border, so height gains twice its value.
	 */
	public final void arrange() {
		// Rebuilds the layout bounds from the origin, margin, border and grid size.
		bounds = new Bounds(originX,
				originY,
				margin,
				baseHeight
				+ (border
				<< 1),
				(grid.columns()
				+ 1)
				* cellSize
				/ 2
				- margin,
				true);
	}
}
