/*
 * Final class with no state; both constructors, including the byte one, do nothing.
 */
package app.layout2;

public final class Placeholder {

    public Placeholder() {

    }

    public Placeholder(byte someByte) {

    }
}
