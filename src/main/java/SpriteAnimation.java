/*
 * Plays a sprite animation placed on the map, built from a semicolon-separated record, with its
 * sprite data fetched on demand. getSpriteSet returns the cached table for an image id, or caches
 * an empty placeholder and requests the sprite over the network. parseSpriteSet later builds the
 * real table from the response bytes and replaces that cache entry. Until the object holds a table
 * with image data, update looks it up again every 51 updates and paint draws nothing. Once loaded,
 * update steps frameIndex and playMode decides what happens at the last frame.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class SpriteAnimation extends MapObject {

    private ResourceTable spriteSet;

    /**
     * loopCount counts updates spent hidden at the last frame in mode 0.
     */
    private int loopCount = 0;
    private boolean playing = true;

    /**
     * loopLimit means a hidden update count in mode 0, a number of seconds in mode 2 and the bound
     * passed to nextInt in mode 4.
     */
    private int playMode;
    private int loopLimit;
    private long lastLoopTime;

    /**
     * While triggerId stays -1, mode 4 never calls walkHorizontal.
     */
    private int triggerId = -1;
    private int triggerVariable = -1;
    private int reloadCounter;

    public SpriteAnimation(String data) {
        kind2 = 1;

        // Fields: typeId;imageId;x;y;offsetX;offsetY;playMode;loopLimit; only x and y are scaled.
        // For example "3;12;10;20;0;-5;1;0" with scale 2 gives baseX 20 and baseY 40; fewer fields
        // or non-numbers throw.
        String[] items = TextUtil.split(data, ";");
        typeId2 = Short.parseShort(items[0]);
        imageId = Short.parseShort(items[1]);
        baseX = Integer.parseInt(items[2]) * Config.scale;
        baseY = Integer.parseInt(items[3]) * Config.scale;
        offsetX = Integer.parseInt(items[4]);
        offsetY = Integer.parseInt(items[5]);
        playMode = Integer.parseInt(items[6]);
        loopLimit = Integer.parseInt(items[7]);

        // set default dimensions
        width = 70;
        height = 70;
        originY = baseY;

        spriteSet = getSpriteSet(imageId);

        // Mode 2 measures its first interval from creation.
        lastLoopTime = Game.currentTime;

        playing = true;
    }

    public final void paint(Graphics g) {
        if (spriteSet == null || spriteSet.colors == null) {
            return;
        }

        if (!playing) {
            return;
        }

        SourceRect rect;
        // indices maps frameIndex to a part group; each part's facing keys a source rect, drawn at
        // base plus offset plus the part's position. Parts with no rect are skipped.
        short frame = spriteSet.indices[frameIndex];
        int partCount = spriteSet.groups[frame].items.length;
        for (int i = 0; i < partCount; i++) {
            rect = (SourceRect) spriteSet.entries.get(String.valueOf(spriteSet.groups[frame].items[i].facing));
            if (rect != null) {
                g.drawRegion(spriteSet.colors, rect.srcX, rect.srcY, rect.srcW,
                        rect.srcH, 0, baseX + offsetX + spriteSet.groups[frame].items[i].posX,
                        baseY + offsetY + spriteSet.groups[frame].items[i].posY, 0);
            }
        }
    }

    public final void update() {
        if (spriteSet == null || spriteSet.colors == null) {
            // The retry reads the cache, which still holds the placeholder until parseSpriteSet
            // replaces it, so no second request is made.
            reloadCounter++;
            if (reloadCounter > 50) {
                reloadCounter = 0;
                spriteSet = getSpriteSet(imageId);
            }
            return;
        }

        // check if reached last frame
        if (frameIndex >= spriteSet.indices.length - 1) {
            // reset frame to beginning of animation
            switch (playMode) {
                // At the last frame, each update adds one to loopCount while hidden; with
                // loopLimit 3, the third update restarts at frame 0 and shows it again.
                case 0:
                    // stay hidden for n updates, then play again
                    loopCount++;
                    playing = false;
                    if (loopCount >= loopLimit) {
                        loopCount = 0;
                        playing = true;
                        frameIndex = 0;
                    }
                    return;

                case 1:
                    // play continuously
                    frameIndex = 0;
                    return;

                case 2:
                    // play every n seconds
                    playing = false;
                    if (Game.tick % 5 == 0) {
                        if ((Game.currentTime - lastLoopTime) / 1000 > loopLimit) {
                            lastLoopTime = Game.currentTime;
                            frameIndex = 0;
                            playing = true;
                        }
                    }
                    return;

                case 3:
                    // static
                    return;

                case 4:
                    // randomly
                    if (MathTables.nextInt(loopLimit) == 0) {
                        frameIndex = 0;

                        if (triggerId >= 0) {
                            if (MathTables.nextInt(triggerVariable) == 0) {
                                walkHorizontal();
                            }
                        }
                    }
                    return;

            }
        } else {
            // go to next frame
            frameIndex++;
        }
    }

    /**
     * A missing id yields an empty placeholder, cached at once so later calls reuse it instead of
     * requesting again.
     */
    private static ResourceTable getSpriteSet(short imageId) {
        ResourceTable obj = (ResourceTable) ResourceTable.cache.get(String.valueOf(imageId));
        if (obj == null) {
            obj = new ResourceTable();
            Network.getInstance().requestSprite(imageId);
            ResourceTable.cache.put(String.valueOf(imageId), obj);
        }

        return obj;
    }

    /**
     * Layout: a short image id, a short table length n, n table bytes, then all remaining bytes as
     * image data. Any exception returns null and leaves the cache as it was; a length above 32767
     * reads as negative and fails that way.
     */
    public static ResourceTable parseSpriteSet(byte[] data) {
        ResourceTable obj = null;

        try {
            ByteArrayInputStream is = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(is);

            // read image id
            short imageId = dis.readShort();

            // read table block
            int jsonSize = dis.readShort();
            byte[] jsonData = new byte[jsonSize];
            dis.read(jsonData);

            is = new ByteArrayInputStream(jsonData);
            DataInputStream jsonStream = new DataInputStream(is);

            // the rest of the data is the image
            byte[] colorData = new byte[dis.available()];
            dis.read(colorData);
            obj = new ResourceTable(jsonStream, colorData);

            // Replacing the placeholder lets the retry in update find the loaded table.
            ResourceTable.cache.put(String.valueOf(imageId), obj);
        } catch (Exception ex) {
        }

        return obj;
    }
}
