package app.render;

import javax.microedition.lcdui.Image;

public final class GameImage {
    public Image image;
    public int width;
    public int height;

    public static int widthOf(final Image image) {
        return image.getWidth() / GameConfig.scale;
    }

    public static int heightOf(final Image image) {
        return image.getHeight() / GameConfig.scale;
    }

    public final void updateSize() {
        if (this.image != null) {
            this.width = widthOf(this.image);
            this.height = heightOf(this.image);
        }
    }

    // Resources are stored per scale factor, e.g. "/x<scale><fileName>".
    public static GameImage fromResource(final String fileName) {
        final GameImage result = new GameImage();
        try {
            result.image = Image.createImage("/x" + GameConfig.scale + fileName);
        } catch (final Exception ex) {}
        if (result.image == null) {
            return null;
        }
        return result;
    }

    public static GameImage fromBytes(final byte[] data) {
        final GameImage image = new GameImage();
        image.image = Image.createImage(data, 0, data.length);
        return image;
    }
}
