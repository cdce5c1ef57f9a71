/*
 * Builds a label widget from its text and a mode byte, deriving shortened texts, an optional
 * background strip, a button flag and a hit area placed beyond the display's right edge.
 */
package layout;

public class TruncatedLabel extends BaseWidget {
   public TruncatedLabel(String text, byte mode) {
      this.fullText = text;
      this.marqueeState = mode;
      this.currentButtonString = text;
      if(text.length() >= 5)
         this.currentButtonString = text.substring(0, 5);

      this.bakedText = text;
      // A ten-character text becomes its first nine characters plus "...", twelve in all; shorter
      // texts stay whole.
      if(text.length() >= 10)
         this.bakedText = (new StringBuffer()).append(text.substring(0, 9)).append("...").toString();

      // Mode 0 adds a full-width strip just above the bottom margin; mode 2 swaps in the default
      // text.
      if(marqueeState == 0)
         this.backgroundPatch = new Rect(App.Display.ORIGIN_X, App.Display.ORIGIN_Y + App.Display.HEIGHT - Rect.defaultHeight() - App.Display.MARGIN / 2, App.Display.WIDTH);
      else
      if(marqueeState == 2)
         this.fullText = Labels.defaultText;
      // Labels matching one of the predefined texts are treated as buttons
      if(text.compareTo(Labels.rawText) == 0 || text.compareTo(Labels.shortText) == 0 || text.compareTo(Labels.displayText) == 0)
         this.buttonState = 1;
      else
         this.buttonState = 0;
      hitArea.setAnchor(App.Display.ORIGIN_X + App.Display.WIDTH + (App.Display.MARGIN << 1), App.Display.ORIGIN_Y, App.Display.HEIGHT);
   }
}
