package app.layout4;

public class SpeechPanel extends Widget {
	/** Sends the pending input text to the chat as a line prefixed with the local name, shows its bubbles and clears the input. */
	public final void speak(String name) {
		String text = "";
		if(input != null) text = input.getText();
		if(text.length() > 0) {
			String[] wordLines;
			SpeechBubble[] bubble;
			// The bubble text uses the session's display name; the name argument only picks the
			// style.
			if((bubble = layoutBubbles(wordLines = TextWrap.instance.splitWords(
					new StringBuffer(String.valueOf(Session.current.displayName)).append(": ").append(text).toString(),
					Game.chatView.font, styleFor(name)))) != null) {
				for(int idx = 0; idx < bubble.length; idx++)
					display.add(bubble[idx]);
			}
			refresh();
			// scroll the chat view only while it is shown and owned by this panel
			if(Game.activeView == Game.chatView && Game.chatView.owner != null && Game.chatView.owner == this)
				Game.chatView.scroll(wordLines.length, (byte) 1);
			// The log gets the bare text, without the name prefix.
			ChatLog.get().add(channel, text);
		}
		// Clearing runs even when nothing was sent.
		if(input != null)
			input.setText("");
	}
}
