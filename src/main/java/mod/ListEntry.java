package mod;

// One chat line; the trailing line of a message carries its time and shows how long ago it was sent.
public final class ListEntry {
	public String text;
	public String label = "";
	public String sender = "";
	public String timeText = "";
	public long timestamp = -1;
	public byte type;
	public byte style;
	public byte color;
	public byte action = -1;
	public byte lineCount = 0;
	public short orderId;
	public short messageId = -1;

	public ListEntry(String text, byte kind) {
		this.text = text;
		this.type = kind;
		this.color = kind;
	}

	// Formats the time elapsed since timestamp into timeText.
	public final void updateTime() {
		long s = (System.currentTimeMillis() - timestamp) / 1000L;
		if (s < 60L)
			timeText = "1 min";
		else if (s < 3600L)
			timeText = s / 60L + " min";
		else if (s < 86400L)
			timeText = s / 3600L + "h " + s % 3600L / 60L + " min";
		else if (s < 604800L)
			timeText = s / 86400L + " days";
		else
			timeText = "long ago";
	}
}
