/*
 * Builds a layout item of kind 5 whose images come from file names: the constructor sets mode,
 * state and resourceName, addEntry appends ImageEntry records to the inherited entries list, draw
 * paints the base item before its content, and load reads the source image through the shared
 * ImageLoader cache.
 */
package app.layout2;

public final class SpriteEntry extends LayoutItem {
    public SpriteEntry(short id, String fileName) {
        super((byte) 5, id, id, fileName, ((byte) 0));
        mode = 2;
        state = 1;
        resourceName = fileName;
    }

    public final void addEntry(String fileName, byte transformX, byte transformY) {
        entries.add(new ImageEntry(0, fileName, transformX, transformY));
    }

    public final void draw(RenderTarget target, int width, int height, int isLast) {
        super.draw(target, width, height, isLast);
        drawContent(target, width, height);
    }

    public final ImageData load() {
        ImageData image = null;
        try {
            image = ImageLoader.read(source, ImageLoader.cache, (short) 6000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }
}
