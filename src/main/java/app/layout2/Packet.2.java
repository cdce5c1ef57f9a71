package app.layout2;

/**
 * Plain holder with public fields; id stays -1 and data null until assigned.
 */
public final class Packet {

	///////////////
	// VARIABLES //
	///////////////
	
	// packet id
	public long id = -1;
	
	public Payload payload;
	
	// packet data
	public byte[] data;
	
}
