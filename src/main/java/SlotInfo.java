/**
 * Holds one entry, built from a kind and count (flags optional) or from a label with a group and
 * tier; flags stays -1 unless given.
 */
public final class SlotInfo
{
  public byte kind;
  public byte group;
  public byte tier;
  public byte flags = -1;
  public int count;
  public String label;
  
  public SlotInfo(byte kind, int count)
  {
    this.kind = kind;
    this.count = count;
  }
  
  public SlotInfo(byte kind, int count, byte slot)
  {
    this.kind = kind;
    this.count = count;
    flags = slot;
  }
  
  public SlotInfo(String label, byte group, byte tier)
  {
    this.label = label;
    this.group = group;
    this.tier = tier;
    flags = -1;
  }
}
