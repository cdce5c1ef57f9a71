/*
 * Configures a player frame from a one-byte kind code by picking its frame count and payload
 * source, and restarts its frame progress.
 */
package app;

public final class PlayerFrame extends FrameBase {

	public final void setKind(byte code) {
		// Frame progress restarts at zero on every kind change.
		lastFrame = 0;
		kind = code;
		// Unlisted codes, such as 3, get five frames with readBody.
		switch (code) {
		case 0:  frameNumber = 5; payload = ((Packet) null).encodeHeader; break;
		case 1:  frameNumber = 7; payload = ((Packet) null).encodeBody; break;
		case 2:  frameNumber = 8; payload = ((Packet) null).encodeTail; break;
		case 4:  frameNumber = 7; payload = ((Packet) null).decodeHeader; break;
		case 13: frameNumber = 9; payload = ((SecondaryPacket) null).decodeBody; break;
		// Only codes 17 and 19 also clear pending.
		case 17: frameNumber = 4; payload = ((Packet) null).decodeTail; pending = 0; break;
		case 19: frameNumber = 2; payload = ((Packet) null).readFlags; pending = 0; break;
		default: frameNumber = 5; payload = ((Packet) null).readBody; break;
		}
		// Description is built but never used.
		new StringBuffer("other_player ")
				.append(playerName)
				.append(" nFrame ")
				.append(frameNumber)
				.append(" type ")
				.append(kind);
	}
}
