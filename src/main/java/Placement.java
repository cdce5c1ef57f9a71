/**
 * Position as two shorts plus a facing byte.
 */
public final class Placement {
  public short posX;
  public short posY;
  public byte facing;
}
