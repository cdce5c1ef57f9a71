package app.codec4;

/**
 * Holds no state; both constructors build identical empty objects.
 */
public final class Stub {
  
    // build empty stub (no code here)
    public Stub() {}

    public Stub(byte b) {}

}
