/*
 * Turns the milliseconds between startTime and Clock.now into a short elapsed-time text and stores
 * it in result.
 */
package app.layout3;

public final class TimeAgo {
    public String label;
    public byte unitCode;

    public String prefix = "";

    public byte position = -1;

    public byte mode;

    public byte level;

    public byte count = 0;

    public long startTime = -1;

    public short timeout = -1;

    public short delay;

    public String tag;

    public String result = "";

    public TimeAgo(String label, byte unitCode) {
        this.label = label;
        this.unitCode = unitCode;
    }

    // Formats the time elapsed since startTime into result.
    public final void updateText() {
        // Integer division drops any leftover milliseconds, so 59 999 ms counts as 59 seconds.
        long seconds = (Clock.now - startTime) / 1000;
        // The first bound that holds wins: under a minute shows 1 minute; under an hour, whole
        // minutes; under a day, hours plus leftover minutes (3725 s gives 1 and 2); under a week,
        // days; anything older gets the long-ago text.
        if (seconds < 60) result = "1" + Texts.minutesSuffix;
        else if (seconds < 60 * 60) result = "" + seconds / 60 + Texts.minutesSuffix;
        else if (seconds < 60 * 60 * 24) result = (seconds / (60 * 60)) + Texts.hoursSuffix + " " + (((seconds % (60 * 60)) / 60) + Texts.minutesSuffix);
        else if (seconds < 60 * 60 * 24 * 7) result = (seconds / (60 * 60 * 24)) + " " + Texts.daysSuffix;
        else result = Texts.longAgoText;
    }
}
