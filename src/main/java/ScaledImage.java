/*
 * Wraps an LCDUI image with its size divided by Config.scale. loadResource picks the file for the
 * current scale and returns null when it cannot be loaded, fromBytes decodes raw bytes, and
 * prepare fills in width and height.
 */
import javax.microedition.lcdui.Image;

public final class ScaledImage {
    public Image image;
    public int width;
    public int height;

    public static int getScaledWidth(final Image image) {
        // Integer division: a 51-pixel image at scale 2 gives 25, the same as a 50-pixel one.
        return image.getWidth() / Config.scale;
    }

    public static int getScaledHeight(final Image image) {
        return image.getHeight() / Config.scale;
    }

    public final void prepare() {
        if (this.image != null) {
            this.width = getScaledWidth(this.image);
            this.height = getScaledHeight(this.image);
        }
    }

    // Resources are stored per scale factor, e.g. "/x<scale><fileName>".
    public static ScaledImage loadResource(final String fileName) {
        final ScaledImage result = new ScaledImage();
        try {
            result.image = Image.createImage("/x" + Config.scale + fileName);
        } catch (final Exception ex) {}
        if (result.image == null) {
            return null;
        }
        return result;
    }

    public static ScaledImage fromBytes(final byte[] data) {
        final ScaledImage image = new ScaledImage();
        image.image = Image.createImage(data, 0, data.length);
        return image;
    }
}
