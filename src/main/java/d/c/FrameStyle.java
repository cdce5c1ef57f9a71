/*
 * Plain data holder for weight, mode and flags, each defaulting to zero.
 */
package d.c;

public final class FrameStyle {
   public short weight;
   public byte mode;
   public byte flags;
}
