/*
 * Sends non-empty input text through the message client while connection state is 3, then empties
 * the field.
 */
package app.codec3;

public class CodecStatusRefresher extends BaseComponent {
    public void refresh() {
        if (inputField != null && inputField.getText().length() > 0 && connectionState == 3) {
            MessageClient.getInstance().sendMessage((byte) 0, inputField.getText(), 0, (byte) 0);
            inputField.setText("");
        }
    }
    public void clear() {
    }
}
