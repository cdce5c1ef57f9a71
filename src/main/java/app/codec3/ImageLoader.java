package app.codec3;

import javax.microedition.lcdui.Image;

/**
 * Scale-aware image loader.
 * Resources are loaded from the /xN subfolder, where N is Scale.FACTOR.
 */
public final class ImageLoader {

    /** Loaded image, or null if none was set */
    public Image image;

    /** Logical width  = pixel width / FACTOR */
    public int width;

    /** Logical height = pixel height / FACTOR */
    public int height;


    /** Recalculate logical sizes from current image. Call after mutating image. */
    public final void updateSize() {
        // With no image, the previous sizes are kept.
        if (image != null) {
            width  = scaledWidth(image);
            height = scaledHeight(image);
        }
    }

    /**
     * Load an image from the /xN prefix, N being Scale.FACTOR.
     * Returns null if the resource could not be loaded.
     */
    public static ImageLoader load(String filename) {
        ImageLoader il = new ImageLoader();
        try {
            // filename is appended straight after the folder, so it must begin with "/": FACTOR 2
            // and "/a.png" give "/x2/a.png". Width and height stay 0 until updateSize is called.
            il.image = Image.createImage("/x" + Scale.FACTOR + filename);
        } catch (Exception e) {
        }
        if (il.image == null) return null;
        return il;
    }

    /** Wrap raw image bytes. */
    public static ImageLoader fromBytes(byte[] data) {
        ImageLoader il = new ImageLoader();
        // Sizes are not set here either; call updateSize.
        il.image = Image.createImage(data, 0, data.length);
        return il;
    }

    public static int scaledWidth(Image img) {
        // Integer division drops the remainder: 101 pixels at FACTOR 2 give 50.
        return img.getWidth() / Scale.FACTOR;
    }

    public static int scaledHeight(Image img) {
        return img.getHeight() / Scale.FACTOR;
    }

}
