/**
 * A map object drawn as a gate tile, with an optional blinking overlay.
 */
public final class GateTile extends MapObject {

    /**
     * The gate image.
     */
    private static ScaledImage gateImage;
    /**
     * The overlay animation frames.
     */
    private SpriteFrames animation;
    /**
     * The animation state.
     */
    public byte animState = -1;
    /**
     * 0 draws the overlay every frame. 1 draws it only on ticks 190 and 195 of each 200-tick
     * cycle.
     */
    private byte blinkPhase = 0;

    static {
        Static.regClass(4);
        cinitclone();
    }

    public GateTile(short x, short y, int imageId, int variant, int[][] tileSwapStates, byte kn) {
        super(x, y, imageId, variant, tileSwapStates, kn);
        this.kind2 = 0;
    }

    /**
     * Sets the position of the tile.
     *
     * @param y the y position
     * @param z the z position, also used as the depth
     */
    public final void setPosition(int y, int z) {
        this.y = y;
        this.z = z;
        this.depth = z;
    }

    /**
     * Draws the tile itself.
     *
     * @param g The graphics to draw this tile with.
     */
    public final void paint(Graphics g) {
        FrameInfo image = getFrame();
        // A negative animState draws no overlay. States other than 0 and 1 also draw none.
        if (this.animState >= 0) {
            Graphics graphics1 = g;
            GateTile self = this;
            switch (self.animState) {
                case 0:
                    // The first call only creates the frames
                    if (self.animation == null) {
                        self.animation = new SpriteFrames(391,
                                28, 13);
                    } else {
                        self.animation.drawFrame(0,
                                self.y + self.drawOffsetY + 11,
                                self.z + self.drawOffsetZ + 14, 0, 3, graphics1);
                    }
                    break;
                case 1:
                    if (self.animation == null) {
                        self.animation = new SpriteFrames(391, 28, 13);
                        break;
                    }

                    // Overlay is steady until tick 140 of the 200-tick cycle, then hidden apart
                    // from ticks 190 and 195, and steady again from tick 199. The phase only flips
                    // when paint runs on exactly tick 140 or 199. If either is missed, the phase
                    // lasts another cycle.
                    if (self.blinkPhase == 0) {
                        self.animation.drawFrame(0, self.y + self.drawOffsetY + 11, self.z + self.drawOffsetZ + 14, 0, 3, graphics1);
                        if (Game.tick % 200 == 140) {
                            self.blinkPhase = 1;
                        }
                    } else {
                        if (Game.tick % 200 == 190 || Game.tick % 200 == 195) {
                            self.animation.drawFrame(0, self.y + self.drawOffsetY + 11, self.z + self.drawOffsetZ + 14, 0, 3, graphics1);
                        }
                        if (Game.tick % 200 == 199) {
                            self.blinkPhase = 0;
                        }
                    }
                    break;
            }
        }
        // On devices that are not low-end, image ids 259 and 263 draw the shared gate image in
        // place of the cached frame. The image is loaded on first use and shared by every instance
        // until clears().
        if (!Game.lowEnd && (this.imageId == 259 || this.imageId == 263)) {
            if (gateImage == null) {
                gateImage = ScaledImage.loadResource("/bg/gate.png");
            }
            g.drawImage(gateImage, this.y + this.drawOffsetY, this.z + this.drawOffsetZ, 0);
        } else if (image.image != null) {
            g.drawImage(image.image, this.y + this.drawOffsetY, this.z + this.drawOffsetZ, 0);
        }
    }

    /**
     * Gets the current tile frame.
     *
     * @return the frame
     */
    public final FrameInfo getFrame() {
        return ImageCache.loadCachedImage(this.imageId, ImageCache.thumbCache,(short) 0);
    }

    public static void cinitclone() {}

    /**
     * The next paint that needs the gate image loads it again.
     */
    public static void clears() {
        gateImage = null;
    }
}
