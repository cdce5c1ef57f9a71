package app.layout3;

// Drives the periodic updates of the current target and of the creatures held by the world.
public final class UpdateLoop
extends FrameBase {

  public final void update() {
    Host.refresh();
    if (target != null) {
      target.update();
    }

    // Every 500 world ticks the creatures are advanced.
    if (World.ticks % 500 == 0) {
      updateItems();
      // Reset fires only at exact equality, checked on 500-tick boundaries.
      if (Host.count == Host.limit) {
        reset();
      }
    }
  }

  private void updateItems() {
    Creature item;
    for (int i = 0; i < World.creatureCount(); i++) {
      // Only creatures with a positive timer are ticked.
      if ((item = (Creature) World.creatureAt(i)).timer > 0L) {
        item.tick();
      }
    }
  }
}
