/*
 * Configures a Frame with kind 5, one tag passed twice, capacity 2 and level 1, then offers
 * registration through Registry, layered drawing and sprite loading by assetKey.
 */
package c.c;

public final class Entry extends Frame {

    public Entry(short nameTag, String assetKey) {
        super((byte) 5, nameTag, nameTag, assetKey, (byte) 0);
        this.capacity = (byte) 2;
        this.level = (byte) 1;
        this.name = assetKey;
    }

    public final void register(String assetPath, byte regCode, byte dirCode) {
        Option o = new Option(0, assetPath, regCode, dirCode);
        Registry.register(o);
    }

    public final void draw(Canvas g, int screenX, int screenY, int flags) {
        super.draw(g, screenX, screenY, flags);
        // The body is drawn after the Frame so that it paints over it.
        drawBody(g, screenX, screenY);
    }

    // Returns null if loading fails.
    public final Sprite loadSprite() {
        Sprite result = null;
        try {
            result = app.render.Resources.open(this.assetKey, app.render.Resources.defaultSource, (short) 6000);
        } catch (Exception ex) {
            // Failures are only logged here, so the exception never reaches the caller.
            ex.printStackTrace();
        }
        return result;
    }
}
