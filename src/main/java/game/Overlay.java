/*
 * Draws one entry's overlay. It picks a frame mode from shared game data, then draws either an
 * open-state marker, animation or idle view, or, when closed, a value, sprite frame and body, and,
 * when visible, finishes with the frame in that mode.
 */
package game;

public final class Overlay
        extends BaseScreen {

    public final void draw(Painter canvas) {
        if (!visible) {
            return;
        }
        // The mode starts at baseMode and only the two membership checks below replace it.
        byte mode = baseMode;
        // Mode 4 when the current entry is among the completed ones
        if (GameData.completed.size() > 0) {
            for (int i = 0; i < GameData.completed.size(); i++) {
                if (((Entry) GameData.completed.get(i)).key.compareTo(entryKey) == 0) {
                    mode = 4;
                    break;
                }
            }
        }
        // Mode 6 when the entry id is unlocked
        if (GameData.unlockedIds.length > 0) {
            for (int i = 0; i < GameData.unlockedIds.length; i++) {
                if (entryId == GameData.unlockedIds[i]) {
                    // There is no break here, and because this loop runs after the completed
                    // check, an unlocked id overrides mode 4.
                    mode = 6;
                }
            }
        }
        if (isOpen()) {
            if (state == 4) {
                if (!animating) {
                    canvas.drawImage(Icons.marker,
                            centerX + 1,
                            centerY,
                            3);
                } else {
                    // The marker is skipped while the game state is 4, but the animation below is
                    // still drawn.
                    if (Game.gameState != 4) {
                        drawMarker(canvas, posX);
                    }
                    // The source y holds each frame for five ticks: with tick 12 and 3 frames, 12
                    // / 5 = 2 and 2 % 3 = 2, so frame 2 is shown. The height grows by progress /
                    // 10.
                    canvas.drawRegion(Assets.bd.image,
                            0,
                            tick / 5 % Assets.bd.frameCount * Assets.bd.frameHeight,
                            Assets.bd.frameWidth,
                            Assets.bd.frameHeight - 2 + progress / 10,
                            0,
                            posX - 4,
                            posY - offsetY,
                            36);
                }
            } else {
                drawIdle(canvas);
            }
        } else {
            if (phase == 19) {
                if (state == 4) {
                    if (shownValue >= 0) {
                        drawValue(canvas, posX, 0, shownValue);
                    }
                    Sprite item;
                    // If the cache returns no sprite or the sprite has no image, nothing is drawn.
                    if ((item = SpriteCache.get(spriteId, SpriteCache.defaultPack, (short) 1000)) != null
                            && item.image != null) {
                        // transform 2 mirrors the frame when facing the other way
                        canvas.drawRegion(item.image,
                                0,
                                frameTable[state][tick] * frameHeight,
                                frameWidth,
                                frameHeight,
                                facing == 2 ? 2 : 0,
                                posX,
                                posY - offsetY,
                                33);
                    }
                }
                // offsetY is reset in phase 19 whatever the state is.
                offsetY = 0;
            }
            if (state != 4) {
                drawBody(canvas);
            }
        }
        drawFrame(canvas, mode, 0);
    }
}
