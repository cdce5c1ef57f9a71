import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

// Reads the character part data: a count, then per part its id, kind and frames (duration, x and y offset),
// into DataCache.
public final class VerdataLoader {

	public static void load(byte[] data) throws java.io.IOException {
		if (data == null) {
			return;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		int count = in.readShort();
		for (int i = 0; i < count; i++) {
			short id = in.readShort();
			FrameSet set = new FrameSet(in.readByte());
			for (int j = 0; set.frames != null && j < set.frames.length; j++) {
				KeyFrame frame = new KeyFrame();
				frame.duration = in.readShort();
				frame.offsetX = in.readByte();
				frame.offsetY = in.readByte();
				set.frames[j] = frame;
			}
			set.timestamp = Game.currentTime / 1000;
			DataCache.cache.put(String.valueOf(id), set);
		}
		in.close();
	}
}
