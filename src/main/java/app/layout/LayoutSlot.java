/*
 * Holds the state of one layout slot as public fields that callers read and write directly, with
 * three setters that each assign a group of related fields in one call.
 */
package app.layout;

public final class LayoutSlot {
    public int     count = 0;
    public int     limit = 0;
    public Element element;
    public String  text;
    public byte    kindA;
    public byte    kindB;
    public byte    kindC;
    public Bounds  bounds;
    public Figure  figure;
    public int     slot;
    public int     mark;
    public short   originX;
    public short   originY;
    public short   originZ;
    public String  labelText;
    public short   iconId;
    public byte    tint;
    public byte    depth;
    public int     anchorX;
    public int     anchorY;

    public LayoutSlot(int slot) {
        this.slot = slot;
        // mark starts at -1 until it is assigned directly or through setAnchor.
        this.mark = -1;
    }

    public final void setOrigin(short x, short y, short z) {
        this.originX = x;
        this.originY = y;
        this.originZ = z;
    }

    public final void setLabel(String text,
                               short iconId, byte tint, byte depth) {
        this.labelText = text;
        this.iconId = iconId;
        this.tint = tint;
        this.depth = depth;
    }

    public final void setAnchor(int x, int y, int z) {
        this.anchorX = x;
        this.anchorY = y;
        // The third coordinate goes into mark, not a separate field, so each call replaces
        // whatever mark held, including the initial -1.
        this.mark = z;
    }
}
