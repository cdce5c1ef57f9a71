/**
 * Holds a shop entry's kind, label, count limits and stock; the static codes table is filled by
 * cinitclone and cleared by clears.
 */
public final class ShopEntry
{
	public static String[] codes;
	public ShopEntry(byte kind)
	{
		label = "";
		this.kind = kind;
	}

	public byte kind;
	public String label;
	public short minCount;
	public short maxCount;
	public short stock;
	
	public static void cinitclone()
	{
		codes = (new String[] {
			"aa", "bb", "cc", "dd", "ee", "ff", "gg", "hh", "jj"
		});
	}

	public static void clears()
	{
		codes = null;
	}

	
	static 
	{
		Static.regClass(45);
		cinitclone();		
	}
}
