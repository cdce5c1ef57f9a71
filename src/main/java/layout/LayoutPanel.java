/*
 * Stores a panel's bounds and origin, then rebuilds its children: a text box on the bottom edge, a
 * reset selection, four buttons numbered 0 to 3 and, unless configured off, the last button as the
 * default.
 */
package layout;

public final class LayoutPanel
        extends BasePanel {
    public final void layoutChildren(int x, int y, int width, int height, int originX, int originY) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.originX = originX;
        this.originY = originY;
        // Text box along the bottom edge, leaving 60 px free on the left
        textBox = new TextBox(x
                + 60,
                y + height
                - TextBox.getDefaultHeight(),
                width - 60);
        // With width 300 and x 10, the text box starts at x 70 and is 240 wide.
        textBox.setStyle(Assets.textBoxStyle);
        textBox.setEnabled(true);
        setSelection(0,
                (byte) 0);
        button0 = new PanelButton(Assets.button0Label,
                0, this);
        button1 = new PanelButton(Assets.button1Label,
                1, this);
        button2 = new PanelButton(Assets.button2Label,
                2, this);
        button3 = new PanelButton(Assets.button3Label,
                3, this);
        // When the flag is set, defaultButton keeps its previous value.
        if (!Config.skipDefaultButton) {
            defaultButton = button3;
        }
    }
}
