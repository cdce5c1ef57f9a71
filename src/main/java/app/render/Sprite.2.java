/*
 * Sets up a tile sprite whose paint mode is fixed by its kind at construction, draws it through
 * Painter using its y coordinate as the slot, and builds frames whose layer depends on state and
 * flag.
 */
package app.render;

public final class Sprite extends Drawable
{
	private byte mode = 0;

	public Sprite(short tileX, short tileY, String label, byte kind)
	{
		this.x = tileX;
		this.y = tileY;
		this.kind = kind;
		this.label = label;
		this.caption = label;

		// Kind 103 selects paint mode 5, and any other kind selects 0.
		if (kind == 103)
		{
			this.mode = 5;
		}
		else
		{
			this.mode = 0;
		}
	}

	public final void drawAt(Canvas graphics, int screenX, int screenY, int extra)
	{
		// The slot mirrors the tile y, so y 7 paints slot 7.
		slot = y;

		// a negative slot falls back to the first one
		if (y == -1)
		{
			slot = 0;
		}
		Painter.paint(graphics, slot, mode, screenX, screenY);
	}

	public final Frame createFrame(byte kind) {
		Frame frame = new Frame();
		// Both state and flag must be zero for the default layer.
		if (state == 0 && flag == 0) {
			frame.addLayer(Layers.DEFAULT);
		} else {
			frame.addLayer(Layers.ALTERNATE);
		}
		return frame;
	}
}
