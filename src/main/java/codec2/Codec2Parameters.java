/*
 * Groups short, int, byte, String and boolean values in one mutable object with no methods;
 * callers read and write the public fields directly.
 */
package codec2;

public final class Codec2Parameters
{
public short firstShort;
public short secondShort;
public String title;
/**
 * Starts as an empty string rather than null, unlike the other strings.
 */
public String subtitle = "";
private String label;
public String description;
public String summary;
public int bufferLength;
public int currentIndex;
public int startIndex;
public int endIndex;
public int itemCount;
private int capacity;
public int primaryValue;
public int secondaryValue;
public int extraValue;
public byte mode = 0;
/**
 * A byte of -1 has all eight bits set.
 */
public byte flags = -1;
public byte category;
public byte status;
public byte level;
public byte priority;
public byte selectedIndex = -1;
public short thirdShort;
public short fourthShort;
public short fifthShort;
public boolean enabled = false;
public boolean changed = false;
}
