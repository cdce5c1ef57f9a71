/*
 * Turns one chat message into drawn bubbles. addMessage joins the body and name, wraps the text,
 * splits the lines into bubbles and fills the first bubble with the message's metadata. It draws
 * every bubble, then a trailing timestamp bubble, and finally calls trimHistory and, when
 * pendingLines is positive, addLines.
 */
package app;

public final class ChatPanel extends Panel {

    /**
     * The mode chooses how body and name are joined and which figure the first bubble gets;
     * MODE_SYS leaves the first bubble's text and figure as split.
     */
    public static final byte MODE_SELF = 1;
    public static final byte MODE_PEER = 0;
    public static final byte MODE_SYS  = 2;

    private static final byte   NAME_GAP  = 12;
    private static final byte   LINE_STEP = 1;

    // Wraps the message into lines, builds the speech bubbles for them and hands them to the renderer.
    public final void addMessage(short icon, String name, String body,
                                  String tag, byte mode, byte tier,
                                  short style, long ts) {
        // An empty name drops the whole message before anything is wrapped or drawn.
        if (name.length() <= 0) return;

        String fullText;
        // System messages keep the name on the body's line; other modes start the name on a new
        // line.
        if (mode == MODE_SYS) {
            fullText = body + " " + name;
        } else {
            fullText = body + "\n" + name;
        }

        final byte FONT_SMALL = 0;
        // The wrap width is the screen width minus NAME_GAP, so a 240-wide screen wraps at 228.
        String[] wrappedLines = TextFont.standard.wrapText(fullText, Renderer.screen.width - NAME_GAP);
        SpeechBubble[] bubbleLines = Panel.splitBubbles(wrappedLines, FONT_SMALL);

        if (bubbleLines != null) {
            for (int i = 0; i < bubbleLines.length; i++) {

                if (i == 0) {
                    if (mode != MODE_SYS) {
                        bubbleLines[0].text = tag;
                        if (mode == MODE_SELF) {
                            bubbleLines[0].figure = 1;
                        } else if (mode == MODE_PEER) {
                            bubbleLines[0].figure = 2;
                        }
                    }

                    // For three bubbles, align becomes 4, one more than the count.
                    bubbleLines[0].align = (byte) (bubbleLines.length + 1);
                    bubbleLines[0].kind = mode;
                    bubbleLines[0].weight = tier;
                    bubbleLines[0].title = body;
                    bubbleLines[0].stamp = style;

                    // a code equal to the current account's one is replaced by the self label
                    if (bubbleLines[0].code.compareTo(Account.current.name) == 0) {
                        bubbleLines[0].code = Labels.self;
                        bubbleLines[0].level = 4;
                    }
                }

                // The icon goes on every bubble, not only the first.
                bubbleLines[i].icon = icon;
                Renderer.draw(bubbleLines[i]);
            }

            // empty trailing bubble that carries the timestamp
            final SpeechBubble separator = new SpeechBubble("", FONT_SMALL);
            separator.anchor = ts;
            separator.tick();
            separator.icon = icon;
            Renderer.draw(separator);
        }

        trimHistory();

        if (pendingLines > 0) {
            // The count passed is the number of wrapped text lines, not the number of bubbles.
            addLines(wrappedLines.length, LINE_STEP);
        }
    }
}
