/*
 * Panel widget: the constructor fills inherited size and text fields, drawing paints the base
 * widget and then a badge found by height or an animated sprite frame, and createBuffer picks a
 * body by mode.
 */
package app.layout3;

public final class Panel extends Widget {

	public Panel(short x, short y, String title, String subTitle) {
		this.width = x;
		this.height = y;
		this.label = 107;
		this.title = title;
		this.subtitle = subTitle;
		this.caption = title;
	}

	public final void drawPanel(Surface g, int xOffset, int yOffset, int tickDelta) {
        superDraw(g, xOffset, yOffset, tickDelta);
        Badge badge;
        // Draw the registered badge if there is one, otherwise the default sprite frame.
        if((badge = app.layout3.BadgeStore.find(height))
                != null
                && badge.content != null) {
            drawBadge(g, badge, xOffset, yOffset);
            return;
        }
        // The frame index is frameCounter modulo frameCount, so the animation wraps; e.g. counter
        // 7 with 3 frames draws frame 1.
        Assets.panelSprite.drawPanelFrame(app.layout3.Game.frameCounter % Assets.panelSprite.frameCount, xOffset, yOffset, 0, 3, g);
    }

    public final Buffer createBuffer(byte variant) {
        Buffer buffer = new Buffer();
        if(mode == 1)
        {
            buffer.setBody(app.layout3.Game.bodies.primaryBody);
        } else
        {
            buffer.setBody(app.layout3.Game.bodies.secondaryBody);
        }
        return buffer;
    }
}
