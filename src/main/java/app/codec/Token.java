/*
 * Copies the constructor's id, size, label and kind into inherited fields and derives a state
 * byte, which write passes to Writer with the cursor; create builds a Chunk seeded from one of two
 * tables.
 */
package app.codec;

public final class Token extends BaseToken {

    private byte state = 0x00;

    public Token(final short id, final short size, final String label, final byte kind) {
        this.tokenId = id;
        this.tokenSize = size;
        this.tokenKind = kind;
        this.tokenLabel = label;
        this.tokenName = label;

        // Kind 'g' gives state 5; any other kind gives 0.
        if (kind == 'g') {
            state = 5;
        } else {
            state = 0;
        }
    }

    @Override
    public final void write(final Output out, final int pos, final int len, final int order) {
        savedCursor = tokenSize;
        // A size of -1 is written as cursor 0.
        if (tokenSize == -1) {
            savedCursor = 0;
        }
        Writer.write(out, savedCursor, state, pos, len);
    }

    @Override
    public final Chunk create(final byte kind) {
        Chunk chunk = new Chunk();

        // Tables.first is used only when both flags are zero.
        if (flagA == 0 && flagB == 0) {
            chunk.addFirst(Tables.first);
        } else {
            chunk.addFirst(Tables.second);
        }

        return chunk;
    }
}
