/*
 * Holds a rectangle's edges and a per-step offset; setValues sets them, and each step call shifts
 * the rectangle by that offset and counts the move.
 */
package app.codec4;

public final class Metrics
{
		public int left;
		public int top;
		public int right;
		public int bottom;
		private int offsetX;
		private int offsetY;
		public int counter;
		public int weight;
		public boolean visible = false;

		/**
		 * counter and weight are left unchanged here.
		 */
		public final void setValues(int left, int top, int right, int bottom, int offsetX, int offsetY, boolean visible)
		{
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			this.visible = visible;
		}
		
		/**
		 * With left 10, right 20 and offsetX 3, one step gives 13 and 23.
		 */
		public final void step()
		{
			left    += offsetX;
			right   += offsetX;
			top     += offsetY;
			bottom  += offsetY;
			counter += 1;
		}
	}
