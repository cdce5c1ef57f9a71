/*
 * Dispatches an action code against the current selection: code 0 opens a chat panel for it, codes
 * 1 and 2 send it over the shared connection, code 3 resets, and other codes do nothing.
 */
package app;

// Routes an action code to its handler.
public final class ActionRouter extends Panel {

    public final void handleAction(int code, int arg) {
        Request request;
        switch(code) {
            case 0:
                // Without a selection, codes 0 to 2 break out and nothing happens.
                if (selection != null) {
                    request = new Request();
                    request.add(source);
                    request.add(owner);
                    // The panel name is the selection key followed by Labels.suffix, and the
                    // request holds source, then owner.
                    ChatPanel.open(new StringBuffer(String.valueOf(selection.key)).append(Labels.suffix).toString(), request, true);
                    return;
                }
                break;
            case 1:
                // The refresh runs even when no selection exists.
                ChatPanel.refresh();
                if (selection != null) {
                    Connection.getInstance().send((byte)18, selection.key, selection.value);
                    return;
                }
                break;
            case 2:
                ChatPanel.refresh();
                if (selection != null) {
                    // This differs from code 1 only in the message type byte.
                    Connection.getInstance().send((byte)20, selection.key, selection.value);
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
