/*
 * Draws the element's picture over its background, or a spinner while no picture source exists,
 * and adds "+amount" when the amount is positive; createResponse picks a response kind from the
 * key, the busy and lock counters, and the mode.
 */
package app.layout;

public final class Sprite
  extends LayoutElement
{
  public Sprite(short kind, short variant, String name, String description, short[] parameters)
  {
    this.kind = kind;
    this.variant = variant;
    this.baseValue = 105;
    this.name = name;
    this.description = description;
    this.label = name;
    this.parameters = parameters;
  }
  
  public final void paint(RenderContext context, int x, int y, int state)
  {
    Picture picture = getPicture();
    paintBackground(context, x, y, state);
    if ((picture != null) && (picture.source != null)) {
      drawPicture(context, picture, x, y);
    } else {
      // No picture loaded yet: show the animated spinner instead
      Assets.spinner.drawFrame(GameClock.ticks % Assets.spinner.frameCount, x, y, 0, 3, context);
    }
    if (this.amount > 0) {
      // The text is placed relative to the cell centre: with a cellSize of 32 it lands at x+14,
      // y+5.
      Assets.drawText(context, new StringBuffer("+").append(this.amount).toString(), x + Grid.cellSize / 2 - 2, y + Grid.cellSize / 2 - 9 - 2, 1, 6, 0);
    }
  }
  
  public final Response createResponse(byte key)
  {
    Response response = new Response();
    // Key 114 with both counters at zero returns a response with no kind set.
    if ((key != 114) || (this.busyTicks != 0) || (this.lockTicks != 0))
    {
      // A nonzero busy or lock counter yields busy before mode is looked at.
      if ((this.busyTicks == 0) && (this.lockTicks == 0))
      {
        if (this.mode == 4) {
          response.setKind(ResponseKind.special);
        } else {
          response.setKind(ResponseKind.regular);
        }
      }
      else {
        response.setKind(ResponseKind.busy);
      }
    }
    return response;
  }
}
