/*
 * Caches two short values read from a Source through static calls on its source field, and
 * re-reads them on refresh or advance; advance also derives slot from them.
 */
package app.layout2;

public final class SlotTracker {

  public SlotTracker() {}
  /**
   * Stamp starts at 0 here, but at -1 with the no-argument constructor.
   */
  public SlotTracker(Source src) {
    source = src;
    stamp  = 0L;
    offset = (short) Source.read   (src.source);
    limit  = (short) Source.offset (src.source);
  }

  public Source source ;
  public short  offset ;
  public short  limit  ;
  public short  slot   =  -1 ;
  public long   stamp  =  -1 ;
  public int    count  =   0 ;

  public final
  void refresh() {
    if (source != null) {
    offset = (short) Source.read   (source.source);
    limit  = (short) Source.offset (source.source);
    }
  }

  public final
  void advance() {
    if (source != null) {
    limit  = (short) Source.offset (source.source);
    offset = (short) Source.read   (source.source);
    // slots per offset unit; falls back to 1 when offset is not positive
    slot   = offset > 0? (short) (limit / offset) : (short) 1;
    }
  }
}
