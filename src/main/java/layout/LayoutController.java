package layout;

public final class LayoutController
extends BaseController {

    /**
     * Acts on the current mode and state. In state 0 it collects the menu entries
     * that apply and hands them to the presenter; states 1 and 2 apply a default.
     */
    public final void updateState() {
        // Mode 2 takes precedence over every state, so the state is never examined while it holds.
        if (mode == 2) {
            applyMode();
            return;
        }

        if (state == 0) {
            BaseView view = this;
            Context.pendingValue = Context.activeValue;
            LayoutController2 entries = new LayoutController2();
            // A valid selection index means the selected entry is shown with the selected value
            if (SelectionState.index >= 0) {
                // This writes onto the shared selected entry, so the value stays on it after this
                // call.
                Menus.Entries.selected.value = SelectionState.value;
                entries.add(Menus.Entries.selected);
            }
            entries.add(Menus.Entries.top);
            // The conditional entry appears only at menu level 0.
            if (Menus.level == 0) {
                entries.add(Menus.Entries.conditional);
            }
            entries.add(Menus.Entries.main);
            entries.add(Menus.Entries.secondary);
            entries.add(Menus.Entries.tertiary);
            int count = Context.counter;
            entries.add(Menus.Entries.details);
            entries.add(Menus.Entries.options);
            // Offer attach or detach depending on which side currently holds a selection
            if (view.selection == null
                    && Context.current.selection != null) {
                entries.add(Menus.Entries.attach);
            }
            // When both sides hold a selection, or neither does, neither attach nor detach is
            // offered.
            if (view.selection != null
                    && Context.current.selection == null) {
                entries.add(Menus.Entries.detach);
            }
            entries.add(Menus.Entries.footer);
            Menus.presenter.show(entries,
                    2,
                    Defaults.style);
            return;
        }

        if (state == 1) {
            apply(Defaults.primary);
            return;
        }

        // Any other state does nothing.
        if (state == 2) {
            apply(Defaults.secondary);
        }
    }
}
