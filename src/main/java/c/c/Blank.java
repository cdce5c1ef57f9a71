/*
 * Carries no state; both constructors do nothing, ignoring the byte argument.
 */
package c.c;

public final class Blank {
    public Blank() {
    }

    public Blank(byte unused) {
    }
}
