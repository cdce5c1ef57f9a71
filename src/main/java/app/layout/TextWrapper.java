/*
 * Sends the input field's text as a chat message, prefixed with the session nickname and wrapped
 * to the chat width, then records it in history and clears the field.
 */
package app.layout;

public class TextWrapper
        extends BaseComponent
{
    public final void appendLine(String str) {
        // Starts empty, so a missing input field means nothing is sent.
        String nick = "";
        if (inputField != null) {
            nick = inputField.getText();
        }
        if (nick.length() > 0) {
            String[] ss;
            ChatLine[] lines;
            // Wraps "<nickname>: <text>" to the chat width and turns the wrapped lines into chat lines
            if ((lines = createLines(ss = Fonts.DEFAULT.wrap(new StringBuffer(String.valueOf(Session.current.nickname))
                    .append(": ").append(nick).toString(),
                    Chat.current.lineWidth),
                    styleFor(str)))
                    != null) {
                for (int i = 0; i < lines.length; i++) {
                    Chat.addMessage(lines[i]);
                }
            }
            refresh();
            // Scrolls by the wrapped line count only when this component is the selected chat's
            // target.
            if (Chat.selected == Chat.current
                    && Chat.current.target != null
                    && Chat.current.target == this) {
                Chat.current.scroll(ss.length, (byte) 1);
            }
            InputHistory.getInstance().add(historyKey, nick);
        }
        // Runs even when the text was empty.
        if (inputField != null) {
            inputField.setText("");
        }
    }
}
