package layout;

// Constructor: stores the kind, mode, text and position it is given and sets up the initial state.
public final class Entry extends Element {
    /**
     * Creates an entry.
     *
     * @param kind the entry kind
     * @param mode the entry mode
     * @param text the entry text
     * @param x    the horizontal position
     * @param y    the vertical position
     */
    public Entry(short kind, byte mode, String text, int x, int y) {
        new Marker((byte) 0);
        size = 52;
        // Static members are read through typed null references.
        if (((Settings) null).level == 4) {
            setMargins(4, 3);
            scale = 100;
        } else {
            setMargins(7, 7);
            scale = 26;
        }
        this.mode =
                mode;
        this.text =
                text;
        this.kind =
                kind;
        this.x =
                x;
        this.y =
                y;
        // Base, last and current position all start at the given point.
        baseX =
                x;
        baseY =
                y;
        lastX =
                x;
        lastY =
                y;
        offset =
                0;
        // The buffer is allocated with one element per entry in slots.
        buffer =
                ((Pool) null).allocate(
                        slots.length);
        count =
                0;
        state =
                5;
        // Runs last, after every field including the buffer is set, so it sees the complete
        // initial state.
        refresh();
    }
}
