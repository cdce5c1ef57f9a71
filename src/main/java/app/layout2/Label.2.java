/*
 * Holds a text widget's position, style and text, picks a text anchor from the style, and paints
 * by passing that anchor and an adjusted vertical position to the text renderer.
 */
package app.layout2;

public final class Label
        extends Widget {
    private byte textAnchor = 0;
    public Label(short x, short y, String txt, byte style) {this.x = x;
        this.y = y;
        this.style = style;
        text = txt;
        displayText = txt;
        // Style 103 selects anchor 5; every other style gets anchor 0.
        if (style == 103) {textAnchor = 5;return;}
        textAnchor = 0;
    }
    public final void paint(Surface g, int dx, int dy, int width) {
        renderY = y;
        // A y of -1 is drawn at 0.
        if (y == -1) {
            renderY = 0;
        }
        app.layout2.TextRenderer.drawText(g, renderY, textAnchor, dx, dy);
    }
    public final TextStyle buildStyle(byte style) {
        TextStyle textStyle = new TextStyle();
        // The normal font is used only when both margins are zero; any nonzero margin selects the
        // alternate font.
        if (marginX
                == 0 && marginY
                == 0) {textStyle.setFont(app.layout2.Fonts
                        .NORMAL);
        } else {textStyle.setFont(app.layout2.Fonts.ALTERNATE);}
        return textStyle;
    }
}
