package app.codec4;

public class ShortLabel extends TextElement {

    // Stores the label's text and builds its shortened forms, then sets up the cell
    // or the display text for the given style.
    public ShortLabel(String value, byte mode) {
        text = value;
        style = mode;
        prefix = value;

        if (value.length() >= 5) {
            prefix = value.substring(0, 5);
        }

        label = value;

        if (value.length() >= 10) {
            // Values of ten or more characters become nine characters plus "...", so "abcdefghij"
            // shows as "abcdefghi..." (12 chars).
            label = new StringBuffer(String.valueOf(value.substring(0, 9))).append("...").toString();
        }

        if (style == 0) {
            cell = new TextCell(Symbols.Layout.left, Symbols.Layout.top + Symbols.Layout.height - TextCell.measure() - Symbols.Layout.pad / 2, Symbols.Layout.width);
        } else if (style == 2) {
            // Only text is replaced; prefix and label already hold the original value.
            text = Texts.fallback;
        }

        // Exact, case-sensitive match against the three lookup texts.
        if (value.compareTo(Texts.lookupFirst) == 0 || value.compareTo(Texts.lookupSecond) == 0 || value.compareTo(Texts.lookupThird) == 0) {
            flag = 1;
        } else {
            flag = 0;
        }

        Renderer.apply(Symbols.Layout.left + Symbols.Layout.width + (Symbols.Layout.pad << 1), Symbols.Layout.top, Symbols.Layout.height);
    }
}
