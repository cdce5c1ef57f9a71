/**
 * Holds a frame's type, flags and x/y/z position, a handled flag, and three int arrays that start
 * empty rather than null.
 */
public final class Frame {
    public short type;
    public byte flags;
    public int posX;
    public int posY;
    public int posZ;
    public boolean handled;

    public int[] keys = new int[0];
    public int[] values = new int[0];
    public int[] indexes = new int[0];

    public final void setPosition(int x, int y, int z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }

    public Frame(short type, byte flags) {
        this.type = type;
        this.flags = flags;
    }
}
