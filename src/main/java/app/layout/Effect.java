/*
 * Builds a positioned effect and draws it as the cached creature's name, or as a cycling screen
 * frame when no named creature is found.
 */
package app.layout;

import app.layout2.Renderer;

public final class Effect extends BaseEntity
{
    public Effect(final short x, final short y, final int i)
    {
        // The short cast wraps offsetY when y + i exceeds 32767.
        this.offsetY = (short)(y + i);
        this.x = x;
        this.y = y;
        this.frames = 9;
        // Only i equal to 1500 selects variant 6; any other i gives 0.
        if (i == 1500)
        {
            this.variant = 6;
            return;
        }
        this.variant = 0;
    }
    
    public final void drawEffect(final Renderer renderer, final int i, final int i2, final int n, final int xOffset) {
        final Creature creature;
        if ((creature = this.findCreature()) == null || creature.name == null) {
            // No named creature: draw the current animation frame instead
            Display.screen.distanceTo(QueueScreen.lastSlot % Display.screen.frameCount, i, i2, 0, 3, renderer);
            return;
        }
        renderer.drawCreature(creature.name, i, i2, 3);
    }
    
	public final Creature findCreature()
	{
		return CreatureCache.update(this.x, CreatureCache.lastItemId, (short)4500);
	}
}
