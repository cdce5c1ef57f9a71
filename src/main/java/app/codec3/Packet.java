/*
 * A Message with type code 5 that sets item limits of one to two, queues a Command on each send,
 * and fetches a Frame through Codec, returning null if that fetch throws.
 */
package app.codec3;

public final class Packet extends Message {

	public Packet(short sType, String time) {
		
		super((byte) 5, sType, sType, time, (byte) 0);

		maxItems = 2;
		minItems = 1;
		
		this.label = time;
	}

	public final void send(String str, byte b0, byte b1) {
		queue.add(new Command(0, str, b0, b1));
	}

	public final void render(Surface surface, int x, int y, int id) {

		super.render(surface, x, y, id);

		renderContent(surface, x, y);
	}

	public final Frame load() {

		Frame frame = null;

		try {
			frame = Codec.fetch(keyA, Codec.keyB, (short) 6000);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return frame;
	}
}
