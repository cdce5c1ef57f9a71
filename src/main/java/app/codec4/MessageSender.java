package app.codec4;

public class MessageSender extends BaseSender {

  // Sends the pending text once the state is 3, then clears it.
  public void flushMessage() {
    if (session != null && session.getText().length() > 0 && state == 3) {
      Channel.current().send((byte) 0, session.getText(), 0, (byte) 0);
      // Cleared after sending so a repeated flush sends nothing twice.
      session.setText("");
    }
  }

  public void cleanup() {}
}
