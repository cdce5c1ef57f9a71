/*
 * A final text element that is built from a string, which the constructor passes to TextBase with
 * a fixed byte value.
 */
package app.layout3;

public final class Caption extends TextBase {
    private Sprite m_border_0;
    private Sprite m_border_1;
    private Sprite m_border_2;
    private Sprite m_border_3;

    private Palette m_palette;

    private Icon m_icon;

    private int m_message_index;

    private int m_message_width;

    public Caption(String s) {
        super(s, (byte) 3);
    }
}
