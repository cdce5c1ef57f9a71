/*
 * Forwards a command with its key and value to the inherited six-argument dispatch; when
 * registry.dispatch(2, cmd) holds, it forwards only if some entry's key equals cmd.
 */
package b.c;

public class CommandDispatcher
        extends Dispatcher {

    public final void dispatch(String cmd,
            String key, String value) {
        if (registry.dispatch(2,
                cmd)) {
            int i = 0;
            // Linear scan that stops at the first match, so duplicate keys still forward once and
            // no match forwards nothing.
            do {
                if (i
                        < entries.size()) {
                    if (((Entry) entries.get(i)).key
                            .compareTo(cmd) == 0) {
                        dispatch(cmd,
                                key, value, (byte) 0, false);
                        break;
                    }
                    i++;
                    continue;
                }
                break;
            } while (true);
        } else {
            dispatch(cmd,
                    key, value, (byte) 0, false);
        }
    }

    public final void dispatch(String cmd,
            String key, String value, byte type, boolean sync) {
        // Always passes -1 as the final argument.
        dispatch(cmd,
                key, value, type, sync, -1);
    }
}
