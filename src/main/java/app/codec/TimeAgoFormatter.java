/*
 * Computes the seconds elapsed since baseMillis, measured against Clock.currentMillis, and stores
 * a bucketed text in display: minutes, hours plus minutes, days, or a fixed over-a-week text. The
 * constructor sets only label and mode, so baseMillis must be assigned before formatElapsed runs.
 */
package app.codec;

/**
 * Holds a labelled reference time and formats the time elapsed since it as a
 * short human-readable string.
 */
public final class TimeAgoFormatter
{
    public long baseMillis = -1L;   // Reference time in milliseconds
    public short anchor = -1;
    public String label;                // Label given at construction
    public String unit = "";
    public String display = "";           // The formatted elapsed-time output
    public byte mode;
    public byte state = -1;
    public String text;
    public byte rank;
    public byte scale;
    public byte index = 0;
    public short offset;

    public TimeAgoFormatter(String label, byte mode)
    {
        this.label = label;
        this.mode = mode;
    }

    public final void formatElapsed()
    {
        long now = Clock.currentMillis;
        // Integer division truncates, so 59999 ms counts as 59 seconds.
        long elapsedSeconds = ((now - baseMillis) / 1000L);

        if (elapsedSeconds < 60)
        {
            // Any value under a minute shows as one minute, including a negative value when
            // baseMillis is later than now.
            display = new StringBuffer().append("1").append(Texts.minutes).toString();
        } else if (elapsedSeconds < 3600)
        {
            display = new StringBuffer().append(elapsedSeconds / 60).append(Texts.minutes).toString();
        } else if (elapsedSeconds < 86400)
        {
            // For example, 5400 seconds gives 1 hour and 30 minutes.
            display = new StringBuffer().append(elapsedSeconds / 3600).append(Texts.hours).append(" ").append((elapsedSeconds % 3600) / 60).append(Texts.minutes).toString();
        } else if (elapsedSeconds < 604800)
        {
            // For example, 200000 seconds gives 2 days.
            display = new StringBuffer().append(elapsedSeconds / 86400).append(" ").append(Texts.days).toString();
        } else
        {
            display = Texts.moreThanWeek;
        }
    }
}
