/*
 * Routes an incoming speech event either to the chat log or to an entry for a player. For kinds 0,
 * 1, 3 and 4, when the matching option is set, a log line made of the content, an event text and a
 * timestamp is added, and the method returns without touching entries. Otherwise an entry is
 * fetched through find or newly built, and its fields and per-kind state are overwritten. New
 * entries are inserted into Roster (kind 2 only when unread) and added to the contact view, and
 * the main screen is redrawn.
 */
package c.c;

public final class SpeechHelper {

    public static void showMessage(int player,
            byte event, String content, String status, int offset, int accessory) {
        String sender = content;
        byte kind = event;
        // handled becomes 1 only when a log line was written, so kind 2 and kinds above 4 always
        // go on to the entry update.
        int handled;
        // Each event kind may be reported as a log line instead of updating an entry
        if (event == 0) {
            if (Options.isSet(2,
                    "")) {
                ChatLog.log.add(Globals.notice,
                        "",
                        new StringBuffer(String.valueOf(sender))
                        .append(Globals.eventTexts[2])
                        .append(ChatLog.timestamp())
                        .append("\n").toString(), (byte) 1, false);
                handled = 1;
            } else {
                handled = 0;
            }
        } else if (kind == 1) {
            if (Options.isSet(3,
                    "")) {
                ChatLog.log.add(Globals.notice,
                        "",
                        new StringBuffer(String.valueOf(sender))
                        .append(Globals.eventTexts[3])
                        .append(ChatLog.timestamp())
                        .append("\n").toString(), (byte) 1, false);
                handled = 1;
            } else {
                handled = 0;
            }
        } else if (kind == 4) {
            if (Options.isSet(4,
                    "")) {
                ChatLog.log.add(Globals.notice,
                        "",
                        new StringBuffer(String.valueOf(sender))
                        .append(Globals.eventTexts[4])
                        .append(ChatLog.timestamp())
                        .append("\n").toString(), (byte) 1, false);
                handled = 1;
            } else {
                handled = 0;
            }
        } else if (kind == 3
                && Options.isSet(5,
                "")) {
            // Kind 3 is checked against option 5 and uses event text 5, while kind 4 uses index 4;
            // in every branch the option index and the text index match.
            ChatLog.log.add(Globals.notice,
                    "",
                    new StringBuffer(String.valueOf(sender))
                    .append(Globals.eventTexts[5])
                    .append(ChatLog.timestamp())
                    .append("\n").toString(), (byte) 1, false);
            handled = 1;
        } else {
            handled = 0;
        }
        // Returning here keeps a logged event from also creating or updating an entry or redrawing
        // the screen.
        if (handled != 0) {
            return;
        }
        // find gets the raw content and the kind; a null result means a new entry is built for
        // this player, and created records that it still has to be registered.
        SpeechHelper entry = find(content,
                event);
        int created = 0;
        if (entry == null) {
            entry = new SpeechHelper(player);
            created = 1;
        }
        // Reused entries are overwritten too, so the latest name, status text and offset replace
        // earlier ones; unread starts true and only kind 2 may clear it.
        entry.kind = event;
        entry.name = content;
        entry.unread = true;
        entry.caption = status;
        entry.offset = offset;
        // The kind picks the state: 0 gives 1, 1 gives 2, 2 gives 0, 3 gives 3, 4 gives 4, 5 gives
        // 2, 6 gives 5 and 7 gives 6; any other kind keeps its old state and is never inserted
        // into Roster.
        if (entry.kind
                == 0) {
            entry.state = 1;
            if (created != 0) {
                Roster.insert(entry);
            }
        } else if (entry.kind
                == 1) {
            entry.state = 2;
            if (created != 0) {
                Roster.insert(entry);
            }
        } else if (entry.kind
                == 2) {
            entry.state = 0;
            entry.unread = false;
            // Only text from someone other than the own user marks the entry as unread
            if (content.compareTo(Globals.myName)
                    != 0 && status.length() > 0) {
                // A new kind 2 entry reaches Roster only here, so one from the own user or with
                // empty text still goes to the contact view below but not to Roster.
                if (created != 0) {
                    Roster.insert(entry);
                }
                entry.unread = true;
            }
        } else if (entry.kind
                == 3) {
            entry.state = 3;
            // The cast keeps only the low eight bits, so an accessory of 300 is stored as 44.
            entry.accessory = (byte) accessory;
            if (created != 0) {
                Roster.insert(entry);
            }
        } else if (entry.kind
                == 4) {
            entry.state = 4;
            if (created != 0) {
                Roster.insert(entry);
            }
        } else if (entry.kind
                == 5) {
            entry.state = 2;
            // The full text joins content and status, so "Hi" and " there" give "Hi there", and
            // the caption shows the content in place of the status.
            entry.fullText = new StringBuffer(String.valueOf(content))
                    .append(status).toString();
            entry.caption = content;
            if (entry.caption.length()
                    > 16) {
                entry.caption = entry.caption.substring(0,
                        15);
            }
            // After this the content survives only in fullText and caption, since the name becomes
            // the default.
            entry.name = Globals.defaultName;
            if (created != 0) {
                Roster.insert(entry);
            }
        } else if (entry.kind
                == 6) {
            entry.state = 5;
            if (created != 0) {
                Roster.insert(entry);
            }
        } else if (entry.kind
                == 7) {
            entry.state = 6;
            entry.accessory = (byte) accessory;
            if (created != 0) {
                Roster.insert(entry);
            }
        }
        // Reused entries are not added again; the redraw below shows their changed fields.
        if (created != 0) {
            Ui.contactView.addItem(entry);
        }
        MainScreen.redraw();
    }
}
