/*
 * Wraps a MIDP Image with its size in unscaled units, dividing pixel dimensions by
 * ImageScale.scale. Images come from a scale-prefixed resource path or from raw bytes. Neither
 * factory fills width or height, so updateSize must be called afterwards.
 */
package app.layout3;

import javax.microedition.lcdui.Image;

public final class SizedImage {
  public Image image;
  public int width;
  public int height;

  /**
   * Leaves width and height unchanged while image is null.
   */
  public final void updateSize() {
    if (image != null) {
      width = frameWidth(image);
      height = frameHeight(image);
    }
  }

  // Loads "/x<scale><name>"; returns null if the resource cannot be loaded.
  public static SizedImage fromResource(String s) {
    SizedImage sized = new SizedImage();
    try {
      sized.image = Image.createImage(new StringBuffer("/x").append(ImageScale.scale).append(s).toString());
    } catch (Exception e) {
    }
    if (sized.image == null) return null;
    return sized;
  }

  public static SizedImage fromBytes(byte[] bs) {
    SizedImage sized = new SizedImage();
    // Unlike fromResource, a decoding failure here propagates to the caller.
    sized.image = Image.createImage(bs, 0, bs.length);
    return sized;
  }

  // Image dimensions in unscaled units.
  public static int frameWidth(Image image) {
    // Integer division truncates; for example, a 45-pixel image at scale 2 gives 22.
    return (image.getWidth() / ImageScale.scale);
  }

  public static int frameHeight(Image image) {
    return (image.getHeight() / ImageScale.scale);
  }

}
