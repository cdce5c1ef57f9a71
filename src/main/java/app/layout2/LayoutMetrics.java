package app.layout2;

public final class LayoutMetrics extends BaseLayout {
    /*
     * Offsets the shift by the anchor (if any), scales it, takes off a quarter of the
     * margin and hands the result to the sink.
     */
    private void adjust() {
        int value = shift;
        if (anchor != null) {
            value += anchor.offset;
        }
        // Multiplication binds first; margin / 4 truncates, so margin 7 subtracts only 1.
        int scaled = value * Scales.base - margin / 4;
        sink.apply(scaled);
    }

}
