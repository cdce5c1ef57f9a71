/*
 * Splits text into words, adds the matching entry items to the shared Config.layout, then reserves
 * slots or marks state dirty depending on who owns the layout.
 */
package layout;

public class LayoutHelper extends LayoutBase{
    public final void addEntry(String newText, String label, int index) {
        // Empty text returns early, so nothing is added and the cursor is not reset.
        if (newText.length() <= 0)
            return;

        String[] words = TextUtil.instance.splitWords(newText, Config.layout.separator);

        // A non-negative index is cast to byte, so values above 127 wrap to negative.
        byte desiredSlot = (index >= 0) ? (byte)index : defaultSlot(label);
        EntryItem[] items = findItems(words, desiredSlot);

        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                Config.layout.addItem(items[i]);
            }
        }

        resetCursor();

        // Slots are reserved only while free slots remain and this helper owns the active layout.
        if (freeCount > 0 &&
                Config.activeLayout == Config.layout &&
                Config.layout.owner != null &&
                Config.layout.owner == this) {
            Config.layout.reserveSlots(words.length, (byte)1);
        }

        // The layout is held by another owner, or it is not the active one
        if ((Config.layout.owner != null && Config.layout.owner != this
                || Config.activeLayout != Config.layout)
                && currentLabel.compareTo(Labels.DEFAULT_LABEL) != 0) {
            // A non-default label on a layout owned elsewhere or not active marks the state dirty.
            markDirty = true;
            cursorSlot = (byte)SlotUtil.computeSlot(1, 11);
        }
    }
}
