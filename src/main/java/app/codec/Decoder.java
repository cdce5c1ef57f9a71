/*
 * Parses a string through the Reader into an int; above limit, decode arms update, which swings
 * sum between -10 and offset, so call decode first.
 */
package app.codec;

public final class Decoder {
    public int offset = 0;
    public int limit;
    public int stepSize = 2;
    public int sum;
    public int ticks;
    public boolean found = false;
    private boolean inverted = false;

    public Decoder(int i) {
        limit = i;
    }

    public final void decode(String s, Reader ill) {
        int i = ill.parse(s);
        sum = 0;
        ticks = 0;
        inverted = false;

        if (i > limit) {
            // For example, limit 100 and parsed 130 give offset 50, the excess plus 20.
            offset = ((i - limit) + 20);
            found = true;
            return;
        }
        found = false;
    }

    // After 10 ticks, sum moves by stepSize and changes direction once it leaves [-10, offset].
    public final void update() {
        if (found) {
            ticks++;

            if (ticks > 10) {
                if (!inverted) {
                    sum += stepSize;
                } else {
                    sum -= stepSize;
                }
            }

            // Checked after stepping, so sum overshoots by up to one step before reversing.
            if ((sum > offset) || (sum < -10)) {
                inverted = !inverted;
            }
        } else {
            // Not armed, so counters stay zeroed.
            sum = 0;
            ticks = 0;
        }
    }
}
