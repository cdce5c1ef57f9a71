/*
 * Caches a Segment's measure as width and span as height; fit and grow refresh both, and grow also
 * stores their ratio.
 */
package app.codec4;

public final class Packet
{
  public Segment seg;
  public short width;
  public short height;
  public short offset = -1;
  /**
   * Stays -1 unless the segment constructor sets it to 0.
   */
  public long position = -1L;
  public int flags = 0;

  public Packet()
  {
  }

  public Packet(Segment segment)
  {
    seg = segment;
    position = 0L;
    // The short casts truncate results outside short range.
    width = (short) Segment.measure(segment.seg);
    height = (short) Segment.span(segment.seg);
  }

  public final void fit()
  {
    if (seg != null)
    {
      width = (short) Segment.measure(seg.seg);
      height = (short) Segment.span(seg.seg);
    }
  }

  public final void grow()
  {
    if (seg != null)
    {
      height = (short) Segment.span(seg.seg);
      // The ratio uses integer division, so a height of 10 and a width of 3 give an offset of 3.
      width = (short) Segment.measure(seg.seg);
      // ratio of height to width, 1 when the width is not positive
      offset = width > 0 ? (short) (height / width) : (short) 1;
    }
  }
}
