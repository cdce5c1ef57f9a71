/*
 * Pairs a label with a byte array; the code field starts at zero.
 */
package c.c;

public final class Payload {
	public String label;
	public byte[] data;
    public short code;

	public Payload(String label, byte[] data) {
		this.label = label;
		this.data = data;
	}
}
