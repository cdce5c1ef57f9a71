/*
 * Draws one character on a Painter: a shadow, the current animation frame cut from a vertical
 * sprite sheet, and optional markers above its head. In mode 4 or when altMode is set, a partner
 * with the same groupId is drawn in its place through the partner's own four drawing calls, and
 * this character's sprite and markers are skipped.
 */
package app.layout4;

// Отрисовка персонажа: тень, кадр анимации из листа спрайтов и метки над ним.
public final class BoardPanel extends BasePanel {
    private void layoutBoard(Painter g) {
        if (frames == null) {
            return;
        }
        SpriteResource sprite = ResourceCache.fetch(spriteId, ResourceCache.registry, (short) 1000);

        // Строка анимации в листе спрайтов
        int row = animation;
        // A partner playing animation 1 in mode 4 or altMode is drawn using row 0 instead.
        if ((GameState.mode == 4 || altMode != 0)
                && partner != null
                && animation == 1) {
            row = 0;
        }

        // Валидация строки и кадра
        if (row > frames.length - 1) {
            row = 0;
        }
        if (frameIndex > frames[row].length - 1) {
            frameIndex = 0;
        }

        Painter canvas = g;
        Actor self = this;
        // Тень под персонажем
        if (spriteId != 999) {
            canvas.drawImage(GameAssets.shadow, self.posX, self.posY - 3, 3);
        }

        if (sprite.picture != null) {
            // Размеры кадра вычисляются один раз по картинке
            if (frameWidth <= 0 || frameHeight <= 0) {
                frameHeight = ImageUtil.getHeight(sprite.picture.image) / frameCount;
                frameWidth = ImageUtil.getWidth(sprite.picture.image);
            }
            int drawY = posY - elevation;

            // Связанный персонаж той же группы рисуется вместо этого
            if ((GameState.mode == 4 || altMode != 0)
                    && partner != null
                    && partner.groupId == groupId) {
                // This character's shadow has already been drawn at its own position before this
                // return.
                partner.layoutBoard(g);
                partner.drawEffects(g);
                partner.drawStatus(g);
                partner.drawForeground(g);
                return;
            }

            // The source y comes from the frame table: entry 2 with frameHeight 100 starts at y
            // 200.
            g.drawRegion(sprite.picture,
                    0,
                    frames[row][frameIndex] * frameHeight,
                    frameWidth,
                    frameHeight,
                    transform,
                    posX,
                    drawY, 33);

            // Метки над головой: 1 — слева, 2 — справа, 3 — обе, 4 — три метки
            if (markerMode > 0) {
                if (markerMode == 1 || markerMode == 3) {
                    // Markers sit 5 pixels above the frame's vertical middle, 20 pixels to each
                    // side. Mode 4 adds a third, centred marker 15 pixels higher.
                    GameAssets.markers.draw(0, posX - 20, drawY - frameHeight / 2 - 5, 0, 3, g);
                }
                if (markerMode == 2 || markerMode == 3) {
                    GameAssets.markers.draw(1, posX + 20, drawY - frameHeight / 2 - 5, 0, 3, g);
                }
                if (markerMode == 4) {
                    GameAssets.markers.draw(2, posX - 20, drawY - frameHeight / 2 - 5, 0, 3, g);
                    GameAssets.markers.draw(2, posX + 20, drawY - frameHeight / 2 - 5, 0, 3, g);
                    GameAssets.markers.draw(2, posX, drawY - frameHeight / 2 - 20, 0, 3, g);
                }
            }
        }
    }
}
