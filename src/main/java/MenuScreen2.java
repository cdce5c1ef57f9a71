/**
 * Holds layout fields and item labels; onSelect does nothing unless overridden.
 */
public class MenuScreen2
        extends Component {
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    public int spacing;
    public String[] labels;

    public void onSelect(int index) {
    }
}
