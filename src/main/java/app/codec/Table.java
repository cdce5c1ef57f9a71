package app.codec;

public final class Table {

    public Table() {}

    // The argument is ignored; behaves like the no-argument constructor.
    public Table(byte symbol) {}

    /**
     * Each field gets its own Token, built from zero.
     */
    public Token first = new Token((byte) 0);
    public Token second = new Token((byte) 0);
    public Token third = new Token((byte) 0);
}
