/*
 * Holds one packet as an opcode plus either a growable buffer to write into or a stream over a
 * received payload to read from, depending on which constructor built it; the no-argument
 * constructor sets up neither.
 */
package app.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class PacketCodec {
  public byte opcode;
  private ByteArrayOutputStream buffer = null;
  private DataOutputStream dataOut = null;
  private ByteArrayInputStream input = null;
  private DataInputStream dataIn = null;

  public byte flags = 0;

  public PacketCodec() {
  }

  public PacketCodec(byte opcode) {
    this.opcode = opcode;
    this.buffer = new ByteArrayOutputStream();
    this.dataOut = new DataOutputStream(this.buffer);
  }

  PacketCodec(byte opcode, byte[] payload) {
    this.opcode = opcode;
    this.input = new ByteArrayInputStream(payload);
    this.dataIn = new DataInputStream(this.input);
  }

  /**
   * Copies out everything written so far through getDataOutput; needs the opcode-only constructor,
   * since the other constructors leave the buffer null.
   */
  public final byte[] toBytes() {
    return this.buffer.toByteArray();
  }

  public final DataInputStream getDataInput() {
    return this.dataIn;
  }

  public final DataOutputStream getDataOutput() {
    return this.dataOut;
  }
}
