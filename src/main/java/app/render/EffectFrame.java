/*
 * Builds a kind-9 render object at a given position, with an expiry set from y plus a duration,
 * and draws it from its sprite image, or else from the shared animated tile.
 */
package app.render;

public final class EffectFrame extends RenderObject {
    public EffectFrame(short x, short y, int duration) {
        // The short cast wraps large sums: y=100 with duration 1500 gives 1600.
        this.expiry = (short) (y + duration);
        this.x = x;
        this.y = y;
        this.kind = 9;
        // Only a duration of exactly 1500 starts the phase at 6.
        if (duration == 1500) {
            this.phase = 6;
        } else {
            this.phase = 0;
        }
    }

    public final void drawFrame(Creature pkt, int x, int y, int width, int height) {
        Sprite sprite = getSprite();
        if (sprite != null && sprite.image != null) {
            pkt.drawImage(sprite.image, x, y, 3);
        } else {
            // No sprite image loaded: draw the current frame of the shared animated tile instead
            Resources.slot.drawTile(FrameClock.frame % Resources.slot.frameCount, x, y, 0, 3, pkt);
        }
    }

    public final Sprite getSprite() {
        // The sprite is created again on each call, so drawFrame looks it up on every draw.
        return TileSet.createSprite(this.x, TileSet.offset, (short) 4500);
    }
}
