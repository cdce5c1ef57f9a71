package app.codec;

public final class CodecSequence extends CodecBase {

    // Runs the bypass step alone when the flag is set; otherwise prepares, optionally applies the extra step, and finishes.
    public final void process() {
        if (bypass) {
            runBypass();
            // Returning here means prepare and finish never run in bypass mode.
            return;
        }
        prepare();
        if (app.codec.CodecOptions.isEnabled()) {
            applyOptional();
        }
        finish();
    }

}
