/*
 * Mutable holder of an id, raw bytes and meta; a new instance has id -1 and null data and meta.
 */
package app.codec4;

public final class Packet
{

	public long id;

	public byte[] data;

	public Meta meta;

	public Packet()
	{
		this.id = -1;
	}
}
