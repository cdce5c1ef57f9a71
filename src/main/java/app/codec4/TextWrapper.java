package app.codec4;

public class TextWrapper extends LayoutBase {

    /**
     * Wraps the given text into lines using the layout engine.
     */
    public final void wrapText(String text, String prevText, int width) {

        // Only proceed if there is text to wrap
        if (text.length() > 0) {

            // Split text into words
            String[] words = TextSplitter.instance.split(text, app.codec4.TextLayout.mainView.separator);

            // Use the given width, or fall back to the default width for prevText
            byte lineWidth;
            // Zero counts as a given width; only negative values fall back to the default.
            if (width >= 0) {
                // Narrowing keeps only the low eight bits, so widths above 127 turn negative; for
                // example, 200 becomes -56.
                lineWidth = (byte) width;
            } else {
                lineWidth = defaultWidth(prevText);
            }

            // Build lines with word wrapping
            LineEntry[] lines = buildLines(words, lineWidth);

            // Add each line to the layout
            if (lines != null) {
                for (int i = 0; i < lines.length; i++)
                    TextLayout.addLine(lines[i]);
            }

            // Runs before lineCount is read below, so that check sees the state after the reset.
            resetLayout();

            // Report the new lines when the main view is active and owned by this wrapper
            if (lineCount > 0 &&
                    app.codec4.TextLayout.activeView == app.codec4.TextLayout.mainView &&
                    app.codec4.TextLayout.mainView.owner != null &&
                    app.codec4.TextLayout.mainView.owner == this) {
                // Reserves by word count, not by the number of lines built.
                app.codec4.TextLayout.mainView.reserve(words.length, (byte) 1);
            }

            // Mark the text as wrapped when another owner or view is in use
            if ((app.codec4.TextLayout.mainView.owner != null &&
                    app.codec4.TextLayout.mainView.owner != this) ||
                    app.codec4.TextLayout.activeView != app.codec4.TextLayout.mainView) {

                // Only when the text differs from the reference
                if (currentText.compareTo(TextFlags.reference) != 0) {
                    // This method never clears the flag.
                    wrapped = true;
                    lineHeight = (byte) Randoms.between(1, 11);
                }
            }
        }
    }

}
