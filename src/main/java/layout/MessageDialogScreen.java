package layout;

/**
 * Screen that submits the current dialog text into the queue when its status is three.
 */
public class MessageDialogScreen extends BaseScreen {

	public void submitDialog() {
		// A null dialog is skipped.
		if (currentDialog != null) {
			// Empty text or any status other than 3 queues nothing and keeps the text.
			if (currentDialog.getText().length() > 0
					&& status == 3) {
				// -->> addToQueue
				QueueScreen.getInstance().addEntry((byte) 0, currentDialog.getText(), 0, (byte) 0);

				// -->> clear input
				currentDialog.setText("");
			}
		}
	}

	// Intentionally does nothing.
	public void refresh() {}
}
