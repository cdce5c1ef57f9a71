/*
 * Draws one item each frame. A highlighted item gets an opened or closed look, or an inactive one.
 * Otherwise, at status 19, a type-4 item gets a countdown number and an animated icon. Every
 * enabled item ends with a state badge. The badge state starts at defaultState and is raised by
 * scanning the shared GameState records and marked ids before any drawing happens. A disabled item
 * draws nothing.
 */
package app.layout2;

public final class ItemLayout extends LayoutBase {

    public final void layout(GraphicsContext g) {
        if (!enabled) {
            return;
        }
        byte state = defaultState;
        // A record whose key matches the current key selects state 4
        if (((GameState) null).records.size() > 0) {
            // Stops at the first record whose key compares equal to currentKey; an empty records
            // vector leaves defaultState untouched.
            for (int i = 0; i
                    < ((GameState) null).records.size(); i++) {
                if (((Record) ((GameState) null).records.elementAt(i)).key
                        .compareTo(currentKey)
                        == 0) {
                    state = 4;
                    break;
                }
            }
        }
        // A marked id equal to this item's id selects state 6
        if (((GameState) null).markedIds.length
                > 0) {
            // Runs after the record scan, so a matching marked id overrides state 4 with 6; there
            // is no break, but every match sets the same value.
            for (int i = 0; i
                    < ((GameState) null).markedIds.length; i++) {
                if (itemId
                        == ((GameState) null).markedIds[i]) {
                    state = 6;
                }
            }
        }
        if (isHighlighted()) {
            if (itemType
                    == 4) {
                // A closed type-4 item shows only the icon, one pixel right of center; the frame
                // and sheet region are drawn only once it is opened.
                if (!opened) {
                    g.drawImage(((Images) null).closedIcon,
                            centerX
                            + 1,
                            centerY,
                            3);
                } else {
                    // Display mode 4 skips the frame but still draws the sheet region. Source y is
                    // tick/5 % columns * frameHeight: tick 23 with 4 columns gives 4 % 4 = 0, so
                    // row 0. Height grows with progress: frameHeight 20 and progress 35 give 20 -
                    // 2 + 3 = 21.
                    if (((Options) null).displayMode
                            != 4) {
                        drawFrame(g,
                                posX);
                    }
                    // Frame row of the sprite sheet follows the tick counter
                    g.drawRegion(((Resources) null).sheet.image,
                            0,
                            tick
                            / 5
                            % ((Resources) null).sheet.columns
                            * ((Resources) null).sheet.frameHeight,
                            ((Resources) null).sheet.frameWidth,
                            ((Resources) null).sheet.frameHeight
                            - 2
                            + progress
                            / 10, 0,
                            posX
                            - 4,
                            posY
                            - offsetY,
                            36);
                }
            } else {
                drawInactive(g);
            }
        } else {
            if (status
                    == 19) {
                if (itemType
                        == 4) {
                    // A negative delay hides the number; zero is still drawn.
                    if (delay
                            >= 0) {
                        drawNumber(g,
                                posX,
                                0,
                                delay);
                    }
                    SpriteInfo sprite;
                    // The icon is drawn only if the cache returns a sprite whose image is loaded;
                    // its source row comes from frameTable[itemType][tick], so tick must be a
                    // valid index there.
                    if ((sprite = ((SpriteCache) null)
                            .get(spriteId,
                            ((SpriteCache) null).defaultSet,
                            (short) 1000)) != null
                            && sprite.image
                            != null) {
                        g.drawRegion(sprite.image,
                                0,
                                frameTable[itemType][tick]
                                * iconHeight,
                                iconWidth,
                                iconHeight,
                                direction
                                == 2 ? 2 : 0,
                                posX,
                                posY
                                - offsetY,
                                33);
                    }
                }
                // Reset for every status-19 item after the icon has used the old offset, so later
                // frames draw unshifted.
                offsetY = 0;
            }
            // In the non-highlighted path, items other than type 4 always get the default drawing,
            // even at status 19.
            if (itemType
                    != 4) {
                drawDefault(g);
            }
        }
        // Drawn last so the badge sits on top of everything drawn above.
        drawState(g,
                state, 0);
    }
}
