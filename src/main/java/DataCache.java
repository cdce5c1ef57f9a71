import java.io.DataInputStream;
import java.util.Enumeration;

public final class DataCache
{
	public static Registry cache;

	static
	{
		Static.regClass(59);
		cinitclone();
	}

	public static void cinitclone()
	{
		cache = new Registry();
	}

	public DataCache()
	{
	}

	// Reads verdata file.
	public static void loadVerdata(DataInputStream stream)
	{
		// The header is a short version then an int length; a failed header read skips the version
		// update.
		try
		{
			// read version
			short version = stream.readShort();
			// read data length
			int length = stream.readInt();
			DataInputStream input = stream;
			try
			{
				byte[] data = null;
				if ( length > 0 )
				{
					data = new byte[length];
					input.read(data);
				} // END if
				// A length of 0 or less hands null to the loader. A loader failure is swallowed
				// and the version is still recorded.
				VerdataLoader.load(data);
			} // END try
			catch ( Exception ignored )
			{
			} // END catch
			stream.close();
			Network.dataVersion = version;
			VersionStore.setVersion(version, "VerdataCharPart");
		} // END try
		catch ( Exception ignored )
		{
		} // END catch
	} // END loadverdata

	/**
	 * On a miss, returns a placeholder at once and requests the entry. While frames stay null, the
	 * request repeats every 200 calls. Each call refreshes the timestamp in seconds.
	 */
	public static FrameSet getEntry(int id)
	{
		FrameSet e = (FrameSet) cache.get(String.valueOf(id));
		if ( e == null )
		{
			e = new FrameSet();
			cache.put(String.valueOf(id), e);
			// request the entry
			Network.getInstance().requestEntry((short)id);
		}
		e.timestamp = Game.currentTime/1000;
		if ( e.frames == null )
		{
			e.missCount++;
			// request again every 200 misses
			if ( e.missCount >= 200 )
			{
				Network.getInstance().requestEntry((short)id);
				// reset counter
				e.missCount = 0;
			}
		}
		return e;
	}

	public static void purgeStale(Registry cache)
	{
		// get keys that havent been accessed in a while
		ObjectList keys = new ObjectList();
		for ( Enumeration e = cache.keys(); e.hasMoreElements(); )
		{
			String s = (String)e.nextElement();
			FrameSet d = (FrameSet)cache.get(s);
			// Entries idle for more than 240 seconds are removed. Keys are gathered first so the
			// registry is not changed while it is enumerated.
			if ( Game.currentTime/ 1000 - d.timestamp > 4 * 60 )
			{
				keys.add(s);
			}
		} // END for
		for ( int i = 0; i < keys.size(); i++ )
		{
			cache.remove((String)keys.get(i));
		} // END for
	} // END purgeStale

	/**
	 * Later getEntry calls fail until cinitclone runs again.
	 */
	public static void clears()
	{
		cache = null;
	}
}
