/*
 * Wraps a MIDP Image loaded from a scale-specific resource folder or from raw bytes; measure()
 * then records its size divided by Config.scale.
 */
package app.codec4;

import javax.microedition.lcdui.Image;

public final class ImageLoader
{

	public Image image;
	public int width;
	public int height;
	// Stores the image size in scaled units.
	public final void measure()
	{
		if (image != null)
		{
			width = widthOf(image);
			height = heightOf(image);
		}
	}
	// ========================================================================================>>
	// LOADERS
	// ================>>>>
	public static ImageLoader loadFromResource(final String path)
	{
		final ImageLoader resource = new ImageLoader();
		try
		{
			// With Config.scale 2 and path "/a.png" this opens "/x2/a.png"; any exception leaves
			// image null, so null is returned.
			resource.image = Image.createImage("/x" + Config.scale + path);
		}
		catch (final Exception e)
		{
		}
		if (resource.image == null)
			return null;
		return resource;
	}

	public static ImageLoader loadFromBytes(final byte[] bytes)
	{
		final ImageLoader resource = new ImageLoader();
		resource.image = Image.createImage(bytes, 0, bytes.length);
		return resource;
	}

	public static int widthOf(final Image image)
	{
		// Integer division truncates, so width 31 at scale 2 gives 15.
		return image.getWidth() / Config.scale;
	}

	public static int heightOf(final Image image)
	{
		return image.getHeight() / Config.scale;
	}
}
