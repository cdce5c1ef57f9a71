/*
 * A creature entity with an id, sprite id, position, waypoints and an active flag, plus a test for
 * whether its bounds touch the camera view; draw and update do nothing here.
 */
package game;

public class Creature
    extends Entity
{
    public byte mode;
    public byte variant;
    public short id;
    public short spriteId;
    public int[][] waypoints;
    public boolean active = true;

    public Creature()
    {
    }

    /**
     * Builds an inactive placeholder at the origin, with no waypoints and -1 for sprite id and
     * variant.
     */
    public Creature(short id)
    {
        this.id = id;
        int index = 0;
        waypoints = new int[0][2];
        spriteId = -1;
        variant = -1;
        x = 0;
        y = 0;
        active = false;
    }

    /**
     * Stores the caller's waypoints array by reference, so later changes to that array show here.
     */
    public Creature(short id,
                    short spriteId, int x, int y,
                    int[][] waypoints, byte variant)
    {
        this.id = id;
        this.spriteId = spriteId;
        this.x = x;
        this.y = y;
        this.waypoints = waypoints;
        this.variant = variant;
        this.active = true;
    }

    public void draw(Renderer renderer)
    {
    }

    public void update()
    {
    }

    // Lazily loads the half extents from the sprite, then tests whether the bounds overlap the camera view
    public boolean isVisible()
    {
        SpriteRecord record;
        // Short-circuiting means the sprite lookup only runs while an extent is still zero and
        // mode is not 1.
        if ((halfHeight
                == 0
                || halfWidth
                == 0)
                && mode
                != 1
                && (record = SpriteLibrary.lookup(spriteId,
                SpriteLibrary.defaultSet,
                (short) 0)).sprite
                != null)
        {
            halfWidth = SpriteMetrics.halfWidth(record.sprite.imageId);
            halfHeight = SpriteMetrics.halfHeight(record.sprite.imageId);
        }
        // Edges count as inside: with baseX+x=500, halfWidth=20, camera.x=0 and width 480,
        // 480<=480 passes.
        if (baseX
                + x
                + halfWidth
                >= Scene.camera.x
                && baseX
                + x
                - halfWidth
                <= Scene.camera.x
                + Screen.width
                && baseY
                + y
                + halfHeight
                >= Scene.camera.y
                && baseY
                + y
                - halfHeight
                <= Scene.camera.y
                + Screen.height)
        {
            return true;
        }
        return false;
    }
}
