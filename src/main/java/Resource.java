/**
 * Holds one resource's name, data bytes, version and flags; the shared Registry is built at class
 * load and nulled by clears().
 */
public final class Resource
{
	public byte[] nameBytes;
	public byte[] dataBytes;
	public String name;
	public ObjectList list = new ObjectList((byte) 0);
	public short version;
	public byte flags;
	public static Registry cache;
	
	static{
	  Static.regClass(60);
	  cinitclone();
	}
	
	public static void cinitclone(){
	  cache = new Registry();
	}
	
	public static void clears(){
	  cache =  null;
	}
}
