/*
 * Wraps a sprite Image loaded from a resource or from bytes, with frame size found by dividing
 * both image sides by Settings.COLUMNS; the factories never call computeSize, so callers must call
 * it.
 */
package app.layout2;

import javax.microedition.lcdui.Image;

public final class SpriteImage {
    public Image image;
    public int frameWidth, frameHeight;

    public final void computeSize() {
        if (image != null) {
            frameWidth  = frameWidth(image);
            frameHeight = frameHeight(image);
        }
    }

    public static SpriteImage load(String baseName) {
        SpriteImage si = new SpriteImage();
        // Any load failure is swallowed, so load returns null.
        try { si.image = Image.createImage("/x" + Settings.COLUMNS + baseName); }
        catch (Exception e) {}
        return si.image != null ? si : null;
    }

    public static SpriteImage fromBytes(byte[] data) {
        SpriteImage si = new SpriteImage();
        si.image = Image.createImage(data, 0, data.length);
        return si;
    }

    /**
     * Integer division drops the remainder: a 98-pixel width with COLUMNS of 4 gives 24.
     */
    public static int frameWidth(Image img)  { return img.getWidth()  / Settings.COLUMNS; }
    public static int frameHeight(Image img) { return img.getHeight() / Settings.COLUMNS; }
}
