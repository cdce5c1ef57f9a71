/*
 * Maps an integer command code to one action, mostly on the inherited primary or secondary target;
 * codes 1 and 100 both call refresh, and any code without a case, such as 3, does nothing.
 */
package d.c;

public class CommandRouter extends BaseRouter {

    /** Runs the action that belongs to the given command code. */
    public void dispatch(int id, int value) {
        switch (id) {
            case 0:
                reset();
                break;
            case 1:
                refresh();
                break;
            case 2:
                // Without a secondary target, code 2 calls finish on State.current instead of
                // handling a payload.
                if (secondaryTarget != null) {
                    secondaryTarget.handle(secondaryTarget.payload);
                } else {
                    State.current.finish();
                }
                break;
            // Codes 4, 5, 6 and -1 need a primary target and otherwise do nothing.
            case 4:
                if (primaryTarget != null) {
                    Handlers.apply(primaryTarget.extra);
                }
                break;
            case 5:
                if (primaryTarget != null) {
                    State.pending.update(primaryTarget.extra, "", "", (byte) 0, true);
                    State.pending.attach(State.current);
                }
                break;
            case 6:
                if (primaryTarget != null) {
                    // Code 6 differs from -1 only by calling selectWithMode with mode byte 0
                    // rather than select.
                    Registry.getInstance().selectWithMode((byte) 0, primaryTarget.args);
                }
                break;
            case 100:
                refresh();
                break;
            case -1:
                if (primaryTarget != null) {
                    Registry.getInstance()
                            .select(primaryTarget.args);
                }
                break;
        }
    }
}
