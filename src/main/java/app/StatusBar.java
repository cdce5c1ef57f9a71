/*
 * Clears the screen background, then paints a framed panel: title strip, header icon, gauge,
 * status icon with mode text, two label-value lines, then child widgets. Values are read from
 * shared static Session and Assets state at paint time.
 */
package app;

public final class StatusBar extends Panel {

    // Draws the framed panel with its title bar, icons, gauge and two labelled values,
    // then lets each child widget paint itself at its own position.
    public final void paintRow(Graphics graphics) {
        Screen.drawBackground(graphics);
        int textY = y + 4;
        // Text starts three margins in from the left; margin 2 gives x + 6.
        int textX = x + margin * 3;
        // The frame reaches 32 pixels above the panel to enclose the title strip drawn at y - 20.
        drawFrame(graphics, x - 5, y - 32, width + 10, height + 44);
        graphics.setColor(-805042);
        // Centred on contentWidth, not width: contentWidth 100 and titleWidth 40 start it at x +
        // 30.
        graphics.fillRect(x + contentWidth / 2 - titleWidth / 2, y - 20, titleWidth, 16);
        Announcer.updateAnnounceAll(graphics, Assets.headerIcon, x + width / 2, y - 18, 2, 6, 5);
        TextStyle.applyFont(graphics, Session.gaugeValue, Session.gaugeLow, Session.gaugeHigh,
                textX + (margin << 1), textY + margin + 45, 2);
        Announcer.updateAnnounceAll(graphics, Session.statusIcon, textX + (margin << 1) + 16,
                textY + margin / 2, 0, 0, 7);
        // Only mode 1 shows the active text.
        Fonts.small.drawString(graphics,
                Session.mode == 1 ? Assets.activeText : Assets.inactiveText,
                textX + (margin << 1) + 16, textY + Screen.lineHeight - 1, 0);
        Fonts.small.drawString(graphics,
                String.valueOf(Assets.primaryLabel) + ": " + Session.primaryValue,
                textX, textY + (Screen.lineHeight << 1) - 1, 0);
        Fonts.small.drawString(graphics,
                String.valueOf(Assets.secondaryLabel) + ": " + Session.secondaryValue,
                textX, textY + Screen.lineHeight * 3 - 1, 0);
        if (children != null) {
            // Children paint in list order, so later ones overlap earlier ones.
            for (int i = 0; i < children.size(); i++) {
                Widget child;
                (child = (Widget) children.get(i)).paint(graphics, child.x, child.y);
            }
            return;
        }
    }
}
