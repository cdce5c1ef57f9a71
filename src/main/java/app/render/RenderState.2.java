/*
 * Holds one mutable render record in public fields with preset defaults; each constructor fills a
 * few of them, and the static mode check reads RenderContext.mode.
 */
package app.render;

public final class RenderState {
   public short firstShort;
   /**
    * Stays -1 unless the three-argument constructor sets it.
    */
   public short secondShort = -1;
   public byte state = 0;
   public byte visible = 0;
   public byte dirty = 0;
   /**
    * Each instance gets its own three StateNode objects, all built with byte 0.
    */
   public StateNode renderChild = new StateNode((byte) 0);
   public StateNode previous = new StateNode((byte) 0);
   public StateNode next = new StateNode((byte) 0);
   public short[] shortValues = new short[5];
   public int width;
   public int height;
   public int left;
   public int top;
   public int padding;
   public int paddingRight;
   public int kind;
   public int index = 0;
   public int size = 20;
   public int paddingTop;
   public int paddingBottom;
   public int paddingLeft;
   public String label;
   public String content;
   public String title;

   public RenderState() {
   }

   public RenderState(short first, short second, byte kind) {
      this.firstShort = first;
      this.secondShort = second;
      // The byte widens to int with its sign kept, so (byte) -1 stores -1.
      this.kind = kind;
   }

   public RenderState(short first, String label) {
      this.firstShort = first;
      this.label = label;
      // Replaces the five-element array the field initializer already made with a new one of the
      // same size.
      this.shortValues = new short[5];
   }

   /** True when the current render mode is 0, 1 or 2. */
   public static boolean isModeValid() {
      // Any other mode, such as 3 or -1, gives false.
      return RenderContext.mode == 0
            || RenderContext.mode == 1
            || RenderContext.mode == 2;
   }
}
