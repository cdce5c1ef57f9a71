/*
 * Sends an incoming message to the chat log when its kind has an enabled filter flag; otherwise it
 * reuses the bubble matching its text and kind, or builds one for the slot. Each kind sets a
 * display state, and new bubbles join BubbleList (for kinds 0 to 7) and SortedBubbles before the
 * view refreshes.
 */
package b;

public final class SpeechBubble {

	/**
	 * Writes the message to the chat log when its kind is filtered; otherwise creates or
	 * updates the bubble for the sender and registers it if it is new.
	 */
	public static void addBubble(int slot,
			final byte kind, final String text, final String extra, final int x,
			final int y) {
		String msg = text;
		final byte newKind = kind;
		boolean handled = false;
		// Only kinds 0, 1, 4 and 3 can be diverted, checking flags 2, 3, 4 and 5 and appending the
		// label of the same index.
		if (newKind == 0) {
			if (Options.hasFlag(2, "")) {
				Bubbles.chat.ensureLoaded(Settings.BUBBLE_ID, "", msg
						+ Settings.labels[2] + Bubbles.getDefaultText()
						+ "\n", (byte) 1, false);
				handled = true;
			}
		} else if (newKind == 1) {
			if (Options.hasFlag(3, "")) {
				Bubbles.chat.ensureLoaded(Settings.BUBBLE_ID, "", msg
						+ Settings.labels[3] + Bubbles.getDefaultText()
						+ "\n", (byte) 1, false);
				handled = true;
			}
		} else if (newKind == 4) {
			if (Options.hasFlag(4, "")) {
				Bubbles.chat.ensureLoaded(Settings.BUBBLE_ID, "", msg
						+ Settings.labels[4] + Bubbles.getDefaultText()
						+ "\n", (byte) 1, false);
				handled = true;
			}
		} else if (newKind == 3) {
			if (Options.hasFlag(5, "")) {
				Bubbles.chat.ensureLoaded(Settings.BUBBLE_ID, "", msg
						+ Settings.labels[5] + Bubbles.getDefaultText()
						+ "\n", (byte) 1, false);
				handled = true;
			}
		}
		// A diverted message never creates or changes a bubble.
		if (handled) {
			return;
		}
		// Because lookup uses text and kind, repeating a message updates its existing bubble.
		SpeechBubble sb = find(text, kind);
		final boolean create = sb == null;
		if (create) {
			sb = new SpeechBubble(slot);
		}
		sb.kind = kind;
		sb.text = text;
		sb.visible = true;
		sb.extra = extra;
		sb.x = x;
		if (sb.kind == 0) {
			sb.state = 1;
			if (create) {
				BubbleList.add(sb);
			}
		} else if (sb.kind == 1) {
			sb.state = 2;
			if (create) {
				BubbleList.add(sb);
			}
		} else if (sb.kind == 2) {
			sb.state = 0;
			sb.visible = false;
			// Kind 2 stays hidden and unregistered unless its text differs from Settings.EMPTY and
			// extra is non-empty.
			if (text.compareTo(Settings.EMPTY) != 0 && extra.length() > 0) {
				if (create) {
					BubbleList.add(sb);
				}
				sb.visible = true;
			}
		} else if (sb.kind == 3) {
			sb.state = 3;
			// The y argument is used only by kinds 3 and 7, as a byte icon.
			sb.icon = (byte) y;
			if (create) {
				BubbleList.add(sb);
			}
		} else if (sb.kind == 4) {
			sb.state = 4;
			if (create) {
				BubbleList.add(sb);
			}
		} else if (sb.kind == 5) {
			sb.state = 2;
			sb.label = text + extra;
			sb.extra = text;
			// A 20-character text keeps its first 15 characters; 16 or fewer stay whole.
			if (sb.extra.length() > 16) {
				sb.extra = sb.extra.substring(0, 15);
			}
			sb.text = Settings.ANCHOR_DEFAULT;
			if (create) {
				BubbleList.add(sb);
			}
		} else if (sb.kind == 6) {
			sb.state = 5;
			if (create) {
				BubbleList.add(sb);
			}
		} else if (sb.kind == 7) {
			sb.state = 6;
			sb.icon = (byte) y;
			if (create) {
				BubbleList.add(sb);
			}
		}
		if (create) {
			SortedBubbles.list.add(sb);
		}
		BubbleView.refresh();
	}
}
