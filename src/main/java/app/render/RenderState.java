/*
 * Mutable holder of rendering values with no methods; callers set the public fields directly, and
 * uninitialized fields start at zero, false or null.
 */
package app.render;

public final class RenderState {
    public short originX;
    public short originY;
    public String title;
    /**
     * Starts empty rather than null, unlike the other strings.
     */
    public String subtitle = "";
    private String label;
    public String caption;
    public String footer;

    public int width;
    public int height;
    public int left;
    public int top;
    public int right;
    private int bottom;

    public int marginLeft;
    public int marginTop;
    public int marginRight;

    public byte mode = 0;
    /**
     * Starts at -1 instead of the byte default 0, as does group.
     */
    public byte index = -1;
    public byte state;
    public byte level;
    public byte flags;
    public byte kind;
    public byte group = -1;

    public short scale;
    public short offset;
    public short depth;

    public boolean visible = false;
    public boolean enabled = false;
}
