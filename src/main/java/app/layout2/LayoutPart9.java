package app.layout2;

// Handles a click on the list: picks the row under the pointer and, for a
// suitable entry, starts a new selection from it.
public final class LayoutPart9
  extends Widget
{
  public final void update()
  {
    Scroller.refresh();
    if (child != null) {
      child.update();
    }
    if (Gui.clicked
        && entries.size() > 0
        && Gui.isMouseOver(x, y, width, height)) {
      // Consume the click so other widgets don't handle it too.
      Gui.clicked = false;
      // E.g. mouseY 130, y 100, offset 20, rowHeight 25: (30 + 20) / 25 = row 2.
      int i;
      // row under the pointer, taking the scroll offset into account
      if ((i = (Gui.mouseY - y + Scroller.offset) / Gui.rowHeight) >= 0
          && i < entries.size()) {
        selectedIndex = i;
        LayoutPart9 self = this;
        if (selectedIndex >= 0 && self.selectedIndex < self.entries.size())
        {
          // walk back to the nearest entry that still holds something
          for (int j = self.selectedIndex; j >= 0; j--) {
            Entry entry;
            if ((entry = (Entry) self.entries.get(j)).count > 0) {
              self.selectedIndex = j;
              if (entry.type >= 0
                  && entry.type == 1
                  && Session.isActive()
                  && (State.mode == 0 || State.mode == 1 || State.mode == 2)) {
                // Other entries only move selectedIndex and keep the current held.
                self.held = new Selection(entry.id);
                self.held.value = entry.value;
                self.held.flags = entry.flags;
                Hud.refresh();
                return;
              }
              return;
            }
          }
          return;
        }
      }
    }
  }
}
