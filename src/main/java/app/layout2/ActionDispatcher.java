/*
 * Dispatches an integer action code against the inherited entry: 0 opens a target named by the
 * entry name plus a suffix, with two options; 1 and 2 reset navigation and send name and value as
 * message type 18 or 20; 3 refreshes.
 */
package app.layout2;

public final class ActionDispatcher extends DispatcherBase {

    public final void handleAction(int action, int arg) {
        switch (action) {
            case 0:
                {
            // With no entry, nothing opens and the switch falls to break.
            if (entry != null) {
                    ActionRequest ill = new ActionRequest();
                    ill.configure(firstOption);
                    ill.configure(secondOption);
                    app.layout2.Navigator.open(new StringBuffer(String.valueOf(entry.name)).append(Constants.suffix).toString(), ill, true);
                    return;
                }
                }
                break;
            case 1:
                {
            // Reset comes before the null check, so it runs even without an entry.
            app.layout2.Navigator.reset();
            if (entry != null) {
                    app.layout2.Messenger.getInstance().send((byte) 18, entry.name, entry.value);
                    return;
                }
                }
                break;
            case 2:
                {
            app.layout2.Navigator.reset();
            if (entry != null) {
                    app.layout2.Messenger.getInstance().send((byte) 20, entry.name, entry.value);
                    return;
                }
                }
                break;
            case 3:
                refresh();
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}
