package ui.layout;

/**
 * A layout with custom height.
 */
public final class SizedLayout extends Layout {

	/**
	 * Computes the height of the component and applies it to the target
	 */
	private void computeHeight() {
		// Overlay height is added before scaling, so it scales too; padding is subtracted
		// unscaled.
		int computedHeight = baseHeight;
		// Update, taking into account the overlay, if specified
		if (overlay != null)
			computedHeight += overlay.extraHeight;
		// apply scaling
		computedHeight *= Metrics.scale;
		// subtract a quarter of the padding (integer division)
		computedHeight -= (padding) / 4;
		target.setHeight( computedHeight );
	}
}
