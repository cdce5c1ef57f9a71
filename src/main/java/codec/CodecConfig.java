/*
 * Holds a key table, a frame count that starts at 120, six segment references and a footer, all
 * private and unset except the count.
 */
package codec;

public final class CodecConfig extends CodecBase {

  private Table keyTable;
  private int frameCount = 120;

  private Segment headerSegment;
  private Segment payloadSegment;
  private Segment checksumSegment;
  private Segment paddingSegment;
  private Segment trailerSegment;
  private Segment indexSegment;
  private Footer footerSegment;
}
