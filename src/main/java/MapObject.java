/**
 * Describes a placed map object. The constructors record an image id and an offset held in
 * airHeight and jumpHeight. On first need, walkHorizontal sizes the object from its cached image,
 * then tests whether its box overlaps the camera view. update and paint do nothing here.
 */
public class MapObject extends Creature {
  public int[][] frames;

  public short imageId;

  public byte frame2;

  public byte kind2;

  public short typeId2;

  public boolean visible = true;

  public MapObject() {
  }

  /**
   * x and y become airHeight and jumpHeight, the offset that walkHorizontal adds to worldX and
   * worldY.
   */
  public MapObject(short typeId, short imgId, int x, int y, int[][] frames, byte frame2) {
    this.typeId2 = typeId;
    this.imageId = imgId;
    this.airHeight = x;
    this.jumpHeight = y;
    this.frames = frames;
    this.frame2 = frame2;
    visible = true;
  }

  /**
   * Builds an empty, invisible object with no frames, imageId and frame2 set to -1, and zero
   * offset.
   */
  public MapObject(short typeId) {
    this.typeId2 = typeId;
    frames = new int[0][2];
    this.imageId = -1;
    this.frame2 = -1;
    this.airHeight = 0;
    this.jumpHeight = 0;
    visible = false;
  }

  public void update() {

  }

  public void paint(Graphics g) {

  }

  public boolean walkHorizontal() {
    if ((height == 0 || width == 0)&& kind2 != 1) {
      // Get the frame info of the image
      FrameInfo fa = ImageCache.loadCachedImage(imageId,ImageCache.thumbCache,(short)0);
      if (fa.image != null) {
         width = ScaledImage.getScaledWidth(fa.image.image) ;
         height = ScaledImage.getScaledHeight(fa.image.image);
      } // END if
    }
    // true when the bounds overlap the camera view
    if (worldX + this.airHeight + width >= BaseScreen.scroller.x
        && worldX + this.airHeight - width <= BaseScreen.scroller.x + ScreenSize.screenWidth
        && worldY + this.jumpHeight + height >= BaseScreen.scroller.y
        && worldY + this.jumpHeight - height <= BaseScreen.scroller.y + ScreenSize.screenHeight)
      return true;

    return false;
  }
}
