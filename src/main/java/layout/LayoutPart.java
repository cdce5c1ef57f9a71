/*
 * Holds one layout part's mutable state as public fields with defaults, extending LayoutBase; with
 * no methods shown, callers read and write these fields directly.
 */
package layout;

public class LayoutPart extends LayoutBase {

    public int levelLimit = 5;

    public int slotCount;

    public int frameIndex;

    public int pageSize;
    public int rowCount;
    public int columnCount;

    public int offsetX;
    public int offsetY;

    public Element element;

    /**
     * Each instance builds its own Sprite here and its own Cache below, so neither is shared
     * between parts.
     */
    public Sprite cursor = new Sprite((byte) 0);

    public String title;
    public String message;
    public String label;
    public byte mode = -1;
    public boolean dirty = false;

    public ChatState state;

    public byte flags = 0;

    public int tick = 0;
    private int lastTick = 0;
    private byte phase = 0;

    public Cache cache = new Cache();

}
