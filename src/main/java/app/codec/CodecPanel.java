/*
 * Paints a status panel in a fixed order: frame, centred title bar, gauge, headline, on/off line,
 * two labelled values, then each entry. Later drawing covers earlier drawing.
 */
package app.codec;

public final class CodecPanel
    extends PanelBase {

  // Draws the panel frame, the header bar with its title, the gauge, the status lines and every entry.
  public final void render(final GraphicsContext graphics) {
    // Runs before any line offset below reads TextMetrics.lineHeight.
    TextMetrics.prepare(graphics);

    final int contentY = panelY + 4;
    final int contentX =
        panelX
            + padding * 3;
    // The frame extends 5 past each side, 32 above and 12 below the panel.
    drawFrame(graphics,
        panelX - 5,
        panelY - 32,
        panelWidth + 10,
        panelHeight + 44);

    graphics.setColor(-805042);

    // The bar is centred on areaWidth, not panelWidth, and ends 4 above panelY.
    graphics.fillRect(
        panelX +
        (areaWidth / 2 - titleWidth / 2),
        panelY - 20,
        titleWidth, 16);
    TextPainter.drawText(graphics,
        Strings.title,
        panelX +
            panelWidth / 2,
        panelY - 18,
        2, 6, 5);
    StatPainter.draw(graphics,
        Status.gaugeValue,
        Status.gaugeMax,
        Status.gaugeLimit,
        contentX + (padding << 1),
        contentY + padding + 45, 2);

    TextPainter.drawText(graphics,
        Status.headline,
        contentX + (padding << 1) + 16,
        contentY + padding / 2, 0, 0, 7);

    // Only mode 1 shows stateOn; any other value shows stateOff.
    FontRegistry.defaultFont.drawString(graphics,
        Status.mode == 1
            ? Strings.stateOn
            : Strings.stateOff,
        contentX + (padding << 1) + 16,
        contentY + TextMetrics.lineHeight - 1, 0);

    // With lineHeight 12, these two lines sit at contentY+23 and contentY+35.
    FontRegistry.defaultFont.drawString(graphics,
        new StringBuffer(String.valueOf(Strings.labelPrimary)).append(": ")
            .append(Status.primaryValue)
            .toString(),
        contentX, contentY + (TextMetrics.lineHeight << 1) - 1, 0);
    FontRegistry.defaultFont.drawString(graphics,
        new StringBuffer(String.valueOf(Strings.labelSecondary)).append(": ")
            .append(Status.secondaryValue)
            .toString(),
        contentX, contentY + TextMetrics.lineHeight * 3 - 1, 0);

    // A null list skips entry drawing. Each entry draws at its own coordinates, in list order.
    if (entries != null) {
      for (int index = 0; index < entries.size(); index++) {
        final PanelEntry entry = (PanelEntry) entries.get(index);
        entry.draw(graphics, entry.x, entry.y);
      }
      return;
    }
  }
}
