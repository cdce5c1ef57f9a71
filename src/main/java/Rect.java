/**
 * Holds a box or segment between two corners that move together by a fixed step each tick.
 */
public final class Rect
{
  public boolean visible;
  public int x1;
  public int y1;
  public int x2;
  public int y2;
  private int dx;
  private int dy;
  public int age;
  public int step;

  public Rect()
  {
    this.visible = false;
  }

  public final void set(int x1, int y1, int x2, int y2, int dx, int dy, boolean visible) {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
    this.dx = dx;
    this.dy = dy;
    this.visible = visible;
  }

  /**
   * Shifts both corners by the same step, so the size never changes, and adds one tick of age.
   */
  public final void move() {
    this.x1 += this.dx;
    this.x2 += this.dx;
    this.y1 += this.dy;
    this.y2 += this.dy;
    this.age += 1;
  }
}
