/*
 * Runs the application as a MIDlet. The first startApp builds the shared Static state and the Game
 * canvas, sets a LoadScreen as both the current and the title screen, and starts the canvas; every
 * startApp then shows the canvas. destroyApp stops the loop and clears the statics. Static helpers
 * fill {i} placeholders, keep one record per RMS store, and read the bundled info text as UTF-8.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

// The MIDlet: sets up the statics, shows the canvas full screen; text formatting and RMS records.
public final class ResourceStore extends MIDlet {
	public static ResourceStore midlet;
	public static Game canvas;
	public static String[] entries;
	private static Static statics;

	static {
		Static.regClass(33);
		cinitclone();
	}

	public static void cinitclone() {
		entries = new String[0];
	}

	public static void clears() {
		canvas = null;
		entries = null;
	}

	protected final void startApp() {
		// startApp may run again after a pause; the null check keeps the setup to the first call,
		// while the canvas is shown on every call.
		if (canvas == null) {
			midlet = this;
			statics = new Static();
			statics.cinitclone();
			canvas = new Game();
			Game.currentScreen = Game.titleScreen = new LoadScreen();
			canvas.start();
		}
		lib.Display.getDisplay(this).setCurrent(canvas);
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
		Game.running = false;
		if (statics != null)
			statics.clear();
		midlet = null;
		notifyDestroyed();
	}

	// Puts args[i] in place of each {i} in text.
	public static String format(String text, String[] args) {
		for (int i = 0; i < args.length; i++) {
			String key = "{" + i + "}";
			int at;
			// Every match is replaced, so "{0} and {0}" with args {"a"} gives "a and a".
			while ((at = text.indexOf(key)) >= 0)
				text = text.substring(0, at) + args[i] + text.substring(at + key.length());
		}
		return text;
	}

	// Stores data as the single record of the named record store.
	public static void save(String name, byte[] data) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, true);
			// The first record added to a new store gets id 1, so later saves overwrite it; any
			// error is swallowed and the old record stays.
			if (rs.getNumRecords() > 0)
				rs.setRecord(1, data, 0, data.length);
			else
				rs.addRecord(data, 0, data.length);
		} catch (Exception e) {
		}
		close(rs);
	}

	// The record saved under name, or null.
	public static byte[] load(String name) {
		RecordStore rs = null;
		byte[] data = null;
		try {
			rs = RecordStore.openRecordStore(name, false);
			if (rs.getNumRecords() > 0)
				data = rs.getRecord(1);
		} catch (Exception e) {
		}
		close(rs);
		return data;
	}

	private static void close(RecordStore rs) {
		try {
			if (rs != null)
				rs.closeRecordStore();
		} catch (Exception e) {
		}
	}

	// The bundled info text.
	public static InputStream open() {
		return ResourceStore.class.getResourceAsStream("/info.txt");
	}

	public static String readText(InputStream in) {
		if (in == null)
			return "";
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[256];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
