/*
 * Text widget whose tint, anchor, figure and size fields start as null or zero.
 */
package app.layout2;

public final class Caption extends Widget {
    private Tint fill, stroke, shadow, highlight;
    private Anchor anchor;

    private Figure figure;
    private int width, height;

    public Caption(final String text) {
        // Passes the text and a fixed byte code to Widget.
        super(text, (byte) 3);
    }

}
