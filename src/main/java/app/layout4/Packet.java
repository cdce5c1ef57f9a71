/*
 * Carries a one-byte type plus a payload. The public typed constructor opens an in-memory writer,
 * and the package constructor wraps received bytes for reading. Each packet has only one of these
 * two stream pairs.
 */
package app.layout4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class Packet {
	public byte type;
	private ByteArrayOutputStream buffer = null;
	private DataOutputStream out = null;
	private ByteArrayInputStream input = null;
	private DataInputStream in = null;
	public byte flags = 0;

	public Packet() {

	}

	public Packet(byte _type) {
		this.type = _type;
		this.buffer = new ByteArrayOutputStream();
		this.out = new DataOutputStream(this.buffer);
	}

	Packet(byte _type, byte[] data) {
		this.type = _type;
		this.input = new ByteArrayInputStream(data);
		this.in = new DataInputStream(this.input);
	}

	/**
	 * Valid only after the write constructor, since the others leave buffer null. It returns
	 * everything written through getDataOutput so far.
	 */
	public final byte[] toBytes() {
		return this.buffer.toByteArray();
	}

	public final DataInputStream getDataInput() {
		return this.in;
	}

	public final DataOutputStream getDataOutput() {
		return this.out;
	}
}
