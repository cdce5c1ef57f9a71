/*
 * Draws a map object's current animation frame with a shadow under it and optional status icons
 * above. The animationFrames row comes from animationState and the frame index from
 * animationFrame, each reset to 0 when out of range. In phase 4 or while actionTimer runs, a
 * linked object with the same link id draws itself in this object's place.
 */
package app.layout2;

public final class MapView extends GameObject {

    private void drawSprite(Screen screen) {
        if (animationFrames == null) {
            return;
        }
        CachedImage cached = ImageCache.get(imageId, ImageCache.defaultStore, (short) 1000);
        int row = animationState;
        // A linked object in phase 4 or during an action forces animation state 1 back to row 0.
        if ((GameState.phase == 4 || actionTimer != 0) && linkedObject != null && animationState == 1) {
            row = 0;
        }
        // Out-of-range rows fall back to 0; state 3 with two rows draws row 0.
        if (row > animationFrames.length - 1) {
            row = 0;
        }
        if (animationFrame > animationFrames[row].length - 1) {
            animationFrame = 0;
        }
        Screen target = screen;
        WorldObject self = this;
        // Image id 999 gets no shadow.
        if (imageId != 999) {
            target.drawImage(Assets.shadow, self.x, self.y - 3, 3);
        }
        if (cached.image != null) {
            // frame size is derived once from the sprite sheet
            if (frameHeight <= 0 || frameWidth <= 0) {
                // A 320-pixel-wide sheet with 4 columns gives 80-pixel frames.
                frameWidth = Images.getWidth(cached.image.handle) / frameColumns;
                frameHeight = Images.getHeight(cached.image.handle);
            }
            int drawY = y - elevation;
            // a linked object sharing the same link id takes over the drawing
            if ((GameState.phase == 4 || actionTimer != 0) && linkedObject != null
                    && linkedObject.linkId == linkId) {
                // This object's shadow is already drawn, but its own frame and icons are skipped.
                linkedObject.drawSprite(screen);
                linkedObject.drawEffects(screen);
                linkedObject.drawStatus(screen);
                linkedObject.drawLabel(screen);
                return;
            }
            // The source x offset is the chosen frame number times frameWidth.
            screen.drawFrame(cached.image, 0, animationFrames[row][animationFrame] * frameWidth,
                    frameHeight, frameWidth, flipMode, x, drawY, 33);
            // icon mode: 1 = left, 2 = right, 3 = both, 4 = three icons of kind 2
            if (iconMode > 0) {
                if (iconMode == 1 || iconMode == 3) {
                    // Icons sit 20 pixels to either side, 5 pixels above drawY less half the frame
                    // height.
                    Assets.statusIcons.draw(0, x - 20, drawY - frameHeight / 2 - 5, 0, 3, screen);
                }
                if (iconMode == 2 || iconMode == 3) {
                    Assets.statusIcons.draw(1, x + 20, drawY - frameHeight / 2 - 5, 0, 3, screen);
                }
                if (iconMode == 4) {
                    Assets.statusIcons.draw(2, x - 20, drawY - frameHeight / 2 - 5, 0, 3, screen);
                    Assets.statusIcons.draw(2, x + 20, drawY - frameHeight / 2 - 5, 0, 3, screen);
                    Assets.statusIcons.draw(2, x, drawY - frameHeight / 2 - 20, 0, 3, screen);
                }
            }
        }
    }
}
