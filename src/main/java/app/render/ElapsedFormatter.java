/*
 * Converts the gap between startedAt and ElapsedClock.nowMillis into a relative-time string stored
 * in formatted, which changes only when update is called.
 */
package app.render;

public final class ElapsedFormatter {
    private static final long  THRESHOLD_SECONDS = 60L;
    private static final long  ONE_HOUR_SECONDS  = 3600L;
    private static final long  ONE_DAY_SECONDS   = 86400L;
    private static final long  ONE_WEEK_SECONDS  = 604800L;

    public byte level;
    public byte kind;
    public byte index = -1;
    public String text;
    public byte count;
    public short columnB = -1;
    public short columnA;
    public byte phase = 0;
    public String label = "";
    public String formatted = "";
    public String spare;
    public long startedAt = -1L; // start time in ms.

    public ElapsedFormatter(String label, byte kind) {
        this.text = label;
        this.kind = kind;
    }

    // Builds a relative time text from the seconds since startedAt.
    public final void update() {
        // Integer division truncates the milliseconds, so a gap of 59999 ms counts as 59 seconds.
        final long elapsedTimeSeconds = (ElapsedClock.nowMillis - startedAt) / 1000;
        // Any gap under a minute, including a negative one, shows as 1 with suffixOne.
        if (elapsedTimeSeconds < THRESHOLD_SECONDS) {
            formatted = "1" + ElapsedLabels.suffixOne;
        } else if (elapsedTimeSeconds < ONE_HOUR_SECONDS) {
            formatted = (elapsedTimeSeconds / THRESHOLD_SECONDS) + ElapsedLabels.suffixOne;
        } else if (elapsedTimeSeconds < ONE_DAY_SECONDS) {
            // Example: 5400 seconds gives 5400 / 3600 = 1 with suffixTwo, then 5400 % 3600 / 60 =
            // 30 with suffixOne.
            formatted = (elapsedTimeSeconds / ONE_HOUR_SECONDS) + ElapsedLabels.suffixTwo +
                        " " + (elapsedTimeSeconds % ONE_HOUR_SECONDS / THRESHOLD_SECONDS) + ElapsedLabels.suffixOne;
        } else if (elapsedTimeSeconds < ONE_WEEK_SECONDS) {
            // Shows whole days only, so 200000 seconds gives 2.
            formatted = (elapsedTimeSeconds / ONE_DAY_SECONDS) + " " + ElapsedLabels.suffixThree;
        } else {
            // From 604800 seconds on, the text is suffixFour alone, with no number.
            formatted = ElapsedLabels.suffixFour;
        }
    }
}
