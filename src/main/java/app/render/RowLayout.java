/*
 * Holds public row geometry and labels; apply ignores its index.
 */
package app.render;

public class RowLayout extends BaseLayout {

    public int x, y, width, height, gap;
    public String[] labels;

    public void apply(int i) {
    }
}
