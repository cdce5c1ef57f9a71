/*
 * Builds a message with type code 5 that carries a text label, collects text entries, draws itself
 * through the base drawing followed by its body, and loads its sprite from the shared asset
 * bundle.
 */
package app.codec4;

public final class TextMessage
        extends Message {
    public TextMessage(short kind,
            String text) {
        super((byte) 5, kind, kind, text, (byte) 0);
        priority = 2;
        level = 1;
        label = text;
    }

    public final void addEntry(String text,
            byte level, byte flags) {
        entries.add(new Entry(0,
                text, level, flags));
    }

    public final void drawMessage(Canvas canvas,
            int x, int y, int z) {
        super.drawMessage(canvas,
                x, y, z);
        drawBody(canvas,
                x, y);
    }

    public final Sprite loadSprite() {
        Sprite sprite = null;
        try {
            sprite = app.codec4.Assets.load(spriteId,
                    app.codec4.Assets.bundle,
                    (short) 6000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sprite;
    }
}
