/*
 * Maps integer command codes to actions on the inherited selected item: opening a dialog titled
 * from its label, sending one of two request types with its label and index, or resetting state.
 */
package app.layout3;

public final class CommandHandler extends BaseController {

    // Dispatches a command code; the second argument is not used here.
    public final void handleCommand(int command, int arg) {
        // Codes outside 0 to 3 do nothing, and codes 0 to 2 do nothing when no item is selected.
        switch(command) {
        case 0: 
            if (selectedItem != null) {
                DialogScreen dialog;
                (dialog = new DialogScreen()).setListener(listener);
                ScreenManager.show(new StringBuffer(String.valueOf(selectedItem.label)).append(Resources.ap).toString(), dialog, true);
                return;
            }
            break;
        case 1: 
            // The screen reset runs before the null check, so it happens even without a selection.
            ScreenManager.reset();
            if (selectedItem != null) {
                // The cast to short keeps only the low 16 bits of the index, so 40000 arrives as
                // -25536.
                RequestSender.getInstance().send((byte)7, selectedItem.label, (short)selectedItem.index, (byte)0);
                return;
            }
            break;
        case 2: 
            ScreenManager.reset();
            if (selectedItem != null) {
                RequestSender.getInstance().send((byte)16, selectedItem.label, (short)selectedItem.index, (byte)0);
                return;
            }
            break;
        case 3: 
            resetState();
            break;
        default:
            break;
        }
    }
}
