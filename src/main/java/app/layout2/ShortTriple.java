/*
 * Holds three shorts and two byte flags, filled by a constructor that rotates its arguments.
 */
package app.layout2;

public final class ShortTriple {
    public short first;
    public short second;
    public short third;
    public byte flagA;
    public byte flagB = (byte) 0;

    public ShortTriple(int first, int second, int third) {
        // Casts keep the low 16 bits, so 70000 is stored as 4464.
        this.first = (short) third;
        this.second = (short) first;
        this.third = (short) second;
    }
}
