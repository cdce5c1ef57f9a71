package app.layout2;

public final class LayoutPanel extends Panel {

    // Stores the bounds, places the list at the bottom of the area and builds the four buttons.
    public final void layout(int x, int y, int width, int height, int margin, int gap) {
        this.posX = x;
        this.posY = y;
        this.rowWidth = width;
        this.rowHeight = height;
        this.marginSize = margin;
        this.gapSize = gap;
        // Shifting right by 60 and narrowing by 60 keeps the right edge at x + width: x=10,
        // width=200 spans 70..210. Its bottom meets y + height.
        list = new ListView(x + 60, y + height - ListView.getHeight(), width - 60);
        list.setStyle(Resources.listStyle);
        list.setVisible(true);
        select(0, (byte) 0);
        header = new TextButton(Resources.title, 0, this);
        footer = new TextButton(Resources.footer, 1, this);
        scroll = new TextButton(Resources.scroll, 2, this);
        icon = new TextButton(Resources.icon, 3, this);
        // Until the helper is ready, the icon button stands as the content.
        if (!LayoutHelper.ready) {
            content = icon;
        }
    }
}
