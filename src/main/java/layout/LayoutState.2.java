package layout;

// Holds text, counter, byte, short and flag fields; further members are declared elsewhere in this class.
public final class LayoutState {
    // short
    public short firstShort, secondShort;
    // Text
    public String firstText, secondText = "";
    /**
     * Private, so only code inside this class can read or write it; it starts as null.
     */
    private String privateText;
    public String thirdText, fourthText;
    // int
    public int firstCount, secondCount, thirdCount, fourthCount, fifthCount;
    /**
     * Private unlike the counts around it; it starts at zero like them.
     */
    private int sixthCount;
    public int seventhCount, eighthCount, ninthCount;
    // byte
    public byte firstByte = 0, secondByte = -1, thirdByte, fourthByte, fifthByte, sixthByte, seventhByte = -1;
    // short
    public short thirdShort, fourthShort, fifthShort;
    // boolean
    public boolean firstFlag = false, secondFlag = false;
}
