/**
 * Item of kind 105 that draws its icon over a background, falling back to a shared looping
 * animation when no icon image exists, and builds its option buttons from its costs. The
 * constructor stores the swing code both as the current and as the original code.
 */
public final class Pickup extends Item2 {
  public Pickup(short id, short category, String swingCode, String gameCode, short[] routines) {
    this.id = id;
    this.category = category;
    this.kind = 105;
    this.code = swingCode;
    this.gameCode = gameCode;
    this.originalCode = swingCode;
    this.routines = routines;
  }

  public final void drawIcon(Graphics g, int x, int y, int layer) {
    FrameInfo frame = getIcon();
    drawBackground(g, x, y, layer);
    if (frame != null && frame.image != null) {
      drawFrame(g, frame, x, y);
    } else {
      Renderer.defaultItemAnim.drawFrame((Game.tick % Renderer.defaultItemAnim.frameCount), x, y, 0, 3, g);
    }
  }

  public final ObjectList buildOptions(byte interaction) {
    ObjectList buttons = new ObjectList();
    // Interaction 114 on a free item gives no buttons; other free items get the cash button when
    // pickupType is 4 and the info button otherwise, and priced items get the main button.
    if (interaction != 114 || goldCost != 0 || gemCost != 0) {
      if (goldCost == 0 && gemCost == 0) {
        if (pickupType == 4) {
          buttons.add(ActionTile.cashButton);
        } else {
          buttons.add(ActionTile.infoButton);
        }
      } else {
        buttons.add(ActionTile.mainButton);
      }
    }
    return buttons;
  }
}
