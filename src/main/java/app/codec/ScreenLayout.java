/*
 * Holds grid settings for a screen as public fields: column and row counts, cell size, gap and
 * labels.
 */
package app.codec;

public class ScreenLayout extends BaseScreen {
    public int columns;
    public int rows;
    public int cellWidth;
    public int cellHeight;
    public int gap;
    public String[] labels;

    public void layout(int page) {
    }
}
