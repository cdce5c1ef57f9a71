/*
 * Holds a public array of Slot objects, with no initialization.
 */
package app.codec3;

public final class Buffer {
    public Slot[] slots;
}
