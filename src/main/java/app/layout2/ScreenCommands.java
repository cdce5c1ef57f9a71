/*
 * Maps an action number to screen behaviour using the target, dialog items and reset() inherited
 * from BaseScreenCommands. Each of cases 0 to 2 does nothing more when target is null.
 */
package app.layout2;

// Dispatches the numbered screen commands: case 0 shows a dialog for the
// current target, cases 1 and 2 refresh the display and send a command
// for it, case 3 resets.
public final class ScreenCommands extends BaseScreenCommands {

    public final void handleAction(int action, int id) {
        switch (action) {
            case 0:
                if (target != null) {
                    Dialog dlg = new Dialog();
                    dlg.add(primaryItem);
                    dlg.add(secondaryItem);
                    // The dialog title is the target's key followed by Strings.suffix.
                    Display.show(new StringBuffer(String.valueOf(target.key))
                            .append(Strings.suffix)
                            .toString(), dlg, true);
                    return;
                }
                break;
            case 1:
                // The refresh runs before the null check, so it happens even without a target.
                Display.refresh();
                if (target != null) {
                    // The cast to short wraps any index outside the short range, for example 40000
                    // becomes -25536.
                    Screens.current().setCommand((byte) 7, target.key, (short) target.index, (byte) 0);
                    return;
                }
                break;
            case 2:
                Display.refresh();
                if (target != null) {
                    // Identical to case 1 except that it sends command code 16 instead of 7.
                    Screens.current().setCommand((byte) 16, target.key, (short) target.index, (byte) 0);
                    return;
                }
                break;
            case 3:
                reset();
                break;
            default:
                break;
        }
    }
}
