/*
 * Each tick hands the source the listener setKind last built, or null before any setKind.
 */
package app.layout4;

public class Ticker {
  private Source   source   = Sources.newSource();
  protected Listener listener = null;

  public final void tick() {
    source.dispatch(listener);
  }

  public final void setKind(byte kind) {
    listener = new Listener(kind);
  }
}
