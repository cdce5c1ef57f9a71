package app.layout3;

public final class SlotLayout
        extends LayoutBase {

    // Scales the base offset (plus the extra bonus, if any), subtracts a quarter of the gap
    // and passes the resulting slot to the layout.
    private void updateSlot() {
        int offset = baseOffset;
        if (extra != null) {
            offset += extra.bonus;
        }
        // Computed as (offset * factor) - (gap / 4), with integer division truncating, so gap 7
        // subtracts 1.
        int slot = offset
                * Scale.factor
                - gap
                / 4;
        layout.place(slot);
    }

}
