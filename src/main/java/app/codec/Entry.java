package app.codec;

public final class Entry {

    public byte kind;
    public byte first;
    public byte second;
    /**
     * Stays -1 unless the constructor taking kind, index and last supplies another value; every
     * other constructor leaves it at -1.
     */
    public byte last = -1;
    public int index;
    public String text;

    public Entry(byte kind, int index) {
        this.kind = kind;
        this.index = index;
    }

    public Entry(byte kind, int index, byte last) {
        this.kind = kind;
        this.index = index;
        this.last = last;
    }

    /**
     * Leaves kind and index at their zero defaults, so only text, first and second carry values.
     */
    public Entry(String text, byte first, byte second) {
        this.text = text;
        this.first = first;
        this.second = second;

        last = -1;
    }

    public Entry(String text, int index) {
        this.text = text;
        this.index = index;
    }
}
