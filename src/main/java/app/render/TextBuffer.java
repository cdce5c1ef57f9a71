/*
 * Holds an array of lines with a separate line count and cursor.
 */
package app.render;

public final class TextBuffer {
    public String[] lines;
    public int lineCount;
    /**
     * Starts at -1, which is not a valid array index.
     */
    public int cursor = -1;
}
