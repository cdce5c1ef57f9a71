import java.io.DataInputStream;

/**
 * Thread đọc dữ liệu từ server: đọc byte loại gói tin, rồi gói tin, rồi xử lý
 * */
public final class ReceiveTask implements Runnable {
	private final ServerConnection owner;

	ReceiveTask(ServerConnection owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			// Each pass reads one whole packet; the loop ends when the connection drops or its
			// input is gone.
			while (this.owner.connected) {
				DataInputStream in = this.owner.input;
				if (in == null) {
					break;
				}
				byte kind = in.readByte();
				if (!this.owner.encrypted) {
					// trước khi có khóa không có gì được mã hóa
					if (kind == -27) {
						// trả lời -27: [byte n][n byte khóa XOR]
						byte[] key = new byte[in.readUnsignedByte()];
						in.readFully(key);
						// The 2 counts the kind byte and the length byte.
						this.owner.bytesReceived += 2 + key.length;
						// An empty key leaves the stream unencrypted, so the next packet is also
						// read in plain form.
						if (key.length > 0) {
							this.owner.key = key;
							this.owner.encrypted = true;
						}
					} else {
						// gói tin khác trước khóa: [int length][payload]
						byte[] bytes = new byte[in.readInt()];
						in.readFully(bytes);
						// The 5 counts 1 kind byte and 4 length bytes.
						this.owner.bytesReceived += 5 + bytes.length;
						ServerConnection.handlePacket(new DataBuffer(kind, bytes));
					}
					continue;
				}
				// From here on, the kind byte and the packet both go through the key.
				kind = ServerConnection.decodeByteOf(this.owner, kind);
				ServerConnection.handlePacket(ServerConnection.readPacket(this.owner, kind));
			}
		} catch (Exception e) {
			// hết dữ liệu hoặc lỗi: ngắt kết nối bên dưới
		}
		// Only the thread still registered as ioThread disconnects, so a thread left over from an
		// older connection ends quietly.
		if (this.owner.connected && this.owner.ioThread == Thread.currentThread()) {
			this.owner.disconnect();
			if (ServerConnection.callback != null) {
				TitleScreen.showNotice();
			}
		}
	}
}
