/*
 * Keeps mutable layout settings in public fields with declared defaults, sets some of them through
 * three constructors, and checks the static mode held in LayoutState.
 */
package app.layout2;

public final class LayoutConfig {
    public String titleText;
    public String subtitle;
    public String footerText;

    public int padding;
    public int spacing;
    public int margin;
    public int itemWidth;
    public int itemHeight;
    public int offset;
    public int cornerRadius;
    public int count = 0;
    public int capacity = 20;
    public int position;
    public int start;
    public int end;

    public short maxWidth;
    public short minWidth = -1;

    public byte flags = 0;
    public byte alpha = 0;
    public byte style = 0;

    public Slot first = new Slot((byte) 0);
    public Slot second = new Slot((byte) 0);
    public Slot third = new Slot((byte) 0);

    public short[] levels = new short[5];

    public LayoutConfig() {
    }

    /**
     * The radius widens from byte to int, and fields not assigned here keep their defaults, such
     * as capacity 20 and count 0.
     */
    public LayoutConfig(short width, short minimum, byte radius) {
        maxWidth = width;
        minWidth = minimum;
        cornerRadius = radius;
    }

    /**
     * minWidth keeps its default of -1 when built this way.
     */
    public LayoutConfig(short width, String title) {
        maxWidth = width;
        titleText = title;
        levels = new short[5];
    }

    // Only the modes 0, 1 and 2 are accepted.
    public static boolean isValidState() {
        // Reads shared static state rather than anything in this instance.
        return LayoutState.mode == 0 || LayoutState.mode == 1 || LayoutState.mode == 2;
    }
};
