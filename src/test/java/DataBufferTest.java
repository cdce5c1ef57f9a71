/*
 * Checks that bytes written to an outgoing DataBuffer, handed with its kind to the receiving
 * constructor, read back field for field. This includes a string holding a backspace, and the
 * buffer must have nothing left unread afterwards.
 */
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class DataBufferTest {

	@Test
	public void payloadWrittenBySenderReadsBackAsReceived() throws Exception {
		DataBuffer out = new DataBuffer((byte) -10);
		DataOutputStream w = out.getDataOutput();
		w.writeByte(-3);
		w.writeShort(1200);
		w.writeInt(-70000);
		w.writeUTF("Luffy\bZoro");

		// ServerConnection.readPacket hands the payload bytes and the kind to a new DataBuffer
		DataBuffer in = new DataBuffer(out.kind, out.toByteArray());
		DataInputStream r = in.getDataInput();
		assertEquals(-10, in.kind);
		assertEquals(-3, r.readByte());
		assertEquals(1200, r.readShort());
		assertEquals(-70000, r.readInt());
		assertEquals("Luffy\bZoro", r.readUTF());
		assertEquals(0, r.available());
	}
}
