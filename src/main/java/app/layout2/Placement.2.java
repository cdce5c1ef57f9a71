/*
 * Holds a placement's kind, position and width, plus a visibility flag that starts false.
 */
package app.layout2;

public final class Placement {
  
  public byte kind;
  public short x;
  public short y;
  public short width;
  
  public boolean visible = false;
  
  public Placement(byte kind, short x, short y, short width) {
    this.kind = kind;
    this.x = x;
    this.y = y;
    this.width = width;
  }
}
