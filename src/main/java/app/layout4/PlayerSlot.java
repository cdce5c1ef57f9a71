/*
 * Draws a framed, filled box for this widget in one of ten colour styles, with an optional small
 * arrow image beside it. The style index picks a fill colour, an outline colour and a set of four
 * corner frames (indices style*4 to style*4+3). The fill is drawn first, then the corners, edges
 * and arrow are painted over it. When effects are on and outlining is requested, style 10 replaces
 * the chosen style for the outline on half of every 12-frame cycle.
 */
package app.layout4;

public class PlayerSlot extends Widget {

    /**
     * The box spans from x-2+inset, with width width+4-2*inset, so inset narrows both sides; for
     * example x=10, width=50, inset=3 gives left=11 and innerWidth=48.
     */
    public final void draw(final Painter canvas, byte bubble, byte arrow, final int inset, final int height, final int y, boolean edgeOutline) {
        if (!Game.effectsEnabled()) {
            edgeOutline = false;
        }

        // Out-of-range styles become style 4, so the default branch below matches case 4.
        if (bubble < 0 || bubble > 9) {
            bubble = 4;
        }

        int bubbleColor;
        switch (bubble) {
            case 0:
                bubbleColor = -10250290;
                break;
            case 1:
                bubbleColor = -8147265;
                break;
            case 2:
                bubbleColor = -1942704;
                break;
            case 3:
                bubbleColor = -1930179;
                break;
            case 4:
                bubbleColor = -4683678;
                break;
            case 5:
                bubbleColor = -8009115;
                break;
            case 6:
                bubbleColor = -336031;
                break;
            case 7:
                bubbleColor = -2764079;
                break;
            case 8:
                bubbleColor = -3704225;
                break;
            case 9:
                bubbleColor = -986896;
                break;
            default:
                bubbleColor = -4683678;
                break;
        }

        canvas.setColor(bubbleColor);

        int left = x - 2 + inset;
        int top = y - 1;
        int innerWidth = width + 4 - (inset << 1);

        canvas.fillRect(left, top, innerWidth, height);

        // the outline blinks black while outlining is on
        if (edgeOutline && Game.frameCount % 12 < 6) {
            // This is set after the fill, so the fill keeps its original colour and only the
            // outline, corners and edges switch style; frames 0–5 of each 12 use style 10.
            bubble = 10;
        }

        int outlineColor;
        switch (bubble) {
            case 0:
                outlineColor = -14131303;
                break;
            case 1:
                outlineColor = -12750201;
                break;
            case 2:
                outlineColor = -6345178;
                break;
            case 3:
                outlineColor = -6203113;
                break;
            case 4:
                outlineColor = -7708871;
                break;
            case 5:
                outlineColor = -10970049;
                break;
            case 6:
                outlineColor = -2183124;
                break;
            case 7:
                outlineColor = -8027262;
                break;
            case 8:
                outlineColor = -6598604;
                break;
            case 9:
                outlineColor = -5131855;
                break;
            case 10:
                outlineColor = -16777216;
                break;
            default:
                outlineColor = -7708871;
                break;
        }

        canvas.setColor(outlineColor);

        // four corner frames of the chosen style
        Widget.frames.drawFrame(bubble << 2, left, top, 0, 0, canvas);
        // This offset ends the right-hand corners at the box's right edge, and the bottom corners
        // start 4 rows above its bottom.
        Widget.frames.drawFrame((bubble
                << 2) + 1, left - cornerSize + innerWidth + 1, top, 0, 0, canvas);
        Widget.frames.drawFrame((bubble << 2) + 2,
                left, top + height - 4, 0, 0, canvas);
        Widget.frames.drawFrame((bubble << 2) + 3,
                left - cornerSize + innerWidth + 1, top + height - 4, 0, 0, canvas);

        // left, right, top and bottom edges between the corners
        canvas.fillRect(left, y + 3, 1, height - 8);

        canvas.fillRect(left - 1 + innerWidth, y + 3, 1, height - 8);

        canvas.fillRect(left + 4, top, innerWidth - 8, 1);

        canvas.fillRect(left + 4, y + height - 2, innerWidth - 8, 1);

        // Arrow 1 takes the lower 7x7 cell and sits outside the left edge, and arrow 2 takes the
        // upper cell at the right edge. Any other value draws no arrow.
        if (arrow == 1) {
            canvas.drawRegion(Widget.arrowImage, 0, 7, 7, 7, 0, left - 6,
                    top + 12, 0);
            return;
        }

        if (arrow == 2) {
            canvas.drawRegion(Widget.arrowImage, 0, 0, 7, 7, 0, left + innerWidth - 1,
                    top + 12, 0);
        }
    }
}
