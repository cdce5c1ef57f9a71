package app.layout2;

/**
 * A panel for showing a layout.
 */
@SuppressWarnings("serial")
final public class LayoutPanel extends Panel {

    public final void refresh()
    {
        // With no positive-height row this stays the last index; with no rows it is -1.
        lastUsedIndex = rows.size() - 1;
        // remember the last row whose height is positive
        for ( int i = lastUsedIndex; i >= 0; i-- )
            if ( ( (Row) rows.get( i ) ).height > 0 )
            {
                lastUsedIndex = i;
                break;
            }
        updateSizes();
        updatePositions();
        updateDisplay();
    }
}
