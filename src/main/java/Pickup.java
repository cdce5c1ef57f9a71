public final class Pickup extends Item2 {
  public Pickup(short id, short category, String swingCode, String gameCode, short[] routines) {
    this.id = id;
    this.category = category;
    this.typeId = 105;
    this.code = swingCode;
    this.gameCode = gameCode;
    this.originalCode = swingCode;
    this.routines = routines;
  }

  public final void drawWithEffect(Graphics g, int x, int y, int layer) {
    FrameInfo frame = currentFrame();
    drawBackground(g, x, y, layer);
    if (frame != null && frame.image != null) {
      drawFrame(g, frame, x, y);
    } else {
      Resources.defaultItemAnim.drawFrame((GameCanvas.tick % Resources.defaultItemAnim.frameCount), x, y, 0, 3, g);
    }
  }

  public final ObjectList getDrops(byte interaction) {
    ObjectList buttons = new ObjectList();
    if (interaction != 114 || countA != 0 || countB != 0) {
      if (countA == 0 && countB == 0) {
        if (pickupType == 4) {
          buttons.add(Buttons.sellButton);
        } else {
          buttons.add(Buttons.infoButton);
        }
      } else {
        buttons.add(Buttons.okButton);
      }
    }
    return buttons;
  }
}
