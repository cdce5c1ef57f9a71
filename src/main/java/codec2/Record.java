/*
 * Mutable data holder: public fields carry a record's id, slot, frame, text, kind, flags, level,
 * pose and sprite, while the constructor and three setters fill position, label and origin values
 * as groups without checks.
 */
package codec2;

public final class Record {

    public int id = 0;

    public int slot = 0;

    public Frame frame;

    public String text;

    public byte kind;
    public byte flags;
    public byte level;

    public Pose pose;

    public Sprite sprite;

    // startZ starts out as -1 until an origin is set.
    public Record(int index) {
        this.index = index;
        startZ = -1;
    }

    /**
     * Replaces all three coordinates together, storing each value as given.
     */
    public final void setPosition(short x, short y, short z) {
        posX = x;
        posY = y;
        posZ = z;
    }

    public final void setLabel(String label, short labelCode, byte labelKind, byte labelFlags) {
        this.label = label;
        this.labelCode = labelCode;
        this.labelKind = labelKind;
        this.labelFlags = labelFlags;
    }

    /**
     * Overwrites the startZ of -1 left by the constructor with the given z.
     */
    public final void setOrigin(int x, int y, int z) {
        startX = x;
        startY = y;
        startZ = z;
    }

}
