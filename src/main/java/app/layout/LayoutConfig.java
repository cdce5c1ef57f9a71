/*
 * Holds public sizing, spacing, column and label settings on top of BaseLayout.
 */
package app.layout;

public class LayoutConfig extends BaseLayout {
    public int width;
    public int height;
    public int spacing;
    public int padding;
    public int columns;
    public String[] labels;

    public void setMode(int mode) {
    }

}
