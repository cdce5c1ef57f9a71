/**
 * Cuts a sprite sheet into equal frames and draws one frame at a time. Constructors fix the frame
 * size and derive frameCount and columns from the sheet's scaled size, loading the sheet by id
 * from ImageCache when none is given, from the tile cache when high-resolution alternate sizes are
 * chosen and the sprite cache otherwise. Each draw method retries a missing sheet; the call that
 * loads it only fills in sizes and draws nothing, and later calls draw. drawFrame reads frames
 * stacked down the sheet, while drawFrameAt and drawFrameIndexed read strips of columns frames
 * placed left to right.
 */
public final class SpriteFrames {

	public  int width;
    public  int height;
    public  int frameCount = 1;
    public  int columns = 1;

    /**
     * Whole strips skipped by drawFrameAt before the frame index is applied.
     */
    private  int frameOffset = 0;
    public ScaledImage sprite;
    private  int spriteId = -1;
    private  boolean useAltArchive = false;
    /**
     * When set, width and height are derived from the sheet and frameCount rather than the
     * reverse.
     */
    private  boolean fixedSize = false;

    public SpriteFrames(ScaledImage sprite, int width, int height) {
        this.sprite = sprite;
        this.width = width;
        this.height = height;
        // Frames are stacked vertically, so a 96-high sheet of 24-high frames gives 4.
        this.frameCount = ScaledImage.getScaledHeight(sprite.image) / height;
    }

    public SpriteFrames(ScaledImage sprite, int width, int height, byte columns) {
        this.sprite = sprite;
        this.width = width;
        this.height = height;
        // Five frames per strip are used here, so a 120-wide sheet of 24-wide frames yields 5
        // strips and 25 frames.
        this.columns = 5;
        this.frameCount = (ScaledImage.getScaledWidth(this.sprite.image) / width) * 5;
    }

    public SpriteFrames(int spriteId, int width, int height) {
        this.spriteId = spriteId;
        this.width = width;
        this.height = height;
        // Loaded at once; if that fails frameCount stays 1 and a later draw call retries.
        this.sprite = loadSprite();

        if (sprite == null || sprite.image == null) {
            return;
        }

        this.frameCount = ScaledImage.getScaledHeight(sprite.image) / height;
        // columns equals frameCount so the grid draws treat the whole sheet as one strip.
        this.columns = frameCount;
    }

    public SpriteFrames(ScaledImage sprite, int frameCount) {
        this.sprite = sprite;
        this.frameCount = frameCount;
        this.columns = this.frameCount;
        this.width = ScaledImage.getScaledWidth(this.sprite.image);
        // Frame height is the sheet height shared out: 96 high and 4 frames gives 24.
        this.height = ScaledImage.getScaledHeight(this.sprite.image) / frameCount;
    }

    public SpriteFrames(int spriteId, int frameCount) {
        this.spriteId = spriteId;
        this.frameCount = frameCount;
        this.columns = this.frameCount;
        this.sprite = loadSprite();

        // If loading fails here, width and height stay 0 until a draw call loads the sheet and
        // computes them.
        this.fixedSize = true;
        if (this.sprite == null || this.sprite.image == null) {
            return;
        }

        this.width = ScaledImage.getScaledWidth(this.sprite.image);
        this.height = ScaledImage.getScaledHeight(this.sprite.image) / frameCount;
    }

    public SpriteFrames(int spriteId, int width, int height, int altWidth, int altHeight) {
        this.spriteId = spriteId;

        // High resolution takes the alternate sizes and switches loading to the tile cache.
        if (Game.highResolution) {
            this.width = altWidth;
            this.height = altHeight;
            this.useAltArchive = true;
        } else {
            this.width = width;
            this.height = height;
        }

        this.sprite = loadSprite();

        if (sprite == null || sprite.image == null) {
            return;
        }

        this.frameCount = ScaledImage.getScaledHeight(sprite.image) / this.height;
        this.columns = frameCount;
    }

    public SpriteFrames(int spriteId, int width, int height, int columns) {
        initSprite(spriteId, width, height, columns);
    }

    public SpriteFrames(ScaledImage sprite, int spriteId, int width, int height) {
        this.spriteId = spriteId;
        this.width = width;
        this.height = height;
        this.columns = 1;
        this.sprite = sprite;

        if (this.sprite != null && this.sprite.image != null) {
            // Frames run left to right one per strip, so frameCount is the sheet width over the
            // frame width.
            this.frameCount = ScaledImage.getScaledWidth(this.sprite.image) / width;
        }
    }

    public SpriteFrames(int spriteId, int width, int height, byte columns, byte frameOffset) {
        this.frameOffset = frameOffset;
        initSprite(spriteId, width, height, columns);
    }

    private void initSprite(int spriteId, int width, int height, int columns) {
        this.spriteId = spriteId;
        this.width = width;
        this.height = height;
        this.columns = columns;
        this.sprite = loadSprite();

        if (sprite != null && sprite.image != null) {
            // Strips across times frames per strip: 4 strips with columns 3 gives 12.
            frameCount = (ScaledImage.getScaledWidth(sprite.image) / width) * columns;
        }
    }

    public SpriteFrames(int spriteId, int width, int height, int altWidth, int altHeight, int columns) {
        this.spriteId = spriteId;

        if (Game.highResolution) {
            this.width = altWidth;
            this.height = altHeight;
            this.useAltArchive = true;
        } else {
            this.width = width;
            this.height = height;
        }

        this.columns = columns;
        this.sprite = this.loadSprite();

        if (sprite != null && sprite.image != null) {
            this.frameCount = (ScaledImage.getScaledWidth(sprite.image) / this.width) * columns;
        }
    }

    public final void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics gfx) {
        // On the call that loads the sheet only sizes are derived and nothing is drawn; afterwards
        // frames outside 0 to frameCount-1 are ignored.
        if (sprite == null) {
            sprite = loadSprite();

            if (sprite == null || sprite.image == null) {
                return;
            }

            if (this.fixedSize) {
                this.width = ScaledImage.getScaledWidth(this.sprite.image);
                this.height = ScaledImage.getScaledHeight(this.sprite.image) / this.frameCount;
                return;
            }

            this.frameCount = ScaledImage.getScaledHeight(this.sprite.image) / this.height;
            this.columns = this.frameCount;
        } else {
            if (frame < 0 || frame >= this.frameCount) {
                return;
            }

            gfx.drawRegion(this.sprite, 0, frame * this.height, this.width, this.height, transform, x, y, anchor);
        }
    }

    /**
     * Loads the sheet lazily and keeps it, where loadSprite only returns it.
     */
    public final ScaledImage getSprite() {
        if (sprite != null) {
            return sprite;
        } else {
            if (useAltArchive) {
                sprite = ImageCache.loadCachedImage((short) spriteId, ImageCache.tileCache, (short) 25000).image;
            } else {
                sprite = ImageCache.loadCachedImage((short) spriteId, ImageCache.spriteCache, (short) 24000).image;
            }

            return sprite;
        }
    }

    private ScaledImage loadSprite() {
        return useAltArchive ? ImageCache.loadCachedImage((short) spriteId, ImageCache.tileCache, (short) 25000).image : ImageCache.loadCachedImage((short) spriteId, ImageCache.spriteCache, (short) 24000).image;
    }

    public final void drawFrameAt(int frame, int x, int y, int transform, int anchor, Graphics gfx) {
        // E.g. frameOffset 2 with columns 4 turns frame 1 into 9, drawn from x at 2 widths and y
        // at 1 height.
        frame += frameOffset * columns;

        if (sprite == null) {
            sprite = loadSprite();

            if (sprite == null || sprite.image == null) {
                return;
            }

            if (fixedSize) {
                this.width = ScaledImage.getScaledWidth(this.sprite.image);
                this.height = ScaledImage.getScaledHeight(this.sprite.image) / this.frameCount;
                return;
            }

            // Recomputed from the grid layout, where drawFrame uses the vertical layout instead.
            this.frameCount = (ScaledImage.getScaledWidth(this.sprite.image) / this.width) * this.columns;
        } else {
            if (frame < 0 || frame >= this.frameCount) {
                return;
            }

            gfx.drawRegion(this.sprite, frame / this.columns * this.width, frame % this.columns * this.height, this.width, this.height, transform, x, y, anchor);
        }
    }

    /**
     * Same grid lookup as drawFrameAt, without the frameOffset shift.
     */
    public final void drawFrameIndexed(int frame, int x, int y, int transform, int anchor, Graphics gfx) {
        if (sprite == null) {
            sprite = loadSprite();

            if (sprite == null || sprite.image == null) {
                return;
            }

            if (fixedSize) {
                this.width = ScaledImage.getScaledWidth(sprite.image);
                this.height = ScaledImage.getScaledHeight(this.sprite.image) / this.frameCount;
                return;
            }

            this.frameCount = (ScaledImage.getScaledWidth(sprite.image) / this.width) * this.columns;
        } else {
            if (frame < 0 || frame >= this.frameCount) {
                return;
            }

            gfx.drawRegion(this.sprite, frame / this.columns * this.width, frame % this.columns * this.height, this.width, this.height, transform, x, y, anchor);
        }
    }
}
