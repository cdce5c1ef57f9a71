package app.codec3;

public class TextLayout extends BaseLayout {

    public final void appendEntry(String name, String value, int part) {
        // Empty names are ignored: nothing is added, refreshed or flagged.
        if (!(name.length() <= 0)) {
            String[] parts = TextSupport.splitter.split(name, Display.current.separator);
            byte code;
            // a negative part means the code is taken from the value
            if (part >= 0) {
                // The cast keeps only the low eight bits, so part 300 gives code 44.
                code = (byte) part;
            } else {
                code = codeFor(value);
            }
            Element[] elements;
            // A null result skips adding elements, but refresh still runs.
            if ((elements = buildElements(parts, code)) != null) {
                for (int element = 0; element < elements.length; ++element) {
                    Display.add(elements[element]);
                }
            }
            refresh();
            if (activeCount > 0
                    && Display.primary == Display.current
                    && Display.current.owner != null
                    && Display.current.owner == this) {
                // This runs only when this layout owns the primary display and has active entries.
                Display.current.update(parts.length, (byte) 1);
            }
            // The layout is marked changed when another layout owns the current display or that
            // display is not primary, unless key equals the default key.
            if ((Display.current.owner != null
                    && Display.current.owner != this
                    || Display.primary != Display.current)
                    && key.compareTo(Settings.defaultKey) != 0) {
                changed = true;
                mode = (byte) NumberSource.next(1, 11);
            }
        }
    }
}
