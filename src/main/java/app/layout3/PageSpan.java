/*
 * Holds a span's start and end positions and a kind code.
 */
package app.layout3;

public final class PageSpan {
    public short end;
    public byte kind;
    public short start;
}
