/*
 * Draws a name tag overlay: a background, then the inherited creature drawing, then a badge for
 * the creature returned by findPortal and up to several text lines beside it.
 */
package ui;

public final class NameTag extends Overlay {
    public String[] lines = null;
    public int frame;
    public int anchorX;
    public int anchorY;

    /**
     * The arguments go into inherited fields; lines stays null until a caller assigns it, and
     * until then no text is drawn.
     */
    public NameTag(String label, byte mode, short originX, short originY, byte alignment) {
        this.label = label;
        this.mode = mode;
        this.originX = originX;
        this.originY = originY;
        this.alignment = alignment;
    }

    @Override
    public final void drawCreature(Painter painter, int x, int y, int tick) {
        // The background is painted first so the inherited drawing and the badge and text land on
        // top of it.
        painter.drawBody(Renderer.tagBackground, x, y, 3);
        super.drawCreature(painter, x, y, tick);
        this.drawBuffs(painter, x, y);
    }

    public final void drawBuffs(Painter painter, int x, int y) {
        Creature creature;
        if ((creature = this.findPortal()) != null && creature.name != null) {
            // The badge covers x+4 to x+24, so text starting at x+30 clears it.
            painter.drawBadge(creature.name, 0, 0, 20, 20, 0, x + 4, y + 4, 0);
        }

        if (this.lines != null) {
            // A single line is drawn slightly lower than the first of several lines
            if (this.lines.length == 1) {
                Renderer.drawText(painter, this.lines[0], x + 30, y + 4 + 4, 0, this.alignment);
                return;
            }

            int lineY = y + 4;

            for (int index = 0; index < this.lines.length; ++index) {
                Renderer.drawText(painter, this.lines[index], x + 30, lineY, 0, this.alignment);
                // Lines are spaced 13 apart, so three lines start at y+4, y+17 and y+30.
                lineY += 13;
            }
        }

    }
}
