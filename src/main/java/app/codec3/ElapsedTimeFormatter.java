/*
 * Turns the time since startTime into a short text stored in result: minutes, hours with minutes,
 * whole days, or one fixed text from a week on, with unit words from Messages. The gap is divided
 * by 1000, so Clock.now and startTime are taken as milliseconds.
 */
package app.codec3;

public final class ElapsedTimeFormatter {
    public String prefix = "", result = "", suffix, label;
    public byte kind, mode = -1, level, phase, count = 0;
    public long startTime = -1;
    public short tag = -1, rank;

    public ElapsedTimeFormatter(String text, byte kind) {
        this.label = text;
        this.kind = kind;
    }

    // Elapsed seconds since startTime; anything under a minute is shown as one minute.
    public final void formatElapsed() {
        long l;
        if ((l = (app.codec3.Clock.now
                - startTime)
                / 1000) < 60) {
            result = new StringBuffer("1")
                    .append(app.codec3.Messages.minutesSuffix)
                    .toString();
            return;
        }
        // Integer division truncates, so 3599 seconds shows 59 minutes.
        if (l < 3600) {
            result = new StringBuffer(String.valueOf(l
                    / 60))
                    .append(app.codec3.Messages.minutesSuffix)
                    .toString();
            return;
        }
        if (l < 86400) {
            // 7384 seconds gives 2 hours and 3 minutes, since 7384 % 3600 is 184 and 184 / 60 is
            // 3.
            result = new StringBuffer(String.valueOf(l
                    / 3600))
                    .append(app.codec3.Messages.hoursSuffix)
                    .append(" ").append(l % 3600
                            / 60)
                    .append(app.codec3.Messages.minutesSuffix)
                    .toString();
            return;
        }
        if (l < 604800) {
            // Days are truncated with no hours, so 604799 seconds shows 6.
            result = new StringBuffer(String.valueOf(l
                    / 86400)).append(" ")
                    .append(app.codec3.Messages.daysSuffix)
                    .toString();
            return;
        }
        result = app.codec3.Messages.weekOrMore;
    }
}
