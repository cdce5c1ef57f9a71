/*
 * Holds mutable layout settings as public fields with defaults set at declaration; each
 * constructor overwrites only the fields it takes, and a static check reads the shared mode in
 * LayoutState.
 */
package app.layout3;

public final class LayoutConfig {
   public int widgetsPerPage;
   public int cellSize;
   public int buttonThreshold;

   public short left;
   public int   width;
   public int   height;
   public int   depth;
   public int   padding;

   public String text;

   public int flags = 0;

   public byte flagA = 0;
   public byte flagB = 0;
   public byte flagC = 0;

   public Cell tertiaryCell = new Cell((byte) 0);

   /**
    * Stays -1 unless the three-argument constructor sets it.
    */
   public short top = -1;

   public String label;

   public int   margin;

   public Cell primaryCell = new Cell((byte) 0);

   public Cell secondaryCell = new Cell((byte) 0);

   public short[] codes = new short[5];

   public String hint;

   public int   columns;
   public int   rows;

   public int   maxItems = 20;

   public LayoutConfig() {
   }

   /**
    * The second argument is stored in text, so label stays null; codes gets a fresh five-element
    * array.
    */
   public LayoutConfig(short left, String label) {
      this.left = left;
      this.text = label;
      this.codes = new short[5];
   }

   public LayoutConfig(short left, short top, byte depth) {
      this.left = left;
      this.top = top;
      this.depth = depth;
   }

   /** Checks that the current mode is 0, 1 or 2. */
   public static boolean isValidMode() {
      return LayoutState.mode == 0 || LayoutState.mode == 1 || LayoutState.mode == 2;
   }
}
