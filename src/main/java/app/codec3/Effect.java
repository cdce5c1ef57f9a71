/*
 * Builds a kind-9 effect at a pixel position whose end y is offset by speed, and draws its
 * looked-up frame image or, lacking one, an atlas sprite.
 */
package app.codec3;

public final class Effect extends BaseEffect {

    public Effect(short pixelX, short pixelY, int speed) {
        endY = (short) (pixelY + speed);
        startX = pixelX;
        startY = pixelY;
        kind = 9;
        // Only a speed of exactly 1500 starts in phase 6.
        if (speed == 1500) {
            phase = 6;
            return;
        }
        phase = 0;
    }

    public final void draw(Surface destination, int pixelX, int pixelY, int anchorX, int anchorY) {
        Frame img;
        if ((img = currentFrame()) != null && img.image != null) {
            destination.drawImage(img.image, pixelX, pixelY, 3);
            return;
        }
        // The modulo wraps the shared counter into the atlas: counter 10 with 4 sprites draws
        // sprite 2.
        sprites.atlas.drawSprite(Animation.frameIndex % sprites.atlas.spriteCount, pixelX, pixelY, 0, 3, destination);
    }

    public final Frame currentFrame() {
        return Assets.image(startX, Assets.current, (short) 4500);
    }
}
