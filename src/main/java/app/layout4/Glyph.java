package app.layout4;

/**
 * Glyph built on {@link Base} that keeps a code, a level and two strings.
 */
public final class Glyph extends Base {

    /** Construct a glyph with a given code, level, text and description. */
    public Glyph(short code, short level, String text, String label) {
        this.code = code;
        this.level = level;
        this.limit = 107;
        // The text argument fills label and text; the label argument becomes description.
        this.label = text;
        this.description = label;
        this.text = text;
    }

    /**
     * Draw preference: use the cached entry for this level when it is ready,
     * otherwise register a request in the pending queue.
     */
    public final void drawAt(Context ctx, int subtle, int position, int radius) {
        setId(ctx, subtle, position, radius);
        CacheEntry draag;
        // A missing entry or one with a null id falls through to the queue.
        if ((draag = Cache.lookup(level)) != null && draag.id != null) {
            drawFound(ctx, draag, subtle, position);
            return;
        }
        // Counter modulo queue size picks the slot.
        Scheduler.pending.get(Assets.counter % Scheduler.pending.size, subtle, position, 0, 3, ctx);
    }

    /** Create glyph data holding the default label or text, depending on the kind. */
    public final GlyphData lookup(byte source) {
        GlyphData glyph = new GlyphData();
        // Only kind 1 uses the default label.
        if (kind == 1) {
            glyph.setCode(Assets.defaults.label);
        } else {
            glyph.setCode(Assets.defaults.text);
        }
        return glyph;
    }
}
