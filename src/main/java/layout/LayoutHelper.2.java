package layout;

public final class LayoutHelper extends LayoutBase {

    /**
     * Works out a position from the base offset, the target's extra offset and the unit scale,
     * less a quarter of the padding, and hands that position to the layout.
     */
    private void updatePosition() {
        var position = baseOffset;

        if (target != null) {
            position += target.extra;
        }

        // Extra offset is scaled too: base 2, extra 1, unit 10, padding 8 gives 28.
        position = position * Metrics.unit - padding / 4;
        layout.apply(position);
    }

}
