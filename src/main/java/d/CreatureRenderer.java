/*
 * Renders a creature as a badge from its sprite's lines, or as the current animated effect when
 * the sprite has no lines.
 */
package d;

public final class CreatureRenderer
        extends
        Renderer {

    public CreatureRenderer(short x,
            short y, int z) {
        // The sum is cast to short, so values past the short range wrap around.
        offsetX = (short) (y
                + z);
        baseX = x;
        baseY = y;
        frameCount = 9;
        // Only z equal to 1500 selects state 6; any other value gives state 0.
        if (z
                == 1500) {
            state = 6;
            return;
        }
        state = 0;
    }

    public final void drawSprite(Canvas canvas,
            int x, int y, int width, int height) {
        Creature
                creature;
        if ((creature = createSprite())
                != null
                && creature.lines
                != null) {
            canvas.drawBadge(creature.lines,
                    x, y, 3);
            return;
        }
        // Frame index is ticks modulo cycle length, so ticks 25 with cycle 10 shows frame 5.
        Effects.current.draw(app.codec2.Clock.ticks
                % Effects.current.cycleLength,
                x, y, 0, 3, canvas);
    }


    public final Creature createSprite() {
        return app.codec2.Sprites.makeSprite(
                baseX,
               app.codec2.Sprites.DEFAULT,
                (short) 4500);
    }
}
