/*
 * Holds a row's bounds, count and labels; update changes nothing.
 */
package codec;

public class ItemRow extends BaseScreen {
    public int left, top, width, height, count;
    public String[] labels;

    public void update(int elapsed) {

    }
}
