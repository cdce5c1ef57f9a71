package app.codec;

public final class Projectile extends Sprite {

    public Projectile(short x, short y, int offset) {
        // Narrowed to short, so a sum outside the short range wraps.
        this.offsetY = (short)(y + offset);
        this.x = x;
        this.y = y;
        this.cooldown = 9;
        // Only an offset of exactly 1500 starts at phase 6; any other offset starts at phase 0.
        if (offset == 1500) {
            this.phase = 6;
        } else {
            this.phase = 0;
        }
    }

    public final void drawChain(Painter g, int x, int y, int width, int height) {
        SpriteFrame frame = this.currentSprite();
        // A frame image, when present, is drawn directly and the sheet fallback is skipped.
        if (frame != null && frame.image != null) {
            g.drawImage(frame.image, x, y, 3);
            return;
        }
        // No frame image: fall back to the shared sheet, animated by the global tick count
        Sheet.anchor.drawFrame(GameClock.ticks % Sheet.anchor.sizes, x, y, 0, 3, g);
    }

    public final SpriteFrame currentSprite() {
        // The frame is keyed by offsetY, fixed at construction, not by the current x and y.
        return Frames.lookup(this.offsetY, Frames.index, (short) 4500);
    }
}
