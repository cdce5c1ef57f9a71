package app.codec4;

// Draws a framed panel: fill and border colours chosen by style, four corner
// sprites, straight border lines and an optional arrow marker at one edge.
public class FrameRenderer extends Renderer {

    // ── Rendering ────────────────────────────────────────────────────────────

    public final void drawFrame(Panel p, byte bgStyle, byte edgeStyle,
                                 int inset, int height, int y, boolean fullH) {
        if (!Game.blinkEnabled()) {
            fullH = false;
        }
        // Out-of-range styles fall back to 4, so the switch defaults are never reached and the
        // sprite index stays within 0–43.
        if (bgStyle < 0 || bgStyle > 9) bgStyle = 4;

        int bgColor = switch (bgStyle) {
            case 0 -> -10250290;
            case 1 -> -8147265;
            case 2 -> -1942704;
            case 3 -> -1930179;
            case 4 -> -4683678;
            case 5 -> -8009115;
            case 6 -> -336031;
            case 7 -> -2764079;
            case 8 -> -3704225;
            case 9 -> -986896;
            default -> -4683678;
        };
        p.setColor(bgColor);

        int left = originX - 2 + inset;
        int top = y - 1;
        // The inset is taken off both sides, e.g. inset 3 with panelWidth 100 gives width 98,
        // starting at originX + 1.
        int width = panelWidth + 4 - (inset << 1);
        p.fillRect(left, top, width, height);

        // While blinking, the first half of each 12-tick cycle uses the black border style
        if (fullH && Game.tick % 12 < 6) {
            // The fill above already used the real style, so only the border colour and corner
            // sprites switch to style 10 while blinking.
            bgStyle = 10;
        }

        int borderColor = switch (bgStyle) {
            case 0 -> -14131303;
            case 1 -> -12750201;
            case 2 -> -6345178;
            case 3 -> -6203113;
            case 4 -> -7708871;
            case 5 -> -10970049;
            case 6 -> -2183124;
            case 7 -> -8027262;
            case 8 -> -6598604;
            case 9 -> -5131855;
            case 10 -> -16777216;
            default -> -7708871;
        };
        p.setColor(borderColor);

        // Corner sprites: four per style, in the order top-left, top-right, bottom-left, bottom-right
        Renderer.frameSprites.draw(bgStyle << 2, left, top, 0, 0, p);
        // The right-hand corner ends at left + width, one column past the right edge line.
        Renderer.frameSprites.draw((bgStyle << 2) + 1,
                left - cornerWidth + width + 1, top, 0, 0, p);
        Renderer.frameSprites.draw((bgStyle << 2) + 2, left, top + height - 4, 0, 0, p);
        Renderer.frameSprites.draw((bgStyle << 2) + 3,
                left - cornerWidth + width + 1, top + height - 4, 0, 0, p);

        // Left and right edges
        p.fillRect(left, y + 3, 1, height - 8);
        p.fillRect(left - 1 + width, y + 3, 1, height - 8);

        // Top and bottom edges
        p.fillRect(left + 4, top, width - 8, 1);
        // y + height - 2 is the last row of the fill.
        p.fillRect(left + 4, y + height - 2, width - 8, 1);

        // Arrow marker on the left (1) or right (2) edge
        if (edgeStyle == 1) {
            // The two arrows come from different rows of arrowImage; edge styles other than 1 or 2
            // draw none.
            p.drawImage(Renderer.arrowImage, 0, 7, 7, 7, 0, left - 6, top + 12, 0);
            return;
        }
        if (edgeStyle == 2) {
            p.drawImage(Renderer.arrowImage, 0, 0, 7, 7, 0, left + width - 1, top + 12, 0);
        }
    }
}
