/*
 * Stores a text item with a millisecond start time and turns the time elapsed since then into a
 * coarse label in result, using minutes, hours and minutes, days, or a fixed week text.
 */
package app.layout2;

public final class ElapsedTimeText {
	public String  caption;
	public String  text;
	public String  suffix = "";
	public String  result = "";
	public byte    kind;
	public byte    unitIndex = -1;
	public byte    phase;
	public byte    flags;
	public byte    count = 0;
	/**
	 * Subtracted from Clock.now in updateLabel, so it must use the same millisecond scale.
	 */
	public long    startedAt = -1L;
	public short   lastStep = -1;
	public short   stepIndex;
	public ElapsedTimeText(String text, byte kind) {
		this.text = text;
		this.kind = kind;
	}
	// Anything under a minute is shown as one minute.
	public final void updateLabel() {
		long seconds;
		// Integer division truncates, so 59999 ms gives 59 seconds.
		if ((seconds = (Clock.now - this.startedAt) / 1000L) < 60L) {
			this.result = new StringBuffer("1").append(TimeUnits.minute).toString();
		} else if (seconds < 3600L) {
			this.result = new StringBuffer(String.valueOf(seconds / 60L)).append(TimeUnits.minute).toString();
		} else if (seconds < 86400L) {
			// For example, 5000 seconds gives 1 hour and 5000 % 3600 / 60 = 23 minutes.
			this.result = new StringBuffer(String.valueOf(seconds / 3600L)).append(TimeUnits.hour).append(" ").append(seconds % 3600L / 60L).append(TimeUnits.minute).toString();
		} else if (seconds < 604800L) {
			this.result = new StringBuffer(String.valueOf(seconds / 86400L)).append(" ").append(TimeUnits.day).toString();
		} else {
			// Seven days or more gives the week text with no count.
			this.result = TimeUnits.week;
		}
	}
}
