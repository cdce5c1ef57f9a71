/**
 * Holds a byte array under a name; code is set separately.
 */
public final class NamedBytes {

    public byte[] data;
    public String name;
    public short code;

    public NamedBytes(final String name, final byte[] data) {
        this.name = name;
        this.data = data;
    }
}
