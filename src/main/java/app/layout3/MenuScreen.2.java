/*
 * Stores the screen's layout geometry, then builds its title label and four indexed buttons,
 * choosing apply as default when configuration is disabled.
 */
package app.layout3;

public final class MenuScreen extends Panel 
{
    public final void buildLayout(int x, int y, int w, int h, int xw, int xh)
    {
        originX = x;
        originY = y;
        columnWidth = w;
        rowHeight = h;
        spacing = xw;
        margin = xh;
        // Indented 60 pixels and narrowed by 60, with its bottom edge at y + h.
        titleLabel = new TextLabel(x + 60, y + h - TextLabel.getDefaultHeight(), w - 60);
        titleLabel.setText(Labels.TITLE);
        titleLabel.setVisible(true);
        setSelection(0, (byte) 0);
        // The second argument is the index that identifies each button to this screen
        backButton = new ButtonWidget(Labels.BACK, 0, this);
        okButton = new ButtonWidget(Labels.OK, 1, this);
        cancelButton = new ButtonWidget(Labels.CANCEL, 2, this);
        applyButton = new ButtonWidget(Labels.APPLY, 3, this);
        // Otherwise this method leaves defaultButton unchanged.
        if(!ConfigStore.enabled)
            defaultButton = applyButton;
    }
}
