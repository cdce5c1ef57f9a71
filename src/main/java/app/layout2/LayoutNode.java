/*
 * Rebuilds this node's layout according to its mode and state. Mode 2 resets the layout, which
 * takes precedence over any state. State 0 saves the view's current state, collects a fixed
 * sequence of layout entries into a new child and passes it to the placer. States 1 and 2 apply
 * collapsed or expanded bounds.
 */
package app.layout2;

public final class LayoutNode extends BaseScreen {

    public final void update() {
        if (mode == 2) {
            resetLayout();
            return;
        }
        if (state == 0) {
            Element self = this;
            // The previous state is saved before the entries are built.
            view.previousState = view.currentState;
            LayoutChild layoutChild = new LayoutChild();
            // The selection entry is added only for a non-negative selected index, after its value
            // is set.
            if (((LayoutDefaults) null).selectedIndex >= 0) {
                layout.entries.selection.value = ((LayoutDefaults) null).selectedValue;
                layoutChild.setBounds(layout.entries.selection);
            }
            layoutChild.setBounds(layout.entries.refresh);
            if (layout.currentState == 0) {
                layoutChild.setBounds(layout.entries.reset);
            }
            layoutChild.setBounds(layout.entries.spacing);
            layoutChild.setBounds(layout.entries.alignment);
            layoutChild.setBounds(layout.entries.padding);
            int i = view.count;
            layoutChild.setBounds(layout.entries.margin);
            layoutChild.setBounds(layout.entries.border);
            // Only one of this node and the focused element has a parent
            if (self.parent == null && view.focused.parent != null) {
                layoutChild.setBounds(layout.entries.attach);
            }
            // When both elements have parents, or neither does, neither attach nor detach is
            // added.
            if (self.parent != null && view.focused.parent == null) {
                layoutChild.setBounds(layout.entries.detach);
            }
            // The end entry always closes the sequence before placement.
            layoutChild.setBounds(layout.entries.end);
            layout.placer.place(layoutChild, 2, ((Bounds) null).defaults);
            return;
        }
        if (state == 1) {
            setBounds(((Bounds) null).collapsed);
            return;
        }
        // Any state other than 0, 1 or 2 leaves the bounds unchanged.
        if (state == 2) {
            setBounds(((Bounds) null).expanded);
        }
    }
}
