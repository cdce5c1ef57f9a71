/*
 * Holds a typed message in one of two modes: the type-only constructor sets up a byte buffer to
 * write into, while the data constructor wraps given bytes for reading through getInput.
 */
package app.layout3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
* Typed data that is either written to or read from a byte buffer.
*/
public final class Packet
{        
	public byte type;
	
	private ByteArrayOutputStream outBytes = null;
	private DataOutputStream out = null;
	private ByteArrayInputStream inBytes = null;
	private DataInputStream in = null;
	
	public byte status = 0;
	
	public Packet() { }
	
	public Packet(byte type)
	{
		this.type = type;
		outBytes = new ByteArrayOutputStream();
		out = new DataOutputStream(outBytes);
	}
	
	Packet(byte type, byte[] data)
	{
		this.type = type;
		inBytes = new ByteArrayInputStream(data);
		in = new DataInputStream(inBytes);
	}
	
	/**
	 * Works only on packets built with the type-only constructor; otherwise outBytes is null and
	 * this throws NullPointerException.
	 */
	public final byte[] toByteArray()
	{
		return outBytes.toByteArray();
	}
	
	/**
	 * Returns null unless the packet was built from a byte array.
	 */
	public final DataInputStream getInput()
	{
		return in;
	}
	
	public final DataOutputStream getOutput()
	{
		return out;
	}
}
