/*
 * Empty final class with no fields or behaviour, only a public no-argument constructor.
 */
package app.codec;

public final class Marker {
    public Marker() {
    }
}
