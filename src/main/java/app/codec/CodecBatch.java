package app.codec;

public final class CodecBatch extends CodecBase {

    @Override
    public final void flushAll() {
        super.flushAll();

        // Finish every encoder held by the source, in order.
        if (this.source != null) {
            // Every item must be an Encoder, or the cast throws ClassCastException.
            for (int i = 0; i < this.source.getCount(); i++) {
                ((Encoder) this.source.getItem(i)).finish();
            }
            return;
        }
    }

}
