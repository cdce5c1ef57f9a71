/*
 * Paints a panel's header and rows, selects whichever row the pointer hovers inside a strip near
 * the top, and lets the owner's peer paint and follow selections when it exists.
 */
package app.layout3;

public class PanelLayout
        extends LayoutBase {

    public final void refresh() {
        super.refreshBase();
    }

    public void paint() {
        cacheContainer.paintHeader();
        cacheBody.paintRows();

        // Division binds before addition and the shift doubles rowHeight, so margin 10 and
        // rowHeight 8 give a last argument of 26.
        if (Pointer.isOver(left
                        + margin
                        / 2,
                top,
                right
                        - margin,
                margin
                        + (rowHeight
                        << 1))) {

            int index;

            // Row under the pointer; rows past the selected one are shifted back by one
            if ((index = (cacheContainer.scrollOffset
                            + Pointer.y
                            - contentTop)
                            / (lineHeight
                            / 2))
                    > selectedRow) {

                // With lineHeight 20 each step is 10 pixels, so offset 0 and pointer 35 below
                // contentTop give 3, which becomes 2 when selectedRow is 1.
                index--;
            }

            // Negative results, rows beyond the model and the current selection are skipped.
            if (index >= 0 && index
                    < rowModel.getRowCount()
                    && index
                    != selectedRow) {

                selectRow(index);
            }
        }

        if (owner.peer
                != null) {
            owner.peer.paint();
        }

        super.paint();
    }

    public final void handleAction(final int index) {

        if (owner.peer
                != null) {
            owner.peer.selectRow(index);
        }
        super.handleAction(index);
    }
}
