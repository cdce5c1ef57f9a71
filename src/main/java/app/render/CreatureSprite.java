/*
 * Draws a creature sprite with a shadow under it, and draws a column beside it holding an optional
 * icon and the strings in frames.
 */
package app.render;

public final class CreatureSprite extends BaseSprite {
    public String[] frames = null;
    public int width;
    public int height;
    public int depth;

    public CreatureSprite(String name, byte kind, short originX, short originY, byte colorId) {
        this.name = name;
        this.kind = kind;
        this.originX = originX;
        this.originY = originY;
        // colorId is kept in layer, which drawBuffsBehind passes to every frame it draws.
        this.layer = colorId;
    }

    @Override
    public final void drawSprite(Canvas g, int offX, int offY, int palette) {
        // The shadow is drawn first so that the sprite drawn after it lands on top.
        g.drawImage(AnimationDefinition.shadow, offX, offY, 3);
        super.drawSprite(g, offX, offY, palette);
        drawSprite(g, offX, offY);
    }

    public final void drawBuffsBehind(Canvas g, int x, int y) {
        Creature creature;
        if ((creature = updateBuffs()) != null && creature.icon != null) {
            g.drawRegion(creature.icon, 0, 0, 20, 20, 0, x + 4, y + 4, 0);
        }

        if (frames != null) {
            // A single frame sits 4 pixels lower than the first row of a stacked list.
            if (frames.length == 1) {
                AnimationDefinition.draw(g, frames[0], x + 30, y + 4 + 4, 0, layer);
            } else {
                int startY = y + 4;
                for (int i = 0; i < frames.length; i++) {
                    AnimationDefinition.draw(g, frames[i], x + 30, startY, 0, layer);
                    // Rows are 13 pixels apart, so three frames at y=100 are drawn at 104, 117 and
                    // 130.
                    startY += 13;
                }
            }
        }
    }
}
