package app.layout2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Holds a packet's kind together with the data streams used to write or read its body.
 */
public final class Packet {

	public byte kind;

	private ByteArrayOutputStream byteOut = null;
	private DataOutputStream dataOut = null;

	private ByteArrayInputStream byteIn = null;
	private DataInputStream dataIn = null;

	public byte flags = 0;

	/* this is for output */
	public Packet() {}
	public Packet(byte kind) {
		this.kind = kind;
		byteOut = new ByteArrayOutputStream();
		dataOut = new DataOutputStream(byteOut);
	}

	/* this is for input */
	Packet(byte kind, byte[] buf) {
		this.kind = kind;
		byteIn = new ByteArrayInputStream(buf);
		dataIn = new DataInputStream(byteIn);
	}

	/**
	 * Works only on a packet built with Packet(byte); otherwise byteOut is null and this throws
	 * NullPointerException.
	 */
	public final byte[] getBytes() {
		return byteOut.toByteArray();
	}

	/**
	 * Null unless the packet was built from a received buffer.
	 */
	public final DataInputStream getDataIn() {
		return dataIn;
	}
	
	public final DataOutputStream getDataOut() {
		return dataOut;
	}
}
