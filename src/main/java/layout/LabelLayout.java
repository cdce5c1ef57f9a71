/*
 * Trims the label list down to a cap and rebuilds the layout when the cap is passed, and
 * separately sends and clears non-empty text from the input field while the state is 3.
 */
package layout;

public final class LabelLayout extends BaseLayout {

   private static final int MAX_LABELS = 30;

   private void pruneLabels() {
      int activeCount = 0;
      // Walk backwards, dropping empty slots and everything past the limit while counting active labels.
      for(int i = labels.size(); i >= 0; i--) {
         Label label;
         // Once a 31st active label is counted, every label at a lower index is removed.
         if((label = (Label)labels.get(i)) != null && activeCount <= MAX_LABELS) {
            if(label.activeTime > 0) {
               activeCount += 1;
            }
         } else {
            labels.remove(i);
         }
      }
      // A count above MAX_LABELS resets the layout, scrolls back to 0 only when offset is
      // positive, and lays out again.
      if(activeCount > MAX_LABELS) {
         resetLayout();
         if(offset > 0) {
            scrollTo(0, (byte)0);
         }
         relayout();
      }
   }

   public final void renderLabels() {
      if(inputField != null && inputField.getText().length() > 0 && state == 3) {
         MessageSender.getInstance().send((byte)15, inputField.getText(), 0);
         // Clearing the field stops the same text being sent again on the next call.
         inputField.setText("");
      }
   }

}
