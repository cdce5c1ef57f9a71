/*
 * Draws one creature per call: it picks the name-tag label, draws a body or sprite based on
 * selection, state and current action, then draws the name tag. It reads shared World, Hud and
 * sprite data.
 */
package app.layout2;

public final class CreatureDrawer extends BaseScreen {

    //--------------------------------------------------------------------------------------------------
    // Name: drawCreatureLabel(GameGraphics g)
    // Type: Method
    // Desc: Renders the creature's body or sprite, then its name tag
    //--------------------------------------------------------------------------------------------------
    public final void drawCreatureLabel(GameGraphics g) {
        // A hidden creature draws nothing, not even its name tag.
        if (!visible) return;

        // the label type; a matching member name or a marked id overrides it
        byte label = labelType;
        // A member whose name equals creatureName switches the label to 4, and the first match
        // ends the search.
        if (World.members.size() > 0) {
            for (int i = 0; i < World.members.size(); i++) {
                if (((Member) World.members.get(i)).name.compareTo(creatureName) == 0) {
                    label = 4;
                    break;
                }
            }
        }
        // This check runs after the member check, so a marked id gives label 6 even for a member.
        if (World.markedIds.length > 0) {
            for (int i = 0; i < World.markedIds.length; i++) {
                if (creatureId ==
                        World.markedIds[i]) {
                    label = 6;
                }
            }
        }

        // Draw the creature label
        if (isSelected()) {
            // A selected creature in state 4 shows the marker and label text until it is ready,
            // then the animated bd sprite.
            if (state == 4) {
                if (!ready) {
                    g.drawImage(Images.selectionMarker, labelX + 1, labelY, 3);
                    drawLabelText(g, labelX, labelY - labelOffset);
                } else {
                    if (Hud.mode != 4) {
                        drawLabelPart(g, posX);
                    }
                    // Frames advance every 5 ticks: tick 12 with 3 frames gives 12/5=2 and 2%3=2,
                    // so row 2 is drawn. The drawn height grows by fillLevel/10.
                    g.drawRegion(Sprites.bd.image, 0,
                            animationTick / 5 % Sprites.bd.frameCount * Sprites.bd.frameHeight,
                            Sprites.bd.width,
                            Sprites.bd.frameHeight - 2 + fillLevel / 10, 0,
                            posX - 4, posY - liftOffset, 36);
                }
            } else {
            	drawBody(g, 0);
            }
        } else {
            // Action 19 draws its bar and cached sprite only in state 4, but liftOffset is cleared
            // in every state.
            if (currentAction == 19) {
                if (state == 4) {
                    if (actionValue >= 0) {
                        drawActionBar(g, posX, 0, actionValue);
                    }
                    Sprite sprite;
                    // The sprite is skipped when the cache returns null or a sprite without an
                    // image.
                    if ((sprite = SpriteCache.get(spriteId, SpriteCache.table, (short) 1000)) != null
                            && sprite.image != null) {
                        g.drawRegion(sprite.image, 0,
                                frameIndex[state][animationTick] * spriteHeight,
                                spriteWidth, spriteHeight, facing == 2 ? 2 : 0,
                                posX, posY - liftOffset, 33);
                    }
                }
                this.liftOffset = 0;
            }
            if (state != 4) {
                drawPlainBody(g);
            }

        }
        drawNameTag(g, label, 0);
    }
}
