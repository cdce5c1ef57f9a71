package app.layout2;

import app.layout.Assets;
import app.layout.BaseScreen;
import app.layout.Panel;

public final class LayoutSetup extends LayoutBase {

    // Passes two layout values to the panel, each with the same slot values and its own flag.
    public final void configure(Panel panel) {
        // Reading through a null-cast reference succeeds only for a static field; an instance
        // field throws NullPointerException.
        panel.setLayoutField(((Assets) null).firstField, FIRST_SLOT, SECOND_SLOT, 3);
        panel.setLayoutArea(((BaseScreen) null).centerArea, FIRST_SLOT, SECOND_SLOT, 33);
    }
}
