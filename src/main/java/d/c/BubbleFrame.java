/*
 * Paints a bubble widget by layering a body sprite under the base widget drawing and its contents;
 * the overlay puts an optional header image at the top left and the text lines to its right.
 */
package d.c;

public final class BubbleFrame
extends Widget {
   public String[] lines = null;
   public int baseX;
   public int baseY;
   public int baseZ;

   public BubbleFrame(String text, byte kind, short width, short height, byte align) {
      this.text = text;
      this.kind = kind;
      this.width = width;
      this.height = height;
      this.align = align;
   }

   public final void draw(Renderer renderer, int x, int y, int z) {
      // Drawn first so the later layers paint over it.
      renderer.drawSprite(Sprites.body, x, y, 3);
      super.draw(renderer, x, y, z);
      this.drawContents(renderer, x, y);
   }

   public final void drawOverlay(Renderer renderer, int x, int y) {
      Header header = this.getHeader();
      if(header != null && header.image != null) {
         renderer.drawSpriteRegion(header.image, 0, 0, 20, 20, 0, x + 4, y + 4, 0);
      }

      if(this.lines != null) {

         if(this.lines.length == 1) {
            // A lone line sits at y + 8, four pixels lower than the first of several stacked
            // lines.
            Sprites.drawText(renderer, this.lines[0], x + 30, y + 4 + 4, 0, this.align);
         } else {
            // several lines are stacked 13 pixels apart
            int j = y + 4;
            for(int k = 0; k < this.lines.length; ++k) {
               Sprites.drawText(renderer, this.lines[k], x + 30, j, 0, this.align);
               // Three lines land at y + 4, y + 17 and y + 30.
               j += 13;
            }
         }
      }
   }
}
