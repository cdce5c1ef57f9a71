/*
 * A monster entity whose constructor stores position, name, kind and an image id. getImage and
 * drawPart render it from an image cache, and drawPart can also draw from a shared frame sheet.
 * createIcon picks an idle or active icon from the current velocity.
 */
package app.layout4;

public final class Monster extends Entity {
    public Monster(short x, short y, short z, String name, byte kind) {
        posX = x;
        // The y argument sets no position here; it becomes the image id offset by 500, so y = 3
        // gives id 503.
        imageId = (short) (y + 500);
        posZ = z;
        state = 102;
        displayName = name;
        baseName = name;
        monsterKind = kind;
    }

    public final ImageEntry getImage() {
        return ImageCache.get(imageId, app.layout4.ImageCache.entries, (short) 8000);
    }

    // Indices from 100 on are drawn from the shared frame sheet, lower ones from the cached image of x.
    public static void drawPart(Painter target, short x, int index, int baseX, int baseY, int level, int step) {
        if (index >= 100) {
            // alternates between two frames every six ticks
            int offset = app.layout4.GameClock.ticks / 6 % 2;
            int step2 = step == 2 ? 4 : -4;
            // Frame index is twice (index - 100) plus the phase, so index 101 in the odd phase
            // draws frame 3; the sheet is shifted 4 pixels right when step is 2, left otherwise.
            Scene.sheet.drawFrame((index - 100 << 1) + offset, baseX + step2, baseY + Scene.offsetY - 57 - level, step, 33, target);
            return;
        }
        ImageEntry sprite;
        if ((sprite = app.layout4.ImageCache.get(x, app.layout4.ImageCache.entries, (short) 8000)) != null && sprite.image != null) {
            // This ±11 shift is used only by indices 1 and 2.
            int sprOffset = step == 2 ? 11 : -11;
            if (index == 0) {
                // Indices 0 and 3 draw the same way, with the source height extended by level.
                target.drawRegion(sprite.image, 0, 0, sprite.width, sprite.height + level, step, baseX, baseY + app.layout4.Scene.offsetY, 33);
            }
            if (index == 1) {
                target.drawRegion(sprite.image, 0, 0, sprite.width, sprite.height, step, baseX + sprOffset, baseY + app.layout4.Scene.offsetY - 15 - level, 33);
            }
            if (index == 2) {
                int step3 = app.layout4.GameClock.ticks / 6 % 2;
                // Draws half the image, switching halves every six ticks; with height 20 the
                // source y is 0 or 10.
                target.drawRegion(sprite.image, 0, sprite.height / 2 * step3, sprite.width, sprite.height / 2, step, baseX + sprOffset, baseY + app.layout4.Scene.offsetY - 23 - level, 33);
            }
            if (index == 3) {
                target.drawRegion(sprite.image, 0, 0, sprite.width, sprite.height + level, step, baseX, baseY + app.layout4.Scene.offsetY, 33);
            }
        }
    }

    public final Icon createIcon(byte kind) {
        Icon sprite = new Icon();
        // The idle icon is chosen only when both velocities are zero.
        if (velocityX == 0
            && velocityY == 0) {
            sprite.setImage(app.layout4.IconSet.idle);
        } else {
            sprite.setImage(app.layout4.IconSet.active);
        }
        return sprite;
    }
}
