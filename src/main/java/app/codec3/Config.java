/*
 * Groups mutable public settings fields with defaults, filled by one of three constructors, with a
 * static check that Engine.mode is 0, 1 or 2.
 */
package app.codec3;

public final class Config {

    public String name;
    public String title;
    public String description;
    public int width;
    public int height;
    public int depth;

    public int offset;
    public int limit;
    public int index;

    public int scale;

    public int level = 0;
    public int size = 20;

    public int weight;
    public int code;
    public int ratio;

    public short shortA;
    /**
     * Defaults to -1 unless the three-argument constructor sets it.
     */
    public short shortB = -1;

    public byte byteA = 0;
    public byte byteB = 0;
    public byte byteC = 0;

    public Slot slotA = new Slot((byte) 0);
    public Slot slotB = new Slot((byte) 0);

    public Slot slotC = new Slot((byte) 0);
    public short[] shorts = new short[5];

    public Config() {
    }

    public Config(
        short s,
        short s1,
        byte b1) {
        shortA = s;
        shortB = s1;
        // The byte widens to int with its sign kept, so scale stays within -128 to 127 here.
        scale = b1;
    }

    public Config(
        short s,
        String s1) {
        shortA = s;
        name = s1;
        shorts = new short[5];
    }

    /**
     * Reads the shared static Engine.mode, not any instance field.
     */
    public static boolean isValid() {
        if (Engine.mode != 0 && Engine.mode != 1 &&
            Engine.mode != 2) {
            return false;
        }
        return true;
    }

}
