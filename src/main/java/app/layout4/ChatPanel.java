/*
 * Chat panel that stores in mode how far row content overflows the visible area, wraps strings as
 * speech bubbles and picks a bubble kind per sender; the other overrides are empty or defer to the
 * superclass.
 */
package app.layout4;

public class ChatPanel
        extends Panel {
    public final void onUpdate() {
        // content height minus the visible height, leaving room for the title unless it is hidden
        mode = Renderer.getRowCount()
                * Renderer.rowHeight
                - (Renderer.view.height
                - (hideTitle == 0 ?
                        TextFont.getHeight() + 2 : 0));
        // Content shorter than the view gives a negative value, e.g. 5 rows of 12 in a 100-high
        // view, so it is clamped to 0.
        if (mode < 0) mode = 0;
    }


    public static SpeechBubble[] toBubbles(String[] content, byte js) {
        // Returns null, not an empty array, for null or empty input.
        if (content == null || content.length == 0) return null;
        SpeechBubble[] b = new SpeechBubble[content.length];
        for (int i = 0; i < content.length; i++) {
            b[i] = new SpeechBubble(content[i], js);
        }
        return b;
    }

    private byte chooseKind(String s) {
        int kind;
        if (alternate == 1) {
            // Alternating mode ignores the sender: even counts give kind 0 and odd counts give 1
            // or 5 by color mode, and every call advances counter.
            kind = counter % 2 == 0 ? 0
                    : Renderer.colorMode == 1 ? 1 : 5;
            counter++;
        } else if (s.compareTo(Profile.current.name) == 0) {
            kind = 5;
        } else {
            if (Renderer.colorMode == 1) {
                return 1;
            }
            kind = 0;
        }
        return (byte) kind;
    }

    public void handleEvent(Event event) {
        super.handleEvent(event);
    }

    public void draw(int mousex, int mousey, int mousez, int boxPosX, int boxPosY, int width) {
    }

    public void tick() {
    }

    public void step() {
    }

    public void handleInput() {
        super.handleInput();
    }

    public void addMessage(short u, String a, String b, String c, byte som, byte toc, short ava, long fnt) {
    }

}
