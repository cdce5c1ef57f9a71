/*
 * Draws an item sprite in layers: the background, then its buffered region or, lacking one, an
 * animated text frame, then a "+count" badge when count is positive; decodeSprite fills a PixelSet
 * from a palette table chosen by flags, mode and level.
 */
package d;

public final class ItemSprite extends Sprite {

  public ItemSprite(short id, short width, String label, String text, short[] pixels) {
    this.itemId = id;
    this.size = width;
    this.code = 105;
    this.label = label;
    this.text = text;
    this.caption = label;
    this.pixels = pixels;
  }

  public final void drawSprite(Canvas canvas, int x, int y, int width) {
    Buffer buffer = createBuffer();
    drawBackground(canvas, x, y, width);

    if(buffer != null && buffer.region != null) {
      drawRegion(canvas, buffer, x, y);
    } else {
      // The frame index wraps with the tick, cycling through 0 to frameCount - 1.
      Layout.screen.drawText(Config.tick % Layout.screen.frameCount, x, y, 0, 3, canvas);
    }

    if(count > 0) {
      Layout.drawBadge(canvas, new StringBuffer("+").append(count).toString(), x + Tile.size / 2 - 2, y + Tile.size / 2 - 9 - 2, 1, 6, 0);
    }
  }

  public final PixelSet decodeSprite(byte i) {
    PixelSet pixelSet = new PixelSet();
    // marker 114 with neither flags nor mode set leaves the set empty
    if(i == 114 && flags == 0 && mode == 0) {
      return pixelSet;
    }
    if(flags == 0 && mode == 0) {
      // Level matters only when flags and mode are both zero; level 4 picks the default table.
      if(level == 4) {
        pixelSet.setPixels(Palette.DEFAULT_PIXELS);
      } else {
        pixelSet.setPixels(Palette.ALT_PIXELS);
      }
    } else {
      pixelSet.setPixels(Palette.MIXED_PIXELS);
    }
    return pixelSet;
  }
}
