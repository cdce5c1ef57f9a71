/*
 * Draws a list panel in three stages: a footer strip with an icon and either the empty text or the
 * current status, then the visible entries, clipped and shifted up by the scroll offset, then the
 * superclass drawing. The rows drawn depend on Scroller.offset, Entries.rowHeight and visibleRows.
 * The range is kept in the firstRow and lastRow fields.
 */
package app.layout2;

public final class BaseLayout extends Panel {

    /**
     * Draws the status area at the bottom, then the visible rows of the entry list
     * (scrolled by the current offset), and finally the panel itself.
     */
    public final void layoutChildren(GraphicsContext canvas) {
        if (bottomBar != null) {
            bottomBar.draw(canvas);
        }
        // The footer box starts one line height above the panel's bottom edge and is 60 - inset
        // pixels wide.
        Painter.drawBox(canvas, x, y + height - TextMetrics.lineHeight(), 60 - inset,
                TextMetrics.lineHeight() + 1, (byte) 0, 1);
        // There are three footer layouts, each with its own offsets: the extended footer, the
        // compact footer showing the empty text when the status value is zero or less, and the
        // compact footer showing the status.
        if (Entries.extendedFooter) {
            canvas.drawImage(Painter.footerIcon, x + 30 - inset / 2,
                    y + height - TextMetrics.lineHeight() + 2 + 7, 3);
            if (Status.current.value <= 0) {
                TextStyles.primary.drawString(canvas, Texts.emptyText, x + 30 - inset / 2,
                        y + height - TextMetrics.lineHeight() + 17, 2);
            } else {
                Status.draw(canvas, TextStyles.primary, x + 18 - inset / 2,
                        y + height - TextMetrics.lineHeight() + 17);
            }
        } else if (Status.current.value <= 0) {
            canvas.drawImage(Painter.footerIcon, x + 10 - inset / 2,
                    y + height - TextMetrics.lineHeight() + 2 + 10, 3);
            TextStyles.primary.drawString(canvas, Texts.emptyText, x + 37 - inset / 2,
                    y + height - TextMetrics.lineHeight() + 17 - 12, 2);
        } else {
            canvas.drawImage(Painter.footerIcon, x + 16 - inset / 2,
                    y + height - TextMetrics.lineHeight() + 2 + 10, 3);
            Status.draw(canvas, TextStyles.primary, x + 39 - inset / 2,
                    y + height - TextMetrics.lineHeight() + 17 - 11);
        }
        // The clip is wider than the panel by inset on each side. Its height shrinks by
        // bottomBar.size when a bar exists and grows by inset otherwise.
        canvas.setClip(x - inset, y - 2, width + (inset << 1),
                height - (bottomBar != null ? bottomBar.size : -inset) + 2);
        // After this shift, rows are drawn at their unscrolled positions y + i * rowHeight.
        canvas.translate(0, -Scroller.offset);
        // Start a few rows above the first visible one.
        firstRow = Scroller.offset / Entries.rowHeight - 4;
        if (firstRow < 0) {
            firstRow = 0;
        }
        lastRow = firstRow + visibleRows;
        // The loop runs from firstRow to lastRow inclusive. Indices past Entries.count() are
        // skipped.
        for (int i = firstRow; i <= lastRow; i++) {
            if (i < Entries.count() && i >= 0) {
                Entry entry = (Entry) Entries.get(i);
                if (entry.lines > 0) {
                    // The background spans every line of the entry: two lines at rowHeight 20 give
                    // a height of 38.
                    drawRow(canvas, entry.type, entry.state, inset,
                            Entries.rowHeight * entry.lines - 2,
                            y + i * Entries.rowHeight,
                            i == selectedIndex);
                    if (entry.type == 2) {
                        Painter.font(entry.font).drawString(canvas, entry.text, x + inset + 2,
                                y + i * Entries.rowHeight, 0);
                    } else {
                        Painter.drawText(canvas, entry.text, x + inset + 2,
                                y + i * Entries.rowHeight + 1, 0, entry.font, 7);
                    }
                    // The badge sits on the entry's last line, (lines - 1) * rowHeight below its
                    // top.
                    if (entry.badgeIndex >= 0 && Settings.badgesEnabled()) {
                        Painter.drawBox(canvas, x + inset + 2,
                                y + i * Entries.rowHeight + (entry.lines - 1) * Entries.rowHeight - 2, 30,
                                Entries.rowHeight - 5, (byte) 3, 1);
                        TextStyles.primary.drawString(canvas, Texts.badgeText, x + inset + 2 + 15,
                                y + i * Entries.rowHeight + (entry.lines - 1) * Entries.rowHeight - 2, 2);
                    }
                } else if (entry.value > -1L) {
                    TextStyles.secondary.drawString(canvas, entry.valueLabel, x - inset + width,
                            y + i * Entries.rowHeight - 2, 1);
                } else {
                    Painter.font(entry.font).drawString(canvas, entry.text, x + inset + 2,
                            y + i * Entries.rowHeight, 0);
                }
                // The right label is drawn for any in-range entry with a non-empty label,
                // whichever branch ran above.
                if (entry.rightLabel.length() > 0) {
                    TextStyles.primary.drawString(canvas, entry.rightLabel, x + width - inset,
                            y + i * Entries.rowHeight + 1, 1);
                }
            }
        }
        super.layoutChildren(canvas);
    }

}
