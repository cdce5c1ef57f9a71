/*
 * Draws a widget's framed label with a thin bar and a centred caption, plus one filled bar placed
 * by row, all through a Panel.
 */
package app.codec4;

public class GaugeRenderer extends Widget {
    public void drawFrame(Panel pl) {
        drawLabel(
            pl,
            left,
            top,
            width,
            height);
        pl.paintFrame(-805042);
        // thin bar across the middle of the label line
        pl.drawBox(
            left + 20,
            top + TextMetrics.lineHeight / 2 - 2,
            width - 40,
            16);
        // The caption is centred on the widget's horizontal midpoint and on the middle of the
        // first text line.
        TextRenderer.instance.drawCentered(
            pl,
            caption,
            left + width / 2,
            top + TextMetrics.lineHeight / 2,
            2);
    }

    public void drawBar(Panel pl, int x, int y, int w) {
        x = x - 10;
        pl.paintFrame(0xffc0b5b3);
        // The left edge moves in by padding/2 and the width shrinks by the same amount, so the
        // right edge stays at x + w; with row 2 and rowHeight 12 the bar sits 24 below y.
        pl.fillRect(
            x + padding / 2,
            y + row * rowHeight,
            w - padding / 2,
            rowHeight
        );
    }
}
