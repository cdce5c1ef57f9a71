package app.codec3;

public class TruncatedLabel extends TextBase {

    /**
     * Text must not be null, since its length is read first.
     */
    public TruncatedLabel(String text, byte style) {
        this.fullText = text;
        this.style = style;
        // short form: at most the first five characters
        label = text;
        if (text.length() >= 5) {
            label = text.substring(0, 5);
        }
        // shown form: long texts are cut to nine characters followed by an ellipsis
        this.displayText = text;
        if (text.length() >= 10) {
            // Example: an 11-character text becomes nine characters plus "...", 12 in all; a
            // 10-character text also becomes 12.
            displayText = new StringBuilder(text.substring(0, 9)).append("...").toString();
        }
        if (this.style == 0) {
            kind = new Glyph(Registry.Units.left,
                    Registry.Units.top + Registry.Units.height - Glyph.lineHeight() - Registry.Units.margin / 2,
                    Registry.Units.width);
        } else if (this.style == 2) {
            // Only fullText is replaced; label, displayText and flag still come from the given
            // text.
            this.fullText = Markers.replacementText;
        }
        // the reserved labels set the flag, all others clear it
        if (text.compareTo(Markers.reservedLabel) != 0 && text.compareTo(Markers.reservedLabelAlt) != 0 && text.compareTo(Markers.reservedLabelLast) != 0) {
            this.flag = 0;
        } else {
            this.flag = 1;
        }
        // Drawn for every style.
        Painter.drawVLine(Registry.Units.left + Registry.Units.width + (Registry.Units.margin << 1),
                Registry.Units.top,
                Registry.Units.height);
    }

}
