/*
 * Turns a named message into wrapped display lines. It joins the name and text, splits the result
 * to the screen width and tags the first line entry. Each entry, plus a trailing blank entry, is
 * registered with Config, then finish() runs and layout happens when entries are pending.
 */
package app.layout3;

public final class MessageBuilder
        extends BaseLayout {

    public final void buildMessage(short slot,
                                   String text, String name, String title, byte mode, byte level, short extra, long time) {
        // Empty text produces nothing at all, not even the finish() call.
        if (text.length() > 0) {
            String body;
            // Mode 2 joins name and text with a space on one line; every other mode starts the
            // text on a new line.
            if (mode != 2) {
                body = new StringBuffer(String.valueOf(name)).append("\n").append(text).toString();
            } else {
                body = new StringBuffer(String.valueOf(name)).append(" ").append(text).toString();
            }
            LineEntry[] entries;
            String[] lines;
            // The wrap width is the screen width minus 12. When no entries come back, registration
            // is skipped but finish() still runs.
            if ((entries = BaseLayout.createEntries(lines = Fonts.defaultFont.splitLines(body, Config.screen.width - 12), (byte) 0)) != null) {
                for (int i = 0; i < entries.length; i++) {
                    if (i == 0) {
                        if (mode != 2) {
                            entries[0].sender = title;

                            if (mode == 1) {
                                entries[0].kind = 1;
                            } else if (mode == 0) {
                                entries[0].kind = 2;
                            }
                        }
                        // This counts the wrapped lines plus the trailing blank entry, so three
                        // wrapped lines give 4.
                        entries[0].lineCount = (byte) (entries.length + 1);
                        entries[0].mode = mode;
                        entries[0].level = level;
                        entries[0].text = name;
                        entries[0].extra = extra;

                        // A target equal to the current session's name is swapped for the default
                        // target and marked with flags 4.
                        if (entries[0].target.compareTo(Session.current.name) == 0) {
                            entries[0].target = Texts.DEFAULT_TARGET;
                            entries[0].flags = 4;
                        }
                    }
                    entries[i].slot = slot;
                    Config.register(entries[i]);
                }
                LineEntry line;
                (line = new LineEntry("", (byte) 0)).owner = time;
                line.init();

                line.slot = slot;
                Config.register(line);
            }
            finish();

            if (pendingCount > 0) {
                // The wrapped line count from the split is passed here, even when createEntries
                // returned null.
                layoutMessage(lines.length, (byte) 1);
            }
        }
    }
}
