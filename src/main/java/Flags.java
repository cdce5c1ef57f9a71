/**
 * Global sound and music switches, on after class load or cinitclone, off after clears.
 */
public final class Flags
{
	public static boolean soundOn;
	public static boolean musicOn;
	public static void cinitclone()
	{
		
		soundOn = true;
		musicOn = true;
	}
	public static void clears()
	{
		soundOn = false;
		musicOn = false;
	}

	static 
	{
		Static.regClass(49);
		cinitclone();		
	}
}
