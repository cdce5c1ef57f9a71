package app.codec;

import javax.microedition.lcdui.Image;

/**
 * Loaded image together with its size divided by the configured scale.
 */
public final class SpriteImage
{
    public Image image;
    public int width;
    public int height;

    /**
     * Neither factory sets width and height, so callers call this after loading. A null image
     * keeps the previous size.
     */
    public final void updateSize()
    {
        if (image != null)
        {
            width = widthOf(image);
            height = heightOf(image);
        }
    }

    /** Loads "/x" + scale + path as a resource; returns null if it cannot be loaded. */
    public static SpriteImage load(String path)
    {
        SpriteImage spriteImage = new SpriteImage();

        try
        {
			spriteImage.image = Image.createImage(new StringBuffer("/x").append(Config.scale).append(path).toString());
        }
        catch (Exception ex) {}
        // Load failures surface only as a null return.
        if (spriteImage.image == null) return null;
        return spriteImage;
    }

    public static SpriteImage fromBytes(byte[] bytes)
    {
        SpriteImage spriteImage = new SpriteImage();
        // Unlike load, decode errors propagate to the caller.
        spriteImage.image = Image.createImage(bytes, 0, bytes.length);
        return spriteImage;
    }

    public static int widthOf(Image image)
    {
		// Integer division truncates: width 33 at scale 2 gives 16. Scale must be nonzero.
		return image.getWidth() / Config.scale;
    }

    public static int heightOf(Image image)
    {
		return image.getHeight() / Config.scale;
    }
}
