/*
 * Token with no state; both constructors are empty and keep no byte.
 */
package app.layout3;

public final class Token {

    public Token() {

    }

    public Token(byte value) {

    }

}
