/**
 * An Item2 built from ids, whose icon is looked up in ImageCache, with a static helper that draws
 * an item image at a point in one of several styles.
 */
public final class DrawableItem
extends Item2 {
    public DrawableItem(short s, short s2, short s3, String string, byte by) {
        this.itemId = s;
        // Icon ids sit 500 above the given value.
        this.iconId = (short)(s2 + 500);
        this.category = s3;
        this.kind = 102;
        this.name = string;
        this.displayName = string;
        this.rarity = by;
    }

    public final FrameInfo getIcon() {
        FrameInfo frameInfo = ImageCache.loadCachedImage(this.iconId, ImageCache.fontCache, (short)8000);
        return frameInfo;
    }

    /**
     * n picks the style, n2 and n3 the anchor point, n4 a vertical adjustment and n5 the
     * transform. Nothing is drawn while the cached image is unavailable.
     */
    public static void drawItem(Graphics graphics, short s, int n, int n2, int n3, int n4, int n5) {
        // styles from 100 up are frames of the shared effect sheet
        if (n >= 100) {
            // The frame pair alternates every 6 game ticks: style 103 shows frame 6 at tick 13 and
            // frame 7 at tick 18.
            int n6 = Game.tick / 6 % 2;
            // The image is nudged 4 pixels right when n5 is 2, otherwise 4 left.
            int n7 = n5 == 2 ? 4 : -4;
            Creature.impactSheet.drawFrame((n - 100 << 1) + n6, n2 + n7, n3 + Creature.headOffset - 57 - n4, n5, 33, graphics);
            return;
        }
        FrameInfo frameInfo = ImageCache.loadCachedImage(s, ImageCache.fontCache, (short)8000);
        if (frameInfo == null || frameInfo.image == null) {
            return;
        }
        int n8 = n5 == 2 ? 11 : -11;
        // Styles 0 and 3 draw the whole image with n4 added to its height. Styles 1 and 2 shift 11
        // pixels sideways and rise, and style 2 shows one half of the image at a time, swapped
        // every 6 ticks.
        if (n == 0) {
            graphics.drawRegion(frameInfo.image, 0, 0, frameInfo.frameWidth, frameInfo.frameHeight + n4, n5, n2, n3 + Creature.headOffset, 33);
        }
        if (n == 1) {
            graphics.drawRegion(frameInfo.image, 0, 0, frameInfo.frameWidth, frameInfo.frameHeight, n5, n2 + n8, n3 + Creature.headOffset - 15 - n4, 33);
        }
        if (n == 2) {
            int n9 = Game.tick / 6 % 2;
            graphics.drawRegion(frameInfo.image, 0, frameInfo.frameHeight / 2 * n9, frameInfo.frameWidth, frameInfo.frameHeight / 2, n5, n2 + n8, n3 + Creature.headOffset - 23 - n4, 33);
        }
        if (n == 3) {
            graphics.drawRegion(frameInfo.image, 0, 0, frameInfo.frameWidth, frameInfo.frameHeight + n4, n5, n2, n3 + Creature.headOffset, 33);
        }
    }

    public final ObjectList buildOptions(byte by) {
        ObjectList objectList = new ObjectList();
        // Returns one button: infoButton for slot type 0 at tier 0, mainButton otherwise.
        if (this.slotType == 0 && this.tier == 0) {
            objectList.add(ActionTile.infoButton);
        } else {
            objectList.add(ActionTile.mainButton);
        }
        return objectList;
    }
}
