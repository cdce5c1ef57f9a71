/*
 * Draws a creature with a titled badge: its body first, then the base sprite drawing, then a 20x20
 * icon and text lines on top. Later steps paint over earlier ones, so drawCreature's order decides
 * what stays visible.
 */
package app.layout2;

/**
 * 带图标和标题文本的精灵。
 */
public final class CreatureSprite extends SpriteBase {
    public String[] labels = null;//标题文本，每个元素一行
    public int offsetX;
    public int offsetY;
    public int bodyHeight;
	
	/**
	 * The Y anchor is the last argument, after width and height.
	 */
	public CreatureSprite(String _id, byte _regX, short _w, short _h, byte _regY) {
		this.name = _id;
		this.anchorX = _regX;
		this.width = _w;
		this.height = _h;
		this.anchorY = _regY;
	}

    public final void drawCreature(Creature creature, int x, int y, int mode) {
        creature.drawBody(Renderer.bodyX, x, y, 3);
        super.drawCreature(creature, x, y, mode);
        drawBadge(creature, x, y);
    }

    //绘制图标和标题文本
    public final void drawBadge(Creature creature, int x, int y) {
        SpriteVisual visual = getSprite();
        if (visual != null && visual.frames != null) {
            //图标
            creature.drawImage(visual.frames, 0, 0, 20, 20, 0, x + 4, y + 4,
                    0);
        }
        if (labels != null) {
            //标题名
            if (labels.length == 1) {
                Renderer.drawText(creature, labels[0], x + 22 + 8, y + 8, 0, anchorY);
            } else {
                // Several lines start at y+4 and step 13 pixels, so the third sits at y+30; text
                // begins at x+30, right of the icon.
                int r = y + 4;
                for (int i = 0; i < labels.length; i++) {
                    Renderer.drawText(creature, labels[i], x + 22 + 8, r, 0, anchorY);
                    r += 13;
                }
            }
        }
    }
}
