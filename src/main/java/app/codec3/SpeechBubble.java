package app.codec3;

public final class SpeechBubble
        extends Overlay {
    public String[] lines;
    public int anchorY;
    public int width;
    public int height;

    /**
     * Lines start null, so drawEffects draws only the badge until lines is set.
     */
    public SpeechBubble(String name,
                 byte kind, short w, short h, byte flags) {
        this.lines = null;
        this.name = name;
        this.kind = kind;
        this.boxWidth = w;
        this.boxHeight = h;
        this.flags = flags;
    }

    public final void drawCreature(Creature creature,
                                      int x, int y, int z) {
        creature.drawBody(Painter.background,
                x, y, 3);
        super.drawCreature(creature,
                x, y, z);
        drawBuffsFront(creature,
                x, y);

    }

    public final void drawEffects(Creature creature,
                                     int x, int y) {
        Badge badge;
        if ((badge = getBadge()) != null
                && badge.name != null) creature.drawBadge(badge.name,
                0, 0, 20, 20, 0, x + 4, y + 4, 0);
        if (lines != null) {
            // A lone line sits 4 pixels below a block's first row, at y + 8.
            if (lines.length == 1) { // if single-line text
                Painter.drawLine(creature, lines[0],
                        x + 30, y + 4 + 4, 0, flags);
                return;
            }
            int rowY = y + 4;
            for (int i = 0; i < lines.length; i++) {
                Painter.drawLine(creature, lines[i],
                        x + 30, rowY, 0, flags);
                // Rows are 13 pixels apart, so three lines land at y + 4, y + 17 and y + 30.
                rowY += 13;
            }
        }
    }
}
