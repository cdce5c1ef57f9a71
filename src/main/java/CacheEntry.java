/**
 * Holds a cached byte payload, its timestamp (starting at -1) and owning image.
 */
public final class CacheEntry {
  public byte[] data;
  
  public long timestamp = -1L;
  
  public ScaledImage owner;
}
