package app.codec;

public class Codec extends Entity {
    public byte mode;

    public byte layer;

    public short typeId;

    public short spriteId;

    public int[][] points;

    public boolean active = true;

    public Codec() {
    }

    /**
     * Builds an inactive placeholder with no points, with spriteId and layer both -1 and the
     * position at the origin.
     */
    public Codec(short typeId) {
        this.typeId = typeId;
        int i = 0;
        points = new int[0][2];
        spriteId = -1;
        layer = -1;
        x = 0;
        y = 0;
        active = false;
    }

    /**
     * Keeps the given points array itself rather than a copy, and marks the entity active.
     */
    public Codec(short typeId, short spriteId, int x, int y, int[][] points, byte layer) {
        this.typeId = typeId;
        this.spriteId = spriteId;
        this.x = x;
        this.y = y;
        this.points = points;
        this.layer = layer;
        active = true;
    }

    public void update(UpdateContext context) {
    }

    public void reset() {
    }

    /**
     * Loads the sprite size on first use, then tests whether the bounds overlap the camera view.
     */
    public boolean isVisible() {
        SpriteEntry entry;
        // The size is looked up only while width or height is still zero and mode is not 1; a
        // lookup with no frame leaves both unchanged, so the next call tries again.
        if ((height == 0 || width == 0)
                && mode != 1
                && (entry = ((SpriteCache) null).lookup(spriteId, ((SpriteCache) null).table, (short) 0)).frame != null) {
            width = ((ImageUtil) null).getWidth(entry.frame.image);
            height = ((ImageUtil) null).getHeight(entry.frame.image);
        }
        // The bounds reach width and height on each side of offsetX+x and offsetY+y; for example,
        // with x 100, width 20 and camera.x 110, 120 >= 110 passes the left test.
        if (offsetX + x + width >= ((World) null).camera.x
                && offsetX + x - width <= ((World) null).camera.x + ((Screen) null).width
                && offsetY + y + height >= ((World) null).camera.y
                && offsetY + y - height <= ((World) null).camera.y + ((Screen) null).height) {
            return true;
        }
        return false;
    }
}
