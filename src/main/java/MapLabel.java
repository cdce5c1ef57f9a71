/** A place name written on the map. */
public final class MapLabel extends MapObject {
	public String label;

	public MapLabel(String label) {
		super((short) -1);
		this.label = label;
		this.kind2 = 1;
		this.visible = true;
	}

	public void paint(Graphics g) {
		// Nothing is drawn while hidden or without a label.
		if (this.visible && this.label != null) {
			// The label sits at the world position shifted by airHeight and jumpHeight, drawn with
			// anchor 2.
			Renderer.drawText(g, this.label, this.worldX + this.airHeight, this.worldY + this.jumpHeight, 2);
		}
	}
}
