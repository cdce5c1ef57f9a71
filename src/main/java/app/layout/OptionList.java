package app.layout;

public class OptionList extends Panel {

    public final void updateRemaining() {
        // Space left once the viewport is taken off; the footer adds a line when shown
        remaining = Display.scale() * Display.rows
                - (Viewport.height
                - (footerMode == 0
                ? Font.lineHeight()
                + 2 : 0));
        // Clamps at zero; e.g. scale 2 and 100 rows give 200, and a 220-high viewport with
        // footerMode not 0 gives -20, stored as 0.
        if (remaining
                < 0) {
            remaining = 0;
        }
    }

    public static Entry[] createEntries(String[] labels,
            byte type) {
        // Null or empty input yields null rather than an empty array, so callers must check for
        // null.
        if (labels != null && labels.length != 0) {
            // One Entry per label, in label order, all sharing the same type.
            Entry[] entries = new Entry[labels.length];
            for (int i = 0; i < labels.length; i++) {
                entries[i] = new Entry(labels[i],
                        type);
            }
            return entries;
        }
        return null;
    }

    private byte pickType(String label) {
        int type;
        // In select mode 1, clickCount grows on every call, so the first call gives 0 and the
        // second gives 1 or 5 depending on Display.mode.
        if (selectMode
                == 1) {
            // Alternates between 0 and the mode-dependent type on each call
            type = clickCount
                    % 2 == 0 ? 0
                    : Display.mode
                    == 1 ? 1 : 5;
            clickCount++;
        } else if (label.compareTo(Texts.current.noneLabel)
                == 0) {
            // Outside select mode 1, the none label always maps to 5, whatever Display.mode is.
            type = 5;
        } else {
            if (Display.mode
                    == 1) {
                return 1;
            }
            type = 0;
        }
        return (byte) type;
    }

    public void bind(Container container) {
        super.bind(container);
    }

    /**
     * Empty body, so this panel draws nothing itself.
     */
    public void paint(int x,
            int y, int width, int height, int offsetX, int offsetY) {}

    public void onShow() {}

    public void onHide() {}

    public void reset() {
        super.reset();
    }

    /**
     * All item details passed in are ignored.
     */
    public void onItem(short id,
            String title, String text, String extra, byte kind, byte flags, short index, long time) {}
}
