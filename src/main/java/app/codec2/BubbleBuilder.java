/*
 * Shows a creature's message either as a line in the chat log or as a speech bubble. For kinds 0,
 * 1, 4 and 3, showMessage first checks a per-kind setting; when that setting is on, the text goes
 * to Chat.log with a kind label and the call ends. Otherwise it reuses or creates a bubble, fills
 * its fields, and sets a state number that depends on the kind. New bubbles go to Registry and,
 * depending on kind, to ActiveBubbles, and Display.refresh runs at the end.
 */
package app.codec2;

public final class BubbleBuilder {

    public static void showMessage(int creatureId,
            byte kind, String text, String extra, int anchorX, int anchorY) {
        String textCopy = text;
        byte kindCopy = kind;
        boolean handled;
        // With the matching setting on, these kinds go to the chat log instead of a bubble
        if (kind == 0) {
            if (Settings.isEnabled(2,
                    "")) {
                // The logged line is the text followed by the kind label, Chat.suffix() and a
                // newline.
                Chat.log.add(Texts.logCategory,
                        "",
                        new StringBuffer(String.valueOf(textCopy))
                        .append(Texts.kindLabels[2])
                        .append(Chat.suffix())
                        .append("\n").toString(), (byte) 1, false);
                handled = true;
            } else {
                handled = false;
            }
        } else if (kindCopy == 1) {
            if (Settings.isEnabled(3,
                    "")) {
                Chat.log.add(Texts.logCategory,
                        "",
                        new StringBuffer(String.valueOf(textCopy))
                        .append(Texts.kindLabels[3])
                        .append(Chat.suffix())
                        .append("\n").toString(), (byte) 1, false);
                handled = true;
            } else {
                handled = false;
            }
        } else if (kindCopy == 4) {
            if (Settings.isEnabled(4,
                    "")) {
                Chat.log.add(Texts.logCategory,
                        "",
                        new StringBuffer(String.valueOf(textCopy))
                        .append(Texts.kindLabels[4])
                        .append(Chat.suffix())
                        .append("\n").toString(), (byte) 1, false);
                handled = true;
            } else {
                handled = false;
            }
        } else if (kindCopy == 3
                && Settings.isEnabled(5,
                "")) {
            Chat.log.add(Texts.logCategory,
                    "",
                    new StringBuffer(String.valueOf(textCopy))
                    .append(Texts.kindLabels[5])
                    .append(Chat.suffix())
                    .append("\n").toString(), (byte) 1, false);
            handled = true;
        } else {
            handled = false;
        }
        if (handled) {
            return;
        }
        // Reuse the bubble for this text and kind, or create a new one and register it below
        BubbleBuilder bubble = find(text,
                kindCopy);
        boolean created = false;
        if (bubble == null) {
            // creatureId is used only here, so a reused bubble keeps the id it was created with.
            bubble = new BubbleBuilder(creatureId);
            created = true;
        }
        // These fields are overwritten on every call, including for a reused bubble. A kind
        // outside 0..7 gets no new state and is never added to ActiveBubbles.
        bubble.kind = kindCopy;
        bubble.text = text;
        bubble.visible = true;
        bubble.extraText = extra;
        bubble.anchorX = anchorX;
        if (bubble.kind == 0) {
            bubble.state = 1;
            if (created) {
                ActiveBubbles.add(bubble);
            }
        } else if (bubble.kind == 1) {
            bubble.state = 2;
            if (created) {
                ActiveBubbles.add(bubble);
            }
        } else if (bubble.kind == 2) {
            bubble.state = 0;
            bubble.visible = false;
            // Kind 2 stays hidden, and a new one stays out of ActiveBubbles, when the text equals
            // Texts.selfName or extra is empty. extra is read only when the names differ.
            if (text.compareTo(Texts.selfName)
                    != 0 && extra.length() > 0) {
                if (created) {
                    ActiveBubbles.add(bubble);
                }
                bubble.visible = true;
            }
        } else if (bubble.kind == 3) {
            bubble.state = 3;
            // anchorY is used only by kinds 3 and 7, and the byte cast wraps values outside
            // -128..127; for example, 200 becomes -56.
            bubble.figure = (byte) anchorY;
            if (created) {
                ActiveBubbles.add(bubble);
            }
        } else if (bubble.kind == 4) {
            bubble.state = 4;
            if (created) {
                ActiveBubbles.add(bubble);
            }
        } else if (bubble.kind == 5) {
            bubble.state = 2;
            // Kind 5 stores text plus extra as the label and shows a placeholder as its text. It
            // keeps the original text as extraText, cut when longer than 16 characters, so a
            // 20-character text keeps its first 15.
            bubble.label = new StringBuffer(String.valueOf(text))
                    .append(extra).toString();
            bubble.extraText = text;
            if (bubble.extraText.length()
                    > 16) {
                bubble.extraText = bubble.extraText.substring(0,
                        15);
            }
            bubble.text = Texts.placeholderText;
            if (created) {
                ActiveBubbles.add(bubble);
            }
        } else if (bubble.kind == 6) {
            bubble.state = 5;
            if (created) {
                ActiveBubbles.add(bubble);
            }
        } else if (bubble.kind == 7) {
            bubble.state = 6;
            bubble.figure = (byte) anchorY;
            if (created) {
                ActiveBubbles.add(bubble);
            }
        }
        // Every created bubble enters Registry, even one that was kept out of ActiveBubbles.
        if (created) {
            Registry.bubbles.add(bubble);
        }
        // Refresh runs on every bubble path but not after a chat-log entry, which has already
        // returned.
        Display.refresh();
    }
}
