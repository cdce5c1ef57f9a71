/*
 * A Panel subclass that only holds public edge, spacing and label values.
 */
package app.layout2;

public class RowLayout extends Panel {
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int spacing;
	public String[] labels;

	public RowLayout() {}
	/**
	 * Any index is accepted and ignored; no field changes.
	 */
	public void setIndex(int index) {}
}
