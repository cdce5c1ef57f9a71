/*
 * Holds one packet's identifier, metadata and raw byte payload.
 */
package app.layout3;

public final class Packet {

	public long id = -1;
	public Meta meta;
	public byte[] data;
}
