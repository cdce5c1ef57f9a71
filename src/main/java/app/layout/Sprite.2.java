/*
 * Defines a Creature of type code 107 that draws a badge and builds creature info labelled with a
 * text.
 */
package app.layout;

public final class Sprite extends Creature {
    public Sprite(short x, short y, String name, String label) {
        this.x = x;
        this.y = y;
        this.typeCode = 107;
        this.name = name;
        this.label = label;
        this.displayName = name;
    }

    public final void drawBadge(Renderer r, int resourceId, int x, int y) {
        drawBase(r, resourceId, x, y);
        Actor c;
        // The sprite's y coordinate serves as the registry key, and an actor is drawn only if it
        // is found and named, which skips the icon.
        if ((c = ActorRegistry.find(this.y)) != null && c.name != null) {
            drawActor(r, c, resourceId, x);
            return;
        }
        // otherwise draw the icon frame chosen by the current tick
        Resources.icons.drawFrame(Game.tick % Resources.icons.frameCount, resourceId, x, 0, 3, r);
    }

    public final CreatureInfo createCreature(byte status) {
        CreatureInfo c = new CreatureInfo();
        // A count of exactly one selects the default name, and any other count, including zero,
        // gets the other name.
        if (count == 1) {
            c.update(Game.texts.defaultName);
        } else {
            c.update(Game.texts.otherName);
        }
        return c;
    }
}
