/*
 * Wraps speech into colored lines and appends them to the shared chat panel. If this panel owns
 * the current chat, it advances the chat; otherwise, under a non-standard font, it marks this
 * panel as speaking with a bubble slot.
 */
package app.layout4;

public class SpeechPanel extends Panel {

  // Splits the text into lines, queues them in the chat panel and updates the speaking state.
  public final void showSpeech(String speech, String speaker, int speakerColor) {
    // Empty speech returns before any wrapping, layout reset or state change.
    if (speech.length() <= 0) {
      return;
    }

    String[] parts = layout.font.split(speech, ChatPanel.instance.wrapWidth);
    // A negative speakerColor falls back to the speaker's default color.
    byte color = speakerColor >= 0 ? (byte) speakerColor : defaultColor(speaker);
    Line[] lines = wrapLines(parts, color);

    if (lines != null) {
      for (int i = 0; i < lines.length; ++i) {
        ChatPanel.addLine(lines[i]);
      }
    }

    resetLayout();

    if (lineCount > 0
        && ChatPanel.current == ChatPanel.instance
        && ChatPanel.instance.owner != null
        && ChatPanel.instance.owner == this) {
      ChatPanel.instance.advance(parts.length, (byte) 1);
    }

    if ((ChatPanel.instance.owner != null && ChatPanel.instance.owner != this
        || ChatPanel.current != ChatPanel.instance)
        && font.compareTo(Fonts.standard) != 0) {
      isSpeaking = true;
      bubbleSlot = (byte) Speech.slotFor(1, 11);
    }
  }
}
