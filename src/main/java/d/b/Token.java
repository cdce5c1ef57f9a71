/*
 * Mutable holder of byte fields, a count and a label; each constructor sets a different subset.
 */
package d.b;

public final class Token {
    public byte kind;
    public byte mode;
    public byte size;
    /**
     * Starts at -1; only the second constructor changes it.
     */
    public byte slot = -1;
    public int count;
    public String label;
    public Token(byte b, int n) { kind = b; count = n; }
    public Token(byte b, int n, byte slot) { kind = b; count = n; this.slot = slot; }
    public Token(String s, byte b, byte size) { label = s; this.mode = b; this.size = size; slot = -1; }
    public Token(String s, int n) { label = s; count = n; }
}
