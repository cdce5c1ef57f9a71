/*
 * Flushes a log's pending text: it is prefixed with the session name, split and parsed into items
 * for the log sink, counted on the sink when this log owns the active one, saved raw to the
 * persistent log, and then cleared.
 */
package app.codec3;

public class MessageLog
        extends LogBase {

    public final void write(String s) {
        String text = "";
        if (pendingText != null) {
            text = pendingText.getText();
        }
        // Absent or empty pending text skips all output, so only the clearing step at the end
        // runs.
        if (text.length() > 0) {
            // The pending text is prefixed with the current session's name before splitting
            String[] parts
                    = TextSplitter.instance.splitText(new StringBuffer(String.valueOf(Session.current.name))
                            .append(": ").append(text).toString(),
                            LogSink.sink.format,
                            formatPrefix(s));
            Item[] items
                    = parseItems(parts);
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    LogSink.writeItem(items[i]);
                }
            }
            flushBuffer();
            if (LogSink.activeSink == LogSink.sink
                    && LogSink.sink.owner != null
                    && LogSink.sink.owner == this) {
                LogSink.sink.writeLine(parts.length, (byte) 1);
            }
            // The persistent copy gets the raw text, without the session-name prefix.
            PersistentLogWriter.getInstance()
                    .appendLine(logChannel, text);
        }
        if (pendingText != null) {
            pendingText.setText("");
        }
    }
}
