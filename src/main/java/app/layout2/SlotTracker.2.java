/*
 * Sets slotIndex to the last registry slot with positive weight, then calls prepare, clearDirty
 * and commit in that order.
 */
package app.layout2;

public final class SlotTracker extends SlotBase {

  /** 刷新槽位状态 */
  public final void refreshSlots() {

    // An empty registry leaves -1, and if no weight is positive the last index is kept.
    slotIndex = SlotRegistry.size() - 1;

    // 找到最后一个正权重槽位
    for (int i = slotIndex; i >= 0; i--) {
      if (((SlotEntry) SlotRegistry.get(i)).weight > 0) {
        slotIndex = i;
        break;
      }
    }

    prepare();

    clearDirty();

    commit();
  }
}
