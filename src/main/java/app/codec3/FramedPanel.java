package app.codec3;

// A framed field with an optional side icon.
// The inner area is filled from one palette; the corner tiles, edge strips
// and rules share a second, darker palette. When {@code pulse} is set and
// enabled, the frame blinks black on a 12-tick cycle.
public class FramedPanel extends Widget {
    // fillIndex picks the palette entry (and the corner tile set); iconMode 1
    // puts the icon at the left edge, 2 at the right edge.
    public final void drawFrame(Surface g, byte fillIndex, byte iconMode, int marginH, int marginV,
            int bodyHeight, boolean pulse) {
        // With the setting off, the frame never blinks.
        if (!Settings.isEnabled()) pulse = false;

        // out-of-range -> neutral
        if (fillIndex < 0 || fillIndex > 9) {
            // After this clamp both switches see only 0 to 9, or 10 from a pulse.
            fillIndex = 4;
        }
        int fill;
        switch (fillIndex) {
            case 0:
                fill = -10250290;
                break;
            case 1:
                fill = -8147265;
                break;
            case 2:
                fill = -1942704;
                break;
            case 3:
                fill = -1930179;
                break;
            case 4:
                fill = -4683678;
                break;
            case 5:
                fill = -8009115;
                break;
            case 6:
                fill = -336031;
                break;
            case 7:
                fill = -2764079;
                break;
            case 8:
                fill = -3704225;
                break;
            case 9:
                fill = -986896;
                break;
            default:
                fill = -4683678;
                break;
        }
        // fill the inner region.
        g.setColor(fill);
        int innerX = (frameX - 2) + marginH;
        int innerY = bodyHeight - 1;
        // The width shrinks by marginH on each side, so layoutWidth 100 with marginH 6 gives w =
        // 92.
        int w = layoutWidth + 4 - (marginH << 1);
        g.fillRect(innerX, innerY, w, marginV);

        // index 10 is the black 'off' phase of a pulse.
        if (pulse && (Settings.phase % 12) < 6) fillIndex = 10;

        // The inner area is already filled, so a pulse blackens only the tiles, strips and rules.
        // Index 10 appears only in this switch.
        int fillForTiles;
        switch (fillIndex) {
            case 0:
                fillForTiles = -14131303;
                break;
            case 1:
                fillForTiles = -12750201;
                break;
            case 2:
                fillForTiles = -6345178;
                break;
            case 3:
                fillForTiles = -6203113;
                break;
            case 4:
                fillForTiles = -7708871;
                break;
            case 5:
                fillForTiles = -10970049;
                break;
            case 6:
                fillForTiles = -2183124;
                break;
            case 7:
                fillForTiles = -8027262;
                break;
            case 8:
                fillForTiles = -6598604;
                break;
            case 9:
                fillForTiles = -5131855;
                break;
            case 10:
                fillForTiles = -16777216;
                break;
            default:
                fillForTiles = -7708871;
                break;
        }
        // Each fill index owns four consecutive corner tiles starting at fillIndex * 4. Index 3
        // uses tiles 12 to 15, and the pulse set 10 uses 40 to 43.
        g.setColor(fillForTiles);
        // four corner tiles.
        Widget.frameTiles.drawTile(fillIndex << 2, innerX, innerY, 0, 0, g);
        Widget.frameTiles.drawTile((fillIndex << 2) + 1, innerX - cornerWidth + w + 1, innerY, 0, 0, g);
        Widget.frameTiles.drawTile((fillIndex << 2) + 2, innerX, (innerY + marginV) - 4, 0, 0, g);
        Widget.frameTiles.drawTile((fillIndex << 2) + 3, innerX - cornerWidth + w + 1, (innerY + marginV) - 4, 0, 0, g);

        // left + right field edge strips.
        g.fillRect(innerX, bodyHeight + 3, 1, marginV - 8);
        g.fillRect(innerX - 1 + w, bodyHeight + 3, 1, marginV - 8);
        // top + bottom rule.
        g.fillRect(innerX + 4, innerY, w - 8, 1);
        // The strips start at innerY + 4 and run marginV - 8 rows, and the rules are inset 4
        // pixels at each end. That leaves each corner to its tile. The bottom rule sits on the
        // last filled row.
        g.fillRect(innerX + 4, bodyHeight + marginV - 2, w - 8, 1);

        // Any other iconMode draws no icon.
        if (iconMode == 1)
            g.drawSprite(Widget.icon, 0, 7, 7, 7, 0, innerX - 6, innerY + 12, 0);
        else if (iconMode == 2)
            g.drawSprite(Widget.icon, 0, 0, 7, 7, 0, (innerX + w) - 1, innerY + 12, 0);
    }
}
