/*
 * Pairs two FrameData objects, given by the caller or created by default.
 */
package app.render;

/**
 * Represents a pair of frames.
 */
public final class FramePair {

  public FrameData firstFrame = new FrameData();
  public FrameData secondFrame = new FrameData();

  /**
   * The given objects replace the defaults, so null arguments leave fields null.
   */
  public FramePair(FrameData first, FrameData second) {
    firstFrame = first;
    secondFrame = second;
  }

  public FramePair() {}
}
