/*
 * Holds a labelled elapsed span; format compares Clock.now with startMillis and writes a coarse
 * text into result.
 */
package app.layout4;

public final class TimeSpan {
  public byte    kind      = 0;
  public byte    count     = 0;
  public short   shift     = -1;
  public short   index;
  public String  text      = null;
  public String  unit      = null,
                 prefix    = "",
                 result    = "";
  public long    startMillis = -1;
  public byte    first     = -1,
                 second    = 0,
                 third     = 0;

  public TimeSpan (String text, byte kind) {
    this.text = text;
    this.kind = kind;
  }

  // Builds a short text for the time elapsed since startMillis.
  public final void format() {
    // Integer division drops the remainder, so every branch below rounds down.
    long seconds = ((Clock.now - startMillis) / 1000);
    // Below a minute still shows one minute; 5400 seconds gives 1, the hour unit, a space, 30 and
    // the minute unit; a week or more shows only the week unit.
    if (seconds < 60L) result = "1" + Units.minuteUnit;
    else if (seconds < 3600L) result = (seconds / 60L) + Units.minuteUnit;
    else if (seconds < 86400L) result = (seconds / 3600L) + Units.hourUnit + " " + (seconds % 3600L / 60L) + Units.minuteUnit;
    else if (seconds < 604800L) result = (seconds / 86400L) + " " + Units.dayUnit;
    else result = Units.weekUnit;
  }
}
