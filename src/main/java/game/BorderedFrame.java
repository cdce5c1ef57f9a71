/*
 * Paints a filled, bordered panel over the widget's horizontal span, coloured by one of ten
 * styles, with an optional side arrow. The body is filled first, then the border colour is chosen,
 * which blinking may override. Corner tiles come next from the shared tile set, then edge lines
 * between them, and the arrow last. Blinking depends on a global setting and the shared tick
 * counter.
 */
package game;

public class BorderedFrame extends Widget {

    /**
     * The panel's top row is y - 1, and height is its full height; inset trims that many pixels
     * from each side.
     */
    public final void drawFrame(Painter graphics, byte style, byte arrow, int inset, int height, int y, boolean blink) {
        if (!GameState.isBlinkEnabled()) {
            blink = false;
        }
        // Out-of-range styles fall back to 4, which keeps the tile indices below within 0 to 39
        // unless blinking switches the style to 10.
        if (style < 0 || style > 9) {
            style = 4;
        }
        int fillColor;
        switch (style) {
            case 0:
                fillColor = -10250290;
                break;
            case 1:
                fillColor = -8147265;
                break;
            case 2:
                fillColor = -1942704;
                break;
            case 3:
                fillColor = -1930179;
                break;
            case 4:
                fillColor = -4683678;
                break;
            case 5:
                fillColor = -8009115;
                break;
            case 6:
                fillColor = -336031;
                break;
            case 7:
                fillColor = -2764079;
                break;
            case 8:
                fillColor = -3704225;
                break;
            case 9:
                fillColor = -986896;
                break;
            default:
                fillColor = -4683678;
                break;
        }
        graphics.setColor(fillColor);
        // For x = 10, width = 100, inset = 3: left = 11 and frameWidth = 100 + 4 - 6 = 98,
        // covering columns 11 to 108.
        int left = x - 2 + inset;
        int top = y - 1;
        int frameWidth = width + 4 - (inset << 1);
        graphics.fillRect(left, top, frameWidth, height);
        // while blinking, the border turns black for half of every twelve ticks
        if (blink && GameState.tickCount % 12 < 6) {
            // Style 10 changes the border colour and also selects corner tiles 40 to 43.
            style = 10;
        }
        int borderColor;
        switch (style) {
            case 0:
                borderColor = -14131303;
                break;
            case 1:
                borderColor = -12750201;
                break;
            case 2:
                borderColor = -6345178;
                break;
            case 3:
                borderColor = -6203113;
                break;
            case 4:
                borderColor = -7708871;
                break;
            case 5:
                borderColor = -10970049;
                break;
            case 6:
                borderColor = -2183124;
                break;
            case 7:
                borderColor = -8027262;
                break;
            case 8:
                borderColor = -6598604;
                break;
            case 9:
                borderColor = -5131855;
                break;
            case 10:
                borderColor = -16777216;
                break;
            default:
                borderColor = -7708871;
                break;
        }
        graphics.setColor(borderColor);
        // four corner tiles, four per style
        Widget.tiles.drawTile(style << 2, left, top, 0, 0, graphics);
        // Right corners are shifted left by cornerSize so they end at the panel's right edge;
        // bottom corners start four rows above the bottom.
        Widget.tiles.drawTile((style << 2) + 1, left - cornerSize + frameWidth + 1, top, 0, 0, graphics);
        Widget.tiles.drawTile((style << 2) + 2, left, top + height - 4, 0, 0, graphics);
        Widget.tiles.drawTile((style << 2) + 3, left - cornerSize + frameWidth + 1, top + height - 4, 0, 0, graphics);
        // Edges span only the gaps between corners: vertical ones from top + 4 over height - 8
        // rows, horizontal ones from left + 4 over frameWidth - 8 columns.
        graphics.fillRect(left, y + 3, 1, height - 8);
        graphics.fillRect(left - 1 + frameWidth, y + 3, 1, height - 8);
        graphics.fillRect(left + 4, top, frameWidth - 8, 1);
        graphics.fillRect(left + 4, y + height - 2, frameWidth - 8, 1);
        // Arrow 1 draws rows 7 to 13 of the arrow image left of the panel, and arrow 2 draws rows
        // 0 to 6 at its right edge; any other value draws none.
        if (arrow == 1) {
            graphics.drawRegion(Widget.arrowImage, 0, 7, 7, 7, 0, left - 6, top + 12, 0);
            return;
        }
        if (arrow == 2) {
            graphics.drawRegion(Widget.arrowImage, 0, 0, 7, 7, 0, (left + frameWidth) - 1, top + 12, 0);
        }
    }
}
