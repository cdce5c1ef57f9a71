/*
 * Routes numbered panel commands: 0 resets the owner, 1 opens the menu's submenu or else refreshes
 * the registry, 2 works on the slot at the current index and reselects it, 3 shows the dialog for
 * the active session's selection.
 */
package app.layout3;

public class CommandPanel extends Panel {

    public void handleCommand(int command, int argument) {
        switch (command) {
            case 0:
                owner.reset();
                return;
            case 1:
                if (menu != null) {
                    menu.open(menu.submenu);
                    return;
                }
                Registry.instance.refresh();
                return;
            case 2:
                // Index 0 resets the owner instead of fetching a slot.
                if (index == 0) {
                    owner.reset();
                    return;
                }
                // An out-of-range index skips the fetch but is still clamped and reselected.
                if (index >= 0 && index < slots.count()) {
                    slots.fetch(index);
                }
                // Keep the index within the remaining slots.
                index = IndexMath.clamp(index, slots.count() - 1, false);
                selectIndex(index);
                if (slots.count() == 1 && !Registry.locked) {
                    KeyState.value = ButtonCount.next;
                    return;
                }
                break;
            case 3:
                if (dialog != null && dialog.content != null) {
                    dialog.show(Session.active.selectedIndex);
                }
                break;
            default:
                break;
        }
    }
}
