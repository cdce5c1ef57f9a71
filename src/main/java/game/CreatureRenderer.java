/*
 * Draws a creature panel each frame unless it is hidden. It first picks an overlay value from the
 * shared registry, then draws the body by a branch chosen from the active flag, `kind` and
 * `state`, and draws the overlay last.
 */
package game;

public final class CreatureRenderer extends Panel {

    public final void render(GameGraphics g) {
        if (!visible) {
            return;
        }
        // The overlay starts from `defaultOverlay`. An id match below is checked after a name
        // match, so 6 overrides 4.
        byte overlayByte = defaultOverlay;
        // An entry carrying the owner's name selects overlay 4
        if (Registry.entries.size() > 0) {
            for (int i = 0; i < Registry.entries.size(); i++) {
                if (((Entry) Registry.entries.get(i)).name.compareTo(ownerName) == 0) {
                    overlayByte = 4;
                    break;
                }
            }
        }
        // A listed id matching the owner selects overlay 6
        if (Registry.markedIds.length > 0) {
            for (int i = 0; i < Registry.markedIds.length; i++) {
                if (ownerId == Registry.markedIds[i]) {
                    overlayByte = 6;
                }
            }
        }
        if (isActive()) {
            if (state == 4) {
                if (!animated) {
                    g.drawImage(Images.marker, iconX + 1, iconY, 3);
                    drawIconExtras(g, iconX, iconY - iconLift);
                } else {
                    // Each frame lasts five ticks. With tick 12 and frameCount 2, 12 / 5 = 2 and 2
                    // % 2 = 0, so the first cell is drawn. The drawn height grows by one pixel per
                    // ten units of `growth`.
                    if (Game.mode != 4) {
                        drawShadow(g, x);
                    }
                    // The source y picks the current animation frame from the sheet
                    g.drawRegion(Assets.sheet.image,
                            0,
                            tick / 5 % Assets.sheet.frameCount * Assets.sheet.cellHeight,
                            Assets.sheet.cellWidth,
                            Assets.sheet.cellHeight - 2 + growth / 10,
                            0,
                            x - 4,
                            y - yOffset,
                            36);
                }
            } else {
                drawPose(g, 0);
            }
        } else {
            if (kind == 19) {
                if (state == 4) {
                    if (effectIndex >= 0) {
                        drawEffect(g, x, 0, effectIndex);
                    }
                    CachedSprite sprite;
                    // Drawing is skipped when the cache returns null or a sprite without an image.
                    if ((sprite = SpriteCache.load(spriteId, SpriteCache.variant, (short) 1000)) != null
                            && sprite.image != null) {
                        // Only `facing` 2 passes transform 2; every other facing passes 0.
                        g.drawRegion(sprite.image,
                                0,
                                frameTable[state][tick] * frameHeight,
                                frameWidth,
                                frameHeight,
                                facing == 2 ? 2 : 0,
                                x,
                                y - yOffset,
                                33);
                    }
                }
                // For kind 19, `yOffset` is cleared after the frame whatever the state.
                yOffset = 0;
            }
            if (state != 4) {
                drawDefault(g);
            }
        }
        // Drawn after the body so the overlay sits on top.
        drawOverlay(g, overlayByte, 0);
    }
}
