/*
 * Sets up or repositions a BitWriter over the space after the buffer: bitmask 1 keeps or creates
 * it, resizes it and seeks by a scheme picked from its old offset, bitmask 0 always builds a fresh
 * one at its end, and other values do nothing.
 */
package app.codec3;

public class BitCodec
    extends BaseCodec {

    public final void encodeBlock(int size, byte bitmask) {

        // Start index is BASE_SIZE less the buffer's length, or BASE_SIZE when buffer is null.
        int index = BASE_SIZE;
        if (buffer != null) {
            index -= buffer.length;
        }

        if (bitmask == 1) {

            // 0: seek to the table's length, 1: seek to the stored offset, 2: seek past it by whole units
            int scheme = 0;
            int code = (table != null) ? table.offset : 0;
            // Checked against the old length, before it is recomputed below.
            if (code != 0 && code != table.length) {
                if (code < table.length - BASE_SIZE) {
                    scheme = 1;
                } else {
                    scheme = 2;
                }
            }

            if (table == null) {
                table = new BitWriter(this.offset,
                                      this.mark,
                                      this.length,
                                      index,
                                      (this.scale.units() * Scale.limit) - index,
                                      true);
            } else {
                // With units 4, limit 8 and index 6, the length becomes 26.
                table.length = this.scale.units() * Scale.limit -
                    index;
                // A large index would otherwise leave a negative length.
                if (table.length < 0) {
                    table.length = 0;
                }
            }

            if (scheme == 0) {
                table.seek(table.length);
            } else if (scheme == 1) {
                table.seek(code);
                table.mark = code;
            } else {
                // With size 2 and limit 8, this seeks 16 past the stored offset.
                table.seek(code + (size * Scale.limit));
            }

        } else if (bitmask == 0) {
            table = new BitWriter(this.offset,
                                  this.mark,
                                  this.length,
                                  index,
                                  (this.scale.units() * Scale.limit - index),
                                  true);

            table.seek(table.length);
            table.mark = table.length;

            lastIndex = this.scale.units() - 1;
        }

    }

}
