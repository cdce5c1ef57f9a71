/*
 * Mutable public record of ints, flags and references that callers set directly; update is its
 * only logic, and each call builds on the last.
 */
package app.codec3;

public final class Metrics {

  public int value1;
  public int value2;
  public int value3;
  public int value5 = 0;
  public int value14;
  public int value13;
  public String text;
  public boolean enabled = false;
  public boolean visible = false;
  public Holder holder;
  public Extra extra;
  public int value4;
  public int value9;
  public int value10;
  public int value11;
  public int value12;
  public int value15;
  public int value16;
  public int value17;
  public int value18;
  public int value19;
  public int value20;
  public int value6;
  public int value7;
  public int value8;

  public Metrics() {}

  /**
   * Sets only value1 and value2; all other ints start at zero, both flags false.
   */
  public Metrics(int a, int b) {
    value1 = a;
    value2 = b;
  }

  /** Increments value14 and adds value7 and value8 to value1 and value2. */
  public final void update() {
    value14++;
    // For example, value1 3 with value7 2 becomes 5, then 7 on the next call.
    value1 = value1 + value7;
    value2 = value2 + value8;
  }
}
