/*
 * Caches a slot's x and y coordinates as shorts and, on update, derives their integer ratio.
 */
package app.render;

public final class Renderer {
    public PlayerSlot slot;
    public short left;
    public short right;

    public short mode = -1;
    public long  time = -1;
    public int count = 0;

    // Default constructor
    public Renderer() {}

    /**
     * Reads the coordinates at once, so slot must be non-null; time becomes 0 instead of -1.
     */
    public Renderer(PlayerSlot slot) {
      this.slot = slot;
      this.time = 0;
      this.left = (short) PlayerSlot.x(slot.handle);
      this.right = (short) PlayerSlot.y(slot.handle);
    }

    /**
     * Without a slot, the fields keep their previous values.
     */
    public final void step() {
      if (this.slot != null) {
        this.left = (short) PlayerSlot.x(slot.handle);
        this.right = (short) PlayerSlot.y(slot.handle);
      }
    }

    /**
     * The ratio uses integer division, so right 7 and left 2 give mode 3.
     */
    public final void update() {
      if (this.slot != null) {
        this.right = (short) PlayerSlot.y(slot.handle);
        this.left = (short) PlayerSlot.x(slot.handle);
        // ratio of right to left, 1 when left is not positive
        this.mode = left > 0 ? (short) (right / left) : (short) 1;
      }
    }
}
