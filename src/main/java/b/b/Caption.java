/*
 * A final TextBase subtype whose only constructor hands its text and a fixed byte value to the
 * superclass.
 */
package b.b;

public final class Caption extends TextBase
{
   private Glyph leftGlyph;
   private Glyph rightGlyph;
   private Glyph tint;
   private Glyph frame;
   private Border border;
   private Pixels pixels;
   private int slotCount;
   private int rowCount;

   public Caption(String initialText)
   {
      super(initialText, (byte) 3);
   }

}
