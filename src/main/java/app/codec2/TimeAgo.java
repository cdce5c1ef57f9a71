/*
 * Holds a label, a kind and display fields, and turns the time since startedAt, read against
 * TaskProgress.nowMillis, into a short elapsed-time string in text.
 */
package app.codec2;

public final class TimeAgo {
    public byte kind;
    public short code = (short) -1;
    public short rank;
    public String extra;
    public String label;
    public byte mode = (byte) 0;
    public String prefix = "";
    public byte slot = (byte) -1;
    public byte stage;
    public String text = "";
    public long startedAt = -1;
    public byte phase;

    public TimeAgo(String text, byte type) {
        this.label = text;
        this.kind = type;
    }

    // Formats the time elapsed since startedAt into text.
    public final void update() {
        // Dividing by 1000 gives whole seconds and drops any partial second.
        long sec = (TaskProgress.nowMillis - this.startedAt) / 1000;
        // Anything under a minute still shows one minute, so the text never reads zero.
        if (sec < 60) {
            this.text = new StringBuffer("1").append(TimeSuffixes.minute).toString();
        } else if (sec < 3600) {
            this.text = new StringBuffer(String.valueOf(sec / 60)).append(TimeSuffixes.minute).toString();
        } else if (sec < 86400) {
            // Shows hours plus leftover minutes, so 5400 s gives 1 hour and 30 minutes.
            this.text = new StringBuffer(String.valueOf(sec / 3600)).append(TimeSuffixes.hour).append(" ").append((sec % 3600) / 60).append(TimeSuffixes.minute).toString();
        } else if (sec < 604800) {
            this.text = new StringBuffer(String.valueOf(sec / 86400)).append(" ").append(TimeSuffixes.day).toString();
        } else {
            // Seven days or more shows only the week suffix, with no count.
            this.text = TimeSuffixes.week;
        }
    }
}
